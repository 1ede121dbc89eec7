// Stand-in for the host framework's top-message model (host app not here).
package com.didi.onecar.component.xpaneltopmessage.model;

import com.didi.onecar.component.xpaneltopmessage.view.category.IXPanelMessageView;

/** A message shown at the top of the page: its text, an optional right-hand action and clicks. */
public abstract class AbsXPanelTopMessageModel {
    public TYPE type;
    public TextModel content;
    public TextModel textModel;
    public TextModel rightText;
    public int iconRes;
    public IXPanelMessageView.OnLayoutClickListener layoutClickListener;
    public IXPanelMessageView.OnRightClickListener rightClickListener;

    protected AbsXPanelTopMessageModel(TYPE type) {
        this.type = type;
    }

    public enum TYPE {
        CONTENT_TEXT, ACTION_SINGLE_RIGHT_GUIDE
    }

    public static class TextModel {
        public final String text;

        public TextModel(String text) {
            this.text = text;
        }
    }
}
