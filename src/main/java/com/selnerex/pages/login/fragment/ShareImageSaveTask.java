/*
 * Saves a share bitmap to disk off the UI thread and then reports where it went. doInBackground
 * picks a folder on external storage when NormalTools reports one, and otherwise uses the app
 * cache path. It creates the folder if needed and writes the bitmap as a JPEG. onPostExecute
 * toasts the returned string back on the UI thread.
 */
package com.selnerex.pages.login.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.selnerex.R;
import com.selnerex.util.CustomToast;
import com.selnerex.util.NormalTools;

import java.io.File;
import java.io.FileOutputStream;

class ShareImageSaveTask extends AsyncTask<Bitmap, Integer, String> {

    final ShareFragment fragment;

    ShareImageSaveTask(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    protected String doInBackground(Bitmap bitmaps[]) {
        return saveBitmap(bitmaps);
    }

    protected void onPostExecute(String result) {
        showSavedPath(result);
    }

    /** Writes the first bitmap as a JPEG and returns the folder path, or the failure text. */
    protected String saveBitmap(Bitmap bitmaps[]) {
        // The failure text is the default, so any exception in the try block returns it unchanged.
        String result = fragment.getResources().getString(R.string.tv_share_image_save_failed);
        try {
            File folder;
            if (NormalTools.hasExternalStorage()) {
                // The folder is the external storage root, then the app_external_cache_dir string,
                // then "share".
                folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + fragment.getResources().getString(R.string.app_external_cache_dir) + "/share");
            } else {
                folder = new File(NormalTools.getCachePath(fragment.getActivity()));
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The file name depends on the static ShareFragment.channel, so a second save for the
            // same channel overwrites the first file.
            File imageFile = new File(folder.getAbsolutePath(), "share_two_" + ShareFragment.channel + ".jpg");
            FileOutputStream fileoutputstream = new FileOutputStream(imageFile);
            // Only the first bitmap is written, at JPEG quality 100.
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
            // The result is the folder path, not the file path.
            result = folder.getAbsolutePath();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    protected void showSavedPath(String path)
    {
        CustomToast.showLongToast(fragment.getResources().getString(R.string.tv_share_image_cache_save_path) + path);
        // The drawing cache of qrImageView is turned off whether the save worked or not.
        fragment.qrImageView.setDrawingCacheEnabled(false);
    }
}
