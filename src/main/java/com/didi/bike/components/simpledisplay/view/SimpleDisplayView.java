package com.didi.bike.components.simpledisplay.view;

import com.didi.onecar.base.IView;

/**
 * @param <T> data model 类型
 */
public interface SimpleDisplayView<T> extends IView {

    /**
     * 更新视图数据，有些视图可能没有数据，可以传null
     *
     * @param data data
     */
    void updateData(T data);

    void setOnSimpleClickListener(OnSimpleClickListener listener);

    interface OnSimpleClickListener {

        /**
         * Each view chooses the value it passes, such as a view id or its own action constant.
         */
        void onSimpleClick(int actionType);
    }
}
