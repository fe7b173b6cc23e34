package com.selnerex.pages.login.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.selnerex.R;
import com.selnerex.util.CustomToast;
import com.selnerex.util.NormalTools;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a bitmap off the main thread, then shows the resulting path on the main thread.
 */
class ShareImageSaveTask extends AsyncTask<Bitmap, Integer, String> {

    final ShareFragment fragment;

    ShareImageSaveTask(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    protected String doInBackground(Bitmap abitmap[]) {
        return saveBitmap(abitmap);
    }

    protected void onPostExecute(String s) {
        showSavedPath(s);
    }

    /** Writes the first bitmap as a JPEG and returns the folder path, or the failure text. */
    protected String saveBitmap(Bitmap abitmap[]) {
        // Starts as the failure text. Any exception, including an empty bitmap array, returns this
        // text unchanged.
        String s = fragment.getResources().getString(R.string.tv_share_image_save_failed);
        try {
            File file;
            // With external storage the image goes to a share folder under the app cache dir name.
            // Otherwise it goes to the app cache path.
            if (NormalTools.hasExternalStorage()) {
                String s1 = Environment.getExternalStorageDirectory().toString();
                file = new File(s1 + "/" + fragment.getResources().getString(R.string.app_external_cache_dir) + "/share");
            } else {
                String s4 = NormalTools.getCachePath(fragment.getActivity());
                file = new File(s4);
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name depends only on channel, so a later save overwrites the earlier file.
            File file2 = new File(file.getAbsolutePath(), "share_two_" + ShareFragment.channel + ".jpg");
            FileOutputStream fileoutputstream = new FileOutputStream(file2);
            abitmap[0].compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
            // The folder path is returned, not the file path.
            s = file.getAbsolutePath();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return s;
    }

    protected void showSavedPath(String s)
    {
        String s1 = (new StringBuilder()).append(fragment.getResources().getString(R.string.tv_share_image_cache_save_path)).append(s).toString();
        CustomToast.showLongToast(s1);
        // Runs after every save, successful or not.
        fragment.qrImageView.setDrawingCacheEnabled(false);
    }
}
