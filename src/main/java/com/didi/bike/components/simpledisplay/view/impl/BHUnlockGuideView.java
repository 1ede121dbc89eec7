/*
 * A full-screen guide shown before unlocking. It has a title bar with the back button hidden, a
 * remote image, a heading, a description and a confirm button. updateData fills the texts right
 * away and loads the image asynchronously through the image loader service. Pressing confirm
 * reports ACTION_CONFIRM to whatever listener is set.
 */
package com.didi.bike.components.simpledisplay.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.simpledisplay.model.UnlockGuideData;
import com.didi.bike.components.simpledisplay.view.SimpleDisplayView;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.imageloader.FinishListener;
import com.didi.bike.services.baseservice.imageloader.ImageLoaderService;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class BHUnlockGuideView extends RelativeLayout implements SimpleDisplayView<UnlockGuideData> {

    /**
     * The action code sent to onSimpleClick when the confirm button is pressed.
     */
    public static final int ACTION_CONFIRM = 0x100;

    private View rootView;
    private CommonTitleBar titleBar;
    private ImageView guideImage;
    private TextView guideTitleText;
    private TextView guideDescText;
    private View confirmButton;
    private OnSimpleClickListener clickListener;

    public BHUnlockGuideView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.bh_unlock_guide_layout, this);

        titleBar = (CommonTitleBar) rootView.findViewById(R.id.guide_title_bar);
        // INVISIBLE hides the left button but keeps its space, so the title stays where it is.
        titleBar.setLeftVisible(View.INVISIBLE);
        guideImage = (ImageView) rootView.findViewById(R.id.guide_image);

        guideTitleText = (TextView) rootView.findViewById(R.id.guide_tv_title);
        guideDescText = (TextView) rootView.findViewById(R.id.guide_tv_desc);

        confirmButton = rootView.findViewById(R.id.guide_confirm);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is attached are dropped.
                if (clickListener != null) {
                    clickListener.onSimpleClick(ACTION_CONFIRM);
                }
            }
        });
    }

    @Override
    public void updateData(UnlockGuideData data) {
        titleBar.setTitle(data.title);
        guideTitleText.setText(data.guideTitle);
        guideDescText.setText(data.guideDesc);
        // The service is looked up again on every update instead of being cached in a field.
        ImageLoaderService imageLoaderService = ServiceManager.getInstance().getService(getContext(), ImageLoaderService.class);
        // If the URL is empty, no load starts and the image view keeps whatever bitmap it already
        // had.
        if (!TextUtils.isEmpty(data.guideUrl)) {
            imageLoaderService.loadImage(data.guideUrl, new FinishListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    // The bitmap arrives in a callback, so a later updateData can finish first and
                    // be overwritten by an earlier, slower load.
                    guideImage.setImageBitmap(bitmap);
                }
            });
        }
    }

    @Override
    public void setOnSimpleClickListener(OnSimpleClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
