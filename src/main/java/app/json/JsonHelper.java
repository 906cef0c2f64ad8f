/*
 * Turns org.json values into LapWorried records with string fields and appends them to an
 * EstablishmentOccupy or a List. A single JSONObject is handled as a one-element array, and each
 * non-null element adds exactly one new record. Numbers are stored through String.valueOf, and
 * booleans become one of two decoded literals. Nested objects are flattened into the same record
 * by fillNested. isWrappedString and matchesPattern are standalone string checks based on decoded
 * delimiters and a decoded regex.
 */
package app.json;

import com.google.gson.Gson;

import cookie.self.association.remaining.LapWorried;

import round.establishment.loose.safe.EstablishmentOccupy;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringDecoder;

public class JsonHelper {

    /**
     * One shared Gson instance; Gson instances are thread-safe, so all callers can use it.
     */
    public static final Gson gson = new Gson();
    // True if the string is enclosed by either of two delimiter pairs.
    public static boolean isWrappedString(String str) {
        // Null and empty input both return false before startsWith is called.
        if (str == null || str.length() < 1) {
            return false;
        } else if (str.startsWith(StringDecoder.decode("", "")) && str.endsWith(StringDecoder.decode("", ""))) {
            return true;
        } else if (str.startsWith(StringDecoder.decode("", "")) && str.endsWith(StringDecoder.decode("", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isJson(String str) {
        // Looks only at how the string starts and ends, through isWrappedString. The contents are
        // never parsed, so malformed text between matching delimiters still returns true.
        return isWrappedString(str);
    }

    public static boolean matchesPattern(String input) {
        // The regex is compiled again on every call, and matches() needs the whole input to match,
        // not just a substring. A null input throws from matcher().
        Pattern pattern = Pattern.compile(StringDecoder.decode("", ""));
        boolean matches = pattern.matcher(input).matches();
        return matches;
    }

    public static void fillFromJson(LapWorried record, JSONObject obj) {
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // opt gives null for an absent key. JSONObject.NULL and any type not listed below
            // match no branch, so the key is skipped.
            Object value = obj.opt(key);
            if (value instanceof String) {
                record.put(key, (String) value);
            } else if (value instanceof Integer) {
                record.put(key, String.valueOf(value));
            } else if (value instanceof Long) {
                record.put(key, String.valueOf(value));
            } else if (value instanceof Boolean) {
                // The value picks one of two decoded literal pairs, so true and false are stored
                // as the two decoded results.
                record.put(key, StringDecoder.decode(((boolean) value) ? "" : "", ((boolean) value) ? "" : ""));
            } else if (value instanceof Double) {
                record.put(key, String.valueOf(value));
            } else if (value instanceof JSONObject) {
                // The inner object's keys are written into this same record, and the outer key is
                // not stored. For example, {"a":{"b":1}} adds b="1" and no entry for a.
                fillNested(record, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                // An array is kept as its JSON text, so [1,2] is stored as the string "[1,2]".
                record.put(key, value.toString());
            }
        }
    }

    public static void addRecords(EstablishmentOccupy target, Object data) {
        // Any exception in this block is caught and dropped, which ends the loop early. Records
        // already added stay in target.
        try {
            JSONArray array = null;
            // Null data leaves array null, so nothing is added. Any other non-JSON value gives an
            // empty array, which also adds nothing.
            if (data != null) {
                if (data instanceof JSONArray) {
                    array = (JSONArray) data;
                } else if (data instanceof JSONObject) {
                    array = new JSONArray();
                    array.put(data);
                } else {
                    array = new JSONArray();
                }
            }
            if (array != null) {
                int count = array.length();
                for (int index = 0; index < count; index++) {
                    Object item = array.opt(index);
                    if (item != null) {
                        LapWorried builder = new LapWorried();
                        // Only object elements are filled. A string or number element still adds
                        // an empty record, so target can grow by more than the number of objects.
                        if (item instanceof JSONObject) {
                            fillFromJson(builder, (JSONObject) item);
                        }
                        target.add(builder);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // Like fillFromJson, but array values are skipped.
    public static void fillNested(LapWorried record, JSONObject obj) {
        // Recursion depth equals the nesting depth of the objects. Arrays are dropped at every
        // level because there is no JSONArray branch.
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = obj.opt(key);
            if (value instanceof String) {
                record.put(key, (String) value);
            } else if (value instanceof Integer) {
                record.put(key, String.valueOf(value));
            } else if (value instanceof Long) {
                record.put(key, String.valueOf(value));
            } else if (value instanceof Boolean) {
                record.put(key, StringDecoder.decode(((boolean) value) ? "" : "", ((boolean) value) ? "" : ""));
            } else if (value instanceof Double) {
                record.put(key, String.valueOf(value));
            } else if (value instanceof JSONObject) {
                fillNested(record, (JSONObject) value);
            }
        }
    }

    /**
     * Unlike addRecords, each scalar element becomes the record's single value through setValue.
     * For example, ["x",5] adds two records with values "x" and "5". An object element is
     * flattened by fillNested, and an array element adds an empty record.
     */
    public static void addStringRecords(EstablishmentOccupy target, Object data) {
        try {
            JSONArray array = null;
            if (data != null) {
                if (data instanceof JSONArray) {
                    array = (JSONArray) data;
                } else if (data instanceof JSONObject) {
                    array = new JSONArray();
                    array.put(data);
                } else {
                    array = new JSONArray();
                }
            }
            if (array != null) {
                int count = array.length();
                for (int index = 0; index < count; index++) {
                    Object item = array.opt(index);
                    if (item != null) {
                        LapWorried builder = new LapWorried();
                        if (item instanceof String) {
                            builder.setValue((String) item);
                        } else if (item instanceof Integer) {
                            builder.setValue(String.valueOf(item));
                        } else if (item instanceof Long) {
                            builder.setValue(String.valueOf(item));
                        } else if (item instanceof Boolean) {
                            builder.setValue(StringDecoder.decode(((boolean) item) ? "" : "", (((boolean) item) ? "" : "")));
                        } else if (item instanceof Double) {
                            builder.setValue(String.valueOf(item));
                        } else if (item instanceof JSONObject) {
                            fillNested(builder, (JSONObject) item);
                        }
                        target.add(builder);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same conversion as addStringRecords, but appends to a plain List instead of an
     * EstablishmentOccupy.
     */
    public static void collectRecords(List<LapWorried> target, Object data) {
        try {
            JSONArray array = null;
            if (data != null) {
                if (data instanceof JSONArray) {
                    array = (JSONArray) data;
                } else if (data instanceof JSONObject) {
                    array = new JSONArray();
                    array.put(data);
                } else {
                    array = new JSONArray();
                }
            }
            if (array != null) {
                int count = array.length();
                for (int index = 0; index < count; index++) {
                    Object item = array.opt(index);
                    if (item != null) {
                        LapWorried builder = new LapWorried();
                        if (item instanceof String) {
                            builder.setValue((String) item);
                        } else if (item instanceof Integer) {
                            builder.setValue(String.valueOf(item));
                        } else if (item instanceof Long) {
                            builder.setValue(String.valueOf(item));
                        } else if (item instanceof Boolean) {
                            builder.setValue(StringDecoder.decode(((boolean) item) ? "" : "", (((boolean) item) ? "" : "")));
                        } else if (item instanceof Double) {
                            builder.setValue(String.valueOf(item));
                        } else if (item instanceof JSONObject) {
                            fillNested(builder, (JSONObject) item);
                        }
                        target.add(builder);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
