/*
 * Fills in UpdateTextFragment for the real name: the USER_NAME flag, the name title, and reads and
 * writes of LoginUserInfo.username. Input stays plain text.
 */
package com.selnerex.pages.login.fragment;

import com.selnerex.R;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.EBConstant;

/**
 * Edits the user's real name.
 */
public class UpdateNameFragment extends UpdateTextFragment {

    @Override
    EBConstant.UpdateFlag flag() {
        return EBConstant.UpdateFlag.USER_NAME;
    }

    @Override
    int titleRes() {
        return R.string.update_title_name;
    }

    @Override
    String currentValue(LoginUserInfo userInfo) {
        return userInfo.username;
    }

    @Override
    void setValue(LoginUserInfo userInfo, String value) {
        userInfo.username = value;
    }
}
