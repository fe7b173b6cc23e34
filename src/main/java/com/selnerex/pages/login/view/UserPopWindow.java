/*
 * A full-width popup with two options and a cancel entry. Both options report to the caller's
 * click listener, which must tell them apart by view, while cancel and touches on the content go
 * to listeners holding this window.
 */
package com.selnerex.pages.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnerex.R;

@SuppressWarnings("deprecation")
public class UserPopWindow extends PopupWindow {

    View contentView;
    private TextView firstOption;
    private TextView secondOption;
    private TextView cancelOption;

    @SuppressWarnings("deprecation")
    public UserPopWindow(final Activity context, final View.OnClickListener clickListener) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; width and height are set on the window below.
        contentView = inflater.inflate(R.layout.dialog_user_action, null);
        firstOption = (TextView) contentView.findViewById(R.id.user_changeFromCamera);
        secondOption = (TextView) contentView.findViewById(R.id.user_changeFromSD);
        cancelOption = (TextView) contentView.findViewById(R.id.id_dialog_cancel_action);

        cancelOption.setOnClickListener(new UserPopWindowCloseListener(this));
        secondOption.setOnClickListener(clickListener);
        firstOption.setOnClickListener(clickListener);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, which lets the back key dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new UserPopWindowTouchListener(this));

    }
}
