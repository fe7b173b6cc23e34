/*
 * Crops an image full screen. The source Uri comes from the intent data and the destination from
 * the MediaStore.EXTRA_OUTPUT extra, and the source is loaded into a CropRoundImageView. Cancel
 * sets RESULT_CANCELED and finishes. Save passes the cropped bitmap to SaveCroppedImageTask, which
 * writes it to outputUri and finishes this activity.
 */
package com.selnerex.pages.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnerex.R;
import com.selnerex.pages.login.view.CropRoundImageView;
import com.selnerex.util.BaseActivity;

import java.io.Closeable;

/**
 * 图片裁剪界面
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    private Uri sourceUri; // 源图Uri

    /**
     * Package-private so SaveCroppedImageTask can read it, both when writing and when building its
     * event.
     */
    Uri outputUri; // 输出图片Uri

    private CropRoundImageView cropImageView;
    private final int jpegQuality = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras the result is cancelled but the activity stays open, with no button
        // listeners and no image loaded.
        if (extras == null) {
            setResult(RESULT_CANCELED);
        } else {
            sourceUri = intent.getData();
            outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            // If either Uri is missing, the screen ends at once, before any listener or image is
            // set.
            if (sourceUri == null || outputUri == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            findViewById(R.id.btn_cancle).setOnClickListener(this);
            findViewById(R.id.btn_save).setOnClickListener(this);
            cropImageView = (CropRoundImageView) findViewById(R.id.crop_image);
            cropImageView.setImgSrc(sourceUri);
        }

    }

    @Override
    protected void onDestroy() {
        if (cropImageView != null) {
            cropImageView.release();
        }
        super.onDestroy();
    }

    /**
     * 如果用户想要取消裁剪操作，则调用此接口。该接口默认实现为取消当前Activity。
     */
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 当用户想要保存剪裁结果时调用此接口。该保存方法异步执行，立即返回。
     */
    public void save() {
        // Returns at once: the bitmap is taken here on the main thread, and only the write runs in
        // the background.
        new SaveCroppedImageTask(this).execute(cropImageView.getCroppedBitmap());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                cancel();
                break;
            case R.id.btn_save:
                save();
                break;
        }

    }

    /**
     * Swallows any Throwable from close and accepts null, so the task's finally block can call it
     * on every path.
     */
    protected static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            // do nothing
        }
    }
}
