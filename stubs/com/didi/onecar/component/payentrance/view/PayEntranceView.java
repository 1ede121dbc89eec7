// Stand-in for the host framework's pay entrance at the end of a trip (host app not here).
package com.didi.onecar.component.payentrance.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onecar.component.payentrance.model.PayEntranceItem;

import java.util.List;

/**
 * The bill's title, fee texts, deductions and action links with a pay button that shows in the
 * unpaid modes. While loading, or after an error (tap to retry), only the state line shows.
 */
public class PayEntranceView implements IPayEntranceView {
    private final LinearLayout layout;
    private final TextView state;
    private final LinearLayout bill;
    private final TextView title;
    private final TextView totalFee;
    private final TextView payFee;
    private final TextView description;
    private final LinearLayout deductions;
    private final LinearLayout actions;
    private final Button pay;
    private Listener listener;
    private Mode mode = Mode.NoStateView;

    public PayEntranceView(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        state = new TextView(context);
        bill = new LinearLayout(context);
        bill.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        totalFee = new TextView(context);
        payFee = new TextView(context);
        description = new TextView(context);
        deductions = new LinearLayout(context);
        deductions.setOrientation(LinearLayout.VERTICAL);
        actions = new LinearLayout(context);
        pay = new Button(context);
        pay.setText("Pay");
        for (View v : new View[]{title, totalFee, payFee, description, deductions, actions, pay}) {
            bill.addView(v);
        }
        layout.addView(state);
        layout.addView(bill);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && state.getTag() != null) {
                    listener.onErrorClick();
                }
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClick(mode, 0, 0);
                }
            }
        });
        setMode(Mode.NoStateView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return layout;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        bill.setVisibility(mode == Mode.NoStateView ? View.GONE : View.VISIBLE);
        pay.setVisibility(mode == Mode.NormalPay || mode == Mode.EvaluatedUnpay ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        showState("Loading\u2026", false);
    }

    public void hideLoading() {
        state.setVisibility(View.GONE);
    }

    public void showError(String message) {
        showState(message != null ? message : "Failed, tap to retry", true);
    }

    private void showState(String text, boolean retry) {
        state.setText(text);
        state.setTag(retry ? Boolean.TRUE : null);
        state.setVisibility(View.VISIBLE);
    }

    /** Clears what the last bill showed. */
    public void reset() {
        for (TextView v : new TextView[]{title, totalFee, payFee, description}) {
            v.setText(null);
        }
        deductions.removeAllViews();
        actions.removeAllViews();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTotalFeeInfo(String feeTitle, String fee, String includeText) {
        totalFee.setText(feeTitle + " " + fee + " " + includeText);
    }

    public void setPayFeeText(CharSequence text) {
        payFee.setText(text);
    }

    public void setDescription(CharSequence text) {
        description.setText(text);
    }

    public void setClosed(boolean closed) {
        pay.setEnabled(!closed);
    }

    public void addDeduction(String name, String deduction) {
        TextView row = new TextView(layout.getContext());
        row.setText(name + "  " + deduction);
        deductions.addView(row);
    }

    public void setActionItems(List<PayEntranceItem> items) {
        actions.removeAllViews();
        for (final PayEntranceItem item : items) {
            TextView link = new TextView(layout.getContext());
            link.setText(item.name);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            actions.addView(link);
        }
    }
}
