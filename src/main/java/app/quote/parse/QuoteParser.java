/*
 * Turns a JSON quote payload into a sorted list of QuoteItem. parse returns null for empty input,
 * for a payload whose date field is set but differs from the current formatted date, and on any
 * exception. Otherwise it reads three arrays, optionally limited by selectTypes, and maps each
 * with its own parser, each filling a different set of fields. Items are appended in the order of
 * the c, a and b arrays and then ordered by QuoteComparator.
 */
package app.quote.parse;

import android.text.TextUtils;

import app.time.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringDecoder;

public class QuoteParser {

    /**
     * A plain field holder. As a non-static inner class it needs a QuoteParser instance, which the
     * parse methods supply.
     */
    public class QuoteItem {
        public String title;
        public String altTitle;
        public String code;
        public String subtitle;
        public String description;
        public String summary;
        public String note;
        public String extra;
        public String sortKey;
        public int number;
        public String content;
        public String detail;
        public String label;
        public String remark;
        public String tag;
        public String defaultText = StringDecoder.decode("", "");
        
        /**
         * Falls back from title to altTitle to code. For example, an empty title with altTitle "X"
         * gives "X". When all three are empty or null it returns code as it is, which can be null.
         */
        public String getDisplayName() {
            if (hasTitle()) {
                return title;
            } else if (hasAltTitle()) {
                return altTitle;
            } else {
                return code;
            }
        }
        
        public boolean hasTitle() {
            return !TextUtils.isEmpty(title);
        }
        
        public boolean hasAltTitle() {
            return !TextUtils.isEmpty(altTitle);
        }
        
        public boolean hasCode() {
            return !TextUtils.isEmpty(code);
        }
    }

    public List<QuoteItem> parse(String json, List<String> selectTypes) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (isOutdated(jsonObject)) {
                return null;
            }
            
            List<QuoteItem> result = new ArrayList<>();
            JSONArray a = jsonObject.optJSONArray(StringDecoder.decode("", ""));
            JSONArray b = jsonObject.optJSONArray(StringDecoder.decode("", ""));
            JSONArray c = jsonObject.optJSONArray(StringDecoder.decode("", ""));
            boolean parseA = true;
            boolean parseB = true;
            boolean parseC = true;
            // A null or empty selectTypes parses all three arrays; otherwise only the arrays whose
            // type names are listed are parsed.
            if (selectTypes != null && !selectTypes.isEmpty()) {
                parseA = false;
                parseB = false;
                parseC = false;
                if (selectTypes.contains(StringDecoder.decode("", ""))) {
                    parseA = true;
                }
                if (selectTypes.contains(StringDecoder.decode("", ""))) {
                    parseB = true;
                }
                if (selectTypes.contains(StringDecoder.decode("", ""))) {
                    parseC = true;
                }
            }
            int i;
            // optJSONObject gives null for non-object entries, and each parser returns null for
            // them, so such entries are skipped.
            if (parseC && c != null && c.length() > 0) {
                for (i = 0; i < c.length(); i++) {
                    QuoteItem quoteItem = this.parseBrief(c.optJSONObject(i));
                    if (quoteItem != null) {
                        result.add(quoteItem);
                    }
                }
            }
            if (parseA && a != null && a.length() > 0) {
                for (i = 0; i < a.length(); i++) {
                    QuoteItem quoteItem = this.parseSummary(a.optJSONObject(i));
                    if (quoteItem != null) {
                        result.add(quoteItem);
                    }
                }
            }
            if (parseB && b != null && b.length() > 0) {
                for (i = 0; i < b.length(); i++) {
                    QuoteItem quoteItem = this.parseDetail(b.optJSONObject(i));
                    if (quoteItem != null) {
                        result.add(quoteItem);
                    }
                }
            }
            // Collections.sort is stable, so items that compare equal keep the c, a, b insertion
            // order built above.
            Collections.sort(result, new QuoteComparator());
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An empty or missing date means the payload is never outdated. Otherwise the string must
     * equal the current time as formatted by DateFormatter, and any difference counts as outdated.
     */
    public final boolean isOutdated(JSONObject jsonObject) {
        String quoteDate = jsonObject.optString(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(quoteDate)) {
            Calendar calendar = Calendar.getInstance();
            String currentDate = DateFormatter.getInstance().formatDateTime(calendar.getTime());
            if (!quoteDate.equals(currentDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills eleven fields; altTitle, code, detail and remark stay null. optInt yields 0 when the
     * number is missing or not numeric.
     */
    public final QuoteItem parseSummary(JSONObject jsonObject) {
        if (jsonObject != null) {
            QuoteItem quoteItem = new QuoteItem();
            quoteItem.title = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.subtitle = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.sortKey = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.description = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.summary = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.extra = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.number = jsonObject.optInt(StringDecoder.decode("", ""));
            quoteItem.content = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.label = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.note = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.tag = jsonObject.optString(StringDecoder.decode("", ""));
            return quoteItem;
        }
        return null;
    }

    /**
     * Fills eight fields, with altTitle as the name source; title, code, subtitle, description,
     * summary, note and extra stay null.
     */
    public final QuoteItem parseDetail(JSONObject jsonObject) {
        if (jsonObject != null) {
            QuoteItem quoteItem = new QuoteItem();
            quoteItem.altTitle = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.sortKey = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.number = jsonObject.optInt(StringDecoder.decode("", ""));
            quoteItem.content = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.detail = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.label = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.remark = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.tag = jsonObject.optString(StringDecoder.decode("", ""));
            return quoteItem;
        }
        return null;
    }

    /**
     * Same fields as parseDetail except that the name goes into code, which puts these items first
     * when sorted.
     */
    public final QuoteItem parseBrief(JSONObject jsonObject) {
        if (jsonObject != null) {
            QuoteItem quoteItem = new QuoteItem();
            quoteItem.code = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.sortKey = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.number = jsonObject.optInt(StringDecoder.decode("", ""));
            quoteItem.content = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.detail = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.label = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.remark = jsonObject.optString(StringDecoder.decode("", ""));
            quoteItem.tag = jsonObject.optString(StringDecoder.decode("", ""));
            return quoteItem;
        }
        return null;
    }

    /**
     * Items with a non-empty code sort before all others, and two coded items compare equal so
     * they keep their array order. Among the rest, an empty sortKey comes first and non-empty keys
     * compare as strings, so "10" sorts before "9".
     */
    public class QuoteComparator implements Comparator<QuoteItem> {
        @Override
        public int compare(QuoteItem o1, QuoteItem o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }

            if (!TextUtils.isEmpty(o1.code)) {
                if (TextUtils.isEmpty(o2.code)) {
                    return -1;
                }
                return 0;
            } else if (!TextUtils.isEmpty(o2.code)) {
                return 1;
            }

            if (TextUtils.isEmpty(o1.sortKey)) {
                if (TextUtils.isEmpty(o2.sortKey)) {
                    return 0;
                }
                return -1;
            } else if (TextUtils.isEmpty(o2.sortKey)) {
                return 1;
            } else {
                return o1.sortKey.compareTo(o2.sortKey);
            }
        }
    }
}
