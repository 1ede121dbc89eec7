/*
 * Callbacks HKAuthView fires from its taps, on top of AuthViewListener's: add and preview for both
 * certificate photos, card type selection, and the success and failure result buttons.
 */
package com.didi.bike.components.auth.view;

public interface HKAuthViewListener extends AuthViewListener {
    /**
     * 点击添加正面证件照图片
     */
    void onCardImageAddClick();

    /**
     * 查看正面证件照片
     */
    void onCardImagePreviewClick();

    /**
     * 点击添加本人手持证件照图片
     */
    void onCardImageInHandAddClick();

    /**
     * 查看本人手持证件照
     */
    void onCardImageInHandPreviewClick();

    /**
     * 选择证件类型
     */
    void onSelectCardTypeClick();

    /**
     * 提交成功后知道了
     */
    void onSubmitSuccessGotClick();

    /**
     * 提交失败后重新填写
     */
    void onSubmitFailedRefillClick();

    /**
     * 提交失败后返回
     */
    void onSubmitFailedGoBackClick();

}
