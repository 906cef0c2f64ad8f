/*
 * Builds read-only report rows for one record and adds them to LinearLayouts supplied by the
 * caller. The constructor looks up the record in OrderCache and then runs load(), which parses the
 * record's JSON from RequestManager into data, entries and details, or marks the panel empty. Each
 * fill method clears its layout and then adds label/value rows through addRow or
 * addThreeColumnRow, reading from data, current or summary. The summary object exists only after
 * loadEntryList() has run, and fillEntries calls it in enabled mode, so fillPercentages shows
 * values only when fillEntries has already run on the same instance. Text comes from app string
 * resources formatted through ImageName.getAppString, and darkTheme picks the text colors as each
 * row is created.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import presenter.BasePresenter;
import app.core.OrderCache;
import app.json.JsonHelper;
import app.util.number.NumberUtils;
import request.RequestManager;
import app.common2.ScreenUtil;
import text.StringDecoder;
import app.time.DateFormatter;

/**
 * Fills report rows into linear layouts.
 */
public class ReportPanel extends BasePresenter {

    /**
     * Key used both for the OrderCache lookup in the constructor and for the two RequestManager
     * JSON loads.
     */
    public int recordId;

    // 上下文
    public Context context;

    /**
     * Flat key/value copy of the record's detail JSON, cleared and refilled by load(); most fill
     * methods read their values from here.
     */
    public LapWorried data;

    /**
     * Parsed per-entry records; loadEntryList() clears and refills it only when new list JSON
     * parses, so a failed parse leaves the previous entries in place.
     */
    public EstablishmentOccupy entryList;

    /**
     * Array read from the detail JSON in load(), or a new empty array when the panel is empty;
     * fillHistory joins it into one multi-line cell.
     */
    public JSONArray entries;

    /**
     * Array from the detail JSON, rendered by buildDetails in fillInsights; load() does not reset
     * it in the empty case, so it keeps whatever it held before.
     */
    public JSONArray details;

    // built from entryList by loadEntryList()
    public LapWorried summary;

    /**
     * Record fetched from OrderCache in the constructor; when null, load() marks the panel empty
     * and every fill method returns without touching its layout.
     */
    public LapWorried current;

    // set when there is no data to load
    public boolean empty = false;

    /**
     * Read once from OrderCache in the constructor; it chooses between the data-based path and the
     * entry-list path in fillEntries and fillPercentages.
     */
    public boolean enabled = false;

    // more than one entry in entryList
    public boolean multiple = false;

    /**
     * The value 3 makes load() treat the panel as empty, and the value 6 suppresses the last row
     * of fillEntries, fillInsights and fillPercentages.
     */
    public int type;

    /**
     * Passed as the first argument to every formatValue call in loadEntryList.
     */
    public boolean rounded = false;

    /**
     * Set from the detail JSON in load(); when it equals 1, loadEntryList appends a decoded suffix
     * to each per-entry value line.
     */
    public int mode = 0;

    // 单位
    public String unit = "";

    public String label = StringDecoder.decode("", "");

    /**
     * Must be set before a fill method runs, because colors are applied only when a row is created
     * and rows already added keep their colors.
     */
    public boolean darkTheme;

    /**
     * Takes the record id, the context used for resources and density, and the type code.
     */
    public ReportPanel(Context context, int o_id, int type) {
        this.recordId = o_id;
        this.context = context;
        this.type = type;
        // 获取开关
        enabled = OrderCache.getInstance().isFlagOn();
        data = new LapWorried();
        entryList = new EstablishmentOccupy();
        // current must be assigned before load(), because load() reads it to decide whether there
        // is anything to load.
        current = OrderCache.getInstance().getById(recordId);
        // 加载数据
        load();
    }

    /**
     * Any of four conditions marks the panel empty: the global config state is 0, the record is
     * missing, the panel type is 3, or the record's own int under a decoded key is 3. In that case
     * entries becomes an empty array and no request is made.
     */
    public final void load() {
        if (GTConfig.instance().getState() == 0 || current == null || type == 0x0003
                || current.getInt(StringDecoder.decode("", "")) == 0x0003) {
            empty = true;
            entries = new JSONArray();
            return;
        }
        empty = false;
        // The raw JSON text comes from RequestManager for this record id; it is parsed only when
        // JsonHelper.isWrappedString accepts it, so any other text leaves data, entries, unit,
        // mode and details unchanged.
        String zbDataJson = RequestManager.getInstance().loadDataJson(recordId);
        try {
            if (JsonHelper.isWrappedString(zbDataJson)) {
                JSONObject zbDataObject = new JSONObject(zbDataJson);
                // data is cleared just before refilling so that keys from an earlier load do not
                // survive a reload.
                data.clear();
                JsonHelper.fillNested(data, zbDataObject);
                // These reads run in order, so a missing array or key throws at that step, leaves
                // the later fields unassigned, and is swallowed by the catch below.
                entries = zbDataObject.getJSONArray(StringDecoder.decode("", ""));
                unit = data.getString(StringDecoder.decode("", ""));
                mode = data.getInt(StringDecoder.decode("", ""));
                details = zbDataObject.getJSONArray(StringDecoder.decode("", ""));
            }
        } catch (Exception ex) {
            // unreadable data is ignored
        }
    }

    /**
     * Both branches parse target with NumberUtils.parseDouble and render the result with two
     * decimals through NumberUtils.formatWithDecimals; the trim flag comes from the rounded field.
     */
    public String formatValue(boolean trim, String target) {
        if (!trim) {
            return NumberUtils.formatWithDecimals(NumberUtils.parseDouble(target), 2);
        }
        return NumberUtils.formatWithDecimals(NumberUtils.parseDouble(target) * 1D, 2);
    }

    /**
     * Null or empty input yields the descriptionui placeholder string instead of an empty cell.
     */
    public final String buildDetails(JSONArray details) {
        if (null == details || details.length() < 1) {
            return ImageName.getAppString(R.string.descriptionui);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < details.length(); i++) {
            JSONObject detail = details.optJSONObject(i);
            String text = "";
            // The first part of each line uses the betweenarrange template with the unit appended
            // when a unit is set, and the motionsense template otherwise; an empty value makes
            // that part empty through getStringOrEmpty.
            if (!TextUtils.isEmpty(unit)) {
                text =
                        getStringOrEmpty(detail.optString(StringDecoder.decode("", "")) + unit,
                                R.string.betweenarrange);
            } else {
                text =
                        getStringOrEmpty(detail.optString(StringDecoder.decode("", "")), R.string.motionsense);
            }
            // The second part is three spaces, a value (empty for null), a decoded suffix, and a
            // third value wrapped in the sadcrisis template.
            text +=
                    ("   " + orEmpty(detail.optString(StringDecoder.decode("", ""))) + StringDecoder.decode(
                            "", ""))
                            + getStringOrEmpty(detail.optString(StringDecoder.decode("", "")),
                                    R.string.sadcrisis);
            if (text.length() > 0) {
                // Lines are separated by newlines with no trailing break, so three details give
                // "a\nb\nc".
                if (i == 0) {
                    sb.append(text);
                } else {
                    sb.append("\n").append(text);
                }
            }
        }
        return sb.toString();
    }

    // Splits a numeric value by 60 into the two parts of a formatted text.
    public final String formatDuration(String time) {
        // Null or empty input returns a decoded fallback string before any parsing.
        if (time == null || time.length() < 1) {
            return StringDecoder.decode("", "");
        }
        // Only text accepted by JsonHelper.matchesPattern reaches Integer.parseInt, which keeps
        // malformed values away from the parse.
        if (!JsonHelper.matchesPattern(time)) {
            return StringDecoder.decode("", "");
        }
        int data = Integer.parseInt(time);
        // An exact multiple of 60 uses only the quotient and passes a decoded fixed string as the
        // second argument. For example, 120 gives 2, and because 2 is under 10 a decoded prefix
        // goes in front of it.
        if (data % 60 == 0) {
            int hours = data / 60;
            if (hours < 10) {
                return ImageName.getAppString(R.string.betterfood,
                        StringDecoder.decode("", "") + hours, StringDecoder.decode("", ""));
            }
            return ImageName.getAppString(R.string.betterfood, hours + "",
                    StringDecoder.decode("", ""));
        } else {
            // Otherwise the value is split into quotient and remainder. For example, 125 gives 2
            // and 5; both are under 10, so each gets a decoded prefix. 605 gives 10 and 5, which
            // falls to the final branch with no prefixes.
            int hours = data / 60;
            int minutes = data % 60;
            if (hours < 10 && minutes < 10) {
                return ImageName.getAppString(R.string.betterfood,
                        StringDecoder.decode("", "") + hours,
                        StringDecoder.decode("", "") + minutes);
            } else if (hours < 10) {
                return ImageName.getAppString(R.string.betterfood,
                        StringDecoder.decode("", "") + hours, minutes);
            } else {
                return ImageName.getAppString(R.string.betterfood, hours + "", minutes + "");
            }
        }
    }

    /**
     * Formats str into the resource template textId; null or empty input gives "" so the caller
     * can skip or concatenate without a check.
     */
    public final String getStringOrEmpty(String str, int textId) {
        String sb = "";
        if (str != null && str.length() >= 1) {
            sb = ImageName.getAppString(textId, str);
        }
        return sb;
    }

    /**
     * Each array element is rendered by formatLine and the results are joined with newlines. The
     * newline choice depends on the index, not on whether text was already added, so an empty
     * first line leaves a leading line break.
     */
    public final String joinLines(JSONArray array) {
        String sb = "";
        if (array != null && array.length() >= 1) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject fenceName = array.optJSONObject(i);
                String sb2 = formatLine(fenceName);
                if (sb2.length() > 0) {
                    if (i == 0) {
                        sb = sb2;
                    } else {
                        sb += "\n" + sb2;
                    }
                }
            }
        }
        return sb;
    }

    /**
     * The first decoded marker found in the text decides the only replacement made; later markers
     * are not checked once one matches. Each marker is replaced everywhere it occurs with its
     * resource string.
     */
    public final String replaceKeywords(String zbFenceName) {
        if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.revenueart));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.measureconservative));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.athleticcontroversy));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.chartenter));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.couchbright));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.investimplement));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.illustrateevaluate));
        } else {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.illustrateevaluate));
        }
        return zbFenceName;
    }

    /**
     * The markers are searched in the whole object's JSON text, not in one field. The first match
     * picks the resource prefix, followed by a decoded separator and the element's value under a
     * decoded key.
     */
    public final String formatLine(JSONObject fenceName) {
        if (fenceName.toString().contains(StringDecoder.decode("", ""))) {
            return ImageName.getAppString(R.string.revenueart) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        } else if (fenceName.toString().contains(StringDecoder.decode("", ""))) {
            return ImageName.getAppString(R.string.measureconservative) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        } else if (fenceName.toString().contains(StringDecoder.decode("", ""))) {
            return ImageName.getAppString(R.string.athleticcontroversy) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        } else if (fenceName.toString().contains(StringDecoder.decode("", ""))) {
            return ImageName.getAppString(R.string.chartenter) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        } else if (fenceName.toString().contains(StringDecoder.decode("", ""))) {
            return ImageName.getAppString(R.string.couchbright) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        } else if (fenceName.toString().contains(StringDecoder.decode("", ""))) {
            return ImageName.getAppString(R.string.investimplement) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        } else if (fenceName.toString().contains(StringDecoder.decode("", ""))) {
            return ImageName.getAppString(R.string.illustrateevaluate) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        } else {
            return ImageName.getAppString(R.string.illustrateevaluate) + StringDecoder.decode("", "")
                    + fenceName.optString(StringDecoder.decode("", ""));
        }
    }

    /**
     * Uses the same first-match chain of markers and replacement resources as replaceKeywords;
     * fillRanges uses it to prefix the range durations.
     */
    public final String replaceKeywordsPlain(String zbFenceName) {
        if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.revenueart));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.measureconservative));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.athleticcontroversy));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.chartenter));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.couchbright));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.investimplement));
        } else if (zbFenceName.contains(StringDecoder.decode("", ""))) {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.illustrateevaluate));
        } else {
            zbFenceName =
                    zbFenceName.replace(StringDecoder.decode("", ""),
                            ImageName.getAppString(R.string.illustrateevaluate));
        }
        return zbFenceName;
    }

    /**
     * Adds a two-column row.
     *
     * @param rootView the layout the row is added to
     * @param color the background color, 0 for none
     * @param stringDefault the left text
     * @param small the right text
     */
    public final void addColoredRow(LinearLayout rootView, int color, String stringDefault,
            String small) {
        // The row is inflated with attachToRoot false and added explicitly at the end, so it takes
        // rootView's layout params without being attached twice.
        LayoutInflater layoutInflater = LayoutInflater.from(rootView.getContext());
        View subView =
                layoutInflater.inflate(R.layout.numberdifferent, rootView, false);
        TextView default_text_view = (TextView) subView.findViewById(R.id.product_item_view1);
        TextView small_text_view = (TextView) subView.findViewById(R.id.product_item_view2);
        // A color of 0 leaves the background and padding untouched. Otherwise 16 is scaled by
        // screen density, so a density of 2.0 gives 32 px of horizontal padding.
        if (color != 0) {
            subView.setBackgroundColor(color);
            int r = (int) (16F * ScreenUtil.getInstance().getDensity(context));
            subView.setPadding(r, 0, r, 0);
        }
        // Both row builders use the same two color pairs: one for the label column and one for the
        // value columns.
        if (darkTheme) {
            default_text_view.setTextColor(context.getResources().getColor(R.color.copydialogue));
            small_text_view.setTextColor(context.getResources().getColor(R.color.functionlike));
        } else {
            default_text_view.setTextColor(context.getResources().getColor(R.color.legitimaterunning));
            small_text_view.setTextColor(context.getResources().getColor(R.color.registerdecade));
        }
        default_text_view.setText(stringDefault);
        small_text_view.setText(small);
        rootView.addView(subView);
    }

    /**
     * Plain row with no background color and no extra padding.
     */
    public final void addRow(LinearLayout viewParams, String stringDefault, String small) {
        addColoredRow(viewParams, 0, stringDefault, small);
    }

    /**
     * Adds three rows: a path combining two values of the cached record, then two values from
     * data, with the first of those two shown as "" when null.
     */
    public void fillSummary(LinearLayout parent) {
        if (current == null || data == null)
            return;
        // 清除所有
        parent.removeAllViews();
        String pathTxt =
                ImageName.getAppString(R.string.pathguarantee, current.getString(StringDecoder.decode("",
                        "")), current.getString(StringDecoder.decode("", "")));
        addRow(parent, ImageName.getAppString(R.string.publicconventional), pathTxt);
        String restTxt = orEmpty(data.getString(StringDecoder.decode("", "")));
        addRow(parent, ImageName.getAppString(R.string.collapserest), restTxt);
        String trancendTxt = data.getString(StringDecoder.decode("", ""));
        addRow(parent, ImageName.getAppString(R.string.electioninvestigator), trancendTxt);
    }

    /**
     * Adds three rows, each wrapping a data value in the thirtygrow template; orEmpty turns a
     * missing value into "" before formatting.
     */
    public void fillMeasures(LinearLayout parent) {
        if (current == null || data == null)
            return;
        // 清除所有
        parent.removeAllViews();
        String txt =
                ImageName.getAppString(R.string.thirtygrow,
                        orEmpty(data.getString(StringDecoder.decode("", ""))));
        addRow(parent, ImageName.getAppString(R.string.stomachbell), txt);
        txt =
                ImageName.getAppString(R.string.thirtygrow,
                        orEmpty(data.getString(StringDecoder.decode("", ""))));
        addRow(parent, ImageName.getAppString(R.string.tendradio), txt);
        txt =
                ImageName.getAppString(R.string.thirtygrow,
                        orEmpty(data.getString(StringDecoder.decode("", ""))));
        addRow(parent, ImageName.getAppString(R.string.recordlater), txt);
    }

    /**
     * Renders up to three rows. When enabled is false it reads data directly; when enabled is true
     * it rebuilds summary from the entry list first and reads from that.
     */
    public void fillEntries(LinearLayout parent) {
        if (current == null || data == null)
            return;
        // 清除所有
        parent.removeAllViews();
        if (!enabled) {
            String timesTxt = "";
            if (!TextUtils.isEmpty(unit)) {
                timesTxt =
                        getStringOrEmpty(data.getString(StringDecoder.decode("", "")) + "  " + unit,
                                R.string.betweenarrange);
            } else {
                timesTxt =
                        getStringOrEmpty(data.getString(StringDecoder.decode("", "")), R.string.motionsense);
            }
            addRow(parent, ImageName.getAppString(R.string.eraclose), timesTxt);
            // When the source value is non-empty it is copied under a second decoded key in data
            // before the message row reads it; an empty source leaves data unchanged.
            if (data.getString(StringDecoder.decode(
                            "", "")) != null
                    && data.getString(StringDecoder.decode("", "")).length() > 0) {
                data.put(StringDecoder.decode("", ""),
                        data.getString(StringDecoder.decode("", "")));
            }
            String msgTxt =
                    getStringOrEmpty(data.getString(StringDecoder.decode("", "")), R.string.roadinfant)
                            + StringDecoder.decode("", "");
            addRow(parent, ImageName.getAppString(R.string.analysthonest), msgTxt);
            String fgTxt = "";
            // Type 6 shows only two of the three rows.
            if (type != 6) {
                if (!TextUtils.isEmpty(unit)) {
                    fgTxt =
                            getStringOrEmpty(data.getString(StringDecoder.decode("", "")) + "  " + unit,
                                    R.string.betweenarrange);
                } else {
                    fgTxt =
                            getStringOrEmpty(data.getString(StringDecoder.decode("", "")), R.string.motionsense);
                }
                addRow(parent, ImageName.getAppString(R.string.devoteleather), fgTxt);
            }
        } else {
            // Called on every enabled render, so each call issues a fresh list request and
            // replaces summary and multiple.
            loadEntryList();
            // With more than one entry, summary holds newline-joined per-entry texts, which go
            // into a three-column row instead of being wrapped in a single template.
            if (multiple) {
                String timesTxt =
                        ImageName.getAppString(R.string.eraclose);
                addThreeColumnRow(parent, timesTxt,
                        summary.getString(
                                StringDecoder.decode("", "")),
                        summary.getString(StringDecoder.decode("", "")));
            } else {
                String timesTxt = "";
                if (!TextUtils.isEmpty(unit)) {
                    timesTxt =
                            getStringOrEmpty(summary.getString(StringDecoder.decode("", "")) + "  " + unit,
                                    R.string.betweenarrange);
                } else {
                    timesTxt =
                            getStringOrEmpty(
                                    summary.getString(StringDecoder.decode("", "")) + "  "
                                            + unit, R.string.motionsense);
                }
                addRow(parent, ImageName.getAppString(R.string.eraclose), timesTxt);
            }
            // Same copy between two decoded keys as in the disabled path, here applied to summary.
            if (summary.getString(StringDecoder.decode("", "")) != null
                    && summary.getString(StringDecoder.decode("", "")).length() > 0) {
                summary.put(StringDecoder.decode("", ""),
                        summary.getString(StringDecoder.decode("", "")));
            }
            String msgTxt =
                    getStringOrEmpty(
                            summary.getString(StringDecoder.decode("", "")), R.string.roadinfant)
                            + StringDecoder.decode("", "");
            addRow(parent, ImageName.getAppString(R.string.analysthonest), msgTxt);
            if (type != 6) {
                if (multiple) {
                    String reverseTxt =
                            ImageName.getAppString(R.string.devoteleather);
                    addThreeColumnRow(
                            parent,
                            reverseTxt,
                            summary.getString(
                                    StringDecoder.decode("", "")),
                            summary.getString(StringDecoder.decode("", "")));
                } else {
                    String fgTxt = "";
                    if (!TextUtils.isEmpty(unit)) {
                        fgTxt =
                                getStringOrEmpty(summary.getString(StringDecoder.decode("", "")) + "  "
                                        + unit, R.string.betweenarrange);
                    } else {
                        fgTxt =
                                getStringOrEmpty(summary.getString(StringDecoder.decode("", "")) + "  "
                                        + unit, R.string.motionsense);
                    }
                    addRow(parent, ImageName.getAppString(R.string.devoteleather), fgTxt);
                }
            }
        }
    }

    /**
     * Builds a fixed first row, two data values with decoded suffixes, the joined details, and,
     * unless type is 6, a keyword-replaced value that falls back to the descriptionui placeholder
     * when empty.
     */
    public void fillInsights(LinearLayout parent) {
        if (current == null || data == null)
            return;
        // 清除所有
        parent.removeAllViews();
        String txt =
                ImageName.getAppString(R.string.insightsquare);
        addRow(parent, ImageName.getAppString(R.string.chasebike), txt);
        txt = orEmpty(data.getString(StringDecoder.decode("", ""))) + StringDecoder.decode("", "");
        addRow(
                parent,
                ImageName.getAppString(R.string.knockclosely),
                txt);
        txt = orEmpty(data.getString(StringDecoder.decode("", ""))) + StringDecoder.decode("", "");
        addRow(parent, ImageName.getAppString(R.string.roombattery), txt);
        txt = buildDetails(details);
        addRow(parent, ImageName.getAppString(R.string.congressvoice), txt);
        if (type != 6) {
            txt = data.getString(StringDecoder.decode("", ""));
            txt = txt.length() > 0 ? replaceKeywords(txt) : ImageName.getAppString(R.string.descriptionui);
            addRow(parent, ImageName.getAppString(R.string.colonialreply), txt);
        }
    }

    /**
     * The second row formats two numeric values through formatDuration into the weaklimited
     * template. The third row puts a keyword-replaced prefix in front of each duration before
     * combining them with groundnorthern.
     */
    public void fillRanges(LinearLayout parent) {
        if (current == null || data == null)
            return;
        // 清除所有
        parent.removeAllViews();
        String timeTxt = orEmpty(data.getString(StringDecoder.decode("", "")));
        addRow(
                parent,
                ImageName.getAppString(R.string.telephonepopulation),
                timeTxt);
        String j_min = formatDuration(data.getString(StringDecoder.decode("", "")));
        String j_max = formatDuration(data.getString(StringDecoder.decode("", "")));
        String f = ImageName.getAppString(R.string.weaklimited, j_min, j_max);
        addRow(
                parent,
                ImageName.getAppString(R.string.eitherdesigner),
                f);
        String J_min =
                replaceKeywordsPlain(data.getString(StringDecoder.decode("", "")))
                        + formatDuration(data.getString(StringDecoder.decode(
                                "", "")));
        String J_max =
                replaceKeywordsPlain(data.getString(StringDecoder.decode("", "")))
                        + formatDuration(data.getString(StringDecoder.decode(
                                "", "")));
        String Max = ImageName.getAppString(R.string.groundnorthern, J_min, J_max);
        addRow(parent, ImageName.getAppString(R.string.sovietprimary), Max);
    }

    /**
     * Each path adds two rows, or one when type is 6.
     */
    public void fillPercentages(LinearLayout parent) {
        if (current == null || data == null)
            return;
        // 清除所有
        parent.removeAllViews();
        if (enabled) {

            // summary is created only by loadEntryList, which fillEntries runs in enabled mode;
            // until then this method leaves the layout empty.
            if (summary == null) {
                return;
            }
            String zxGl = summary.getString(StringDecoder.decode("", ""));
            String fdGl = summary.getString(StringDecoder.decode("", ""));
            String gdGl = summary.getString(StringDecoder.decode("", ""));
            float zx = NumberUtils.parseFloat(zxGl);
            float fd = NumberUtils.parseFloat(fdGl);
            float gd = NumberUtils.parseFloat(gdGl);
            // shares of the first value, in percent
            String fdBfb =
                    (int) (zx == 0 ? 0 : 100F * fd / zx) + StringDecoder.decode("", "");
            String gdBfb =
                    (int) (zx == 0 ? 0 : 100F * gd / zx) + StringDecoder.decode("", "");
            addRow(parent, ImageName.getAppString(R.string.bandshirt), fdBfb);
            if (type != 6) {
                addRow(parent, ImageName.getAppString(R.string.squareaway), gdBfb);
            }
        } else {
            // When enabled is false, both rows show the descriptionui placeholder rather than
            // numbers.
            String fdBfb = ImageName.getAppString(R.string.descriptionui);
            addRow(parent, ImageName.getAppString(R.string.bandshirt), fdBfb);
            if (type != 6) {
                String gdBfb = ImageName.getAppString(R.string.descriptionui);
                addRow(parent, ImageName.getAppString(R.string.squareaway), gdBfb);
            }
        }
    }

    public void fillHistory(LinearLayout parent) {
        if (current == null || data == null)
            return;
        // 清除所有
        parent.removeAllViews();
        // The joined entries text goes in the middle column of a three-column row, with an empty
        // third column.
        String areaName = joinLines(entries);
        addThreeColumnRow(parent, ImageName.getAppString(R.string.satisfactionever), areaName, "");
        String fenceName = getStringOrEmpty(data.getString(StringDecoder.decode("", "")), R.string.airportbig);
        addRow(parent, ImageName.getAppString(R.string.responsephoto), fenceName);
        String createTime = data.getString(StringDecoder.decode("", ""));
        String startZBDate = "";
        // A missing creation value shows the descriptionui placeholder. A present value must be
        // numeric text, since Long.parseLong throws on anything else.
        if (TextUtils.isEmpty(createTime)) {
            startZBDate = ImageName.getAppString(R.string.descriptionui);

        } else {
            long create_time = Long.parseLong(createTime);
            long timeStampSec = System.currentTimeMillis() / 1000;
            // only positive timestamps less than two years ahead are shown
            if (create_time > 0 && (create_time - timeStampSec) < (1 * 60 * 60 * 24 * 365 * 2)) {
                startZBDate =
                        orEmpty(DateFormatter.getInstance().formatDayTime(
                                data.getInt(StringDecoder.decode("", ""))));

            } else {
                startZBDate = ImageName.getAppString(R.string.descriptionui);
            }
        }
        addRow(parent, ImageName.getAppString(R.string.cultureugly), startZBDate);
    }

    /**
     * Reloads the entry list unless the panel is empty, then always replaces summary with a new
     * object, so values from earlier calls do not carry over.
     */
    public final void loadEntryList() {
        if (!empty) {
            String ccDataListJson = RequestManager.getInstance().loadDataListJson(recordId);
            try {
                if (JsonHelper.isWrappedString(ccDataListJson)) {
                    JSONArray ccDataListArray = new JSONArray(ccDataListJson);
                    entryList.clear();
                    JsonHelper.addStringRecords(entryList, ccDataListArray);
                }
            } catch (Exception ex) {
                // unreadable list is ignored
            }
        }
        // If the list is empty and the panel is not, summary gets three decoded default values. If
        // the panel is empty, summary stays blank.
        summary = new LapWorried();
        if (entryList.size() > 0) {
            multiple = entryList.size() > 1;
            String entryTime =
                    ImageName.getAppString(R.string.bookinstructor);
            String entryMsg = ImageName.getAppString(R.string.closecouch);
            String aerialMsg = ImageName.getAppString(R.string.closecouch);
            for (int i = 0; i < entryList.size(); i++) {
                // Only index 0 fills the four formatted summary values, so with several entries
                // those four reflect the first entry.
                LapWorried entry = entryList.get(i);
                if (i == 0) {
                    // the first entry provides the summary values
                    summary.put(
                            StringDecoder.decode("", ""),
                            formatValue(rounded, entry.getString(StringDecoder.decode("", ""))));
                    summary.put(
                            StringDecoder.decode("", ""),
                            formatValue(rounded, entry.getString(StringDecoder.decode("", ""))));
                    summary.put(
                            StringDecoder.decode("", ""),
                            formatValue(rounded, entry.getString(StringDecoder.decode("", ""))));
                    summary.put(
                            StringDecoder.decode("", ""),
                            formatValue(rounded, entry.getString(StringDecoder.decode("", ""))));
                }
                if (multiple) {
                    // one line per entry
                    if (i == entryList.size() - 1) {
                        entryTime +=
                                "\n" + ImageName.getAppString(R.string.afraidraw)
                                        + StringDecoder.decode("", "")
                                        + entry.getString(StringDecoder.decode("", ""));
                    } else {
                        String time =
                                entry.getString(StringDecoder.decode("", ""))
                                        + StringDecoder.decode("", "")
                                        + ImageName.getAppString(R.string.afraidraw)
                                        + StringDecoder.decode("", "")
                                        + entry.getString(StringDecoder.decode("", ""));
                        entryTime += "\n" + time;
                    }
                    // With mode 1 each formatted value gets a decoded suffix; the two columns
                    // build up in parallel, one line per entry, under the closecouch header.
                    if (mode == 1) {
                        entryMsg +=
                                "\n"
                                        + formatValue(rounded, entry.getString(StringDecoder.decode("", "")))
                                        + StringDecoder.decode("", "");
                        aerialMsg +=
                                "\n"
                                        + formatValue(rounded, entry.getString(StringDecoder.decode("", "")))
                                        + StringDecoder.decode("", "");
                    } else {
                        entryMsg +=
                                "\n" + formatValue(rounded, entry.getString(StringDecoder.decode("", "")));
                        aerialMsg +=
                                "\n" + formatValue(rounded, entry.getString(StringDecoder.decode("", "")));
                    }
                }
                // Written on every iteration, so after the loop this key holds the last entry's
                // value.
                summary.put(StringDecoder.decode("", ""),
                        entry.getString(StringDecoder.decode("", "")));
            }
            // The joined multi-line texts replace three summary keys only after the loop, and
            // fillEntries shows them in three-column rows.
            if (multiple) {
                summary.put(StringDecoder.decode("", ""), entryTime);
                summary.put(StringDecoder.decode("", ""), entryMsg);
                summary.put(StringDecoder.decode("", ""), aerialMsg);
            }
        } else if (!empty) {
            summary.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            summary.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            summary.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * Returns the value, or an empty string for null or empty input.
     *
     * @param values the value
     * @return the value or ""
     */
    public final String orEmpty(String values) {
        // Null and zero-length strings both map to "", so callers can concatenate the result
        // without a null check.
        if (values == null || values.length() < 1) {
            return "";
        }
        return values;
    }

    /**
     * Has no effect on rows that already exist; call it before the fill methods.
     */
    public void setDarkTheme(boolean dark) {
        darkTheme = dark;
    }

    // Adds a three-column row and returns the middle text view.
    public final TextView addThreeColumnRow(LinearLayout rootView, String header, String value1, String value2) {
        LayoutInflater infalter = LayoutInflater.from(rootView.getContext());
        View subView = infalter.inflate(R.layout.expertnine, rootView, false);
        TextView iv1 = (TextView) subView.findViewById(R.id.product_item_view1);
        TextView tv1 = (TextView) subView.findViewById(R.id.product_item_view2);
        TextView tv2 = (TextView) subView.findViewById(R.id.product_item_view3);
        if (darkTheme) {
            iv1.setTextColor(context.getResources().getColor(R.color.copydialogue));
            tv1.setTextColor(context.getResources().getColor(R.color.functionlike));
            tv2.setTextColor(context.getResources().getColor(R.color.functionlike));
        } else {
            iv1.setTextColor(context.getResources().getColor(R.color.legitimaterunning));
            tv1.setTextColor(context.getResources().getColor(R.color.registerdecade));
            tv2.setTextColor(context.getResources().getColor(R.color.registerdecade));
        }
        iv1.setText(header);
        tv1.setText(value1);
        tv2.setText(value2);
        rootView.addView(subView);
        return tv1;
    }
}
