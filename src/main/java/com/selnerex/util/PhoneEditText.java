/*
 * A compound view that inflates phone_edit_text and exposes its inner EditText. getPhoneString
 * returns the typed text trimmed, and setTertiaryHint switches the prompt.
 */
package com.selnerex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnerex.R;

/**
 * 手机号输入框: a field for a phone number (or, with the tertiary hint, a QQ number).
 */
public class PhoneEditText extends LinearLayout {

    private EditText phoneEdit;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.phone_edit_text, this, true);
        phoneEdit = (EditText) findViewById(R.id.phone_edit_input);
    }

    public EditText getPhoneEdit() {
        return phoneEdit;
    }

    /**
     * Spaces typed around the number are dropped.
     */
    public String getPhoneString() {
        // Only leading and trailing whitespace is dropped: " 123 456 " gives "123 456".
        return phoneEdit.getText().toString().trim();
    }

    /**
     * Asks for a QQ number instead of a phone number.
     */
    public void setTertiaryHint() {
        // Only the hint changes; the input type and any text already typed stay as they are.
        phoneEdit.setHint(R.string.phone_edit_tertiary_hint);
    }
}
