package app.account.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.fbappxau.android.R;
import com.melnorix.mktapp.ui.activity.FBHJForgetPwdActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest {

    private static String press(View root, int button, int[] inputs, String... values) {
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) root.findViewById(inputs[i])).setText(values[i]);
        }
        root.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void forgetStepNeedsElevenDigitPhoneAndPinThenResetNeedsTwoMatchingAlphanumericPasswords() {
        FBHJForgetPwdActivity host = Robolectric.buildActivity(FBHJForgetPwdActivity.class).setup().get();
        View forget = host.getCurrentFragment().requireView();
        int[] f = {R.id.xhsb_forget_mobile_input, R.id.xhsb_forget_pin_input};
        assertEquals("电话长度不符", press(forget, R.id.modify_password_btn, f, "1380013800", "1234"));
        assertEquals("Pin不能为空", press(forget, R.id.modify_password_btn, f, "13800138000", " "));

        host.showSecondFragment("13800138000", "", "0");
        ShadowLooper.idleMainLooper();
        View reset = host.getCurrentFragment().requireView();
        int[] r = {R.id.xhsb_reset_first_password_input, R.id.xhsb_reset_second_password_input};
        assertEquals("两个密码都需要填写", press(reset, R.id.reset_password_btn, r, "abc123", ""));
        assertEquals("两个密码不一致", press(reset, R.id.reset_password_btn, r, "abc123", "abc124"));
        assertEquals("密码不合规范", press(reset, R.id.reset_password_btn, r, "abc_123", "abc_123"));
    }
}
