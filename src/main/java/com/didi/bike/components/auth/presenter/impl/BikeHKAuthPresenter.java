/*
 * Drives the Hong Kong certification form: card type, ID, name, and two photos, one of the card
 * and one of the card held in hand. Each add-photo click picks the target mode and file, then
 * posts to a shared permission LiveData; when the observer sees value 3, it opens a camera/gallery
 * menu. onActivityResult refreshes thumbnails and uploads the image, and the upload callbacks
 * store the returned URLs. Submitting validates the ID, shows a loading dialog and sends the URLs.
 * The result sets submitState, and onBackBtnClick and the refill path then behave according to
 * that state.
 */
package com.didi.bike.components.auth.presenter.impl;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.bike.R;
import com.didi.bike.base.ViewModelGenerator;
import com.didi.bike.components.auth.ImagePreviewActivity;
import com.didi.bike.components.auth.model.AuthUserInfo;
import com.didi.bike.components.auth.presenter.AbsHKAuthPresenter;
import com.didi.bike.components.auth.view.IHKAuthView;
import com.didi.bike.components.upload.ImageUploader;
import com.didi.bike.htw.biz.constant.BikeTrace;
import com.didi.bike.htw.biz.permission.PermissionViewModel;
import com.didi.bike.htw.data.cert.BikeCertManager;
import com.didi.bike.htw.data.cert.CertInfo;
import com.didi.bike.htw.data.cert.DidiHKCertifyRequest;
import com.didi.bike.htw.data.cert.DidiHKCertifyResponse;
import com.didi.bike.htw.util.HTWBizUtil;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.HttpManager;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.HKIDCardUtil;
import com.didi.onecar.base.IPresenter;
import com.didi.onecar.base.ToastHandler;
import com.didi.onecar.base.dialog.LoadingDialog;
import com.didi.onecar.utils.StringHelper;
import com.didi.sdk.util.DidiFileConfig;
import com.didi.sdk.util.ToastUtil;
import com.didi.sdk.webview.jsbridge.functions.image.BottomListMenu;

import java.io.File;

public class BikeHKAuthPresenter extends AbsHKAuthPresenter {


    /**
     * These hold the form values captured at the last submit; the refill action and cacheCertInfo
     * reuse them.
     */
    private int cardType;
    private String cardId;
    private String realName;
    /**
     * Set only by a successful upload callback; stays null until the first upload of that photo
     * succeeds.
     */
    private String licencePhoto;
    private String handLicencePhoto;
    private String certSign;
    protected static final int AUTH_LOADING_ID = 1;

    /**
     * A value of 2 means editing (set in onAdd and on refill), 6 means submitted successfully and
     * 7 means rejected. onBackBtnClick ignores any other value, including the default 0 before
     * onAdd runs.
     */
    private int submitState;
    /**
     * The camera writes here; a gallery pick replaces it with the chosen file.
     */
    private File cardImageFile;
    private ImageUploader imageUploader;

    private PermissionViewModel permissionViewModel;
    /**
     * Tells the permission observer which photo the next menu is for; the two add clicks set it.
     */
    private boolean inHandMode; //拿证模式
    private File cardInHandImageFile;


    /**
     * In these codes, 1x is the card photo, 2x the in-hand photo and 3x preview; within 1x and 2x,
     * 1 means gallery pick and 2 means camera capture.
     */
    public static final int REQUEST_CODE_FRONT_CAPTURE = 12;
    public static final int REQUEST_CODE_FRONT_IN_HAND_CAPTURE = 22;
    public static final int REQUEST_CODE_FRONT_SELECT = 11;
    public static final int REQUEST_CODE_FRONT_IN_HAND_SELECT = 21;
    public static final int REQUEST_CODE_FRONT_PREVIEW = 31;
    public static final int REQUEST_CODE_FRONT_IN_HAND_PREVIEW = 32;

    public BikeHKAuthPresenter(Context context) {
        super(context);
        // A single uploader serves both photos; each call brings its own callback.
        imageUploader = new ImageUploader();
        inHandMode = false;
    }

    @Override
    protected void onAdd(Bundle savedInstanceState) {
        super.onAdd(savedInstanceState);
        HTWBizUtil.closeKeyboard(getHost());
        // Puts the page into editing mode so the back button leaves the page.
        submitState = 2;

        permissionViewModel = ViewModelGenerator.getViewModel(getHost(), PermissionViewModel.class);
        // Observed with getParent() as the lifecycle owner, so values arrive only while that owner
        // is active.
        permissionViewModel.getPermissionInfo().observe(getParent(), permissionObserver);
    }

    @Override
    public void onSelectCardTypeClick() {
        HTWBizUtil.closeKeyboard(getHost());
    }


    @Override
    public void onCardImageAddClick() {
        inHandMode = false;
        // A fresh output file is prepared before the post. Posting 1 is a no-op in this
        // presenter's observer. The menu opens only when the LiveData later holds 3, and by then
        // the mode and file must already be set.
        cardImageFile = DidiFileConfig.getPhotoOutputFile();
        permissionViewModel.getPermissionInfo().postValue(1);
        HTWBizUtil.closeKeyboard(getHost());
    }

    @Override
    public void onCardImageInHandAddClick() {
        inHandMode = true;
        cardInHandImageFile = DidiFileConfig.getPhotoOutputFile();
        permissionViewModel.getPermissionInfo().postValue(1);
        HTWBizUtil.closeKeyboard(getHost());
    }

    @Override
    public void onCardImagePreviewClick() {
        // Requires cardImageFile to be set by an earlier add click or gallery pick, since its path
        // is read directly.
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("bundle.image.path", cardImageFile.getAbsolutePath());
        startActivityForResult(intent, REQUEST_CODE_FRONT_PREVIEW);
    }

    @Override
    public void onCardImageInHandPreviewClick() {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
        intent.putExtra("bundle.image.path", cardInHandImageFile.getAbsolutePath());
        startActivityForResult(intent, REQUEST_CODE_FRONT_IN_HAND_PREVIEW);
    }

    @Override
    public void onSubmitSuccessGotClick() {
        exitPage();
    }

    @Override
    public void onSubmitFailedRefillClick() {
        ((IHKAuthView) mView).reAuth();

        // Refilling rebuilds the form from the values captured at the last submit and shows the
        // existing photo files again. It returns to editing while keeping any uploaded URLs, so a
        // resubmit reuses them unless new uploads replace them.
        AuthUserInfo info = new AuthUserInfo();
        info.cardId = cardId;
        info.name = realName;
        ((IHKAuthView) mView).setUserInfo(info, true, true);

        ((IHKAuthView) mView).setCardThumbnail(cardImageFile);
        ((IHKAuthView) mView).setCardInHandThumbnail(cardInHandImageFile);

        submitState = 2;
    }

    @Override
    public void onSubmitFailedGoBackClick() {
        exitPage();
    }

    @Override
    public void onBackBtnClick() {
        // The back action follows submitState: 2 closes the keyboard and goes back one page, 6
        // exits to the root, 7 reopens the form for refilling, and any other value does nothing.
        if (submitState == 2) {
            HTWBizUtil.closeKeyboard(getHost());
            getPageSwitcher().goBack();
        } else if (submitState == 6) {
            onSubmitSuccessGotClick();
        } else if (submitState == 7) {
            onSubmitFailedRefillClick();
        }
    }

    @Override
    protected boolean onBackPressed(IPresenter.BackType backType) {
        onBackBtnClick();
        // Returning true means the presenter always consumes the system back press, even when
        // onBackBtnClick took no action.
        return true;
    }

    @Override
    public void onAuthBtnClick() {
        cardType = ((IHKAuthView) mView).getCardType();
        cardId = ((IHKAuthView) mView).getCardId();
        HKIDCardUtil hkIdCardUtil = new HKIDCardUtil(cardId);

        // As on the mainland page, an empty ID passes this check; only a non-empty ID that fails
        // HKIDCardUtil.Verify is rejected with a toast.
        boolean isInvalidIdCard = !StringHelper.isEmpty(cardId) && !hkIdCardUtil.Verify();
        if (isInvalidIdCard) {
            showErrorToast(BikeResourceUtil.getString(mContext, R.string.bike_input_valid_id));
            return;
        }

        if (StringHelper.isEmpty(certSign)) {
            certSign = "";
        }

        // The loading dialog is not cancelable, and both request callbacks close it with the same
        // ID.
        showAuthDialog(AUTH_LOADING_ID);
        realName = ((IHKAuthView) mView).getName();
        // The photo arguments are whatever the upload callbacks last stored, or null for a photo
        // that never uploaded successfully.
        submitCertify(cardType, realName, cardId, licencePhoto, handLicencePhoto);
        BikeTrace.CERT.traceClick("bike_didicertificationo_ck", 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity result leaves the files, thumbnails and URLs as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera wrote to cardImageFile through EXTRA_OUTPUT, so the thumbnail and the
            // upload read that file directly.
            case REQUEST_CODE_FRONT_CAPTURE:
                ((IHKAuthView) mView).setCardThumbnail(cardImageFile);
                uploadCardImage();
                break;
            case REQUEST_CODE_FRONT_SELECT:
                // The gallery returns a content Uri, which is resolved to a file path through
                // MediaStore's DATA column and then replaces the target file.
                String filePath = getRealPathFromUri(mContext, data.getData());
                cardImageFile = new File(filePath);
                ((IHKAuthView) mView).setCardThumbnail(cardImageFile);
                uploadCardImage();
                break;
            case REQUEST_CODE_FRONT_IN_HAND_CAPTURE:
                ((IHKAuthView) mView).setCardInHandThumbnail(cardInHandImageFile);
                uploadCardInHandImage();
                break;
            case REQUEST_CODE_FRONT_IN_HAND_SELECT:
                String filePath2 = getRealPathFromUri(mContext, data.getData());
                cardInHandImageFile = new File(filePath2);
                ((IHKAuthView) mView).setCardInHandThumbnail(cardInHandImageFile);
                uploadCardInHandImage();
                break;
            case REQUEST_CODE_FRONT_PREVIEW:
                // The preview screen reports deletion with a boolean extra; on deletion only the
                // view is reset, clearing the thumbnail and the uploaded flag.
                boolean isDeleted = data.getBooleanExtra("bundle.image.delete", false);
                if (isDeleted) {
                    ((IHKAuthView) mView).setCardThumbnail(null);
                    ((IHKAuthView) mView).uploadCardImageSuccess(false);
                }
                break;
            case REQUEST_CODE_FRONT_IN_HAND_PREVIEW:
                boolean isInHandDeleted = data.getBooleanExtra("bundle.image.delete", false);
                if (isInHandDeleted) {
                    ((IHKAuthView) mView).setCardInHandThumbnail(null);
                    ((IHKAuthView) mView).uploadCardImageInHandSuccess(false);
                }
                break;
            default:
                break;
        }
    }

    private void exitPage() {
        // Unlike back in editing mode, which leaves one page, this returns to the root page.
        getPageSwitcher().goBackToRoot();
    }

    private void submitCertify(final int cardType, final String name, final String cardId, String licencePhoto, String handLicencePhoto) {

        DidiHKCertifyRequest request = new DidiHKCertifyRequest();
        request.cardType = cardType;
        request.realName = name;
        request.cardId = cardId;
        request.licencePhoto = licencePhoto;
        request.handLicencePhoto = handLicencePhoto;


        HttpManager.getInstance().performRequest(request, new HttpCallback<DidiHKCertifyResponse>() {
            @Override
            public void onSuccess(DidiHKCertifyResponse result) {
                DidiHKCertifyResponse response = (DidiHKCertifyResponse) result;
                handleSubmitResult(response);
            }

            @Override
            public void onFail(int errorCode, String message) {
                dismissDialog(AUTH_LOADING_ID);
                showErrorToast(message);
            }

            private void handleSubmitResult(DidiHKCertifyResponse response) {
                dismissDialog(AUTH_LOADING_ID);
                // A submitResult of 1 shows success, sets state 6 and caches the certificate info;
                // 0 shows failure and sets state 7. Any other value only closes the dialog and
                // keeps the current state.
                switch (response.submitResult) {
                    case 1:
                        ((IHKAuthView) mView).showInfoSubmitSuccess();
                        submitState = 6;
                        cacheCertInfo();
                        break;
                    case 0:
                        ((IHKAuthView) mView).showInfoSubmitFail();
                        submitState = 7;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Saves the values captured at submit through BikeCertManager, with certStatus fixed to 3 and
     * certMethod fixed to 2.
     */
    private void cacheCertInfo() {
        CertInfo info = new CertInfo();
        info.realName = realName;
        info.cardId = cardId;
        info.certSign = certSign;
        info.certStatus = 3;
        info.certMethod = 2;
        BikeCertManager.getInstance().setCertInfo(mContext, info);
    }

    protected void showAuthDialog(int dialogId) {
        LoadingDialog loading = new LoadingDialog(dialogId);
        loading.setCancelable(false);
        loading.setMessage(BikeResourceUtil.getString(mContext, R.string.bike_do_auth));
        showDialog(loading);
    }



    /**
     * The menu items come from R.array.avatar_menu. Index 0 opens the camera writing into the
     * given file, and index 1 opens the gallery. The request codes passed in decide which
     * onActivityResult case handles the result; any other index does nothing.
     */
    private void showImageSourceMenu(final File file, final int captureRequestCode, final int pickRequestCode) {
        BottomListMenu menu = new BottomListMenu(getHost().getActivity(),
                ((IHKAuthView)mView).getView(),
                mContext.getResources().getStringArray(R.array.avatar_menu));

        menu.setListMenuListener(new BottomListMenu.ListMenuListener() {

            @Override
            public void onItemSelected(int selectIndex, String chars) {
                if (selectIndex == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, captureRequestCode);
                } else if (selectIndex == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, pickRequestCode);
                }
            }
        });

        menu.showDialog();
    }

    /**
     * Shows an error toast; an empty or null message is replaced by the generic illegal-parameter
     * string, so the toast always has text.
     */
    protected void showErrorToast(String msg) {
        ToastHandler.ToastInfo info = new ToastHandler.ToastInfo();
        info.setDuration(1);
        info.setToastType(ToastHandler.ToastType.ERROR);
        if (TextUtils.isEmpty(msg)) {
            msg = BikeResourceUtil.getString(mContext, R.string.ofo_param_illegal);
        }
        info.setMessage(msg);
        showToast(info);
    }

    /**
     * Looks up the file path for a gallery Uri using the MediaStore DATA column. If the query
     * returns no cursor, the result is "".
     */
    private String getRealPathFromUri(Context context, Uri uri) {
        String uriStr = null;
        String[] pro = { MediaStore.Images.Media.DATA };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, pro, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            uriStr = cursor.getString(cursor.getColumnIndex(pro[0]));
            cursor.close();
        } else {
            uriStr = "";
        }
        return uriStr;
    }

    private void uploadCardImage() {
        // On success the URL goes into licencePhoto, the view is marked as uploaded and a toast
        // confirms it. On failure only the view flag is cleared, and licencePhoto keeps its
        // previous value.
        imageUploader.upload(mContext, Uri.fromFile(cardImageFile), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String url = (String) result;
                handleUploadSuccess(url);
            }

            @Override
            public void onFail(int errorCode, String message) {
                ((IHKAuthView)mView).uploadCardImageSuccess(false);
            }

            private void handleUploadSuccess(String url) {
                licencePhoto = url;
                ((IHKAuthView)mView).uploadCardImageSuccess(true);
                ToastUtil.show(mContext,R.string.bike_image_upload_succeed);
            }
        }, true);
    }

    private void uploadCardInHandImage() {
        // Mirrors uploadCardImage for the in-hand photo, storing the URL in handLicencePhoto and
        // updating the in-hand upload flag.
        imageUploader.upload(mContext, Uri.fromFile(cardInHandImageFile), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String url = (String) result;
                handleUploadSuccess(url);
            }

            @Override
            public void onFail(int errorCode, String message) {
                ((IHKAuthView)mView).uploadCardImageInHandSuccess(false);
            }

            private void handleUploadSuccess(String url) {
                handLicencePhoto = url;
                ((IHKAuthView)mView).uploadCardImageInHandSuccess(true);
                ToastUtil.show(mContext,R.string.bike_image_upload_succeed);
            }
        }, true);
    }


    /**
     * Declared as a raw Observer, so each value is cast to Integer; null values are ignored.
     */
    private Observer<Integer> permissionObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            handlePermissionResult((Integer) o);
        }

        private void handlePermissionResult(@Nullable Integer permission) {
            if (permission == null) {
                return;
            }

            // A value of 1, which the add clicks post, does nothing. A value of 3 opens the image
            // source menu, and every other value is ignored.
            switch (permission) {
                case 1:
                    break;
                case 3:

                    // The mode chooses both the target file and the request codes, so the result
                    // lands in the matching onActivityResult case.
                    if(inHandMode){
                        showImageSourceMenu(cardInHandImageFile, REQUEST_CODE_FRONT_IN_HAND_CAPTURE,
                                REQUEST_CODE_FRONT_IN_HAND_SELECT);
                    } else{
                        showImageSourceMenu(cardImageFile, REQUEST_CODE_FRONT_CAPTURE,
                                REQUEST_CODE_FRONT_SELECT);
                    }

                    break;
                default:
                    break;

            }
        }

    };
}
