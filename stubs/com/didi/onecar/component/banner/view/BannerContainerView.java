// Stand-in for the host framework's banner container (host app not here).
package com.didi.onecar.component.banner.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onecar.component.banner.model.BannerSingleCardModel;
import com.didi.onecar.component.scrollcard.presenter.ScrollCardController;
import com.didi.onecar.component.xpaneltopmessage.model.AbsXPanelTopMessageModel;
import com.didi.onecar.component.xpaneltopmessage.model.category.MultiImageMessageModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A column of text rows, one per message or card, in the order they were added. Adding a model
 * that is shown already refreshes its row; a tap on a row runs the model's click listener.
 */
public class BannerContainerView implements IBannerContainerView {
    private final LinearLayout layout;
    private final Map<Object, TextView> rows = new LinkedHashMap<>();
    private ContentChangeListener contentChangeListener;

    public BannerContainerView(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void addCard(Object card) {
        show(card);
    }

    @Override
    public void showCard(Object card) {
        show(card);
    }

    @Override
    public void removeCard(Object card) {
        remove(card);
    }

    @Override
    public void removeAllCards() {
        rows.clear();
        layout.removeAllViews();
        changed();
    }

    @Override
    public void addMessage(AbsXPanelTopMessageModel message) {
        show(message);
    }

    @Override
    public void showMessage(AbsXPanelTopMessageModel message) {
        show(message);
    }

    @Override
    public void removeMessage(AbsXPanelTopMessageModel message) {
        remove(message);
    }

    @Override
    public void addBanner(AbsXPanelTopMessageModel message) {
        show(message);
    }

    @Override
    public void removeBanner(AbsXPanelTopMessageModel message) {
        remove(message);
    }

    @Override
    public void addTopMessage(AbsXPanelTopMessageModel message) {
        show(message);
    }

    @Override
    public void removeTopMessage(AbsXPanelTopMessageModel message) {
        remove(message);
    }

    @Override
    public void setContentChangeListener(ContentChangeListener listener) {
        contentChangeListener = listener;
    }

    @Override
    public void setDirectControlScrollCard(ScrollCardController scrollCard) {
        // The rows are not scrolled with the card here.
    }

    private void show(final Object model) {
        if (model == null) {
            return;
        }
        TextView row = rows.get(model);
        if (row == null) {
            row = new TextView(layout.getContext());
            rows.put(model, row);
            layout.addView(row);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(model);
                }
            });
        }
        row.setText(textOf(model));
        changed();
    }

    private void remove(Object model) {
        TextView row = model == null ? null : rows.remove(model);
        if (row != null) {
            layout.removeView(row);
            changed();
        }
    }

    private void changed() {
        if (contentChangeListener != null) {
            contentChangeListener.onChange();
        }
    }

    private static CharSequence textOf(Object model) {
        if (model instanceof BannerSingleCardModel) {
            return ((BannerSingleCardModel) model).content;
        }
        AbsXPanelTopMessageModel message = (AbsXPanelTopMessageModel) model;
        AbsXPanelTopMessageModel.TextModel text = message.content != null ? message.content : message.textModel;
        String result = text != null ? text.text : "";
        return message.rightText != null ? result + "  " + message.rightText.text : result;
    }

    private static void click(Object model) {
        if (model instanceof BannerSingleCardModel) {
            BannerSingleCardModel card = (BannerSingleCardModel) model;
            if (card.clickListener != null) {
                card.clickListener.onBannerClick();
            }
            return;
        }
        AbsXPanelTopMessageModel message = (AbsXPanelTopMessageModel) model;
        if (message instanceof MultiImageMessageModel
                && ((MultiImageMessageModel) message).contentClickListener != null) {
            ((MultiImageMessageModel) message).contentClickListener.onClick();
        } else if (message.layoutClickListener != null) {
            message.layoutClickListener.onClick();
        } else if (message.rightClickListener != null) {
            message.rightClickListener.onClick();
        }
    }
}
