package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

/**
 * The code field length sets codeEmpty, which is true when that field is empty. registerButton
 * looks ready only when all three flags are false.
 */
class RegisterCodeWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterCodeWatcher(RegisterFragment registerfragment) {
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
     * Stores the length in codeLength and updates codeEmpty before afterTextChanged reads
     * it.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.codeLength = fragment.codeEdit.getText().length();
        if (fragment.codeLength > 0) {
            fragment.codeEmpty = false;
        } else {
            fragment.codeEmpty = true;
        }
    }
}
