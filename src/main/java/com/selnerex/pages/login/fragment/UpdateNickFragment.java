/*
 * Fills in UpdateTextFragment for the nickname: the USER_NICK flag, the nickname title, and reads
 * and writes of LoginUserInfo.nickname. Input stays plain text.
 */
package com.selnerex.pages.login.fragment;

import com.selnerex.R;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.EBConstant;

/**
 * Edits the user's nickname.
 */
public class UpdateNickFragment extends UpdateTextFragment {

    @Override
    EBConstant.UpdateFlag flag() {
        return EBConstant.UpdateFlag.USER_NICK;
    }

    @Override
    int titleRes() {
        return R.string.update_title_nick;
    }

    @Override
    String currentValue(LoginUserInfo userInfo) {
        return userInfo.nickname;
    }

    @Override
    void setValue(LoginUserInfo userInfo, String value) {
        userInfo.nickname = value;
    }
}
