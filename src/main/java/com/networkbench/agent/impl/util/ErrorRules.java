package com.networkbench.agent.impl.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rules of errors to ignore, from the harvest configuration: a JSON array of {"url": part, "code": n, "message": part}.
 */
public class ErrorRules {
    public static boolean matches(String url, int code, String rules) {
        if (StringUtils2.isBlank(rules) || url == null) return false;
        try {
            JSONArray array = new JSONArray(rules);
            for (int i = 0; i < array.length(); i++) {
                JSONObject rule = array.getJSONObject(i);
                String part = rule.optString("url", "");
                int ruleCode = rule.optInt("code", 0);
                if ((part.isEmpty() || url.contains(part)) && (ruleCode == 0 || ruleCode == code)) return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
}
