/*
 * A process-wide wrapper around one private SharedPreferences file, opened lazily with the
 * application context the first time getInstance is called. Besides plain string and boolean
 * access, it keeps a list of integer item ids packed into a single string joined by a decoded
 * delimiter. Writes are skipped while the editor is null and are saved asynchronously through
 * apply.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.text4.StringUtils;
import supposed.character.couch.behind.ImageName;
import text.StringDecoder;

/**
 * 偏好设置缓存
 */

public class PrefsManager {
  public SharedPreferences prefs = null;
  public SharedPreferences.Editor editor = null;
  public static PrefsManager instance = new PrefsManager();

  /**
   * Instances should be obtained here; several methods read prefs without a null check and rely on
   * this call having run init.
   */
  public static PrefsManager getInstance() {
    if (instance == null) {
      instance = new PrefsManager();
    }
    if (instance.prefs == null) {
      instance.init(ImageName.getApp());
    }
    return instance;
  }

  public SharedPreferences init(Context context) {
    prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    editor = prefs.edit();
    return prefs;
  }

  public static String prefsFileName = StringDecoder.decode("", "");
  public static final String itemIdsKey = StringDecoder.decode("", "");

  public static final String keyFirst = StringDecoder.decode("", "");

  public static final String keySecond = StringDecoder.decode("", "");

  public static final String keyThird = StringDecoder.decode("", "");

  /**
   * An absent or empty stored value gives a null array, which is handed to
   * StringUtils.nonEmptyList as is.
   */
  public ArrayList<String> getItemIds() {
    String value = prefs.getString(itemIdsKey, null);
    String[] itemIds = null;
    if (value != null && !"".equals(value)) {
      itemIds = value.split(StringDecoder.decode("", ""));
    }
    return StringUtils.nonEmptyList(itemIds);
  }

  public void appendItemId(int itemId) {
    String idsStr = prefs.getString(itemIdsKey, null);
    String ret;
    if (idsStr == null || "".equals(idsStr)) {
      // The first id is stored alone, and later ids follow a delimiter: storing 5 and then 7 gives
      // 5, delimiter, 7.
      ret = "" + itemId;
    } else {
      ret = idsStr + StringDecoder.decode("", "") + itemId;
    }
    if (editor != null) {
      editor.putString(itemIdsKey, ret);
      editor.apply();
    }
  }

  public void putItemIds(String ids) {
    if (editor != null) {
      editor.putString(itemIdsKey, ids);
      editor.apply();
    }
  }

  /**
   * Cuts the id's decimal text out of the joined string, then runs at most one cleanup: drop the
   * first character, else drop the last, else replace one decoded string with another, tested in
   * that order.
   */
  public void removeItemId(int itemId) {
    String idsStr = prefs.getString(itemIdsKey, null);
    if (idsStr != null && !"".equals(idsStr)) {
      String itemIdStr = "" + itemId;
      String ret;
      if (idsStr.contains(itemIdStr)) {
        ret = idsStr.replace(itemIdStr, "");
      }else{
        ret = "";
      }
      if(ret.startsWith(StringDecoder.decode("", ""))) {
        ret = ret.substring(1);
      }else if (ret.endsWith(StringDecoder.decode("", ""))) {
        ret = ret.substring(0, ret.length()-1);
      }else if(ret.contains(StringDecoder.decode("", ""))) {
        ret = ret.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      }

      if (editor != null) {
        editor.putString(itemIdsKey, ret);
        editor.apply();
      }
    }
  }

  public void putString(String key, String value) {
    if (editor != null) {
      editor.putString(key, value);
      apply();
    }
  }

  public String getString(String key, String value) {
    return prefs.getString(key, value);
  }

  /**
   * Returns false when prefs is not yet initialized, whatever the default passed in.
   */
  public Boolean getBoolean(String key, boolean value) {
    Boolean res = false;
    if(prefs != null) {
      res = prefs.getBoolean(key, value);
    }
    return res;
  }

  public void putBoolean(String key, boolean value) {
    if (editor != null) {
      editor.putBoolean(key, value);
      apply();
    }
  }

  public void apply() {
    editor.apply();
  }
}
