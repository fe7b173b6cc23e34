/*
 * Runs each account job end to end. Screens are opened from MainActivity's Personal tab through
 * AccountTestSupport and driven by clicks and typed text. Results are checked both on screen and
 * in the JSON data that the BackendServer keeps. Server round trips are asynchronous, so every
 * step that depends on an answer polls with waitFor, and verification codes are read back from the
 * server with lastCode. The server's data is shared by every test in the JVM, so tests use new
 * phone numbers from newPhone and restore any field they change.
 */
package com.selnerex.account;

import static com.selnerex.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.main.activity.MainActivity;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.PassEditText;
import com.selnerex.util.PhoneEditText;
import com.selnerex.util.VersionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The account jobs of issue 12, each started from the Personal tab against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs once per test instance; after the first call in a sandbox, TestBackend.start returns
     * the cached server.
     */
    private final BackendServer backend = TestBackend.start();

    @Before
    public void setUp() throws Exception {
        freshEventBus();
    }

    @After
    public void close() throws Exception {
        closeAll();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static void phone(View root, int id, String phone) {
        ((PhoneEditText) root.findViewById(id)).getPhoneEdit().setText(phone);
    }

    private static void password(View root, int id, String password) {
        ((PassEditText) root.findViewById(id)).getPassEdit().setText(password);
    }

    private static final Callable<Boolean> LOGGED_IN = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return LoginDataHelper.getInstance().isUserLoggedIn();
        }
    };

    private String waitForCode(final String phone, final String before) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Succeeds only once the server holds a code for this phone that differs from
                // before. Passing null accepts the first code sent; passing an earlier code waits
                // for a newly sent one, as the forgotten-password test does after registering.
                return backend.lastCode(phone) != null && !backend.lastCode(phone).equals(before);
            }
        });
        return backend.lastCode(phone);
    }

    /**
     * The login screen, as the Personal tab opens it for a user who is not logged in.
     */
    private static Activity loginScreen(ActivityController<MainActivity> tab) throws Exception {
        // For a user who is not logged in, this tap leads to the login screen; for a logged-in
        // user the same tap opens the details screen, which the logout test relies on.
        click(tab.get().findViewById(android.R.id.content), R.id.rl_user_info);
        return follow(tab.get());
    }

    @Test
    public void registerWithTheServersCodeThenThePersonalTabShowsTheUser() throws Exception {
        final String phone = newPhone();
        ActivityController<MainActivity> tab = personalTab();
        Activity login = loginScreen(tab);
        click(content(login), R.id.tv_register);
        Activity register = follow(login);
        View root = content(register);

        // The phone field is still empty, so asking for a code is refused locally with the
        // wrong-number toast.
        click(root, R.id.timer_refer);
        assertEquals(text(R.string.dialog_wrong_phone_number), ShadowToast.getTextOfLatestToast());
        phone(root, R.id.reigster_phone_edit, phone);
        click(root, R.id.timer_refer);
        // The code is read back from the server; passing null accepts the first code sent to this
        // new phone.
        String code = waitForCode(phone, null);

        // Appending a digit makes the code wrong without changing its form, so the refusal has to
        // come from the server.
        type(root, R.id.register_code_edit, code + "9");
        password(root, R.id.login_password_edit, "secret1");
        String refused = clickForToast(root, R.id.register_register);
        // The toast must differ from what resolveResponseMessage gives for code -1 with no
        // message, and the server must not have created the user.
        assertNotEquals(LoginDataHelper.getInstance().resolveResponseMessage(-1, null), refused);
        assertNull(serverUser(phone));

        type(root, R.id.register_code_edit, code);
        // Five characters is one below the six-character minimum, so the app refuses the password
        // with the length toast.
        password(root, R.id.login_password_edit, "12345");
        click(root, R.id.register_register);
        assertEquals(text(R.string.toast_password_length), ShadowToast.getTextOfLatestToast());

        password(root, R.id.login_password_edit, "secret1");
        click(root, R.id.register_register);
        // The register screen finishes only after a successful answer; the user is then logged in,
        // and the server keeps the typed password.
        waitFor(finished(register));
        assertTrue(LoginDataHelper.getInstance().isUserLoggedIn());
        assertEquals("secret1", serverUser(phone).get("pwd").getAsString());
        // personalTabName pauses and resumes the tab, so the tab reads the new user before the
        // name is checked.
        assertEquals(phone, personalTabName(tab));
    }

    @Test
    public void loggingOutShowsTheDefaultUserThenTheSamePasswordLogsInAndAWrongOneShowsTheServersMessage() throws Exception {
        // Logs in the seeded account before the tab opens, so the user-info tap leads to the
        // details screen and not to the login screen.
        logIn(SEED_PHONE, SEED_PASSWORD);
        ActivityController<MainActivity> tab = personalTab();
        click(tab.get().findViewById(android.R.id.content), R.id.rl_user_info);
        Activity details = follow(tab.get());
        click(content(details), R.id.logout_btn);
        assertFalse(LoginDataHelper.getInstance().isUserLoggedIn());
        // Logging out finishes the details screen and returns the tab to the default name and
        // avatar.
        assertTrue(details.isFinishing());
        assertEquals(text(R.string.text_default_user_name), personalTabName(tab));
        assertEquals(text(R.string.toast_login_out_success), ShadowToast.getTextOfLatestToast());
        ImageView avatar = (ImageView) tab.get().findViewById(R.id.siv_avatar);
        // The avatar is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        Activity login = loginScreen(tab);
        View root = content(login);
        phone(root, R.id.et_login_phone, SEED_PHONE);
        password(root, R.id.et_login_pass, "wrong99");
        String refused = clickForToast(root, R.id.tv_login);
        // A wrong password gets a toast other than the fallback for code -1, and the user stays
        // logged out.
        assertNotEquals(LoginDataHelper.getInstance().resolveResponseMessage(-1, null), refused);
        assertFalse(LoginDataHelper.getInstance().isUserLoggedIn());

        password(root, R.id.et_login_pass, SEED_PASSWORD);
        click(root, R.id.tv_login);
        waitFor(finished(login));
        assertTrue(LoginDataHelper.getInstance().isUserLoggedIn());
        assertEquals(SEED_PHONE, personalTabName(tab));
    }

    @Test
    public void aForgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        final String phone = newPhone();
        // The user is registered directly through HttpProcessManager, so only the
        // forgotten-password screen is driven through the UI.
        HttpProcessManager.getInstance().requestCode(phone, "r");
        HttpProcessManager.getInstance().requestRegister(phone, "oldpass1", waitForCode(phone, null));
        // Registration is asynchronous, so the test waits until the server lists the user.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverUser(phone) != null;
            }
        });
        // Kept so that waitForCode below waits for the code the forget screen requests, not this
        // earlier one.
        String registerCode = backend.lastCode(phone);

        ActivityController<MainActivity> tab = personalTab();
        Activity login = loginScreen(tab);
        click(content(login), R.id.tv_forget);
        Activity forget = follow(login);
        View root = content(forget);
        phone(root, R.id.et_phone, phone);
        click(root, R.id.timer_refer);
        type(root, R.id.et_code, waitForCode(phone, registerCode));
        password(root, R.id.et_pass, "newpass1");
        click(root, R.id.bt_next);
        waitFor(finished(forget));
        // The server's record now holds the new password, and the tab shows the phone as the
        // logged-in user.
        assertEquals("newpass1", serverUser(phone).get("pwd").getAsString());
        assertEquals(phone, personalTabName(tab));
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        // The phone-number suffix makes the text unique, since the feedback list also keeps
        // entries from earlier tests.
        final String words = "The map is slow " + newPhone();
        ActivityController<MainActivity> tab = personalTab();
        click(tab.get().findViewById(android.R.id.content), R.id.rl_option);
        Activity feedback = follow(tab.get());
        View root = content(feedback);
        type(root, R.id.user_option_phone_edit, SEED_PHONE);
        type(root, R.id.user_option_edit, words);
        click(root, R.id.user_option_button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverList("feedback").toString().contains(words);
            }
        });
        // The newest entry is the last element of the server's feedback array.
        JsonObject stored = serverList("feedback").get(serverList("feedback").size() - 1).getAsJsonObject();
        assertEquals(words, stored.get("content").getAsString());
        assertEquals(SEED_PHONE, stored.get("contact").getAsString());
        waitFor(finished(feedback));
    }

    @Test
    public void theVersionCheckOffersTheUpdateOnlyWhenTheServersVersionIsNewer() throws Exception {
        // This JsonObject comes from the server's data, and the test changes the server's next
        // answer through it; the finally block puts vcode back because the server outlives the
        // test.
        JsonObject version = backend.data().getAsJsonObject("version");
        String installed = version.get("vcode").getAsString();
        try {
            ActivityController<MainActivity> tab = personalTab();
            View root = tab.get().findViewById(android.R.id.content);
            // With vcode unchanged, the check reports the version as current and no
            // ConfirmShareDialog is added.
            assertEquals(text(R.string.toast_check_version_old), clickForToast(root, R.id.rl_version));
            assertNull(tab.get().getFragmentManager().findFragmentByTag("ConfirmShareDialog"));

            // Raising vcode by one, for example from "7" to "8", makes the server's version newer.
            version.addProperty("vcode", String.valueOf(Integer.parseInt(installed) + 1));
            assertEquals(text(R.string.toast_check_version_new), clickForToast(root, R.id.rl_version));
            // Runs the main looper so the dialog fragment is attached before it is looked up.
            idle();
            DialogFragment dialog = (DialogFragment) tab.get().getFragmentManager().findFragmentByTag("ConfirmShareDialog");
            assertEquals(version.get("title").getAsString(),
                    ((TextView) dialog.getDialog().findViewById(R.id.id_dialog_title)).getText().toString());
            dialog.getDialog().findViewById(R.id.id_confirm_btn).performClick();
            Intent download = shadowOf(tab.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // Only the tail is compared: the intent's data must end with the server's url once its
            // ${base} part is removed.
            assertTrue(download.getDataString().endsWith(version.get("url").getAsString().replace("${base}", "")));
        } finally {
            version.addProperty("vcode", installed);
        }
    }

    @Test
    public void theVersionScreenSaysWhetherTheServersVersionIsNewer() throws Exception {
        JsonObject version = backend.data().getAsJsonObject("version");
        String installed = version.get("vcode").getAsString();
        // Opens UserActivity directly with the VERSION_UPDATE flag, without going through the tab.
        View root = content(userScreen("VERSION_UPDATE"));
        final TextView status = (TextView) root.findViewById(R.id.tv_version_status);
        try {
            click(root, R.id.bt_check_version);
            // The status text changes only after the server answers, so the test polls it.
            waitFor(shows(status, text(R.string.toast_check_version_old)));
            version.addProperty("vcode", String.valueOf(Integer.parseInt(installed) + 1));
            click(root, R.id.bt_check_version);
            waitFor(shows(status, text(R.string.toast_check_version_new)));
        } finally {
            version.addProperty("vcode", installed);
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreement() throws Exception {
        ActivityController<MainActivity> tab = personalTab();
        click(tab.get().findViewById(android.R.id.content), R.id.rl_about);
        Activity about = follow(tab.get());
        View root = content(about);
        // The label is the version_code string, a space, and the version name that VersionUtil
        // reads for the activity.
        assertEquals(text(R.string.version_code) + " " + VersionUtil.getVersionName(about),
                ((TextView) root.findViewById(R.id.tv_version)).getText().toString());
        click(root, R.id.tv_protocol);
        // The agreement screen also holds fragment_user_container, so content finds its title.
        View agreement = content(follow(about));
        assertEquals(text(R.string.user_protocol_title), ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
    }
}
