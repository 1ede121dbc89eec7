/*
 * Root presenter group of the info confirm page. After the fragment reports its first layout, it
 * posts the title bar and bottom container heights as the top and bottom map padding to
 * ResetMapViewModel. It registers itself as the view's first-layout listener in onAdd and uses the
 * removed flag to drop that update once the presenter has been removed.
 */
package com.didi.bike.components.infoconfirm;

import android.content.Context;
import android.os.Bundle;

import com.didi.bike.base.LifecyclePresenterGroup;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.ebike.biz.home.ResetMapViewModel;
import com.didi.onecar.component.lockscreen.base.MapOptimalStatusOptions;

public class InfoConfirmTopPresenter extends LifecyclePresenterGroup<InfoConfirmView>
        implements InfoConfirmView.OnFirstLayoutListener {
    private final String sid;
    /**
     * Cleared in onAdd and set in onRemove.
     */
    private boolean removed; // 标记是否show过并被remove

    public InfoConfirmTopPresenter(Context context, Bundle bundle, String sid) {
        super(context, bundle);
        this.sid = sid;
    }

    @Override
    protected void onAdd(Bundle bundle) {
        super.onAdd(bundle);

        mView.setOnFirstLayoutListener(this);
        removed = false;
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        removed = true;
    }


    @Override
    public void onFirstLayout() {
        //View内部布局确定后(view的高度宽度确定后)，再通知VM一次，用于重置map的padding
        postResetPadding();
    }

    private void postResetPadding() {
        if (!removed) {
            // The read happens later on mUIHandler, not inside the layout callback. Removal can
            // happen in between, so removed is checked again inside run.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!removed) {
                        int top = mView.getTopUsedHeight();
                        int bottom = mView.getBottomUsedHeight();
                        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
                        padding.top = top;
                        padding.bottom = bottom;
                        // Uses postValue, so observers of the reset padding get the value
                        // asynchronously.
                        ViewModelGenerator.getViewModel(getHost(), ResetMapViewModel.class)
                                .getResetPadding()
                                .postValue(padding);
                    }
                }
            });
        }
    }
}
