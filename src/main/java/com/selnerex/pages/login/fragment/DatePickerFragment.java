/*
 * Shows a date picker dialog that opens on a date passed as "year-month-day" text, or on today if
 * that text is missing or bad. When the user picks a date, it tells a host that implements
 * DateTimeListener, sends a birth update for the saved user, and writes the new birth into the
 * saved user info before the server replies. The UpdateEvent handler writes it again on code 0, or
 * toasts a resolved message otherwise. selectedDate is shared between the pick and the reply.
 * Whether it is set decides where the EventBus registration made in onCreate is undone: in
 * onDestroyView if nothing was picked, else in the reply handler.
 */
package com.selnerex.pages.login.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.selnerex.pages.login.event.UpdateEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.util.CustomToast;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
    implements DatePickerDialog.OnDateSetListener {

  /**
   * Set only if the host activity implements DateTimeListener. Otherwise it stays null, and
   * onDateSet skips the callback.
   */
  private DateTimeListener listener;

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    if (activity instanceof DateTimeListener) {
      listener = (DateTimeListener) activity;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the register call in onCreate. Once a date is sent, the dialog is gone before
    // the reply, so the reply handler unregisters instead.
    if (selectedDate == null) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Use the current date as the default date in the picker
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    try {
      // Any failure here, such as no arguments, fewer than three parts or non-numeric text, is
      // swallowed by the empty catch. Values parsed before the failure keep their new values.
      String dateText = getArguments().getString("date");

      if (!TextUtils.isEmpty(dateText)) {
        // For example "1990-05-07" splits into 1990, 05 and 07, which gives year 1990, month 4 and
        // day 7.
        String[] date = dateText.split("-");
        year = Integer.valueOf(date[0]);
        // Calendar and DatePickerDialog count months from 0, so the 1-based month in the text is
        // lowered by one.
        month = Integer.valueOf(date[1]) - 1;
        day = Integer.valueOf(date[2]);
      }
    } catch (Exception e) {
    }

    // This fragment is the OnDateSetListener, so a confirmed pick reaches onDateSet.
    return new DatePickerDialog(getActivity(), this, year, month, day);
  }

  @Override public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
      int dayOfMonth) {
    if (this.listener != null) {
      // The host hears of the change before any network call is made.
      this.listener.onDateChanged(year, monthOfYear, dayOfMonth);
    }
    String userid = LoginDataHelper.getInstance().getUserInfo().userid;
    // The month goes back to 1-based with no zero padding: year 1990, monthOfYear 4, day 7 becomes
    // "1990-5-7", which the parser in onCreateDialog reads back the same way.
    selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    HttpProcessManager.getInstance()
        .updateUserInfo(userid, EBConstant.UpdateFlag.USER_BIRTH.toString(), selectedDate);
    // The birth is saved locally at once, without waiting for the server's answer.
    userInfo = LoginDataHelper.getInstance().getUserInfo();
    userInfo.birth = selectedDate;
    LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userInfo));
  }

  /**
   * Non-null once a date is picked. This tells onDestroyView to leave unregistering to the reply
   * handler.
   */
  String selectedDate;
  LoginUserInfo userInfo;

  public void onEventMainThread(UpdateEvent event) {
    // Unregistering first means this fragment handles just one reply.
    EventBus.getDefault().unregister(this);
    // Success needs code 0 and saved user info to be present. Code 0 with no saved user info falls
    // through to the toast branch.
    if (event.resultCode == 0
        && LoginDataHelper.getInstance().getUserInfo() != null) {
      userInfo = LoginDataHelper.getInstance().getUserInfo();
      userInfo.birth = selectedDate;
      LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userInfo));
    } else {
      if (event.response == null) {
        CustomToast.showToast(
            LoginDataHelper.getInstance().resolveResponseMessage(-1, null));
      } else {
        CustomToast.showToast(LoginDataHelper.getInstance()
            .resolveResponseMessage(event.response.code, event.response.msg));
      }
    }
  }

  /**
   * Builds the picker with the given date text under the "date" argument and shows it tagged
   * "datePicker". Null or empty text opens the picker on today.
   */
  public static void showDatePicker(FragmentManager fm, String date) {
    final DialogFragment fragment = new DatePickerFragment();
    Bundle bundle = new Bundle();
    bundle.putString("date", date);
    fragment.setArguments(bundle);
    fragment.show(fm, "datePicker");
  }

  // Optional callback for a host activity that wants the picked date.
  public interface DateTimeListener {
    void onDateChanged(int year, int monthOfYear, int dayOfMonth);
  }
}
