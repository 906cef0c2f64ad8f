// Stands in for the shell app's account service (RemoteConfigManager.misUrl; the public/v1 calls of
// net/ellazo/ApiService.kt): keeps the accounts by phone number. The code it issues for a phone goes out through the
// SMS gateway stand-in (StandIns.sms, its log); register and the reset-password check must match it, and the
// password is reset only with a code that was checked. Answers in FBHJResponse's shape: code 0 for success, else a
// code and the message the app shows.
package standin;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

final class AccountService {

    private final Map<String, String> passwords = new HashMap<>();
    /** The code last sent to each phone, until it is used. */
    private final Map<String, String> codes = new HashMap<>();
    /** The reset code each phone had checked, until the password is reset with it. */
    private final Map<String, String> checked = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Answers the call ("METHOD /path") with the given JSON body. */
    synchronized MockResponse answer(String call, JsonObject in) {
        String phone = text(in, "phoneNumber");
        String password = text(in, "password");
        String code = text(in, "verificationCode");
        switch (call) {
            case "POST /public/v1/verification/code":
                return send(phone);
            case "POST /public/v1/getResetPwdCaptcha":
                if (!passwords.containsKey(phone)) {
                    return answer(1004, "该手机号未注册", null);
                }
                return send(phone);
            case "POST /public/v1/register":
                if (passwords.containsKey(phone)) {
                    return answer(1001, "该手机号已注册", null);
                }
                if (!codes.remove(phone, code)) {
                    return answer(1002, "验证码错误", null);
                }
                passwords.put(phone, password);
                return answer(0, "注册成功", null);
            case "POST /public/v1/login":
                if (password.equals(passwords.get(phone))) {
                    return answer(0, "登录成功", null);
                }
                return answer(1003, "账号或密码错误", null);
            case "POST /public/v1/validateResetPwdCaptcha":
                if (!codes.remove(phone, code)) {
                    return answer(1002, "验证码错误", null);
                }
                checked.put(phone, code);
                return answer(0, "验证成功", code);
            case "POST /public/v1/resetPwd":
                if (!checked.remove(phone, code)) {
                    return answer(1002, "验证码错误", null);
                }
                passwords.put(phone, password);
                return answer(0, "密码已重置", null);
            case "DELETE /public/v1/users":
                if (passwords.remove(phone, password)) {
                    return answer(0, "账号已注销", null);
                }
                return answer(1003, "账号或密码错误", null);
            default:
                return StandIns.NOT_FOUND;
        }
    }

    /** Issues a new six-digit code for the phone and sends it by SMS. */
    private MockResponse send(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        StandIns.sms(phone, code);
        return answer(0, "验证码已发送", null);
    }

    private static String text(JsonObject in, String name) {
        return in.has(name) ? in.get(name).getAsString() : "";
    }

    private static MockResponse answer(int code, String message, String data) {
        JsonObject out = new JsonObject();
        out.addProperty("data", data);
        out.addProperty("code", code);
        out.addProperty("message", message);
        return StandIns.json(out);
    }
}
