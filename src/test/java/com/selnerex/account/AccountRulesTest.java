/*
 * Pins down the rules behind the account forms with direct calls. It covers LoginUtil's phone,
 * password and empty-input checks together with the toasts they raise. It also covers the
 * countdown on TimerTextViewUtil's code button. The timer tests move Robolectric's main-looper
 * clock forward instead of sleeping, so ninety seconds pass at once.
 */
package com.selnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.util.LoginUtil;
import com.selnerex.util.PassEditText;
import com.selnerex.util.PhoneEditText;
import com.selnerex.util.TimerTextViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The rules the account forms rest on: which phone numbers and passwords pass, and the
 * verification-code button's countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * A bare Activity, built again for each test instance, gives the toasts and timers a context.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void aPhoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(LoginUtil.isValidPhoneNumber("13800000000"));
        // Each rejected case changes one thing from the valid number: ten digits, twelve digits, a
        // leading 2, or a letter; empty and null are refused as well.
        assertFalse(LoginUtil.isValidPhoneNumber("1380000000"));
        assertFalse(LoginUtil.isValidPhoneNumber("138000000001"));
        assertFalse(LoginUtil.isValidPhoneNumber("23800000000"));
        assertFalse(LoginUtil.isValidPhoneNumber("1380000000a"));
        assertFalse(LoginUtil.isValidPhoneNumber(""));
        assertFalse(LoginUtil.isValidPhoneNumber(null));
    }

    @Test
    public void aPasswordHasSixToSixteenCharactersAndOtherLengthsAreTurnedBackWithATip() {
        assertTrue(LoginUtil.checkPasswordLength("123456"));
        assertTrue(LoginUtil.checkPasswordLength("1234567890123456"));
        // Valid lengths raise no toast, so no toast has been shown yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtil.checkPasswordLength("12345"));
        // Only a failure raises a toast, and its text is the toast_password_length string that the
        // register screen also shows.
        assertEquals(activity.getString(R.string.toast_password_length), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtil.checkPasswordLength("12345678901234567"));
        // null is refused rather than thrown on.
        assertFalse(LoginUtil.checkPasswordLength(null));
    }

    @Test
    public void anEmptyCodeIsTurnedBackWithATip() {
        assertTrue(LoginUtil.checkInputNotEmpty("4711"));
        assertFalse(LoginUtil.checkInputNotEmpty(""));
        assertEquals(activity.getString(R.string.toast_input_code), ShadowToast.getTextOfLatestToast());
        // isNotEmpty is the plain check: "" fails and a single character passes.
        assertFalse(LoginUtil.isNotEmpty(""));
        assertTrue(LoginUtil.isNotEmpty("x"));
    }

    private TimerTextViewUtil timer(FrameLayout parent) {
        TimerTextViewUtil timer = new TimerTextViewUtil(activity, null);
        parent.addView(timer);
        // Restoring under the same key lets a timer created later pick up a countdown that is
        // still running, as the second timer test shows.
        timer.restoreCountdown("AccountRulesTest");
        return timer;
    }

    private static TextView button(TimerTextViewUtil timer) {
        return (TextView) timer.findViewById(R.id.timer_refer);
    }

    /**
     * Moves the main looper's clock forward and runs the tasks due in that span, which is how the
     * countdown's ticks fire.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theCodeCanBeAskedAgainOnlyAfterNinetySeconds() {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        TimerTextViewUtil timer = timer(parent);
        assertTrue(button(timer).isClickable());
        assertEquals(activity.getString(R.string.getVerificationCode), button(timer).getText().toString());

        timer.startCountdown(90L);
        wait(1);
        assertFalse(button(timer).isClickable());
        // One second into a 90 s countdown, the label is the countdown prefix, then 89, then a
        // unit suffix, and the button cannot be clicked.
        assertEquals(activity.getString(R.string.timer_code_countdown) + "89\u79d2", button(timer).getText().toString());

        // 1 + 88 = 89 s have passed and one second remains, so the button is still disabled; two
        // more seconds bring the total to 91 s, past the end.
        wait(88);
        assertFalse(button(timer).isClickable());
        wait(2);
        assertTrue(button(timer).isClickable());
        // When the countdown ends, the label becomes the resend text, not the first label.
        assertEquals(activity.getString(R.string.timer_code_resend), button(timer).getText().toString());
    }

    @Test
    public void aFailedCodeRequestStopsTheCountdownAndLeavingTheScreenKeepsIt() {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        TimerTextViewUtil timer = timer(parent);
        timer.startCountdown(90L);
        wait(1);
        // A stopped countdown makes the button clickable again once the looper has run its queued
        // work.
        timer.stopCountdown();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button(timer).isClickable());

        timer.startCountdown(90L);
        wait(30);
        // The first timer is removed after 30 s and a new one is restored under the same key. It
        // is still counting at 31 s and clickable at 91 s, so the countdown carried on instead of
        // restarting at 90.
        parent.removeView(timer);
        TimerTextViewUtil again = timer(parent);
        wait(1);
        assertFalse(button(again).isClickable());
        wait(60);
        assertTrue(button(again).isClickable());
    }

    private static int background(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theLoginButtonLooksReadyOnlyWithBothPhoneAndPassword() throws Exception {
        View root = AccountTestSupport.content(AccountTestSupport.userScreen("USER_LOGIN"));
        Button login = (Button) root.findViewById(R.id.tv_login);
        PhoneEditText phone = (PhoneEditText) root.findViewById(R.id.et_login_phone);
        PassEditText pass = (PassEditText) root.findViewById(R.id.et_login_pass);
        phone.getPhoneEdit().setText("13800000000");
        // With only a phone, the button keeps the not-ready background; it changes when a password
        // is set and changes back when the phone is cleared.
        assertEquals(R.drawable.register_not_ready, background(login));
        pass.getPassEdit().setText("123456");
        assertEquals(R.drawable.register_ready, background(login));
        phone.getPhoneEdit().setText("");
        assertEquals(R.drawable.register_not_ready, background(login));
        // Destroys the login screen and renews the EventBus, since this class has no @After to do
        // it.
        AccountTestSupport.closeAll();
    }
}
