package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

/**
 * Keeps passwordEmpty current and redraws submitButton. The button looks ready only when
 * passwordEmpty and phoneEmpty are both false.
 */
class UserOptionPasswordWatcher implements TextWatcher {
    final UserOptionFragment fragment;

    UserOptionPasswordWatcher(UserOptionFragment useroptionfragment) {
        super();
        fragment = useroptionfragment;
    }

    public void afterTextChanged(Editable editable) {
        if (fragment.passwordEmpty || fragment.phoneEmpty)
            UserUtils.setButtonBackground(fragment.submitButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.submitButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Runs before afterTextChanged, so passwordEmpty is updated before the background is chosen.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.passwordLength = fragment.passwordEdit.getText().length();
        if (fragment.passwordLength > 0) {
            fragment.passwordEmpty = Boolean.valueOf(false);
        } else {
            fragment.passwordEmpty = Boolean.valueOf(true);
        }
    }
}
