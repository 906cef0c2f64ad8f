package app.account.ui;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJLoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private Fragment login;

    @Before
    public void setUp() {
        FBHJLoginActivity activity = Robolectric.buildActivity(FBHJLoginActivity.class).setup().get();
        login = activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    /** Fills the form, presses log in and returns the message the login screen shows. */
    private String submit(String phone, String password, boolean agreed) {
        ((EditText) login.requireView().findViewById(R.id.xhsb_login_mobile_input)).setText(phone);
        ((EditText) login.requireView().findViewById(R.id.xhsb_login_password_input)).setText(password);
        ((CheckBox) login.requireView().findViewById(R.id.xhsb_login_agreement_checkbox)).setChecked(agreed);
        login.requireView().findViewById(R.id.xhsb_login_submit_btn).performClick();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        String text = content.getText().toString();
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    @Test
    public void phoneMustHaveElevenDigits() {
        assertEquals("电话长度不符", submit("1380013800", "abc123", true));
    }

    @Test
    public void passwordMustBe6To16LettersAndDigits() {
        assertEquals("密码长度不符", submit("13800138000", "ab123", true));
        assertEquals("密码长度不符", submit("13800138000", "abcdefgh123456789", true));
        assertEquals("密码不符合要求", submit("13800138000", "abcdefgh", true));
        assertEquals("密码不符合要求", submit("13800138000", "abc_123", true));
    }

    @Test
    public void agreementMustBeTicked() {
        assertEquals("请同意用户协议和隐私政策", submit("13800138000", "abc123", false));
    }
}
