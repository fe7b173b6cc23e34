/*
 * Tracks whether the code field of ForgetPassFragment is empty and redraws nextButton after each
 * edit. onTextChanged updates codeLength and codeFlag, then afterTextChanged reads codeFlag
 * together with phoneFlag and passFlag, which the sibling phone and password watchers keep on the
 * same fragment.
 */
package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

class ForgetPassCodeWatcher implements TextWatcher {

    final ForgetPassFragment fragment;

    ForgetPassCodeWatcher(ForgetPassFragment forgetpassfragment) {
        super();
        fragment = forgetpassfragment;
    }

    public void afterTextChanged(Editable editable) {
        // Any one true flag keeps the not-ready look. For example, with phone and password typed
        // but the code field empty, codeFlag is true and nextButton gets register_not_ready.
        if (fragment.phoneFlag || fragment.passFlag || fragment.codeFlag)
            UserUtils.setButtonBackground(fragment.nextButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.nextButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Stores the code length in codeLength. codeFlag is true for an empty field and is set before
     * afterTextChanged reads it.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.codeLength = fragment.codeEdit.getText().length();
        if (fragment.codeLength > 0) {
            fragment.codeFlag = false;
        } else {
            fragment.codeFlag = true;
        }
    }
}
