/*
 * Removes the characters that PassEditText.filterSpecialChars filters out of an EditText as the
 * user types. The text is rewritten only when something was removed.
 */
package com.selnerex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class PassEditTextWatcher implements TextWatcher {// {{{

    final PassEditText passEditText;

    private EditText editText;

    public PassEditTextWatcher(final PassEditText pet,
            final EditText edit) {// {{{
        this.passEditText = pet;
        editText = edit;
    }// }}}

    @Override
    public void afterTextChanged(final Editable s) {// {{{

    }// }}}

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {// {{{

    }// }}}

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {// {{{
        String str = editText.getText().toString();
        String newStr = PassEditText.filterSpecialChars(str.toString());// 把特殊字符去掉，
        // The equality check also ends the recursion. setText fires this watcher again, but if
        // filtering its own output changes nothing, no second setText happens.
        if (!str.equals(newStr)) {// 不同就相当于发现了特殊字符
            // setText()之后EditText的光标会在最前面，我们要让它显示在最后
            editText.setText(newStr);
            editText.setSelection(newStr.length());
        }
    }// }}}
} // PassEditTextWatcher }}}
