/*
 * Tracks whether the password field of ForgetPassFragment is empty through passLength and
 * passFlag, then redraws nextButton from the three flags that this watcher and its phone and code
 * siblings share on the fragment.
 */
package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

class ForgetPassPasswordWatcher implements TextWatcher {
    final ForgetPassFragment fragment;

    ForgetPassPasswordWatcher(ForgetPassFragment forgetpassfragment) {
        super();
        fragment = forgetpassfragment;
    }

    public void afterTextChanged(Editable editable) {
        if (fragment.phoneFlag || fragment.passFlag || fragment.codeFlag)
            UserUtils.setButtonBackground(fragment.nextButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.nextButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Android calls this before afterTextChanged, so passFlag is current when the background is
     * chosen.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The length is read from the inner edit of passEdit, not from charsequence.
        fragment.passLength = fragment.passEdit.getPassEdit().getText().length();
        if (fragment.passLength > 0) {
            fragment.passFlag = false;
        } else {
            fragment.passFlag = true;
        }
    }
}
