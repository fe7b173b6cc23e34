/*
 * Bottom-aligned, full-width dialog that offers to open the app's system settings, shown through
 * one shared instance. getInstance creates the instance once and records the caller's application
 * context, which GprsSettingsClickListener uses for the package name. onCreateDialog builds the
 * window with two buttons: one wired to GprsSettingsClickListener and one to DismissClickListener.
 * show adds the fragment only when no fragment with the same tag is present.
 */
package com.selnerex.pages.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selnerex.R;

/**
 * GPRS
 */
public class OpenGprsDialog extends DialogFragment {

    /**
     * Static so the click listener can read it without holding a reference to an activity; it
     * holds an application context only.
     */
    static Context context;
    private static OpenGprsDialog instance = null;

    /**
     * A null context returns null and leaves the stored instance and context untouched.
     */
    public static OpenGprsDialog getInstance(Context ct) {
        if (ct == null) {
            return null;
        }
        if (instance == null) {
            synchronized (OpenGprsDialog.class) {
                // The second check inside the lock keeps two threads from both constructing an
                // instance.
                if (instance == null) {
                    instance = new OpenGprsDialog();
                }
            }
        }
        // Every call replaces the shared context with the latest caller's application context, so
        // no activity is kept. GprsSettingsClickListener reads it later.
        context = ct.getApplicationContext();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_gprs_open, null, false);

        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogFullscreen);

        final Button manual = (Button) view.findViewById(R.id.manualBtn);
        manual.setOnClickListener(new GprsSettingsClickListener(this, dialog));

        final Button cance = (Button) view.findViewById(R.id.cance);
        cance.setOnClickListener(new DismissClickListener(this, dialog));

        dialog.setContentView(view);
        // A tap outside the dialog cancels it, as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // 设置显示y轴方向的位置
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        // 获取屏幕尺寸
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        Activity activity = getActivity();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        // The width is set to the full screen width in pixels so the dialog spans the display, for
        // example 1080 on a screen 1080 pixels wide.
        int mScreenWidth = mDisplayMetrics.widthPixels;

        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 新定义宽度值
        lp.width = mScreenWidth;

        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Skipping add when the tag already exists keeps a repeated show from stacking a second
        // copy. commitAllowingStateLoss lets the transaction run even after the activity state was
        // saved.
        if (manager.findFragmentByTag(tag) == null) {
            fragmentTransaction.add(this, tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
}
