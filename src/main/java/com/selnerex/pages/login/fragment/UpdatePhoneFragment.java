/*
 * Fills in UpdateTextFragment for the phone number: the USER_PHONE flag, the phone title, and
 * reads and writes of LoginUserInfo.telno. It also overrides inputType so the edit box takes phone
 * input.
 */
package com.selnerex.pages.login.fragment;

import android.text.InputType;

import com.selnerex.R;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.EBConstant;

/**
 * Edits the user's phone number.
 */
public class UpdatePhoneFragment extends UpdateTextFragment {

    @Override
    EBConstant.UpdateFlag flag() {
        return EBConstant.UpdateFlag.USER_PHONE;
    }

    @Override
    int titleRes() {
        return R.string.update_title_phone;
    }

    @Override
    String currentValue(LoginUserInfo userInfo) {
        return userInfo.telno;
    }

    @Override
    void setValue(LoginUserInfo userInfo, String value) {
        userInfo.telno = value;
    }

    @Override
    int inputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
