package app.util.format;

import android.text.TextUtils;

/**
 * 账号类文字的显示格式
 */
public class TextFormatter {

    /** 去掉所有空白 */
    public static String cleanText(String text) {
        return text == null ? "" : text.replaceAll("\\s+", "");
    }

    /** 去掉空白后每四位之间加一个空格 */
    public static String formatPhone(String number) {
        String digits = cleanText(number);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return TextUtils.isEmpty(out) ? "" : out.toString();
    }
}
