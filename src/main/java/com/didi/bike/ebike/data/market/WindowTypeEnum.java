/*
 * Window layout kinds, each with an integer code equal to its declaration position.
 */
package com.didi.bike.ebike.data.market;

public enum WindowTypeEnum {
    UNKNOW(0),//未知
    PICTURE(1),//图片
    WORD(2),//文字
    BUTTON(3),//按钮
    PICTURE_WORD(4),//图片+文字
    PICTURE_BUTTON(5),//图片+按钮
    WORD_BUTTON(6),//文字+按钮
    PICTURE_WORD_BUTTON(7),//图片+文字+按钮
    PICTURE_TITLE(8),//图片标题
    TITLE(9);//标题

    int value;
    WindowTypeEnum (int value){
        this.value=value;
    }

    /**
     * Looks up by ordinal, which works because the codes run 0 to 9 in declaration order:
     * getType(4) gives PICTURE_WORD, while 10 or -1 gives UNKNOW.
     */
    public WindowTypeEnum getType(int type) {
        if (type >= values().length || type < 0) {
            return UNKNOW;
        }
        return values()[type];
    }

    public int getValue(){
        return value;
    }
}
