package app.account.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJLoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    private RegisterFragment fragment;

    private String submit(String phone, String password, String pin, boolean agreed) {
        ((EditText) fragment.requireView().findViewById(R.id.xhsb_register_mobile_input)).setText(phone);
        ((EditText) fragment.requireView().findViewById(R.id.xhsb_register_password_input)).setText(password);
        ((EditText) fragment.requireView().findViewById(R.id.xhsb_register_pin_input)).setText(pin);
        ((CheckBox) fragment.requireView().findViewById(R.id.xhsb_register_agreement_checkbox)).setChecked(agreed);
        fragment.requireView().findViewById(R.id.xhsb_register_submit_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void formIsCheckedInOrderBeforeAnyRequest() {
        // The More page's register link opens the login screen on its register page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBHJLoginActivity.class).putExtra("INIT_PAGE", 1);
        FBHJLoginActivity host = Robolectric.buildActivity(FBHJLoginActivity.class, intent).setup().get();
        fragment = (RegisterFragment) host.getCurrentFragment();
        assertEquals("电话长度不符", submit("138001380001", "abc123", "1234", true));
        assertEquals("密码长度不符", submit("13800138000", "abc12", "1234", true));
        assertEquals("密码不符合要求", submit("13800138000", "abc 123", "1234", true));
        assertEquals("验证码不能为空", submit("13800138000", "abc123", "  ", true));
        assertEquals("请同意用户协议和隐私政策", submit("13800138000", "abc123", "1234", false));
    }
}
