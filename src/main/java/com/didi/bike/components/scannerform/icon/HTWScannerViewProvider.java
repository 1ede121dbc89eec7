/*
 * Fills the scanner icon container with icons described by the city configuration's icon map. For
 * each of keys 1, 2 and 3 that has an entry, a load task with that entry's url and title is queued
 * on a TaskExecutor. When the executor reports its results, the container is rebuilt with one
 * inflated icon-and-text item per result.
 */
package com.didi.bike.components.scannerform.icon;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.htw.biz.icons.IconTextPair;
import com.didi.bike.htw.biz.icons.ScannerIconLoadTask;
import com.didi.bike.htw.biz.icons.TaskExecutor;
import com.didi.bike.htw.data.cityconfig.HTWCityConfigManager;
import com.didi.bike.htw.data.cityconfig.HTWIconInfo;
import com.didi.sdk.app.DIDIApplication;
import com.quavinex.anno.HMProvider;

import java.util.List;
import java.util.Map;

@HMProvider(value = ScannerViewProvider.class, alias = "ofo")
public class HTWScannerViewProvider implements ScannerViewProvider {

    @Override
    public void onAddView(final LinearLayout container) {
        // Cleared up front so old icons do not stay visible while the tasks load.
        container.removeAllViews();
        TaskExecutor<IconTextPair> iconTextPairTaskExecutor = new TaskExecutor<>();
        Map<Integer, HTWIconInfo> iconMap = HTWCityConfigManager.getInstance().getIconMap(DIDIApplication.getAppContext());
        if (null != iconMap.get(1)) {
            iconTextPairTaskExecutor.addTask(new ScannerIconLoadTask("Qingju", iconMap.get(1).url, iconMap.get(1).title));
        }
        if (null != iconMap.get(2)) {
            iconTextPairTaskExecutor.addTask(new ScannerIconLoadTask("Blue", iconMap.get(2).url, iconMap.get(2).title));
        }
        if (null != iconMap.get(3)) {
            iconTextPairTaskExecutor.addTask(new ScannerIconLoadTask("Ofo", iconMap.get(3).url, iconMap.get(3).title));
        }
        iconTextPairTaskExecutor.execute(container.getContext(), new TaskExecutor.ResultCallback<IconTextPair>() {
            @Override
            public void onPostResult(List<IconTextPair> result) {
                // Cleared again before adding. Items are added only when more than one result
                // comes back, so zero or one result leaves the container empty.
                container.removeAllViews();
                if (result.size() > 1) {
                    for (IconTextPair iconTextPair : result) {
                        addIconItem(container, iconTextPair.drawalbe, iconTextPair.title);
                    }
                }
            }
        });
    }

    private void addIconItem(LinearLayout container, Drawable icon, String text) {
        // Inflated with no parent, so the item's size comes from the params built below and not
        // from its layout root.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.bike_scanner_icon_item, null);
        ((ImageView) view.findViewById(R.id.scanner_icon)).setImageDrawable(icon);
        ((TextView) view.findViewById(R.id.scanner_text)).setText(text);
        int margin = (int) container.getContext().getResources().getDimension(R.dimen._20dip);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left and right margins are equal: if the dimension resolves to 40 px, neighbouring items
        // sit 80 px apart.
        lp.setMargins(margin, 0, margin, 0);
        container.addView(view, lp);
    }

}
