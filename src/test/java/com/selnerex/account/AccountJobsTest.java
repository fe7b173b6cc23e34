package com.selnerex.account;

import static com.selnerex.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.fragment.AboutUsFragment;
import com.selnerex.pages.login.fragment.ForgetPassFragment;
import com.selnerex.pages.login.fragment.LoginFragment;
import com.selnerex.pages.login.fragment.RegisterFragment;
import com.selnerex.pages.login.fragment.UserInfoFragment;
import com.selnerex.pages.login.fragment.UserOptionFragment;
import com.selnerex.pages.login.fragment.UserProtocolFragment;
import com.selnerex.pages.login.fragment.VersionUpdateFragment;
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
 * The account jobs of issue 12, each run on its screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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
                return backend.lastCode(phone) != null && !backend.lastCode(phone).equals(before);
            }
        });
        return backend.lastCode(phone);
    }

    @Test
    public void registerWithTheServersCodeThenThePersonalTabShowsTheUser() throws Exception {
        final String phone = newPhone();
        ActivityController<UserHost> screen = user(new RegisterFragment());
        View root = screen.get().findViewById(R.id.fragment_user_container);

        click(root, R.id.timer_refer);
        assertEquals(text(R.string.dialog_wrong_phone_number), ShadowToast.getTextOfLatestToast());
        phone(root, R.id.reigster_phone_edit, phone);
        click(root, R.id.timer_refer);
        String code = waitForCode(phone, null);

        type(root, R.id.register_code_edit, code + "9");
        password(root, R.id.login_password_edit, "secret1");
        String refused = clickForToast(root, R.id.register_register);
        assertNotEquals(LoginDataHelper.getInstance().resolveResponseMessage(-1, null), refused);
        assertNull(serverUser(phone));

        type(root, R.id.register_code_edit, code);
        password(root, R.id.login_password_edit, "12345");
        click(root, R.id.register_register);
        assertEquals(text(R.string.toast_password_length), ShadowToast.getTextOfLatestToast());

        password(root, R.id.login_password_edit, "secret1");
        click(root, R.id.register_register);
        waitFor(finished(screen.get()));
        assertTrue(LoginDataHelper.getInstance().isUserLoggedIn());
        assertEquals("secret1", serverUser(phone).get("pwd").getAsString());
        assertEquals(phone, LoginDataHelper.getInstance().getUserInfo().telno);
    }

    @Test
    public void afterLoggingOutTheSamePasswordLogsInAndAWrongOneShowsTheServersMessage() throws Exception {
        logIn(SEED_PHONE, SEED_PASSWORD);
        View details = user(new UserInfoFragment()).get().findViewById(R.id.fragment_user_container);
        click(details, R.id.logout_btn);
        assertFalse(LoginDataHelper.getInstance().isUserLoggedIn());

        View root = user(new LoginFragment()).get().findViewById(R.id.fragment_user_container);
        phone(root, R.id.et_login_phone, SEED_PHONE);
        password(root, R.id.et_login_pass, "wrong99");
        String refused = clickForToast(root, R.id.tv_login);
        assertNotEquals(LoginDataHelper.getInstance().resolveResponseMessage(-1, null), refused);
        assertFalse(LoginDataHelper.getInstance().isUserLoggedIn());

        password(root, R.id.et_login_pass, SEED_PASSWORD);
        click(root, R.id.tv_login);
        waitFor(LOGGED_IN);
        assertEquals(SEED_PHONE, LoginDataHelper.getInstance().getUserInfo().telno);
    }

    @Test
    public void aForgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        final String phone = newPhone();
        HttpProcessManager.getInstance().requestCode(phone, "r");
        HttpProcessManager.getInstance().requestRegister(phone, "oldpass1", waitForCode(phone, null));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverUser(phone) != null;
            }
        });
        String registerCode = backend.lastCode(phone);

        View root = user(new ForgetPassFragment()).get().findViewById(R.id.fragment_user_container);
        phone(root, R.id.et_phone, phone);
        click(root, R.id.timer_refer);
        type(root, R.id.et_code, waitForCode(phone, registerCode));
        password(root, R.id.et_pass, "newpass1");
        click(root, R.id.bt_next);
        waitFor(LOGGED_IN);
        assertEquals(phone, LoginDataHelper.getInstance().getUserInfo().telno);
        assertEquals("newpass1", serverUser(phone).get("pwd").getAsString());
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        final String words = "The map is slow " + newPhone();
        View root = user(new UserOptionFragment()).get().findViewById(R.id.fragment_user_container);
        type(root, R.id.user_option_phone_edit, SEED_PHONE);
        type(root, R.id.user_option_edit, words);
        click(root, R.id.user_option_button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverList("feedback").toString().contains(words);
            }
        });
        assertTrue(serverList("feedback").toString().contains(SEED_PHONE));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreement() throws Exception {
        ActivityController<UserHost> about = user(new AboutUsFragment());
        View root = about.get().findViewById(R.id.fragment_user_container);
        assertEquals(text(R.string.version_code) + " " + VersionUtil.getVersionName(about.get()),
                ((TextView) root.findViewById(R.id.tv_version)).getText().toString());
        click(root, R.id.tv_protocol);
        Intent agreement = shadowOf(about.get()).getNextStartedActivity();
        assertEquals("com.selnerex.pages.login.activity.UserActivity", agreement.getComponent().getClassName());
        assertEquals("USER_PROTOCOL", agreement.getStringExtra("user_action"));

        View shown = user(new UserProtocolFragment()).get().findViewById(R.id.fragment_user_container);
        assertEquals(text(R.string.user_protocol_title), ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theVersionScreenSaysWhetherTheServersVersionIsNewer() throws Exception {
        JsonObject version = backend.data().getAsJsonObject("version");
        String installed = version.get("vcode").getAsString();
        View root = user(new VersionUpdateFragment()).get().findViewById(R.id.fragment_user_container);
        final TextView status = (TextView) root.findViewById(R.id.tv_version_status);
        try {
            click(root, R.id.bt_check_version);
            waitFor(shows(status, text(R.string.toast_check_version_old)));
            version.addProperty("vcode", String.valueOf(Integer.parseInt(installed) + 1));
            click(root, R.id.bt_check_version);
            waitFor(shows(status, text(R.string.toast_check_version_new)));
        } finally {
            version.addProperty("vcode", installed);
        }
    }
}
