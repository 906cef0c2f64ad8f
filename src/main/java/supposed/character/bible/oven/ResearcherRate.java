/*
 * Builds an ordered map of client parameters: platform, device type, app version code and name,
 * and phone model. Each value is captured in a field when the object is constructed, and
 * subclasses add more entries through appendExtras.
 */
package supposed.character.bible.oven;

import com.base.common.BuildConfig_;

import text.StringDecoder;
import app.common2.ScreenUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResearcherRate {
    public String platform = StringDecoder.decode("", "");
    public String deviceType = StringDecoder.decode("", "");
    public int appVerCode = BuildConfig_.getVersionCode();
    public String appVerName = BuildConfig_.getEnvironment();
    public String phoneModel = ScreenUtil.getInstance().getModel();
    // Hook for subclasses to add their own parameters.
    public void appendExtras(HashMap<String, String> paramMap) {
    }
    public HashMap<String, String> toParamMap() {
        // LinkedHashMap keeps insertion order, so the five base entries come first and the extras
        // last, even though the return type is HashMap.
        HashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put(StringDecoder.decode("", ""), platform);
        paramMap.put(StringDecoder.decode("", ""), deviceType);
        // The int version code is stored as its decimal string.
        paramMap.put(StringDecoder.decode("", ""), String.valueOf(appVerCode));
        paramMap.put(StringDecoder.decode("", ""), appVerName);
        paramMap.put(StringDecoder.decode("", ""), phoneModel);
        // Runs after the base entries, so a subclass that puts an existing key overwrites its
        // value.
        appendExtras(paramMap);
        return paramMap;
    }
}
