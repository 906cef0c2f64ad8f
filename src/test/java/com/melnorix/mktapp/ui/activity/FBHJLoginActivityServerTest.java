package com.melnorix.mktapp.ui.activity;

import static com.melnorix.mktapp.ui.activity.Shell.message;
import static com.melnorix.mktapp.ui.activity.Shell.next;
import static com.melnorix.mktapp.ui.activity.Shell.row;
import static com.melnorix.mktapp.ui.activity.Shell.tapLink;
import static com.melnorix.mktapp.ui.activity.Shell.text;
import static com.melnorix.mktapp.ui.activity.Shell.type;
import static com.melnorix.mktapp.ui.activity.Shell.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import app.account.ui.ResetPasswordFragment;
import app.common2.AccountPreferences;
import app.common2.PageNavigator;
import com.fbappxau.android.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import standin.StandIns;

/** The shell's account jobs from its More page, answered by the account stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class FBHJLoginActivityServerTest {

    private static final String PHONE = "13800000001";
    private ActivityController<FBHJMainActivity> main;

    @Before
    public void startStandInsAndOpenMore() throws Exception {
        StandIns.start();
        main = Robolectric.buildActivity(FBHJMainActivity.class).setup();
        row(main.get().findViewById(R.id.wfgj_bottom_navigation), 3).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopStandIns() throws Exception {
        StandIns.stop();
    }

    /** Back on the main screen after another page closed: More shows the phone that is logged in, or "". */
    private String loggedInPhone() {
        main.pause().resume();
        View more = main.get().findViewById(R.id.contentFragment);
        return more.findViewById(R.id.more_after_login_area).getVisibility() == View.VISIBLE
                ? text(more, R.id.more_after_login_phone) : "";
    }

    /** Taps More's "log in" or "register" and returns the page that opens. */
    private FBHJLoginActivity open(int button) {
        main.get().findViewById(button).performClick();
        return next(main.get(), FBHJLoginActivity.class);
    }

    /** The code the phone gets by SMS once the page's "send code" link is tapped. */
    private static String sendCode(View page, int link) throws Exception {
        tapLink(page, link);
        String[] code = new String[1];
        until(() -> (code[0] = StandIns.takeSms(PHONE)) != null);
        return code[0];
    }

    /** Fills the registration form with the phone and taps register, with the code sent or another one. */
    private static void register(FBHJLoginActivity page, boolean sentCode) throws Exception {
        View form = page.findViewById(R.id.contentFragment);
        type(form, R.id.xhsb_register_mobile_input, PHONE);
        String code = sendCode(form, R.id.xhsb_register_send_pin);
        assertEquals("验证码发送成功！", message());
        type(form, R.id.xhsb_register_password_input, "abc123");
        type(form, R.id.xhsb_register_pin_input, sentCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        ((CheckBox) form.findViewById(R.id.xhsb_register_agreement_checkbox)).setChecked(true);
        form.findViewById(R.id.xhsb_register_submit_btn).performClick();
    }

    /** Registers from More's "register": the page logs the new account in and closes. */
    private void signUp() throws Exception {
        FBHJLoginActivity page = open(R.id.more_to_register);
        register(page, true);
        until(page::isFinishing);
        assertEquals("138****0001", loggedInPhone());
    }

    private static void logIn(FBHJLoginActivity page, String password) {
        View form = page.findViewById(R.id.contentFragment);
        type(form, R.id.xhsb_login_mobile_input, PHONE);
        type(form, R.id.xhsb_login_password_input, password);
        ((CheckBox) form.findViewById(R.id.xhsb_login_agreement_checkbox)).setChecked(true);
        form.findViewById(R.id.xhsb_login_submit_btn).performClick();
    }

    @Test
    public void registerThenLogOutAndLogInAgain() throws Exception {
        signUp();
        main.get().findViewById(R.id.more_logout_btn).performClick();
        assertEquals("", loggedInPhone());
        FBHJLoginActivity page = open(R.id.more_to_login);
        logIn(page, "abc123");
        until(page::isFinishing);
        assertEquals("138****0001", loggedInPhone());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        signUp();
        main.get().findViewById(R.id.more_logout_btn).performClick();
        FBHJLoginActivity login = open(R.id.more_to_login);
        // No view of the log-in page opens it: PageNavigator.openForgetPassword is how the app would.
        PageNavigator.openForgetPassword(login);
        FBHJForgetPwdActivity forget = next(login, FBHJForgetPwdActivity.class);
        View form = forget.findViewById(R.id.contentFragment);
        type(form, R.id.xhsb_forget_mobile_input, PHONE);
        type(form, R.id.xhsb_forget_pin_input, sendCode(form, R.id.xhsb_forget_send_pin));
        form.findViewById(R.id.modify_password_btn).performClick();
        until(() -> forget.getSupportFragmentManager().findFragmentById(R.id.contentFragment) instanceof ResetPasswordFragment);
        View reset = forget.getSupportFragmentManager().findFragmentById(R.id.contentFragment).requireView();
        type(reset, R.id.xhsb_reset_first_password_input, "xyz789");
        type(reset, R.id.xhsb_reset_second_password_input, "xyz789");
        reset.findViewById(R.id.reset_password_btn).performClick();
        assertEquals(forget.getString(R.string.xhsb_reset_pwd_success), message());
        assertTrue(forget.isFinishing());

        logIn(login, "abc123");
        assertEquals("账号或密码错误", message());
        logIn(login, "xyz789");
        until(login::isFinishing);
        assertEquals("138****0001", loggedInPhone());
    }

    @Test
    public void deleteAccountLogsOutAndTheAccountIsGone() throws Exception {
        signUp();
        row(main.get().findViewById(R.id.more_setting_list), 3).performClick();
        FBHJAccountSettingActivity settings = next(main.get(), FBHJAccountSettingActivity.class);
        ShadowLooper.idleMainLooper();
        row(settings.findViewById(R.id.account_list), 1).performClick();
        assertEquals(settings.getString(R.string.fsjs_more_deregister_confirm), message());
        until(settings::isFinishing);
        assertEquals("", loggedInPhone());

        logIn(open(R.id.more_to_login), "abc123");
        assertEquals("账号或密码错误", message());
    }

    @Test
    public void wrongCodeAndTakenPhoneAreRefused() throws Exception {
        register(open(R.id.more_to_register), false);
        assertEquals("验证码错误", message());
        signUp();
        main.get().findViewById(R.id.more_logout_btn).performClick();
        register(open(R.id.more_to_register), true);
        assertEquals("该手机号已注册", message());
    }
}
