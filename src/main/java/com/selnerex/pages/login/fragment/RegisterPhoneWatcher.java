package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

/**
 * The phone field length sets passValid, which is true when that field is empty. registerButton
 * looks ready only when all three flags are false.
 */
class RegisterPhoneWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPhoneWatcher(RegisterFragment registerfragment) {
        super();
        fragment = registerfragment;
    }

    public void afterTextChanged(Editable editable) {
        if (fragment.passValid || fragment.codeValid || fragment.phoneValid)
            UserUtils.setButtonBackground(fragment.registerButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.registerButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Stores the length in retryCount and updates passValid before afterTextChanged reads it.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.retryCount = fragment.phoneEdit.getPhoneEdit().getText().length();
        if (fragment.retryCount > 0) {
            fragment.passValid = false;
        } else {
            fragment.passValid = true;
        }
    }
}
