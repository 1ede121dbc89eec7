/*
 * Shows the ebike unlock guide card and reports to UnlockingViewModel whether it ran to
 * completion. On add, it reads the city config. If all three guide texts are present and either
 * this phone number has not seen the guide or its content hash differs from the stored one, it
 * fills the view, stores the hash and the shown flag, animates the card in and schedules
 * hideGuideTask. The card leaves either on that timer, reported as confirmed, or on a click,
 * reported as not confirmed. confirmGuide runs when the hide animation ends, and a skipped guide
 * posts confirmGuide(false) at once.
 */
package com.didi.bike.components.simpledisplay.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.simpledisplay.model.UnlockGuideData;
import com.didi.bike.components.simpledisplay.view.SimpleDisplayView;
import com.didi.bike.ebike.biz.home.CityConfigManager;
import com.didi.bike.ebike.biz.unlock.UnlockingViewModel;
import com.didi.bike.ebike.data.config.CityConfig;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.onecar.animators.HideAnimator;
import com.didi.onecar.animators.ShowAnimator;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.UiThreadHandler;

public class BHUnlockGuidePresenter extends SimpleDisplayPresenter<UnlockGuideData> {
    private UnlockingViewModel unlockingViewModel;

    public BHUnlockGuidePresenter(Context context) {
        super(context);
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);
        // Must be set before either branch below, since both end in confirmGuide, which posts to
        // this view model.
        unlockingViewModel = ViewModelGenerator.getViewModel(getHost(), UnlockingViewModel.class);
        CityConfig cityConfig = CityConfigManager.getInstance().getCityConfig(mContext);
        // The guide is skipped when any text is empty, or when it was already shown to this phone
        // and its hash is unchanged. Short-circuiting means storage is read only for a valid
        // config.
        if (!isGuideConfigValid(cityConfig) || (!isNeedShowGuide(mContext) && !isGuideInfoChanged(mContext, cityConfig))) {
            mView.getView().setVisibility(View.GONE);
            confirmGuide(false);
        } else {
            UnlockGuideData data = new UnlockGuideData();
            data.title = mContext.getString(R.string.bh_info_confirm_title);
            data.guideTitle = cityConfig.introduceUnlockTitle;
            data.guideDesc = cityConfig.introduceUnlockExplain;
            data.guideUrl = cityConfig.introduceUnlockUrl;
            mView.updateData(data);
            // Storing the hash and clearing the flag here makes the next onAdd skip the guide
            // unless the config text changes.
            saveGuideInfoHash(mContext, cityConfig);
            markGuideShown(mContext);
            showGuideView(mView.getView());
            // The config value is multiplied by 1000 for postDelayed, so a value of 5 hides the
            // card after 5000 ms.
            UiThreadHandler.getsUiHandler().postDelayed(hideGuideTask, cityConfig.introduceUnlockDuration * 1000);
        }

        mView.setOnSimpleClickListener(new SimpleDisplayView.OnSimpleClickListener() {
            @Override
            public void onSimpleClick(int position) {
                // A tap dismisses the card early and reports the guide as not confirmed.
                hideGuideView(mView.getView(), false);
            }
        });
    }

    @Override
    protected void onRemove() {
        // Cancelling the pending hide keeps the timer from animating the view after removal.
        UiThreadHandler.getsUiHandler().removeCallbacks(hideGuideTask);
        super.onRemove();
    }

    /**
     * Posted on the shared UI handler from onAdd and cancelled in hideGuideView and onRemove.
     */
    private Runnable hideGuideTask = new Runnable() {
        @Override
        public void run() {
            // Reaching the timeout counts as confirmation.
            hideGuideView(mView.getView(), true);
        }
    };

    public void showGuideView(final View view) {
        ShowAnimator showAnimator = new ShowAnimator();
        showAnimator.attachView(view);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility is switched on at animation start, because the view may still be GONE
                // from its layout.
                view.setVisibility(View.VISIBLE);
            }
        });
        showAnimator.start();
    }

    public void hideGuideView(final View view, final boolean confirmed) {
        // Cancelling the timer first means a click before the timeout prevents a second, confirmed
        // hide.
        UiThreadHandler.getsUiHandler().removeCallbacks(hideGuideTask);
        HideAnimator hideAnimator = new HideAnimator();
        hideAnimator.attachView(null, view);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // The result is posted only after the card is gone, so observers act once the
                // animation has finished.
                confirmGuide(confirmed);
            }
        });
        hideAnimator.start();
    }

    private void confirmGuide(boolean confirmed) {
        unlockingViewModel.postGuideConfirm(confirmed);
    }

    private boolean isGuideConfigValid(CityConfig config) {
        // Requires the title, the explanation and the URL to all be non-empty.
        return (!TextUtil.isEmpty(config.introduceUnlockTitle) && !TextUtil.isEmpty(config.introduceUnlockExplain)
                && !TextUtil.isEmpty(config.introduceUnlockUrl));
    }

    /**
     * The flag is keyed by phone number and defaults to true, so a phone with no stored entry sees
     * the guide.
     */
    private boolean isNeedShowGuide(Context context) {
        String phone = ((PassportService) ServiceManager.getInstance().getService(context, PassportService.class)).getPhone();
        return ((StorageService) ServiceManager.getInstance().getService(context, StorageService.class))
                .getBoolean("bh_key_need_show_unlocking_guide_" + phone, true);
    }

    private void markGuideShown(Context context) {
        String phone = ((PassportService) ServiceManager.getInstance().getService(context, PassportService.class)).getPhone();
        ((StorageService) ServiceManager.getInstance().getService(context, StorageService.class))
                .putBoolean("bh_key_need_show_unlocking_guide_" + phone, false);
    }

    private boolean isGuideInfoChanged(Context context, CityConfig config) {
        // Concatenates the three texts before hashing. Because the stored default is 0, an unsaved
        // state counts as changed unless the hash itself is 0.
        String guideInfo = config.introduceUnlockTitle + config.introduceUnlockExplain + config.introduceUnlockUrl;
        int savedHash = ((StorageService) ServiceManager.getInstance().getService(context, StorageService.class))
                .getInt("bh_key_unlocking_guide_info_hash", 0);
        return guideInfo.hashCode() != savedHash;
    }

    private void saveGuideInfoHash(Context context, CityConfig config) {
        // Uses a single key for every phone number, unlike the per-phone shown flag.
        String guideInfo = config.introduceUnlockTitle + config.introduceUnlockExplain + config.introduceUnlockUrl;
        ((StorageService) ServiceManager.getInstance().getService(context, StorageService.class))
                .putInt("bh_key_unlocking_guide_info_hash", guideInfo.hashCode());
    }
}
