/*
 * Renders each GridModel as a vertical column with a small grey title above a large value, and
 * lays the columns out at equal width in the shared horizontal container. Columns are reused
 * across calls: existing ones get new text, missing ones are created, and extra ones are removed
 * from the end. After each call the column count therefore equals the list size. showGridContent
 * reads contentView directly, so getView must have run first.
 */
package com.didi.bike.components.gridbanner.view.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.components.gridbanner.model.GridModel;
import com.didi.bike.components.gridbanner.view.AbsGridBannerView;
import com.didi.bike.utils.PixUtil;

import java.util.List;

public class BHBikeInfoGridBannerView extends AbsGridBannerView {
    private Context context;

    public BHBikeInfoGridBannerView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showGridContent(List<GridModel> list) {
        for (int i = 0; i < list.size(); i++) {
            // Columns are only ever appended in list order, so a child count below i + 1 means
            // column i is the next one to create.
            if (contentView.getChildCount() < i + 1) {
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(context);
                title.setTextSize(12f);
                title.setTextColor(context.getResources().getColor(R.color.bh_color_999999));
                title.setText(list.get(i).title);

                TextView content = new TextView(context);
                content.setTextColor(context.getResources().getColor(R.color.BH_COLOR_4A4C5B));
                content.setTextSize(36f);
                content.setText(list.get(i).content);

                LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll1.gravity = Gravity.CENTER;
                ll1.topMargin = PixUtil.dip2px(context, 10);
                ll.addView(title, ll1);
                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll2.gravity = Gravity.CENTER;
                ll2.bottomMargin = PixUtil.dip2px(context, 10);
                ll.addView(content, ll2);

                // Width 0 with weight 1 splits the row evenly: three items each take a third.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                llp.weight = 1f;
                contentView.addView(ll, llp);
            } else {
                // sub views already exist, just set data
                LinearLayout ll = (LinearLayout) contentView.getChildAt(i);
                // Relies on the build order above: the title is child 0 and the content is child
                // 1.
                TextView title = (TextView) ll.getChildAt(0);
                TextView content = (TextView) ll.getChildAt(1);
                title.setText(list.get(i).title);
                content.setText(list.get(i).content);
            }
        }

        // Trims columns left over from a longer earlier list: four columns followed by a
        // three-item list removes the last column.
        while (contentView.getChildCount() > list.size()) {
            contentView.removeViewAt(contentView.getChildCount() - 1);
        }
    }
}
