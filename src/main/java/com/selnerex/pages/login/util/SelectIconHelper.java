package com.selnerex.pages.login.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.selnerex.pages.login.activity.CropImageActivity;
import com.selnerex.util.AsyncCircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar picking: the camera (request code 4) or the album (request code 3) hands a picture to
 * UserActivity, which passes it to startCrop; CropImageActivity writes the round crop to iconPath
 * and posts a SelectIconEvent, whose Intent handleResult reads.
 */
public class SelectIconHelper {

    /**
     * The cropped picture waiting to be uploaded.
     */
    public static String iconPath;

    private static SelectIconHelper instance;

    private Uri captureUri;

    public static synchronized SelectIconHelper getInstance() {
        if (instance == null) {
            instance = new SelectIconHelper();
        }
        return instance;
    }

    /**
     * Where the camera was asked to write its photo; used when it returns no Uri of its own.
     */
    public Uri getCaptureUri() {
        return captureUri;
    }

    public void selectFromCamera(Activity activity) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        captureUri = Uri.fromFile(new File(dir, "avatar_capture.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        activity.startActivityForResult(intent, 4);
    }

    public void selectFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Opens the round crop of source; its output goes to iconPath.
     */
    public void startCrop(Activity activity, Uri source) {
        iconPath = new File(activity.getCacheDir(), "avatar_crop.jpg").getAbsolutePath();
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(iconPath)));
        activity.startActivity(intent);
    }

    /**
     * Shows the cropped picture named by the Intent's EXTRA_OUTPUT in avatarView; false when it
     * holds no picture.
     */
    public boolean handleResult(Intent data, Activity activity, AsyncCircleImageView avatarView) throws IOException {
        Uri output = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            return false;
        }
        InputStream in = activity.getContentResolver().openInputStream(output);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return false;
        }
        avatarView.setImageBitmap(bitmap);
        iconPath = output.getPath();
        return true;
    }
}
