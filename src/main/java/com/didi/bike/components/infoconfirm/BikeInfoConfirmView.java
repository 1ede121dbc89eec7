/*
 * Inflates the bottom confirm layout once, in the constructor, and setupView fills its texts from
 * a Bundle: range, title, the description in bold, and the confirm button label. Taps on the
 * confirm button and on the charge-rule view are passed to the ConfirmListener. The listener is
 * read at tap time, so one set after setupView still gets the taps, and taps with no listener are
 * ignored.
 */
package com.didi.bike.components.infoconfirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.utils.SpanUtil;
import com.didi.onecar.base.IComponentView;
import com.didi.sdk.util.TextUtil;

public class BikeInfoConfirmView implements IComponentView {

    public interface ConfirmListener {
        /**
         * 确认
         */
        void onConfirm();

        /**
         * 计费规则点击回调
         */
        void onChargeRuleClick();
    }

    private final Context context;

    private final View rootView;

    private ConfirmListener listener;

    public BikeInfoConfirmView(Context context, ViewGroup parent) {
        this.context = context;
        // Not attached to the parent; the caller adds getView() itself, as InfoConfirmFragment
        // does with its bottom container.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bike_info_confirm_bottom, parent, false);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setInfoConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setupView(Bundle arguments) {

        // 车辆信息
        int endurance = arguments.getInt(InfoConfirmFragment.KEY_ENDURANCE);
        TextView bikeInfo = rootView.findViewById(R.id.bike_info);
        bikeInfo.setText(context.getString(R.string.bh_info_confirm_info_format, endurance));

        // 信息标题
        String infoTitle = arguments.getString(InfoConfirmFragment.KEY_INFO_TITLE);
        TextView infoTitleView = rootView.findViewById(R.id.info_title);
        infoTitleView.setText(infoTitle);

        // 信息描述
        String infoDescribe = arguments.getString(InfoConfirmFragment.KEY_INFO_DESCRIBE);
        TextView infoDescribeView = rootView.findViewById(R.id.info_describe);
        // A null or empty description leaves whatever text the layout already has.
        if (!TextUtil.isEmpty(infoDescribe)) {
            infoDescribeView.setText(SpanUtil.bold(infoDescribe));
        }

        // 确认按钮文案
        String infoConfirmText = arguments.getString(InfoConfirmFragment.KEY_INFO_CONFIRM_TEXT);
        TextView confirm = rootView.findViewById(R.id.confirm);
        confirm.setText(infoConfirmText);

        // 确认按钮点击事件
        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // 计费规则
        rootView.findViewById(R.id.charge_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChargeRuleClick();
                }
            }
        });
    }
}
