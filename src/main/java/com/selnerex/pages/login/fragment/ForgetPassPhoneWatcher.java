/*
 * Tracks whether the phone field of ForgetPassFragment is empty and redraws nextButton after each
 * edit. It writes phoneLength and phoneFlag, and it reads the passFlag and codeFlag values that
 * the password and code watchers of the same fragment maintain.
 */
package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

class ForgetPassPhoneWatcher implements TextWatcher {

    final ForgetPassFragment fragment;

    ForgetPassPhoneWatcher(ForgetPassFragment forgetpassfragment) {
        super();
        fragment = forgetpassfragment;
    }

    public void afterTextChanged(Editable editable) {
        // The ready look needs all three flags false. Clearing the phone field sets phoneFlag
        // true, so the button reverts even when the other two fields are filled.
        if (fragment.phoneFlag || fragment.passFlag || fragment.codeFlag)
            UserUtils.setButtonBackground(fragment.nextButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.nextButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Stores the phone length in phoneLength. phoneFlag is true for an empty field and is set
     * before afterTextChanged reads it.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.phoneLength = fragment.phoneEdit.getPhoneEdit().getText().length();
        if (fragment.phoneLength > 0) {
            fragment.phoneFlag = false;
        } else {
            fragment.phoneFlag = true;
        }
    }
}
