/*
 * Profile screen that shows the stored login user's fields and opens an editor for each. Most rows
 * launch a separate update activity, birth uses a date picker dialog, and the avatar row opens a
 * popup for picking an image. The visible fields are refilled from LoginDataHelper on every
 * onResume, so values saved by the editor screens appear on return. An avatar change runs as a
 * chain of events. A SelectIconEvent with the chosen image starts a background thread. The
 * UploadIconEvent result then updates the stored avatar and the local image cache and sends an
 * avatar update request, and the following UpdateEvent saves the user. All three events arrive on
 * the main thread through the default EventBus, which is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.common.cache.KFileCacheManager;
import com.selnerex.common.io.FileUtils;
import com.selnerex.common.util.MD5Util;
import com.selnerex.pages.login.event.SelectIconEvent;
import com.selnerex.pages.login.event.UpdateEvent;
import com.selnerex.pages.login.event.UploadIconEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.pages.login.util.SelectIconHelper;
import com.selnerex.pages.login.view.UserPopWindow;
import com.selnerex.util.AsyncCircleImageView;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    private View rootView = null;

    private TextView titleText;
    private ImageButton backButton;

    private AsyncCircleImageView avatarView;
    private TextView nickText;
    private TextView nameText;
    private TextView genderText;
    private TextView birthText;
    private TextView placeText;
    private TextView telText;
    private TextView qqText;

    private RelativeLayout avatarLayout;
    private RelativeLayout nickLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout birthLayout;
    private RelativeLayout placeLayout;
    private RelativeLayout qqLayout;

    private TextView logoutButton;

    private LoadingDlgManager loadingDlg;

    private ProgressBar progressBar;

    /**
     * Created anew on each tap of the avatar row, replacing any earlier instance.
     */
    UserPopWindow popWindow;

    LoginUserInfo userInfo;

    private final int requestCode = 102;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        initViews();
        initExtra();
        return rootView;
    }

    /**
     * Each text view is set only when its field is non-null, so a field that became null keeps the
     * text shown before. Gender "1" and "2" map to the male and female strings. Any other non-null
     * value shows the default-place string resource.
     */
    private void fillUserInfo() {
        if (LoginDataHelper.getInstance().getUserInfo() != null) {
            userInfo = LoginDataHelper.getInstance().getUserInfo();
            if (userInfo.username != null) {
                nameText.setText(userInfo.username);
            }
            if (userInfo.avatar != null) {
                String avatarUrl = LoginDataHelper.getInstance().getUserInfo().avatar;
                avatarView.loadImage(avatarUrl, false);
            }
            if (userInfo.nickname != null) {
                nickText.setText(userInfo.nickname);
            }
            if (userInfo.gender != null) {
                if (userInfo.gender.equals("1")) {
                    genderText.setText(getResources().getString(R.string.txt_sex_male));
                } else if (userInfo.gender.equals("2")) {
                    genderText.setText(getResources().getString(R.string.txt_sex_female));
                } else {
                    genderText.setText(getResources().getString(R.string.txt_user_place_default));
                }
            }
            if (userInfo.birth != null) {
                birthText.setText(userInfo.birth);
            }
            if (userInfo.addr != null) {
                placeText.setText(userInfo.addr);
            }
            if (userInfo.telno != null) {
                telText.setText(userInfo.telno);
            }
            if (userInfo.qq != null) {
                qqText.setText(userInfo.qq);
            }
        }

    }

    private void initExtra() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up changes saved while the update activities were on top, because
        // returning from them resumes this fragment.
        fillUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initViews() {
        loadingDlg = new LoadingDlgManager(getActivity(), false, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.uploading_progress_bar);

        titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.user_info_title));

        avatarView = (AsyncCircleImageView) rootView.findViewById(R.id.user_avatar);
        nickText = (TextView) rootView.findViewById(R.id.nick_text);
        nameText = (TextView) rootView.findViewById(R.id.name_text);
        genderText = (TextView) rootView.findViewById(R.id.gender_text);
        birthText = (TextView) rootView.findViewById(R.id.birth_text);
        placeText = (TextView) rootView.findViewById(R.id.place_text);
        telText = (TextView) rootView.findViewById(R.id.phone_text);
        qqText = (TextView) rootView.findViewById(R.id.qq_text);

        avatarLayout = (RelativeLayout) rootView.findViewById(R.id.avatar_layout);
        avatarLayout.setOnClickListener(this);

        nickLayout = (RelativeLayout) rootView.findViewById(R.id.nick_layout);
        nickLayout.setOnClickListener(this);

        nameLayout = (RelativeLayout) rootView.findViewById(R.id.name_layout);
        nameLayout.setOnClickListener(this);

        genderLayout = (RelativeLayout) rootView.findViewById(R.id.gender_layout);
        genderLayout.setOnClickListener(this);

        birthLayout = (RelativeLayout) rootView.findViewById(R.id.birth_layout);
        birthLayout.setOnClickListener(this);

        placeLayout = (RelativeLayout) rootView.findViewById(R.id.place_layout);
        placeLayout.setOnClickListener(this);

        // The QQ row uses the id tel_layout3, and onClick matches that same id to open the QQ
        // editor.
        qqLayout = (RelativeLayout) rootView.findViewById(R.id.tel_layout3);
        qqLayout.setOnClickListener(this);

        logoutButton = (TextView) rootView.findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);

        backButton = (ImageButton) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.avatar_layout:
                showPopWindow();
                break;
            case R.id.nick_layout:
                // Opens the update activity with the field's flag name as text. Any value it saves
                // is shown by onResume on return.
                LoginUtil.startUpdateInfoActivity(getActivity(), EBConstant.UpdateFlag.USER_NICK.toString());
                break;
            case R.id.name_layout:
                LoginUtil.startUpdateInfoActivity(getActivity(), EBConstant.UpdateFlag.USER_NAME.toString());
                break;
            case R.id.gender_layout:
                LoginUtil.startUpdateInfoActivity(getActivity(), EBConstant.UpdateFlag.USER_SEX.toString());
                break;
            case R.id.birth_layout:
                // Reads birth from the stored user without a null check. The current value, which
                // may be null, seeds the picker.
                String birthdayInfo = LoginDataHelper.getInstance().getUserInfo().birth;
                DatePickerFragment.showDatePicker(getFragmentManager(), birthdayInfo);
                break;
            case R.id.place_layout:
                LoginUtil.startUpdateInfoActivity(getActivity(), EBConstant.UpdateFlag.USER_PLACE.toString());
                break;
            case R.id.tel_layout3:
                LoginUtil.startUpdateInfoActivity(getActivity(), EBConstant.UpdateFlag.USER_QQ.toString());
                break;
            case R.id.logout_btn:
                // Clears the login through LoginDataHelper and closes the host activity.
                LoginDataHelper.getInstance().logout();
                getActivity().finish();
                break;

        }
    }

    /**
     * Other fields refresh in onResume. Birth is edited in a dialog over this screen, which does
     * not pause it, so it is refreshed here instead. This handler also receives the UpdateEvent
     * caused by the avatar update, and stores the user with the avatar the server took.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        // All three conditions must hold. A failed result or a missing response is ignored here
        // without a toast.
        if (updateEvent.resultCode == 0 && updateEvent.response != null && LoginDataHelper.getInstance().getUserInfo() != null) {
            userInfo = LoginDataHelper.getInstance().getUserInfo();
            // Saving re-serialises the whole shared user object, so any field already changed in
            // memory is also persisted.
            LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userInfo));
            if (userInfo.birth != null) {
                birthText.setText(userInfo.birth);
            }
        }
    }

    /**
     * The activity's view with id main is the anchor. Zero offsets place the popup flush at the
     * bottom centre.
     */
    private void showPopWindow() {
        popWindow = new UserPopWindow(getActivity(), popupListener);
        popWindow.showAtLocation((View) getActivity().findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Field initialisers run at construction, so this listener exists before showPopWindow passes
     * it to UserPopWindow.
     */
    private View.OnClickListener popupListener = new UserInfoIconClickListener(this);

    /**
     * Acts only on result code 0 with non-null data. An IOException from handleResult shows the
     * failure toast, and the progress bar stays hidden.
     */
    public void onEventMainThread(SelectIconEvent selectIconEvent) {
        if (selectIconEvent != null) {
            int resultCode = selectIconEvent.getResultCode();
            Intent data = selectIconEvent.getData();
            if (resultCode == 0 && data != null) {
                try {
                    // Only a true result from handleResult shows the progress bar and starts the
                    // thread. A false result leaves the screen unchanged.
                    if (SelectIconHelper.getInstance().handleResult(data, getActivity(), avatarView)) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The runnable holds a reference to this fragment and runs off the main
                        // thread while the progress bar shows.
                        new Thread(
                                new UserInfoUpdateRunnable(this))
                                .start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    CustomToast.showToast(getResources().getString(R.string.update_fail));
                }
            }
        }
    }

    /**
     * Package-private, so other classes in this package can call it. It uploads the file at the
     * static SelectIconHelper.iconPath, so that path must point at the selected image before the
     * call.
     */
    final void uploadAvatar() {
        HttpProcessManager.getInstance().uploadIcon(SelectIconHelper.iconPath);
    }

    public void onEventMainThread(UploadIconEvent uploadIconEvent) {
        // Hidden first, so the bar stops on both success and failure.
        progressBar.setVisibility(View.GONE);
        // Success needs result code 0 and a non-empty returned path. That path becomes the new
        // avatar value.
        if (uploadIconEvent.resultCode == 0 && !TextUtils.isEmpty(uploadIconEvent.filePath)) {
            // Writes straight into the shared in-memory user. The change reaches storage only when
            // the later UpdateEvent handler saves it.
            LoginDataHelper.getInstance().getUserInfo().avatar = uploadIconEvent.filePath;

            File src = new File(SelectIconHelper.iconPath);

            // With an empty cache path, the cache copy, image reload and server update are all
            // skipped, and only the success toast shows.
            String cacheDir = KFileCacheManager.getInstance().getCachePath(getActivity());
            if (!TextUtils.isEmpty(cacheDir)) {
                String newImagePath = LoginDataHelper.getInstance().getUserInfo().avatar;
                // Put the locally selected image into the cache under the new avatar's key
                String imageCachePath = cacheDir
                        + "/wifi510/image" + File.separatorChar
                        + MD5Util.getMD5(newImagePath);
                File dest = new File(imageCachePath);
                // Any existing file under that key is deleted before copying, so the new image
                // replaces it.
                if (dest != null && dest.exists()) {
                    dest.delete();
                }
                FileUtils.copyFile(src, dest);
                // Reloads the view with the server path, whose cache key now maps to the copied
                // local file.
                avatarView.loadImage(uploadIconEvent.filePath, false);

                String uid = LoginDataHelper.getInstance().getUserInfo().userid;
                // Asks the server to record the new path as USER_HEAD. Its reply arrives as the
                // UpdateEvent handled above.
                HttpProcessManager.getInstance().updateUserInfo(uid, EBConstant.UpdateFlag.USER_HEAD.toString(), newImagePath);
            }
            CustomToast.showToast(getResources().getString(R.string.update_success));
        } else {
            CustomToast.showToast(getResources().getString(R.string.update_fail));
        }
    }

}
