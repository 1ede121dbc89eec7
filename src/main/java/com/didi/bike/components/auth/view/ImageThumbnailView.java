/*
 * Shows one certificate photo slot that offers an add entry or, once an image file has loaded, a
 * preview of it. Optional hint text comes from the add_hints XML attribute. Taps on either child
 * are forwarded to a CertificateClickListener, and the view keeps a 3:2 width to height ratio.
 * Loading goes through the shared image loader service, and the slot switches to preview only when
 * that service's callback delivers a bitmap.
 */
package com.didi.bike.components.auth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.imageloader.FinishListener;
import com.didi.bike.services.baseservice.imageloader.ImageLoaderService;

import java.io.File;

/**
 * 证件照缩略图预览，未添加图片时显示添加入口
 */
public class ImageThumbnailView extends FrameLayout {
    private CertificateClickListener certificateListener;
    private ImageView previewImage;
    private TextView addText;
    private String addHints;
    /**
     * True only between a finished load and the next showAddView.
     */
    private boolean imageAdded = false;

    public ImageThumbnailView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, which reads the attributes
        // before building the children.
        this(context, null );
    }

    public ImageThumbnailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageThumbnailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ImageThumbnailView);
        // The hint must be read before initView, which applies it; the TypedArray is recycled
        // right after, as Android requires.
        addHints = arr.getString(R.styleable.ImageThumbnailView_add_hints);
        arr.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout's children directly to this FrameLayout, so previewImage and addText
        // are found on this view itself.
        LayoutInflater.from(context).inflate(R.layout.bike_auth_certificate_image_preview, this, true);
        previewImage = (ImageView) findViewById(R.id.certificate_preview);
        addText = (TextView) findViewById(R.id.certificate_add);
        // A missing or empty attribute keeps the layout's default text.
        if (!TextUtils.isEmpty(addHints)) {
            addText.setText(addHints);
        }
        previewImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped while no listener is set.
                if (certificateListener != null) {
                    certificateListener.onCertificatePreviewClick();
                }
            }
        });
        addText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (certificateListener != null) {
                    certificateListener.onCertificateAddClick();
                }
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height follows width at 2/3 with integer division. Example: width 300 gives 200, and
        // width 301 also gives 200 (602 / 3).
        int height = width * 2 / 3;
        setMeasuredDimension(width, height);
    }

    public void setCertificateListener(CertificateClickListener certificateListener) {
        this.certificateListener = certificateListener;
    }

    public void setHKCertificatePreview(File imageFile) {
        ImageLoaderService loaderService = (ImageLoaderService) ServiceManager.getInstance().
                getService(getContext(), ImageLoaderService.class);
        // Passes the view's current height and width, which are both 0 if this runs before layout.
        // The preview replaces the add entry only inside the callback, so until loading finishes
        // the add entry stays visible and isImageAdded stays false.
        loaderService.loadImage(imageFile, getHeight(), getWidth(), new FinishListener() {
            @Override
            public void onFinish(Bitmap bitmap) {
                previewImage.setImageBitmap(bitmap);
                previewImage.setVisibility(VISIBLE);
                addText.setVisibility(GONE);
                imageAdded = true;
            }
        });
    }

    public void showAddView() {
        // Hides the preview without clearing the bitmap already set on previewImage; only
        // visibility and the flag are reset.
        previewImage.setVisibility(GONE);
        addText.setVisibility(VISIBLE);
        imageAdded = false;
    }

    public boolean isImageAdded() {
        return imageAdded;
    }

    public interface CertificateClickListener {
        void onCertificateAddClick();
        void onCertificatePreviewClick();
    }
}
