/*
 * Extracts an inner JSON object from a wrapped string and collects the string records of every
 * array whose key parses to a requested index into an EstablishmentOccupy; any parse failure
 * yields an empty result rather than an exception.
 */
package app.occupy.parse;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.json.JsonHelper;
import text.StringDecoder;

public class OccupyParser {
    
    /**
     * 解析JSON字符串
     */
    public static JSONObject parseJson(String jsonStr) {
        // Rejects input that JsonHelper does not accept as wrapped before parsing, so malformed
        // text returns null without reaching the JSONObject constructor.
        if (!JsonHelper.isWrappedString(jsonStr)) return null;
        
        try {
            JSONObject root = new JSONObject(jsonStr);
            if (!root.has(StringDecoder.decode("", ""))) return null;
            // optJSONObject returns null when the decoded key holds a non-object value, so callers
            // must treat null as "no data" whether the key was absent or mistyped.
            return root.optJSONObject(StringDecoder.decode("", ""));
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 从JSON构建列表数据
     */
    public static EstablishmentOccupy buildOccupy(String jsonStr, int targetIndex) {
        EstablishmentOccupy itemList = new EstablishmentOccupy();
        JSONObject dataObj = parseJson(jsonStr);
        if (dataObj == null) return itemList;
        
        // Scans every key instead of looking one up, because keys are matched by their parsed
        // index; records from each matching non-empty array are appended in key-iteration order.
        Iterator<String> keys = dataObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            int index = parseIndex(key);
            
            // parseIndex reports rejected keys as -1, so a targetIndex of -1 never matches
            // anything.
            if (index != -1 && index == targetIndex) {
                JSONArray arr = dataObj.optJSONArray(key);
                if (arr != null && arr.length() > 0) {
                    JsonHelper.addStringRecords(itemList, arr);
                }
            }
        }
        return itemList;
    }
    
    /**
     * 解析索引
     */
    public static int parseIndex(String indexStr) {
        // Null, empty or pattern-failing keys map to -1 instead of throwing.
        if (indexStr == null || indexStr.length() <= 0 || 
            !indexStr.matches(StringDecoder.decode("", ""))) {
            return -1;
        }
        return Integer.valueOf(indexStr);
    }
}
