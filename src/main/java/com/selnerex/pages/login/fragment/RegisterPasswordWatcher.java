package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

/**
 * The password field length sets passEmpty, which is true when that field is empty. registerButton
 * looks ready only when all three flags are false.
 */
class RegisterPasswordWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPasswordWatcher(RegisterFragment registerfragment) {
        super();
        fragment = registerfragment;
    }

    public void afterTextChanged(Editable editable) {
        if (fragment.phoneEmpty || fragment.passEmpty || fragment.codeEmpty)
            UserUtils.setButtonBackground(fragment.registerButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.registerButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Runs before afterTextChanged, so passEmpty is current when the background is chosen.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.passLength = fragment.passEdit.getPassEdit().getText().length();
        if (fragment.passLength > 0) {
            fragment.passEmpty = false;
        } else {
            fragment.passEmpty = true;
        }
    }
}
