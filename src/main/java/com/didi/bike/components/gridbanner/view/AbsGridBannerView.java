/*
 * Base grid banner view that lazily creates one horizontal LinearLayout with the banner background
 * and returns that same instance on every later call. Subclasses fill it in showGridContent.
 */
package com.didi.bike.components.gridbanner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.bike.R;
import com.didi.bike.components.gridbanner.model.GridModel;
import com.didi.onecar.base.IComponentView;

import java.util.List;

public abstract class AbsGridBannerView implements IComponentView {
    protected LinearLayout contentView;
    private Context context;

    public AbsGridBannerView(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        // contentView stays null until the first getView call, so subclass code that touches it
        // must run after getView.
        if (contentView == null) {
            contentView = new LinearLayout(context);
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            contentView.setBackgroundResource(R.drawable.bh_grid_banner_bg);
        }
        return contentView;
    }

    public abstract void showGridContent(List<GridModel> list);
}
