// Stand-in for the host framework's top message with images (host app not here).
package com.didi.onecar.component.xpaneltopmessage.model.category;

import android.graphics.drawable.Drawable;

import com.didi.onecar.component.xpaneltopmessage.view.category.IXPanelMessageView;

public class MultiImageMessageModel extends XPanelTopMessage {
    public Drawable[] images;
    public TextModel buttonText;
    public IXPanelMessageView.OnRightClickListener buttonClickListener;
    public IXPanelMessageView.OnLayoutClickListener contentClickListener;

    private MultiImageMessageModel() {
        super(TYPE.CONTENT_TEXT);
    }

    public static class Builder {
        private final MultiImageMessageModel model = new MultiImageMessageModel();

        public Builder setImage(Drawable[] images) {
            model.images = images;
            return this;
        }

        public Builder setContent(String content) {
            model.content = new TextModel(content);
            return this;
        }

        public MultiImageMessageModel build() {
            return model;
        }
    }
}
