/*
 * TextWatcher for UserOptionFragment's content box that writes straight into the fragment's
 * fields. onTextChanged records contentLength and contentEmpty, and afterTextChanged then sets
 * submitButton's ready background only when both contentEmpty and phoneEmpty are false.
 */
package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

/**
 * Keeps contentEmpty current and redraws submitButton. The button looks ready only when
 * contentEmpty and phoneEmpty are both false.
 */
class UserOptionContentWatcher implements TextWatcher {
    final UserOptionFragment fragment;

    UserOptionContentWatcher(UserOptionFragment useroptionfragment) {
        super();
        fragment = useroptionfragment;
    }

    public void afterTextChanged(Editable editable) {
        if (fragment.contentEmpty || fragment.phoneEmpty)
            UserUtils.setButtonBackground(fragment.submitButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.submitButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Runs before afterTextChanged, so contentEmpty is updated before the background is chosen.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reads the length from contentEdit rather than the callback's argument; both hold the
        // same text at this point.
        fragment.contentLength = fragment.contentEdit.getText().length();
        // Any character, a space included, makes the content count as non-empty.
        if (fragment.contentLength > 0) {
            fragment.contentEmpty = Boolean.valueOf(false);
        } else {
            fragment.contentEmpty = Boolean.valueOf(true);
        }
    }
}
