/*
 * Full-screen preview of a local image that reports back whether the caller should delete it. The
 * caller passes the file path under BUNDLE_KEY_IMAGE_PATH. The activity loads the image once its
 * window has focus and finishes with RESULT_OK plus a boolean under BUNDLE_KEY_IMAGE_DELETE: true
 * from the delete button and false from back.
 */
package com.didi.bike.components.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.imageloader.FinishListener;
import com.didi.bike.services.baseservice.imageloader.ImageLoaderService;
import com.didi.onecar.base.BaseActivity;
import com.didi.onecar.base.PresenterGroup;

import java.io.File;

/**
 * 点击图片预览,返回是否删除图片
 */
public class ImagePreviewActivity extends BaseActivity {
    public static final String BUNDLE_KEY_IMAGE_PATH = "bundle.image.path";
    public static final String BUNDLE_KEY_IMAGE_DELETE = "bundle.image.delete";
    private ImageView imageView;
    private String imagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bike_image_preview_view);
        initViews();
    }

    private void initViews() {
        // The path is read once here and used by every later image load.
        imagePath = getIntent().getStringExtra(BUNDLE_KEY_IMAGE_PATH);
        imageView = findViewById(R.id.image_preview_view);
        findViewById(R.id.image_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the back button also reports no deletion.
                onBackPressed();
            }
        });
        TextView remove = findViewById(R.id.image_preview_delete);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(BUNDLE_KEY_IMAGE_DELETE, true);
                ImagePreviewActivity.this.setResult(RESULT_OK, intent);
                ImagePreviewActivity.this.finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loading waits for window focus, by which point the image view has been laid out and its
        // height and width are known, so the bitmap can be sized to it. Each regain of focus loads
        // the file again.
        if (hasFocus) {
            ImageLoaderService loaderService = (ImageLoaderService) ServiceManager.getInstance().getService(this, ImageLoaderService.class);
            loaderService.loadImage(new File(imagePath), imageView.getHeight(), imageView.getWidth(), new FinishListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * No presenter group or view object is provided; the layout is set directly in onCreate.
     */
    @Override
    protected PresenterGroup onCreateTopPresenter() {
        return null;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_IMAGE_DELETE, false);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
