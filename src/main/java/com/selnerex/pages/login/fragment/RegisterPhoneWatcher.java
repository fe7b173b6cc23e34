package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

/**
 * The phone field length sets phoneEmpty, which is true when that field is empty. registerButton
 * looks ready only when all three flags are false.
 */
class RegisterPhoneWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPhoneWatcher(RegisterFragment registerfragment) {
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
     * Stores the length in phoneLength and updates phoneEmpty before afterTextChanged reads it.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.phoneLength = fragment.phoneEdit.getPhoneEdit().getText().length();
        if (fragment.phoneLength > 0) {
            fragment.phoneEmpty = false;
        } else {
            fragment.phoneEmpty = true;
        }
    }
}
