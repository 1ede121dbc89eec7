package com.didi.bike.components.auth.view;

import java.io.File;

/**
 * Adds the two certificate images. HKAuthView enables confirm only after both upload results
 * report success.
 */
public interface IHKAuthView extends IAuthView<HKAuthViewListener> {
    /**
     * 设置证件照
     *
     * @param imageFile 图片文件
     */
    void setCardThumbnail(File imageFile);

    /**
     * 设置本人手持证件照
     *
     * @param imageFile 图片文件
     */
    void setCardInHandThumbnail(File imageFile);

    /**
     * 上传证件照成功
     *
     * @param uploadSuccess 是否成功
     */
    void uploadCardImageSuccess(boolean uploadSuccess);

    /**
     * 上传手持证件照成功
     *
     * @param uploadSuccess 是否成功
     */
    void uploadCardImageInHandSuccess(boolean uploadSuccess);

    /**
     * 显示信息提交成功
     */
    void showInfoSubmitSuccess();

    /**
     * 显示信息提交失败
     */
    void showInfoSubmitFail();
}
