/*
 * A compound view that inflates pass_edit_text, wires the inner EditText to a PassEditTextWatcher
 * and makes the toggle text call this view's onClick. passwordShown records which transformation
 * is active. showPassword and hidePassword always change the transformation, the cursor and the
 * toggle label together, so onClick can flip between them. The field starts hidden.
 */
package com.selnerex.util;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.R;

/**
 * 密码输入框: a password field with a button that shows or hides what is typed. Only letters and
 * digits are kept.
 */
public class PassEditText extends LinearLayout implements View.OnClickListener {

    private EditText passEdit;
    private TextView toggleButton;
    private boolean passwordShown;

    public PassEditText(Context context) {
        this(context, null);
    }

    public PassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pass_edit_text, this, true);
        passEdit = (EditText) findViewById(R.id.pass_edit_input);
        // The watcher receives both this view and the EditText.
        passEdit.addTextChangedListener(new PassEditTextWatcher(this, passEdit));
        toggleButton = (TextView) findViewById(R.id.pass_edit_toggle);
        toggleButton.setOnClickListener(this);
        // Called last, after both inner views are found, because hidePassword touches both.
        hidePassword();
    }

    public static String filterSpecialChars(String str) {
        // Example: "ab_12 c!" becomes "ab12c". Anything outside ASCII letters and digits is
        // removed, including non-Latin characters.
        return str.replaceAll("[^a-zA-Z0-9]", "");
    }

    public EditText getPassEdit() {
        return passEdit;
    }

    public String getPassString() {
        return passEdit.getText().toString();
    }

    public void showPassword() {
        passwordShown = true;
        passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Changing the transformation can move the cursor, so it is put back at the end of the
        // text.
        passEdit.setSelection(passEdit.getText().length());
        toggleButton.setText(R.string.pass_edit_hide);
    }

    public void hidePassword() {
        passwordShown = false;
        passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passEdit.setSelection(passEdit.getText().length());
        // The label names the action the next tap will perform.
        toggleButton.setText(R.string.pass_edit_show);
    }

    @Override
    public void onClick(View v) {
        if (passwordShown) {
            hidePassword();
        } else {
            showPassword();
        }
    }
}
