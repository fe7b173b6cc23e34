/*
 * Saves a cropped bitmap off the main thread. onPreExecute shows a progress dialog, and
 * doInBackground compresses the first bitmap as JPEG into the activity's outputUri. onPostExecute
 * hides the dialog, posts a SelectIconEvent with that Uri on the default EventBus, and finishes
 * the activity.
 */
package com.selnerex.pages.login.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.selnerex.R;
import com.selnerex.pages.login.event.SelectIconEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 异步保存裁剪后的图片，保存完成后通过 EventBus 发送 SelectIconEvent 并关闭裁剪界面。
 */
class SaveCroppedImageTask extends AsyncTask<Bitmap, Void, Boolean> {
    final CropImageActivity activity;
    private ProgressDialog progressDialog;

    SaveCroppedImageTask(CropImageActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        // Neither the back key nor an outside touch can dismiss the dialog while the write runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaveFinished(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(activity.getString(R.string.processing));
        progressDialog.show();
    }

    /**
     * Posts the event, with result code 0 only for a saved image, and closes the activity for
     * every result value.
     */
    protected void onSaveFinished(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, activity.outputUri);
        // Subscribers get the output Uri even when the write failed, so the code is their only
        // sign of failure.
        EventBus.getDefault().post(new SelectIconEvent(result ? 0 : -1, intent));
        activity.finish();
    }

    /**
     * 将图片以 JPEG 格式写入输出 Uri，写入失败时返回 false
     */
    protected Boolean saveBitmap(Bitmap... bitmaps) {
        OutputStream outputStream = null;
        try {
            outputStream = activity.getContentResolver().openOutputStream(activity.outputUri);
            // Only the first bitmap is used; a null stream or a null bitmap falls through to
            // false.
            if (outputStream != null && bitmaps[0] != null) {
                // The compress result becomes the task result, and the finally block still closes
                // the stream before it returns.
                return bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }
        } catch (IOException e) {

        } finally {
            CropImageActivity.closeQuietly(outputStream);
        }
        return Boolean.FALSE;
    }
}
