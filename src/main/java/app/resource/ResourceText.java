package app.resource;

import android.text.TextUtils;

import com.base.common.ConfigUtil;

import java.util.Iterator;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

/**
 * 本地资源文字的替换：按配置中的替换表把文字中的词换成配置给出的词
 */
public class ResourceText {

    public static String resolve(String text) {
        if (TextUtils.isEmpty(text) || ConfigUtil.instance().mConfigObject == null) {
            return text;
        }
        JSONObject table = ConfigUtil.instance().mConfigObject.optJSONObject(StringDecoder.decode("", ""));
        if (table == null) {
            return text;
        }
        String result = text;
        for (Iterator<String> it = table.keys(); it.hasNext(); ) {
            String word = it.next();
            if (!TextUtils.isEmpty(word)) {
                result = result.replace(word, table.optString(word));
            }
        }
        return result;
    }

    public static String localize(String text) {
        return resolve(text);
    }

    public static String getAppString(int resId) {
        return ImageName.getAppString(resId);
    }
}
