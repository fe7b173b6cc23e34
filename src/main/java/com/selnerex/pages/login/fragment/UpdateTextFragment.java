/*
 * Base for the one-field profile editors. Subclasses supply the flag, the title, and how to read
 * and write their field on LoginUserInfo, and may replace inputType. The edit box starts with the
 * stored value. Saving trims the input, rejects an empty value, and sends the user id, the flag's
 * string form and the value through HttpProcessManager.updateUserInfo. The reply comes as an
 * UpdateEvent on the main thread; on success the sent value is written into the cached user info,
 * saved as JSON, and the activity closes.
 */
package com.selnerex.pages.login.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.event.UpdateEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

/**
 * Editor of one text field of the profile (name, nickname, phone): the value is sent to the
 * server, and once it is stored there it is saved locally and the editor closes.
 */
public abstract class UpdateTextFragment extends BaseFragment implements View.OnClickListener {

    private View rootView = null;

    private EditText valueEdit;

    /**
     * Holds the trimmed text that was sent, so the reply handler stores exactly that even if the
     * box changed meanwhile.
     */
    private String value;

    /**
     * Which field this editor changes.
     */
    abstract EBConstant.UpdateFlag flag();

    abstract int titleRes();

    abstract String currentValue(LoginUserInfo userInfo);

    abstract void setValue(LoginUserInfo userInfo, String value);

    /**
     * Plain text unless a subclass overrides it, as the phone editor does.
     */
    int inputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_text, container, false);
        ((TextView) rootView.findViewById(R.id.title_text)).setText(getResources().getString(titleRes()));
        rootView.findViewById(R.id.operate_button).setOnClickListener(this);
        rootView.findViewById(R.id.back_button).setOnClickListener(this);
        valueEdit = (EditText) rootView.findViewById(R.id.update_edit);
        valueEdit.setInputType(inputType());
        valueEdit.setText(currentValue(LoginDataHelper.getInstance().getUserInfo()));
        // Places the cursor after the prefilled value.
        valueEdit.setSelection(valueEdit.getText().length());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the UpdateEvent reply reaches this editor; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.operate_button:
                // Trimmed first, so "  Tom " is sent as "Tom" and a box holding only spaces counts
                // as empty.
                value = valueEdit.getText().toString().trim();
                if (value.length() == 0) {
                    CustomToast.showToast(getResources().getString(R.string.txt_error_input_tip));
                    return;
                }
                String uid = LoginDataHelper.getInstance().getUserInfo().userid;
                // The flag goes out in its toString form, beside the user id and value.
                HttpProcessManager.getInstance().updateUserInfo(uid, flag().toString(), value);
                break;
        }
    }

    public void onEventMainThread(UpdateEvent updateEvent) {
        // Success also needs cached user info; without it the handler falls through to the error
        // toasts.
        if (updateEvent.resultCode == 0 && LoginDataHelper.getInstance().getUserInfo() != null) {
            LoginUserInfo userInfo = LoginDataHelper.getInstance().getUserInfo();
            setValue(userInfo, value);
            LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userInfo));
            getActivity().finish();
        } else if (updateEvent.response == null) {
            // With no response, code -1 and a null message go to resolveResponseMessage.
            CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(-1, null));
        } else {
            CustomToast.showToast(LoginDataHelper.getInstance().resolveResponseMessage(updateEvent.response.code, updateEvent.response.msg));
        }
    }
}
