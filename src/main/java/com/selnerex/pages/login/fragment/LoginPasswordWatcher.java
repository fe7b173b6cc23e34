/*
 * Tracks whether the LoginFragment password field is empty through passLength and passFlag, then
 * redraws loginButton. The phone watcher shares the same flags on the fragment.
 */
package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

class LoginPasswordWatcher implements TextWatcher {
    final LoginFragment fragment;

    LoginPasswordWatcher(LoginFragment loginfragment) {
        super();
        fragment = loginfragment;
    }

    public void afterTextChanged(Editable editable) {
        // Only two flags count here. The button looks ready once both the phone field and the
        // password field hold at least one character.
        if (fragment.phoneFlag || fragment.passFlag)
            UserUtils.setButtonBackground(fragment.loginButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.loginButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Stores the password length in passLength. passFlag is true when empty and is set before
     * afterTextChanged runs.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.passLength = fragment.passEdit.getPassEdit().getText().length();
        if (fragment.passLength > 0) {
            fragment.passFlag = false;
        } else {
            fragment.passFlag = true;
        }
    }
}
