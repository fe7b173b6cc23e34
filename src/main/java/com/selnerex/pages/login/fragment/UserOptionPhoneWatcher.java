/*
 * Watches the phone field of UserOptionFragment. It writes phoneLength and phoneEmpty on each
 * change, then picks the submitButton background from phoneEmpty and the contentEmpty value that
 * the fragment's content watcher keeps.
 */
package com.selnerex.pages.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnerex.R;
import com.selnerex.util.UserUtils;

/**
 * Keeps phoneEmpty current and redraws submitButton. The button looks ready only when phoneEmpty
 * and contentEmpty are both false.
 */
class UserOptionPhoneWatcher implements TextWatcher {
    final UserOptionFragment fragment;

    UserOptionPhoneWatcher(UserOptionFragment useroptionfragment) {
        super();
        fragment = useroptionfragment;
    }

    public void afterTextChanged(Editable editable) {
        // The fields are Boolean objects, so this condition unboxes them. They start as true in
        // the fragment and so are never null here.
        if (fragment.phoneEmpty || fragment.contentEmpty)
            UserUtils.setButtonBackground(fragment.submitButton, R.drawable.register_not_ready);
        else
            UserUtils.setButtonBackground(fragment.submitButton, R.drawable.register_ready);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    /**
     * Android calls this before afterTextChanged, so phoneEmpty already reflects the new text when
     * the button is redrawn.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The length is read back from phoneEdit rather than from charsequence. A length of 0 sets
        // phoneEmpty to true.
        fragment.phoneLength = fragment.phoneEdit.getText().length();
        if (fragment.phoneLength > 0) {
            fragment.phoneEmpty = Boolean.valueOf(false);
        } else {
            fragment.phoneEmpty = Boolean.valueOf(true);
        }
    }
}
