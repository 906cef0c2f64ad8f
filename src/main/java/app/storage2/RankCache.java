/*
 * Keeps one shared set of ranking records parsed from a JSON array, plus a map from ranking id to
 * list position. loadItems replaces the records. rebuildIndex (or its alias setPositions) builds
 * the id map from whatever collection it is given, so getIndex and indexOf report positions in
 * that collection, not necessarily in records. collectMatchingIds matches incoming JSON entries to
 * records and fills them through fillItem, while updateStats totals order rows from OrderCache
 * into one record. Only loadItems, getIndex and rebuildIndex take the instance lock; the other
 * methods read and change records without it.
 */
package app.storage2;

import android.util.LongSparseArray;

import cookie.self.association.remaining.LapWorried;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import app.core.OrderCache;
import app.json.JsonHelper;
import app.util.number.NumberUtils;
import app.util.text.StringUtils;
import text.StringDecoder;

/**
 * ranking list cache manager
 * uses singleton pattern to manage ranking list data cache
 * provides fast index lookup and data filling functionality
 */
public class RankCache {

    /**
     * Volatile makes sure a thread that sees a non-null instance also sees it fully constructed,
     * which the unlocked first check in getInstance relies on.
     */
    public static volatile RankCache instance;
    public EstablishmentOccupy records = new EstablishmentOccupy();
    /**
     * The keys are ranking ids widened to long. The values are positions in the collection last
     * passed to rebuildIndex.
     */
    public LongSparseArray<Integer> indexById = new LongSparseArray<>();
    /** 调用处对排行数据使用的另一个名称 */
    public EstablishmentOccupy occupy = records;
    /** 当前查看的排行 id */
    public int currentId;

    /**
     * gets the singleton instance
     *
     * @return ranking list cache instance
     */
    public static RankCache getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (RankCache.class) {
                if (instance == null) {
                    instance = new RankCache();
                }
            }
        }
        return instance;
    }

    /**
     * loads ranking list data (thread-safe)
     * 
     * @param json JSON string
     */
    public synchronized void loadItems(String json) {

        try {
            // Records is cleared in place rather than replaced, so occupy, which was set to the
            // same object, still sees the new data. If the JSON is malformed, the exception is
            // swallowed and the previous data is not restored.
            records.clear();

            JSONArray jsonArray = new JSONArray(json);
            JsonHelper.addStringRecords(records, jsonArray);

        } catch (Exception e) {
        }
    }

    /**
     * gets index by ID (thread-safe)
     * 
     * @param id item ID
     * @return index position, returns -1 if not found
     */
    public synchronized int getIndex(int id) {
        // LongSparseArray.get returns null for a missing key, and that null is mapped to -1.
        Integer index = indexById.get(id);
        return index != null ? index : -1;
    }

    /**
     * finds ranking list item by key
     * 
     * @param userId user ID
     * @param categoryId category ID
     * @return found ranking list item, or null if not found
     */
    public LapWorried findItem(int userId, int categoryId) {
        // This is a linear scan that returns the first record matching both fields, so with
        // duplicates the earlier record wins.
        for (LapWorried r : records.getItems()) {
            if (userId == r.getInt(StringDecoder.decode("","")) && categoryId == r.getInt(StringDecoder.decode("",""))) {
                return r;
            }
        }
        return null;
    }

    /**
     * updates ranking list item statistics
     * 
     * @param dateId date ID
     * @param stockId instrument ID
     * @param record ranking list item
     */
    public void updateStats(final int dateId, final int stockId, LapWorried record) {
        EstablishmentOccupy orderRecords = OrderCache.getInstance().buildOrderPayload(dateId, stockId);

        // When either is null the record is left untouched. The order payload has already been
        // built by then.
        if (record == null || orderRecords == null)
            return;

        float concentration = 0;
        float buyQtySum = 0;
        float directionSum = 0;
        float sellQtySum = 0;

        for (LapWorried childRecord : orderRecords.getItems()) {

            float buyQty = StringUtils.toFloat(childRecord
                    .getString(StringDecoder.decode("","")));
            float sellQty = StringUtils.toFloat(childRecord
                    .getString(StringDecoder.decode("","")));
            buyQtySum += buyQty;
            sellQtySum += sellQty;
            // DirectionSum adds, for each row, the product of two of its fields. BuyQtySum and
            // sellQtySum are plain totals.
            directionSum += StringUtils.toFloat(childRecord
                    .getString(StringDecoder.decode("",""))) * StringUtils.toFloat(childRecord.getString(StringDecoder.decode("","")));
        }

        // Float division by zero yields Infinity or NaN rather than an exception. Such a value is
        // thrown away by the next check, which keeps concentration at 0. Example: buyQtySum 5 and
        // directionSum 200 give 100*5/200 = 2.5.
        float fullConcentration = 100 * buyQtySum / directionSum;
        // only use the ratio when the divisor is not zero
        if (!NumberUtils.equalsAtPrecision(directionSum, 0.0, 2)) {
            concentration = fullConcentration;
        }
        // The sign flag becomes 1, -1 or 0 according to buyQtySum, compared against zero at
        // two-decimal precision.
        if (NumberUtils.greaterThanAtPrecision(buyQtySum, 0.0, 2)) {
            record.putInt(StringDecoder.decode("",""),1);
        } else if (NumberUtils.lessThanAtPrecision(buyQtySum, 0.0, 2)) {
            record.putInt(StringDecoder.decode("",""),-1);
        } else {
            record.putInt(StringDecoder.decode("",""),0);
        }

        // The three totals are stored as strings formatted to two decimals.
        record.putString(StringDecoder.decode("",""), NumberUtils.formatFloat(buyQtySum, 2));
        record.putString(StringDecoder.decode("",""), NumberUtils.formatFloat(concentration, 2));
        record.putString(StringDecoder.decode("",""), NumberUtils.formatFloat(sellQtySum, 2));

    }

    /**
     * rebuilds index (thread-safe)
     * builds fast index relationship of ID to position
     * 
     * @param newRecords new ranking list record collection
     */
    public int indexOf(int id) {
        return getIndex(id);
    }

    public void setPositions(EstablishmentOccupy positions) {
        // This alias of rebuildIndex exists so callers can set positions without touching the
        // index directly.
        rebuildIndex(positions);
    }

    public synchronized void rebuildIndex(EstablishmentOccupy newRecords) {
        // Clearing first keeps ids that are absent from the new collection from pointing at stale
        // positions. When an id repeats, put overwrites, so the last position wins.
        indexById.clear();
        for (int i = 0; i < newRecords.size(); i++) {
            LapWorried rankingItem = newRecords.get(i);
            int rankingId = rankingItem.getInt(StringDecoder.decode("",""));
            indexById.put(rankingId, i);
        }
    }

    /**
     * fills ranking list item data
     * 
     * @param s ranking list item to fill
     * @param result JSON result data
     */
    public final void fillItem(LapWorried s, JSONObject result) {
        // A nonzero value is copied across and its companion field set to 0. A zero or missing
        // value (optInt gives 0) sets the companion to 1 instead. The next block follows the same
        // pattern.
        if (result.optInt(StringDecoder.decode("","")) != 0) {
            s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
            s.putInt(StringDecoder.decode("",""),0);
        } else {
            s.putInt(StringDecoder.decode("",""),1);
        }

        if (result.optInt(StringDecoder.decode("","")) != 0) {
            s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
            s.putInt(StringDecoder.decode("",""),0);
        } else {
            s.putInt(StringDecoder.decode("",""),1);
        }

        // With org.json, optString returns an empty string and optInt returns 0 for absent keys,
        // so missing fields overwrite existing values with those defaults.
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("", "")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));

        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));

        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
        s.putString(StringDecoder.decode("",""),result.optString(StringDecoder.decode("","")));
        s.putInt(StringDecoder.decode("",""),result.optInt(StringDecoder.decode("","")));
    }

    /**
     * collects all matching ID lists
     * 
     * @param type unused
     * @param json JSON string
     * @return matching ID list
     */
    public ArrayList<Integer> collectMatchingIds(int type,
            String json) {
        // The HashSet removes duplicate ids, so the returned list has no repeats and no guaranteed
        // order.
        HashSet<Integer> traderList = new HashSet<>();

        try {
            // Any parse or missing-key exception ends the whole loop. Records already filled stay
            // filled, and the ids collected so far are still returned.
            JSONArray jsonArray = new JSONArray(json);
            for (int j = 0; j < jsonArray.length(); j++) {

                JSONObject jsonObject = jsonArray.getJSONObject(j);

                for (LapWorried s : records.getItems()) {
                    // An id is collected as soon as the first field matches, even if the second
                    // comparison fails. Only a full match fills the record and stops the scan for
                    // this JSON entry.
                    if (jsonObject.getInt(StringDecoder.decode("",""))  == s.getInt(StringDecoder.decode("",""))) {
                        traderList.add(s.getInt(StringDecoder.decode("","")));
                        if (jsonObject.getInt(StringDecoder.decode("","")) == s.getInt(StringDecoder.decode("",""))) {
                            fillItem(s, jsonObject);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return new ArrayList<>(traderList);
    }
}
