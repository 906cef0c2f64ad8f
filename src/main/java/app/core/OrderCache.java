/*
 * Holds a lazily created, app-wide cache of item records keyed by id, four ordered lists (main,
 * secondary, pending, history) and id sets and counts derived from them, all filled from JSON text
 * through JsonHelper. Loader methods replace whole collections, while add, remove and update
 * methods change single entries and keep primaryIdSet, secondaryIdSet and counts in step with
 * their lists. Query methods filter, search, sort and total these lists for display. The
 * collectIds family merges the id sets into selectedIds and returns null when the merged set has
 * not changed. refreshOrderFlags marks items against orderIds on a TaskExecutor thread, so it
 * needs both itemsById and orderIds loaded first.
 */
package app.core;

import android.text.TextUtils;
import android.util.LongSparseArray;

import account.AccountHelper;
import app.webview.DateUtils;
import app.history2.HistoryManager;
import app.json.JsonHelper;
import logging.Logger;
import app.menu.MenuDispatcher;
import app.util.number.NumberUtils;
import request.RequestManager2;
import text.StringDecoder;
import executor.TaskExecutor;
import app.util.text.StringUtils;
import app.trade.order3.OrderPlaceFragment;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import partly.during.our.bottom.CongressionalVegetableService;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

/**
 * Every field is public, so other classes can read or replace the shared state directly; most
 * instance methods assume init() has created the collections and do not check for null.
 */
public class OrderCache {

    /**
     * Named boolean switches written by putFlag and read by isFlagSet; a key that was never put
     * reads as false.
     */
    public ConcurrentHashMap<String, Boolean> flags;

    /**
     * Master record store keyed by the decimal string of an int field of each record (for example
     * "42"), not by Integer; lookups by number build that string with "" + id.
     */
    public ConcurrentHashMap<String, LapWorried> itemsById;

    /**
     * Primary list, replaced by loadMainList and edited by addMainItem, removeMainItem and
     * updateMainItem(s); primaryIdSet and counts are derived from its records.
     */
    public EstablishmentOccupy mainList;

    /**
     * Secondary list; secondaryIdSet is rebuilt or extended from it by loadSecondaryList,
     * addSecondaryItem and removeSecondaryItem.
     */
    public EstablishmentOccupy secondaryList;

    /**
     * In this class only loadPending, addPendingItem and clearAll touch this list.
     */
    public EstablishmentOccupy pendingList;

    /**
     * Filled by loadHistory, prepended to by addHistoryItem and searched by findInHistoryById.
     */
    public EstablishmentOccupy historyList;

    /**
     * volatile so the unlocked first check in getInstance sees a reference published by another
     * thread; clearAll sets it back to null so the next getInstance builds a fresh cache.
     */
    public static volatile OrderCache instance;


    /**
     * Ids in display order; addToHistoryFront puts new ids at index 0. A copy-on-write list lets
     * refreshOrderFlags and getHistoryItems copy it while other code edits it without
     * ConcurrentModificationException. loadOrderIds and setOrderIds replace the list object rather
     * than clearing it.
     */
    public CopyOnWriteArrayList<Integer> orderIds;

    /**
     * The id set last returned by collectIds, mergeIds, collectIdsFor or syncSelectedIds; each of
     * them compares its new set with this one and returns null when both hold the same ids.
     */
    public CopyOnWriteArrayList<Integer> selectedIds;


    /**
     * Display strings filled from app resources by loadTexts; they stay empty strings until
     * loadTexts runs.
     */
    public static String titleText = "";
    public static String subtitleText = "";
    public static String hintText = "";
    public static String emptyText = "";
    public static String errorText = "";

    /**
     * Compares one string field of the two items with String.CASE_INSENSITIVE_ORDER; only when
     * that reports 0 does the result come from a case-sensitive String.compareTo of a field from
     * each item, so items that tie without case can still be ordered.
     */
    public static Comparator<LapWorried> NAME_COMPARATOR = new Comparator<LapWorried>() {
        @Override
        public int compare(LapWorried s1, LapWorried s2) {
            int x = String.CASE_INSENSITIVE_ORDER.compare(s1.getString(StringDecoder.decode("", "")), s2.getString(StringDecoder.decode("", "")));
            return x == 0 ? s1.getString(StringDecoder.decode("", "")).compareTo(s2.getString(StringDecoder.decode("", ""))) : x;
        }
    };

    /**
     * How many mainList records carry each goods id, keyed by the id's decimal string;
     * loadMainList rebuilds it, addMainItem adds one and removeMainItem subtracts one but stops at
     * 0.
     */
    public ConcurrentHashMap<String, Integer> counts;

    /**
     * Non-zero ids gathered from mainList and secondaryList; loadMainList, removeMainItem,
     * loadSecondaryList and removeSecondaryItem assign a new set instead of clearing the old one,
     * and the collectIds family reads both.
     */
    public HashSet<Integer> primaryIdSet;
    public HashSet<Integer> secondaryIdSet;


    /**
     * Ids remembered by filterAndCache, at most 10, each stored under its own decimal string;
     * buildOrderPayload includes only mainList records whose id is here.
     */
    public ConcurrentHashMap<String, Integer> cacheIds;

    /**
     * Child id lists keyed by the decimal string of a cateId, written by loadChildIds and read by
     * collectChildren and collectChildrenChecked.
     */
    public ConcurrentHashMap<String, List<Integer>> childIds;


    /**
     * Memo for getFilteredIdStrings: once it holds any entry it is returned as is and not
     * recomputed.
     */
    public ArrayList<String> idStrings = new ArrayList<String>();



    /**
     * Double-checked locking: the outer check skips the lock once the cache exists, and the inner
     * check stops two threads that both saw null from each building a cache. init() runs while the
     * class lock is still held.
     */
    static public OrderCache getInstance() {
        if (instance == null) {
            synchronized (OrderCache.class) {
                if (instance == null) {
                    instance = new OrderCache();
                    instance.init();
                }
            }
        }
        return instance;
    }


    /**
     * Logging tag passed to every Logger call in this class that takes one.
     */
    public String tag = StringDecoder.decode("", "");


    /**
     * Creates the maps, lists, sets and the empty profile that the field declarations leave null;
     * other instance methods need it to have run. getInstance calls it once per new instance, and
     * after clearAll these fields are null on the old instance.
     */
    public final void init() {
        flags = new ConcurrentHashMap<String, Boolean>();
        profile = new LapWorried();
        itemsById = new ConcurrentHashMap<String, LapWorried>();
        mainList = new EstablishmentOccupy();
        secondaryList = new EstablishmentOccupy();
        pendingList = new EstablishmentOccupy();
        historyList = new EstablishmentOccupy();
        selectedIds = new CopyOnWriteArrayList<Integer>();
        orderIds = new CopyOnWriteArrayList<Integer>();
        counts = new ConcurrentHashMap<String, Integer>();
        primaryIdSet = new HashSet<Integer>();
        secondaryIdSet = new HashSet<>();
        cacheIds = new ConcurrentHashMap<>();
        childIds = new ConcurrentHashMap<>();
        indexMap = new LongSparseArray<>();
        checkedOrders = new ConcurrentHashMap<>();
    }

    // 调用处对同一份数据使用的其他名称
    /** 批量操作中勾选的订单 */
    public ConcurrentHashMap<String, Integer> checkedOrders;
    public int currentId;


    /**
     * Item id to position in the list last passed to buildIndex; LongSparseArray keys are long, so
     * int ids are widened on put and get.
     */
    public LongSparseArray<Integer> indexMap;
    public boolean flagOn = false;

    public boolean isFlagOn() {return flagOn;}

    /**
     * Only 1 and 0 change the flag; any other value, such as 2 or -1, leaves flagOn as it was.
     */
    public void setFlagOn(int enabled) {
        if (enabled == 1) {
            flagOn = true;
        } else if (enabled == 0) {
            flagOn = false;
        }
    }

    /**
     * Account-level record filled by loadProfile and read by hasAccount, hasExposure and the
     * GTConfig defaultName step.
     */
    public LapWorried profile;

    /**
     * A profile whose size() is 0 or 1 counts as no account; two or more entries count as present.
     */
    public boolean hasAccount() {
        return profile.size() > 1;
    }

    /**
     * Returns "" for a null item; otherwise the GTConfig display mode is compared with a decoded
     * constant to decide which string field is read.
     */
    public String getDisplayName(LapWorried item) {
        if (item == null) {
            return "";
        }
        String name = StringDecoder.decode("", "");
        String preferred = GTConfig.instance().getDisplayMode();
        if (preferred.equals(name)) {
            return item.getString(StringDecoder.decode("", ""));
        } else {
            return item.getString(StringDecoder.decode("", ""));
        }
    }

    /**
     * Null-safe read of one string field; a null item gives "".
     */
    public String getItemText(LapWorried item) {
        if (item == null) {
            return "";
        }
        return item.getString(StringDecoder.decode("", ""));
    }

    /**
     * Writes the flag into the cached record for id; an id not in itemsById is ignored and no
     * record is created. addToHistoryFront passes 1 and removeFromHistory passes 0.
     */
    public final void setFlagOf(int flag, int id) {
        String key = "" + id;
        if (itemsById.containsKey(key)) {
            itemsById.get(key).putInt(StringDecoder.decode("", ""), flag);
        }
    }

    /**
     * Tears down the singleton: the static instance is dropped first so later getInstance() calls
     * build a new cache, then each collection is emptied and most fields set to null, and
     * HistoryManager is reset. This object should not be used afterwards, since most methods
     * dereference those fields.
     */
    public void clearAll() {
        Logger.i(tag, StringDecoder.decode("", ""));
        if (instance != null) {
            instance = null;
        }
        if (flags != null) {
            flags.clear();
            flags = null;
        }
        if (profile != null) {
            profile.clear();
            profile = null;
        }
        if (itemsById != null) {
            itemsById.clear();
            itemsById = null;
        }
        if (secondaryList != null) {
            secondaryList.clear();
            secondaryList = null;
        }
        if (mainList != null) {
            mainList.clear();
            mainList = null;
        }
        if (pendingList != null) {
            pendingList.clear();
            pendingList = null;
        }
        if (historyList != null) {
            historyList.clear();
            historyList = null;
        }

        if (selectedIds != null) {
            selectedIds.clear();
            selectedIds = null;
        }
        if (orderIds != null) {
            orderIds.clear();
            orderIds = null;
        }
        if (counts != null) {
            counts.clear();
            counts = null;
        }
        if (primaryIdSet != null) {
            primaryIdSet.clear();
            primaryIdSet = null;
        }
        if (secondaryIdSet != null) {
            secondaryIdSet.clear();
            secondaryIdSet = null;
        }
        if (cacheIds != null) {
            cacheIds.clear();
        }

        if (childIds != null) {
            childIds.clear();
            childIds = null;
        }

        if (indexMap != null) {
            indexMap.clear();
            indexMap = null;
        }

        // HistoryManager is reset together with this cache because collectIds, mergeIds,
        // collectIdsFor and syncSelectedIds also read its idSet.
        HistoryManager.getInstance().resetState();

        flagOn = false;
    }

    /**
     * Replaces itemsById with one record per element of a JSON array. The map is cleared only
     * after the array parses, so malformed text leaves the old records; an element that is not an
     * object stops the loop and keeps the records already put. Two elements with the same key
     * value leave the later one.
     */
    public void loadItems(String data) {
        try {
            JSONArray jsonData = new JSONArray(data);
            itemsById.clear();
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonObject = jsonData.getJSONObject(i);
                LapWorried item = new LapWorried();
                JsonHelper.fillNested(item, jsonObject
                );

                itemsById.put("" + item.getInt(StringDecoder.decode("", "")), item);

            }

        } catch (Exception e) {

        }
    }


    /**
     * Refills profile from a JSON object; text that does not parse throws before clear(), so the
     * previous profile stays. GTConfig.defaultName is taken from the profile only while it is
     * still "", so a later load here does not overwrite a name already set.
     */
    public void loadProfile(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            profile.clear();
            JsonHelper.fillNested(profile, jsonObject);

            if ("".equals(GTConfig.instance().defaultName)) {
                GTConfig.instance().defaultName = profile.getString(StringDecoder.decode("", ""));
            }


        } catch (Exception e) {

        }
    }


    /**
     * A new empty orderIds list is installed before parsing, so malformed text leaves orderIds
     * empty rather than holding the old ids, and an element that cannot be read as an int stops
     * the loop with the ids read so far. Only a full parse reaches refreshIfReady.
     */
    public void loadOrderIds(String data) {
        try {

            orderIds = new CopyOnWriteArrayList<Integer>();
            JSONArray jsonAr = new JSONArray(data);
            int size_ = jsonAr.length();

            for (int i = 0; i < size_; i++) {
                int jsonValue = jsonAr.getInt(i);
                orderIds.add(jsonValue);
            }
            refreshIfReady();
        } catch (Exception e) {

        }
    }

    /**
     * True when a profile string field equals the resource string R.string.exposurenumber;
     * collectIds, mergeIds and collectIdsFor add a fixed id to their result when this holds.
     */
    public boolean hasExposure() {
        return profile.getString(StringDecoder.decode("", "")).equals(ImageName.getAppString(R.string.exposurenumber));
    }

    /**
     * With either itemsById or orderIds empty there is nothing to mark, so no task is started.
     * loadOrderIds calls this; loadItems does not, so loading items after ids needs a separate
     * call.
     */
    public void refreshIfReady() {
        if (itemsById.size() != 0 && orderIds.size() != 0)
            refreshOrderFlags();
    }

    /**
     * Returns the live list, not a copy; because loadOrderIds and setOrderIds assign a new list, a
     * reference taken earlier does not see later loads.
     */
    public List<Integer> getOrderIds() {
        return orderIds;
    }

    /**
     * The flags change on a TaskExecutor thread some time after this returns, so a caller cannot
     * read them right away. Each item gets 1 when an int field of it appears in orderIds and 0
     * otherwise; for example items with values 5 and 7 against orderIds [7, 9] get 0 and 1.
     */
    public void refreshOrderFlags() {

        // Marks every known item as ordered or not, in the background
        Runnable initCacheTask = new Runnable() {
            @Override
            public void run() {
                // Copying the map lets the loop run while other threads change itemsById; the copy
                // is shallow, so the puts below still land on the cached records.
                final HashMap<String, LapWorried> tmp = new HashMap<>(itemsById);
                for (Iterator<String> it = tmp.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    LapWorried item = tmp.get(key);
                    if (item == null) continue;
                    // A fresh copy of orderIds is taken for each item, so if orderIds changes
                    // during the run, items may be checked against different id lists.
                    final List<Integer> list = new ArrayList<>(orderIds);
                    boolean containValue = false;
                    for (int i = 0; i < list.size(); i++) {
                        // list.get(i) is an Integer and is unboxed here, so the test compares
                        // values, not object identity.
                        if (item.getInt(StringDecoder.decode("", "")) == list.get(i)) {
                            containValue = true;
                            break;
                        }
                    }

                    if (containValue) {
                        item.putInt(StringDecoder.decode("", ""), 1);
                    } else {
                        item.putInt(StringDecoder.decode("", ""), 0);
                    }
                }
            }
        };

        TaskExecutor.getInstance().execute(initCacheTask);
    }

    /**
     * Rebuilds orderIds as a new list from an int field of each record, in list order. Flags are
     * recomputed only when reCalcCache is true, and then asynchronously; unlike refreshIfReady
     * this does not check whether itemsById or the new list is empty.
     */
    public void setOrderIds(EstablishmentOccupy items, boolean reCalcCache) {
        orderIds = new CopyOnWriteArrayList<Integer>();
        for (int i = 0; i < items.size(); i++) {
            orderIds.add(items.get(i).getInt(StringDecoder.decode("", "")));
        }

        if (reCalcCache) {
            refreshOrderFlags();
        }
    }


    /**
     * A stored false and a key that was never put both return false.
     */
    public boolean isFlagSet(String key) {
        if (flags.containsKey(key))
            return flags.get(key).booleanValue();
        return false;
    }

    public void putFlag(String key, boolean val) {
        flags.put(key, val);
    }

    /**
     * Reads the five static display strings from resources; before this runs they are "".
     */
    public void loadTexts() {
        titleText = ImageName.getAppString(R.string.lipextremely);
        subtitleText = ImageName.getAppString(R.string.pickart);
        hintText = ImageName.getAppString(R.string.poorcriteria);
        emptyText = ImageName.getAppString(R.string.operatingforward);
        errorText = ImageName.getAppString(R.string.curriculumnaturally);

    }

    /**
     * Emptying selectedIds makes the next collectIds, mergeIds or collectIdsFor call return its
     * list even if the ids are the same as before, unless that new set is also empty, in which
     * case both containsAll tests pass and null is returned.
     */
    public void clearSelectedIds() {
        Logger.e(tag, StringDecoder.decode("", ""));
        if (selectedIds != null) {
            selectedIds.clear();
        }
    }

    /**
     * Linear scan of mainList by an int field; returns the first match or null.
     */
    public LapWorried findInPrimary(int id) {
        for (int i = 0; i < mainList.size(); i++) {
            if (id == mainList.get(i).getInt(StringDecoder.decode("", ""))) {
                return mainList.get(i);
            }
        }

        return null;
    }


    /**
     * Same linear scan over secondaryList, except that any exception during the scan is caught and
     * null is returned.
     */
    public LapWorried findInSecondary(int id) {
        try {
            for (int i = 0; i < secondaryList.size(); i++) {
                if (id == secondaryList.get(i).getInt(StringDecoder.decode("", ""))) {
                    return secondaryList.get(i);

                }
            }
        } catch (Exception e) {


        }
        return null;
    }


    /**
     * Maps each record's int field to its index in items; with repeated ids the later index wins,
     * e.g. ids [3, 8, 3] map 3 to 2. Being synchronized with indexOf, a lookup cannot run while
     * the index is being rebuilt.
     */
    public synchronized void buildIndex(EstablishmentOccupy items) {
        indexMap.clear();
        for (int i = 0; i < items.size(); i++) {
            int uuid = items.get(i).getInt(StringDecoder.decode("", ""));
            indexMap.put(uuid, i);
        }
    }

    /**
     * Returns -1 for an id the last buildIndex call did not see.
     */
    public synchronized int indexOf(int id) {

        final Integer index = indexMap.get(id);
        if (index != null) {
            return index;
        } else {
            return -1;
        }


    }


    /**
     * Patches the cached record in place through updateItemFields and returns it; a null
     * jsonObject or a uuid missing from itemsById returns null, and unlike updateOrAddItem nothing
     * is inserted.
     */
    public LapWorried updateItem(int uuid, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        if (itemsById.containsKey("" + uuid)) {
            LapWorried updateItem = itemsById.get("" + uuid);
            updateItemFields(updateItem, jsonObject);
            return updateItem;
        }
        return null;
    }


    /**
     * A known uuid is patched field by field through updateItemFields; an unknown one gets a new
     * record filled from the whole object and stored under uuid, whatever id the JSON itself
     * carries.
     */
    public LapWorried updateOrAddItem(int uuid, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        if (itemsById.containsKey("".concat("" + uuid))) {
            LapWorried updateItem = itemsById.get("" + uuid);
            updateItemFields(updateItem, jsonObject);
            return updateItem;
        } else {
            LapWorried newItem = new LapWorried();
            JsonHelper.fillNested(newItem, jsonObject);
            itemsById.put("" + uuid, newItem);
            return newItem;
        }
    }

    /**
     * Number of mainList records with this goods id, or 0 when counts has no entry for it.
     */
    public int getCount(int id) {
        Integer count = 0;
        return counts.containsKey("" + id) ? counts.get("" + id) : count;
    }

    /**
     * Copies a fixed set of fields from jsonObject onto item. Three blocks copy an int only when
     * it is non-zero and then set a companion int to 0, otherwise set only the companion to 1;
     * four ints are copied only when non-zero. Every other write uses optString or optInt
     * unconditionally, so keys absent from the JSON overwrite the record with "" or 0.
     */
    public void updateItemFields(LapWorried item, JSONObject jsonObject) {


        // Example: a source value of 5 stores 5 and sets the companion to 0; a missing or 0 source
        // keeps the stored value and sets the companion to 1.
        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
            item.putInt(StringDecoder.decode("", ""), 0);
        } else {
            item.putInt(StringDecoder.decode("", ""), 1);
        }

        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));


        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        }

        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        }

        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        }

        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        }

        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
            item.putInt(StringDecoder.decode("", ""), 0);
        } else {
            item.putInt(StringDecoder.decode("", ""), 1);
        }

        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
            item.putInt(StringDecoder.decode("", ""), 0);
        } else {
            item.putInt(StringDecoder.decode("", ""), 1);
        }

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));

        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));

        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));

        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));

        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));

        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));

        // This step only clears: a 0 or missing source sets the target field to 0, and a non-zero
        // source leaves it unchanged.
        if (jsonObject.optInt(StringDecoder.decode("", "")) == 0) {
            item.putInt(StringDecoder.decode("", ""), 0);
        }


    }

    /**
     * Marks the cached record with 1 and puts its id at the head of orderIds unless already
     * present; an id already in the list keeps its old position instead of moving to the front.
     */
    public void addToHistoryFront(LapWorried data) {
        setFlagOf(1, data.getInt(StringDecoder.decode("", "")));
        if (!orderIds.contains(data.getInt(StringDecoder.decode("", "")))) {
            orderIds.add(0, data.getInt(StringDecoder.decode("", "")));
        }
    }

    /**
     * Marks the cached record with 0 and removes the first orderIds entry equal to its id; later
     * duplicates stay. The size check before remove guards the index in case orderIds shrank after
     * the scan.
     */
    public void removeFromHistory(LapWorried data) {
        setFlagOf(0, data.getInt(StringDecoder.decode("", "")));

        int remove = -1;

        // Ids are compared as decimal strings, so Integer 42 matches a record value of 42 through
        // "42".
        for (int i = 0; i < orderIds.size(); i++) {
            String docId = orderIds.get(i).toString();
            if (docId.equals("" + data.getInt(StringDecoder.decode("", "")))) {
                remove = i;
                break;
            }

        }

        if (remove >= 0) {
            if (orderIds.size() > remove) {
                orderIds.remove(remove);
            }
        }
    }

    /**
     * Builds one notice line from mainList: for each distinct goods id it reads cached data from
     * RequestManager2, and when that data has a positive time in seconds within 0 to 6 days by
     * DateUtils.daysBetweenCalendars(now, that time) and the record has a non-empty message, a
     * formatted entry is added. Entries are joined with five spaces; any other failure returns "".
     */
    public String buildNoticeMessage() {
        try {
            HashSet<Integer> processedGoods = new HashSet<Integer>();
            Iterator<LapWorried> iter = mainList.getItems().iterator();
            String message = "";
            while (iter.hasNext()) {
                LapWorried item = iter.next();
                if (item != null) {
                    // A goods id is handled once; later mainList records with the same id are
                    // skipped even if the first produced no entry. Only a JSONException skips the
                    // add at the end, so that id is tried again on its next record.
                    int goodsId = item.getInt(StringDecoder.decode("", ""));
                    if (!processedGoods.contains(goodsId)) {
                        String corpMessageData = RequestManager2.getInstance().getCachedData(goodsId);
                        try {
                            if (JsonHelper.isWrappedString(corpMessageData)) {
                                int effectiveTime = new JSONObject(corpMessageData).optInt(StringDecoder.decode("", ""));
                                String corpMessage = item.getString(StringDecoder.decode("", ""));
                                if (effectiveTime > 0 && corpMessage.length() > 0) {
                                    Calendar c = Calendar.getInstance();
                                    Calendar func = Calendar.getInstance();
                                    // Seconds are widened to long before multiplying by 1000,
                                    // since an int product would overflow for present epoch times,
                                    // e.g. 1,700,000,000 × 1000.
                                    func.setTimeInMillis(((long) effectiveTime) * 1000);

                                    int diffInDays = DateUtils.daysBetweenCalendars(c, func);
                                    if (diffInDays >= 0 && diffInDays < 7) {
                                        // Calendar.MONTH is zero-based, hence + 1: January gives 0
                                        // and shows as 1. The year-bearing format replaces this
                                        // when the date's year differs from the current one.
                                        String dateString = ImageName.getAppString(R.string.colleaguerecognize, func.get(Calendar.MONTH) + 1, func.get(Calendar.DAY_OF_MONTH));
                                        int currentYear = c.get(Calendar.YEAR);
                                        int actualYear = func.get(Calendar.YEAR);
                                        if (currentYear != actualYear) {
                                            dateString = ImageName.getAppString(R.string.employfirm, actualYear, func.get(Calendar.MONTH) + 1, func.get(Calendar.DAY_OF_MONTH));
                                        }
                                        if (message.length() > 0) {
                                            message = message + "     " + ImageName.getAppString(R.string.quarterodds, corpMessage, dateString);
                                        } else {
                                            message = ImageName.getAppString(R.string.quarterodds, item.getString(StringDecoder.decode("", "")), dateString);
                                        }
                                    }
                                }
                            }
                            processedGoods.add(goodsId);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
            return message;
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * Parses one record and puts it at the head of secondaryList. When itemsById already holds a
     * record for its key value, four int values are copied from that cached record onto the new
     * one, so the cache wins over the incoming JSON for them. A non-zero id also joins
     * secondaryIdSet; text that does not parse adds nothing.
     */
    public synchronized void addSecondaryItem(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            LapWorried item = new LapWorried();
            JsonHelper.fillNested(item, jsonObject);
            LapWorried orig = itemsById.get("" + item.getInt(StringDecoder.decode("", "")));
            if (orig != null) {
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
            }
            // insert(0, …) is used on a non-empty list and add() for the first record; either way
            // the new record ends up at index 0.
            if (secondaryList.size() > 0)
                secondaryList.insert(0, item);
            else
                secondaryList.add(item);


            int id_ = item.getInt(StringDecoder.decode("", ""));
            if (id_ != 0) {
                secondaryIdSet.add(item.getInt(StringDecoder.decode("", "")));
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Walks a copy of secondaryList, removes records whose int field equals id from the live list
     * by index, and rebuilds secondaryIdSet from the non-zero values of the records that did not
     * match.
     */
    public synchronized void removeSecondaryItem(int id) {
        try {
            secondaryIdSet = new HashSet<>();

            EstablishmentOccupy eles = secondaryList.copy();
            for (int i = 0; i < eles.size(); i++) {
                LapWorried item = eles.get(i);
                if (item != null) {
                    int t = item.getInt(StringDecoder.decode("", ""));
                    if (t == id) {
                        secondaryList.remove(i);
                    } else {
                        if (item.getInt(StringDecoder.decode("", "")) != 0)
                            secondaryIdSet.add(item.getInt(StringDecoder.decode("", "")));
                    }
                }
            }


        } catch (Exception e1) {
        }
    }

    /**
     * The list is cleared before parsing, so malformed text leaves secondaryList empty;
     * secondaryIdSet is then rebuilt from the non-zero key values of the loaded records.
     */
    public synchronized void loadSecondaryList(String data) {
        try {

            secondaryList.clear();
            secondaryIdSet = new HashSet<>();

            JSONArray jsonData = new JSONArray(data);

            JsonHelper.addStringRecords(secondaryList, jsonData);

            for (int i = 0; i < secondaryList.size(); i++) {
                LapWorried item = secondaryList.get(i);
                if (item != null) {
                    int id_ = item.getInt(StringDecoder.decode("", ""));
                    if (id_ != 0) {
                        secondaryIdSet.add(item.getInt(StringDecoder.decode("", "")));
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Resets mainList, counts and primaryIdSet before parsing, so malformed text leaves all three
     * empty. A record with a non-zero goods id adds it, and a second non-zero int of that record,
     * to primaryIdSet. counts grows for every record, goods id 0 included: goods ids 4, 4, 0 give
     * {"4": 2, "0": 1}.
     */
    public synchronized void loadMainList(String data) {
        try {

            mainList.clear();
            counts.clear();
            primaryIdSet = new HashSet<>();

            JSONArray jsonData = new JSONArray(data);

            JsonHelper.addStringRecords(mainList, jsonData);

            for (int i = 0; i < mainList.size(); i++) {
                LapWorried item = mainList.get(i);
                int goodsId = item.getInt(StringDecoder.decode("", ""));
                item.getInt(StringDecoder.decode("", ""));
                if (goodsId != 0) {
                    primaryIdSet.add(goodsId);
                    int id = item.getInt(StringDecoder.decode("", ""));
                    if (id != 0) {
                        primaryIdSet.add(item.getInt(StringDecoder.decode("", "")));
                    }
                }


                Integer count = 0;
                if (counts.containsKey("" + goodsId)) {
                    count = counts.get("" + goodsId);
                }
                counts.put("" + goodsId, count + 1);
            }


        } catch (Exception e) {

        }
    }

    /**
     * Removes every mainList record whose cateId field equals uuid, storing the first such record
     * in OrderPlaceFragment.positionCache unless uuid is already there, and lowers counts for its
     * goods id, never below 0. primaryIdSet is rebuilt from the records that stay.
     */
    public synchronized void removeMainItem(int uuid) {

        try {
            primaryIdSet = new HashSet<>();

            EstablishmentOccupy items = mainList.copy();

            for (int i = 0; i < items.size(); i++) {
                LapWorried item = items.get(i);

                int goodsId = item.getInt(StringDecoder.decode("", ""));
                int cateId = item.getInt(StringDecoder.decode("", ""));

                if (cateId == uuid) {
                    if (!OrderPlaceFragment.positionCache.containsKey(uuid)) {
                        OrderPlaceFragment.positionCache.put(uuid, item);
                    }

                    // Removal goes by object on the live list while the loop walks the copy, so
                    // indexes of later records in the copy stay valid.
                    mainList.remove(item);

                    Integer count = 0;
                    if (counts.containsKey("" + goodsId)) {
                        count = counts.get("" + goodsId);
                    }

                    if (count > 0) {
                        count--;
                    }


                    counts.put("" + goodsId, count);
                } else {
                    if (goodsId != 0) {
                        primaryIdSet.add(goodsId);
                        int id = item.getInt(StringDecoder.decode("", ""));
                        if (id != 0) {
                            primaryIdSet.add(item.getInt(StringDecoder.decode("", "")));
                        }
                    }


                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Parses one record and puts it at the head of mainList; if itemsById knows its key value,
     * four int values are copied from the cached record first. Its non-zero ids join primaryIdSet,
     * and counts for its goods id grows by one even when that goods id is 0.
     */
    public synchronized void addMainItem(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            LapWorried item = new LapWorried();
            JsonHelper.fillNested(item, jsonObject);
            LapWorried orig = itemsById.get("" + item.getInt(StringDecoder.decode("", "")));
            if (orig != null) {
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
                item.putInt(StringDecoder.decode("", ""), orig.getInt(StringDecoder.decode("", "")));
            }
            if (mainList.size() > 0)
                mainList.insert(0, item);
            else
                mainList.add(item);


            int goodsId = item.getInt(StringDecoder.decode("", ""));
            if (goodsId != 0) {
                primaryIdSet.add(goodsId);
                int id = item.getInt(StringDecoder.decode("", ""));
                if (id != 0) {
                    primaryIdSet.add(item.getInt(StringDecoder.decode("", "")));
                }
            }

            Integer count = 0;
            if (counts.containsKey("" + goodsId)) {
                count = counts.get("" + goodsId);
            }
            counts.put("" + goodsId, count + 1);
        } catch (Exception e1) {
        }
    }

    /**
     * Puts a parsed record at the head of historyList and returns it, or returns null when the
     * text does not parse; unlike the main and secondary adders it does not read itemsById.
     */
    public synchronized LapWorried addHistoryItem(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            LapWorried item = new LapWorried();
            JsonHelper.fillNested(item, jsonObject);
            if (historyList.size() > 0) {
                historyList.insert(0, item);
            } else {
                historyList.add(item);
            }
            return item;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Linear scan of historyList by an int field; returns the first match or null.
     */
    public LapWorried findInHistoryById(int id) {
        for (int i = 0; i < historyList.size(); i++) {
            if (id == historyList.get(i).getInt(StringDecoder.decode("", ""))) {
                return historyList.get(i);
            }
        }

        return null;
    }

    /**
     * Puts item at index 0 of pendingList, using add() when the list is empty.
     */
    public synchronized void addPendingItem(LapWorried item) {
        if (pendingList.size() > 0) {
            pendingList.insert(0, item);
        } else {
            pendingList.add(item);
        }
    }

    /**
     * Clears first, so text that does not parse leaves historyList empty.
     */
    public synchronized void loadHistory(String data) {
        try {

            historyList.clear();

            JSONArray jsonData = new JSONArray(data);
            JsonHelper.addStringRecords(historyList, jsonData);


        } catch (Exception e) {

        }
    }

    /**
     * Clears first, so text that does not parse leaves pendingList empty.
     */
    public synchronized void loadPending(String data) {
        try {

            pendingList.clear();

            JSONArray jsonData = new JSONArray(data);
            JsonHelper.addStringRecords(pendingList, jsonData);


        } catch (Exception e) {

        }
    }

    /**
     * Applies the JSON to the first mainList record whose key int matches through applyJsonFields;
     * no match changes nothing. optInt reads a missing key as 0, so such JSON then matches a
     * record whose key is 0.
     */
    public void updateMainItem(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);

            for (int i = 0; i < mainList.size(); i++) {
                if (jsonObject.optInt(StringDecoder.decode("", "")) == mainList.get(i).getInt(StringDecoder.decode("", ""))) {
                    applyJsonFields(mainList.get(i), jsonObject);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as updateMainItem but over secondaryList, patching only the first record that matches.
     */
    public void updateSecondaryItem(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);

            for (int i = 0; i < secondaryList.size(); i++) {
                if (jsonObject.optInt(StringDecoder.decode("", "")) == secondaryList.get(i).getInt(StringDecoder.decode("", ""))) {
                    applyJsonFields(secondaryList.get(i), jsonObject);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies each array element to the first matching secondaryList record; elements with no
     * match are ignored, and an element that is not an object ends the batch, keeping the updates
     * already made.
     */
    public void updateSecondaryItems(String data) {

        try {

            JSONArray jsonAr = new JSONArray(data);
            for (int i = 0; i < jsonAr.length(); i++) {
                JSONObject jsonObject = jsonAr.getJSONObject(i);
                for (int j = 0; j < secondaryList.size(); j++) {
                    if (jsonObject.optInt(StringDecoder.decode("", "")) == secondaryList.get(j).getInt(StringDecoder.decode("", ""))) {
                        applyJsonFields(secondaryList.get(j), jsonObject);
                        break;
                    }
                }

            }

        } catch (Exception e) {

        }


    }

    /**
     * Like updateSecondaryItems over mainList, but getInt throws for an element without the key,
     * which ends the batch; updates made before that stay. Returns the distinct matched ids in
     * HashSet iteration order, which is unspecified, or an empty list.
     */
    public ArrayList<Integer> updateMainItems(int id, String data) {
        HashSet<Integer> ids = new HashSet<>();
        try {

            JSONArray jsonAr = new JSONArray(data);
            for (int i = 0; i < jsonAr.length(); i++) {
                JSONObject jsonObject = jsonAr.getJSONObject(i);
                for (int j = 0; j < mainList.size(); j++) {
                    if (jsonObject.getInt(StringDecoder.decode("", "")) == mainList.get(j).getInt(StringDecoder.decode("", ""))) {
                        ids.add(jsonObject.getInt(StringDecoder.decode("", "")));
                        applyJsonFields(mainList.get(j), jsonObject);
                        break;
                    }
                }

            }

        } catch (Exception e) {

        }
        return new ArrayList<>(ids);
    }

    /**
     * Overwrites a record from JSON. Two blocks copy a non-zero int and set its companion to 0, or
     * otherwise set only the companion to 1; every other write is unconditional, so keys missing
     * from the JSON become "" or 0 on the record.
     */
    public final void applyJsonFields(LapWorried item, JSONObject jsonObject) {
        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
            item.putInt(StringDecoder.decode("", ""), 0);
        } else {
            item.putInt(StringDecoder.decode("", ""), 1);
        }
        if (jsonObject.optInt(StringDecoder.decode("", "")) != 0) {
            item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
            item.putInt(StringDecoder.decode("", ""), 0);
        } else {
            item.putInt(StringDecoder.decode("", ""), 1);
        }
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putInt(StringDecoder.decode("", ""), jsonObject.optInt(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
        item.putString(StringDecoder.decode("", ""), jsonObject.optString(StringDecoder.decode("", "")));
    }

    /**
     * Resolves ids to cached records in the given order, skipping ids with no record. A null list
     * makes the ArrayList copy throw, which is caught, so an empty list comes back.
     */
    public EstablishmentOccupy getItemsByIds(List<Integer> data) {
        EstablishmentOccupy resultList = new EstablishmentOccupy();
        try {

            final List<Integer> list = new ArrayList<>(data);


            for (int i = 0; i < list.size(); i++) {
                final String beginTime_ = list.get(i).toString();
                LapWorried item = itemsById.get(beginTime_);
                if (item != null)
                    resultList.add(item);

            }

        } catch (Exception e) {

        }
        return resultList;
    }

    /**
     * Walks a snapshot of orderIds and returns the records that exist and have a non-zero flag
     * field. Each other id is removed from the live orderIds, so later calls see a shorter list:
     * orderIds [5, 6] with 6 not in itemsById returns [record 5] and leaves orderIds as [5].
     */
    public EstablishmentOccupy getHistoryItems() {
        EstablishmentOccupy reslts = new EstablishmentOccupy();
        try {


            final List<Integer> list = new ArrayList<>(orderIds);
            int size_ = list.size();


            for (int i = 0; i < size_; i++) {
                final String beginTime_ = list.get(i).toString();
                LapWorried item = itemsById.get(beginTime_);
                // list.get(i) is an Integer, so the removal below calls remove(Object) and deletes
                // by value, not by index, while the loop keeps walking the unchanged snapshot.
                if (item != null && item.getInt(StringDecoder.decode("", "")) != 0) {
                    String name = item.getString(StringDecoder.decode("", ""));


                    reslts.add(item);
                } else {
                    // Drop the id that has no usable item
                    orderIds.remove(list.get(i));
                }

            }

        } catch (Exception e) {

        }
        return reslts;
    }

    /**
     * Memoized in resultList: once it holds anything, later calls return that same object even
     * after itemsById changes; an empty result is recomputed on the next call. For each menu entry
     * from MenuDispatcher.buildMenuByMode, in menu order, it adds records with a non-zero flag
     * whose int field, as text, equals the entry's string field.
     */
    public EstablishmentOccupy getFilteredItems() {

        try {

            if (resultList.size() > 0) {
                return resultList;
            }


            EstablishmentOccupy tmpItems;
            tmpItems = MenuDispatcher.buildMenuByMode();


            AccountHelper ac = new AccountHelper();
            String filter = ac.getFilter();
            for (int i = 0; i < tmpItems.size(); i++) {

                for (Iterator<String> it = itemsById.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();

                    LapWorried item = itemsById.get(key);
                    if (item == null) continue;
                    if (item.getInt(StringDecoder.decode("", "")) == 0) continue;
                    String goodsId_t = "" + item.getInt(StringDecoder.decode("", ""));
                    String goodsId_ = tmpItems.get(i).getString(StringDecoder.decode("", ""));
                    if (goodsId_t.equals(goodsId_)) {
                        // The account filter is a substring test on one string, so a filter
                        // "12,34" also accepts a record value of "2"; an empty filter accepts all.
                        if (!filter.isEmpty()) {
                            if (filter.contains(item.getString(StringDecoder.decode("", "")))) {
                                resultList.add(item);
                            }
                        } else {
                            resultList.add(item);
                        }
                    }
                }

            }


        } catch (Exception e) {

        }
        return resultList;
    }

    /**
     * Same selection rules and memo behavior as getFilteredItems, but stores an int field of each
     * chosen record as a decimal string in idStrings.
     */
    public ArrayList<String> getFilteredIdStrings() {
        try {

            if (idStrings.size() > 0) {
                return idStrings;
            }


            EstablishmentOccupy tmpItems;
            tmpItems = MenuDispatcher.buildMenuByMode();

            AccountHelper ac = new AccountHelper();
            String sg = ac.getFilter();
            for (int i = 0; i < tmpItems.size(); i++) {

                for (Iterator<String> it = itemsById.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();

                    LapWorried item = itemsById.get(key);
                    if (item == null) continue;
                    if (item.getInt(StringDecoder.decode("", "")) == 0) continue;
                    String goodsId_t = "" + item.getInt(StringDecoder.decode("", ""));
                    String goodsId_ = tmpItems.get(i).getString(StringDecoder.decode("", ""));
                    if (goodsId_t.equals(goodsId_)) {
                        if (!sg.isEmpty()) {
                            if (sg.contains(item.getString(StringDecoder.decode("", "")))) {
                                idStrings.add("" + item.getInt(StringDecoder.decode("", "")));
                            }
                        } else {
                            idStrings.add("" + item.getInt(StringDecoder.decode("", "")));
                        }
                    }
                }

            }


        } catch (Exception e) {

        }
        return idStrings;
    }

    /**
     * Scans every cached record and keeps it when one string field contains searchText or another
     * field's upper-case form contains it. searchText is not case-folded, so for the second test a
     * query such as "abc" cannot match its letters while "ABC" can.
     */
    public EstablishmentOccupy searchItems(String searchText) {
        EstablishmentOccupy resultList = new EstablishmentOccupy();
        for (Iterator<String> it = itemsById.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();

            LapWorried item = itemsById.get(key);
            if (item.getString(StringDecoder.decode("", "")).contains(searchText) || item.getString(StringDecoder.decode("", "")).toUpperCase().contains(searchText)) {
                resultList.add(item);
            }
        }

        return resultList;

    }

    /**
     * When dataKey equals a decoded constant, scans all records with a non-zero flag, keeps those
     * whose goods id text equals dataKey or for which dataKey equals a second constant and that
     * pass the account filter, then sorts them. Any other dataKey reads child ids through
     * collectChildren.
     */
    public EstablishmentOccupy loadItemsByKey(String dataKey) {
        Logger.e(tag, StringDecoder.decode("", "") + dataKey);
        EstablishmentOccupy returnList = new EstablishmentOccupy();
        if (dataKey.equals(StringDecoder.decode("", ""))) {
            Iterator<String> it = itemsById.keySet().iterator();
            AccountHelper ac = new AccountHelper();
            String ff = ac.getFilter();
            while (it.hasNext()) {
                String tempKey = it.next();
                LapWorried item = itemsById.get(tempKey);
                if (item != null) {
                    if (item.getInt(StringDecoder.decode("", "")) != 0) {
                        int goodsId = item.getInt(StringDecoder.decode("", ""));
                        if (dataKey.equals("" + goodsId) || dataKey.equals(StringDecoder.decode("", ""))) {
                            if (!ff.isEmpty()) {
                                if (ff.contains(item.getString(StringDecoder.decode("", "")))) {
                                    returnList.add(item);
                                }
                            } else {
                                returnList.add(item);
                            }
                        }
                    }
                }
            }

            try {
                // item2 is passed first, so the order is the reverse of
                // StringUtils.compareString's; an exception here is printed and the list is
                // returned unsorted.
                Collections.sort(returnList.getItems(),
                        new Comparator<LapWorried>() {
                            @Override
                            public int compare(LapWorried item1, LapWorried item2) {
                                if (item1 != null && item2 != null) {
                                    return StringUtils.compareString(item2.getString(StringDecoder.decode("", "")),
                                            item1.getString(StringDecoder.decode("", "")));
                                }
                                return 0; // Objects are equal
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            collectChildren(dataKey, returnList);
        }
        return returnList;
    }


    /**
     * Same selection as loadItemsByKey plus a field that must be exactly 1; its sort is not
     * wrapped in try, so a comparator exception reaches the caller. Other keys go through
     * collectChildrenChecked.
     */
    public EstablishmentOccupy loadItemsByKeyChecked(String dataKey) {
        Logger.i(tag, StringDecoder.decode("", "") + dataKey);
        EstablishmentOccupy returnList = new EstablishmentOccupy();
        if (dataKey.equals(StringDecoder.decode("", ""))) {

            Iterator<String> it = itemsById.keySet().iterator();
            AccountHelper ac = new AccountHelper();
            String ff = ac.getFilter();
            while (it.hasNext()) {
                String tempKey = it.next();
                LapWorried item = itemsById.get(tempKey);
                if (item != null) {
                    if (item.getInt(StringDecoder.decode("", "")) != 0) {
                        int goodsId = item.getInt(StringDecoder.decode("", ""));
                        if (dataKey.equals("" + goodsId) || dataKey.equals(StringDecoder.decode("", ""))) {
                            int tempSelected = item.getInt(StringDecoder.decode("", ""));
                            Logger.i(tag, StringDecoder.decode("", "") + tempSelected);
                            if (tempSelected == 1) {
                                if (!ff.isEmpty()) {
                                    if (ff.contains(item.getString(StringDecoder.decode("", "")))) {
                                        returnList.add(item);
                                    }
                                } else {
                                    returnList.add(item);
                                }
                            }
                        }
                    }
                }
            }
            Collections.sort(returnList.getItems(),
                    new Comparator<LapWorried>() {
                        @Override
                        public int compare(LapWorried item1, LapWorried item2) {
                            if (item1 != null && item2 != null) {
                                return StringUtils.compareString(item2.getString(StringDecoder.decode("", "")),
                                        item1.getString(StringDecoder.decode("", "")));
                            }
                            return 0; // Objects are equal
                        }
                    });
        } else {
            collectChildrenChecked(dataKey, returnList);
        }

        return returnList;
    }

    /**
     * Appends the cached records for the ids listed under dataKey in childIds, in list order,
     * keeping those with a non-zero flag, a goods id matching dataKey (or dataKey equal to a
     * decoded constant), a field equal to 1 and a pass of the account filter. No list for dataKey
     * or ids without records add nothing, and any exception is swallowed.
     */
    public void collectChildrenChecked(String dataKey, EstablishmentOccupy returnList) {

        try {

            List<Integer> children;
            children = childIds.get("" + dataKey);


            AccountHelper ac = new AccountHelper();
            String ff = ac.getFilter();
            if (children != null && children.size() > 0) {
                for (int i = 0; i < children.size(); i++) {
                    int enabled_ = 0;
                    int goodsId = 0;
                    int id = children.get(i);
                    LapWorried item = itemsById.get("" + id);
                    if (item != null) {

                        if (item.getInt(StringDecoder.decode("", "")) != 0) {
                            goodsId = item.getInt(StringDecoder.decode("", ""));
                            if (dataKey.equals("" + goodsId) || dataKey.equals(StringDecoder.decode("", ""))) {
                                enabled_ = item.getInt(StringDecoder.decode("", ""));
                                Logger.i(tag, StringDecoder.decode("", "") + enabled_);
                                if (enabled_ == 1) {
                                    if (!ff.isEmpty()) {
                                        if (ff.contains(item.getString(StringDecoder.decode("", "")))) {
                                            returnList.add(item);
                                        }
                                    } else {
                                        returnList.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Same as collectChildrenChecked without the field-equals-1 test and without a try, so an
     * exception from the filter or lookups reaches the caller.
     */
    public void collectChildren(String dataKey, EstablishmentOccupy returnList) {
        int goodsId = 0;
        List<Integer> children;
        children = childIds.get("" + dataKey);


        AccountHelper ac = new AccountHelper();
        String ff = ac.getFilter();
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                int id = children.get(i);
                LapWorried item = itemsById.get("" + id);
                if (item != null) {
                    if (item.getInt(StringDecoder.decode("", "")) != 0) {
                        goodsId = item.getInt(StringDecoder.decode("", ""));
                        if (dataKey.equals("" + goodsId) || dataKey.equals(StringDecoder.decode("", ""))) {
                            if (!ff.isEmpty()) {
                                if (ff.contains(item.getString(StringDecoder.decode("", "")))) {
                                    returnList.add(item);
                                }
                            } else {
                                returnList.add(item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first cached record whose string field equals name exactly; ConcurrentHashMap
     * iteration order is unspecified, so with duplicate values any one of them may come back.
     */
    public LapWorried findByName(String name) {
        new EstablishmentOccupy();
        for (Iterator<String> it = itemsById.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            LapWorried item = itemsById.get(key);
            if (item != null && item.getString(StringDecoder.decode("", "")).equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Exact-match lookup on a string field, with the same unspecified choice among duplicates as
     * findByName.
     */
    public LapWorried getProduct(String label) {
        for (Iterator<String> it = itemsById.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            LapWorried item = itemsById.get(key);
            if (item != null && item.getString(StringDecoder.decode("", "")).equals(label)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Looks up by the decimal string of id; null when absent.
     */
    public LapWorried getById(int id) {
        if (itemsById.containsKey("" + id)) {
            return itemsById.get("" + id);
        }
        return null;
    }

    /**
     * The key is used as given, so "042" does not find a record stored under "42".
     */
    public LapWorried getByKey(String key) {
        if (itemsById.containsKey(key)) {
            return itemsById.get(key);
        }
        return null;
    }

    /**
     * Walks menu entries in order, skipping the one whose key is "14", and for each runs
     * loadItemsByKey; the first result whose first record has a non-zero int field decides the
     * return, which is the cached record for that id. No such entry or any exception returns null.
     */
    public LapWorried findNextTarget() {
        try {
            EstablishmentOccupy menuItems = MenuDispatcher.buildMenuByMode();
            if (menuItems != null) {
                for (int i = 0; i < menuItems.size(); i++) {
                    LapWorried menuItem = menuItems.get(i);
                    if (menuItem != null) {
                        String dataKey = menuItem.getString(StringDecoder.decode("", ""));
                        if (!dataKey.equals(String.valueOf(14))) {
                            EstablishmentOccupy items = getInstance().loadItemsByKey(dataKey);
                            if (items != null && items.size() > 0) {
                                int id = items.getItems().get(0).getInt(StringDecoder.decode("", ""));
                                if (id != 0) {
                                    return getInstance().getById(id);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Stores under cateId's decimal string an int field from each object of a JSON array; cateId
     * 14 is skipped and only text that JsonHelper.isWrappedString accepts is parsed. An empty
     * array keeps any earlier list for cateId, elements that are not objects are skipped, and an
     * object without the int key throws and drops the whole update.
     */
    public void loadChildIds(int cateId, String data) {
        if (cateId == 14) {
            return;
        }

        boolean isHistoryItem = JsonHelper.isWrappedString(data);


        if (isHistoryItem) {
            try {
                JSONArray jsonAr = new JSONArray(data);
                int size_ = jsonAr.length();
                if (size_ > 0) {
                    List<Integer> childrenList = new ArrayList<Integer>();
                    for (int i = 0; i < jsonAr.length(); i++) {
                        JSONObject o = jsonAr.optJSONObject(i);
                        if (o != null) {

                            int enabled = o.getInt(StringDecoder.decode("", ""));
                            childrenList.add(enabled);

                        }
                    }
                    childIds.put("" + cateId, childrenList);
                }


            } catch (Exception e) {

            }
        }

    }

    /**
     * Memo for getFilteredItems; callers receive this same object on every call once it is filled.
     */
    public EstablishmentOccupy resultList = new EstablishmentOccupy();

    /**
     * Unites uuid (when non-zero), primaryIdSet, secondaryIdSet, HistoryManager's idSet while
     * CongressionalVegetableService.running is true, and a fixed id when hasExposure() holds. If
     * the union holds the same ids as selectedIds it returns null; otherwise it stores and returns
     * it. With selectedIds [1, 2], a union {2, 1} gives null and {1, 2, 3} is returned.
     */
    public ArrayList<Integer> collectIds(int uuid) {
        try {


            HashSet<Integer> ids = new HashSet<>();
            if (uuid != 0) {
                ids.add(uuid);
            }


            ids.addAll(primaryIdSet);
            ids.addAll(secondaryIdSet);


            if (CongressionalVegetableService.running) {
                ids.addAll(HistoryManager.getInstance().idSet);
            }

            boolean flag_exposure = hasExposure();
            if (flag_exposure) {
                int id = 3224113;
                ids.add(id);
            }


            ArrayList<Integer> idList = new ArrayList<>();
            idList.addAll(ids);

            // Two-way containsAll is set equality that ignores order, which is why [1, 2] and [2,
            // 1] count as unchanged.
            if (idList.containsAll(selectedIds) && selectedIds.containsAll(idList)) {
                Logger.d(StringDecoder.decode("", ""));
                return null;
            }

            selectedIds.clear();
            selectedIds.addAll(idList);

            return idList;
        } catch (Exception ex) {
        }

        return null;
    }




    /**
     * Same union and unchanged test as collectIds, seeded with every element of idList_ instead of
     * one uuid; the raw List type lets elements of any type enter the set. A null list throws
     * inside the try, so null can mean either no change or a failure.
     */
    public ArrayList<Integer> mergeIds(List idList_) {
        try {
            HashSet<Integer> ids = new HashSet<>();


            ids.addAll(idList_);


            ids.addAll(primaryIdSet);


            ids.addAll(secondaryIdSet);


            if (CongressionalVegetableService.running) {
                ids.addAll(HistoryManager.getInstance().idSet);
            }

            boolean flag_exposure = hasExposure();
            if (flag_exposure) {
                int id = 3224113;
                ids.add(id);
            }


            ArrayList<Integer> idList = new ArrayList<>();
            idList.addAll(ids);


            if (idList.containsAll(selectedIds) && selectedIds.containsAll(idList)) {
                Logger.d(StringDecoder.decode("", ""));
                return null;
            }

            selectedIds.clear();
            selectedIds.addAll(idList);

            return idList;
        } catch (Exception ex) {
        }

        return null;
    }


    /**
     * Seeds the union with all of orderIds when dataKey equals a decoded constant; otherwise with
     * a non-zero int field of each record whose goods id text matches dataKey (or dataKey equals
     * another constant) and whose flag is non-zero. It then adds the same sets as collectIds and
     * applies the same null-when-unchanged rule to selectedIds.
     */
    public ArrayList collectIdsFor(String dataKey) {
        try {


            Logger.e(tag, StringDecoder.decode("", "") + dataKey);
            HashSet<Integer> ids = new HashSet<>();



            if (dataKey.equals(StringDecoder.decode("", ""))) {
                Logger.i(tag, StringDecoder.decode("", "") + orderIds.size());
                ids.addAll(orderIds);
            } else {
                for (Iterator<String> it = itemsById.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();

                    LapWorried item = itemsById.get(key);

                    if (item == null) continue;
                    if ((dataKey.equals("" + item.getInt(StringDecoder.decode("", ""))) || dataKey.equals(StringDecoder.decode("", ""))) && item.getInt(StringDecoder.decode("", "")) != 0) {
                        if (item.getInt(StringDecoder.decode("", "")) != 0)
                            ids.add(item.getInt(StringDecoder.decode("", "")));
                    }

                }
            }


            ids.addAll(primaryIdSet);


            ids.addAll(secondaryIdSet);


            if (CongressionalVegetableService.running) {
                ids.addAll(HistoryManager.getInstance().idSet);
            }

            boolean flag_exposure = hasExposure();
            if (flag_exposure) {
                int id = 3224113;
                ids.add(id);
            }


            ArrayList<Integer> idList = new ArrayList<>();
            idList.addAll(ids);

            if (idList.containsAll(selectedIds) && selectedIds.containsAll(idList)) {
                Logger.d(StringDecoder.decode("", ""));
                return null;
            }

            selectedIds.clear();
            selectedIds.addAll(idList);

            return idList;
        } catch (Exception ex) {
        }

        return null;
    }


    /**
     * Builds a new map from decoded keys to resource strings on each call, so callers may change
     * the result without touching any shared state.
     */
    public ConcurrentHashMap<String, String> getFirstLabels() {
        ConcurrentHashMap<String, String> goodMessages = new ConcurrentHashMap<>();
        goodMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.coffeevisit));
        goodMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.beerreader));
        goodMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.consequencegain));
        goodMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.twinadult));
        goodMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.soupoven));
        return goodMessages;
    }

    /**
     * Same shape as getFirstLabels with a different set of resource strings; its last value also
     * uses R.string.soupoven.
     */
    public ConcurrentHashMap<String, String> getSecondLabels() {
        ConcurrentHashMap<String, String> menuMessages = new ConcurrentHashMap<>();
        menuMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.computermedium));
        menuMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.cupdepending));
        menuMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.tightexceed));
        menuMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.understanddrink));
        menuMessages.put(StringDecoder.decode("", ""), ImageName.getAppString(R.string.soupoven));
        return menuMessages;
    }

    /**
     * Returns mainList records whose two int fields equal dataKey and dataKey2 respectively, in
     * mainList order; unlike filterAndCache it records nothing.
     */
    public EstablishmentOccupy getItemsMatching(int dataKey, int dataKey2) {
        EstablishmentOccupy returnList = new EstablishmentOccupy();
        EstablishmentOccupy goods = mainList;
        for (LapWorried item : goods.getItems()) {

            int temp = item.getInt(StringDecoder.decode("", ""));
            int status_ = item.getInt(StringDecoder.decode("", ""));

            if (temp == dataKey && status_ == dataKey2) {
                returnList.add(item);
            }
        }


        return returnList;
    }

    // Also remembers up to 10 matching ids in cacheIds for buildOrderPayload
    public EstablishmentOccupy filterAndCache(int dataKey, int dataKey2) {
        EstablishmentOccupy returnList = new EstablishmentOccupy();
        try {
            for (LapWorried item : mainList.getItems()) {

                int id = item.getInt(StringDecoder.decode("", ""));
                int flag = item.getInt(StringDecoder.decode("", ""));
                int check = item.getInt(StringDecoder.decode("", ""));

                if (flag == dataKey && check == dataKey2) {
                    returnList.add(item);
                    ConcurrentHashMap<String, Integer> cache = cacheIds;
                    // The size is checked before each put and cacheIds is not cleared here, so it
                    // never goes past 10 ids across calls; matches beyond the tenth id are
                    // returned but not remembered.
                    if (cache != null && cache.size() < 10) {
                        cacheIds.put("" + id, id);
                    }
                }
            }
        } catch (Exception e) {

        }
        return returnList;
    }

    /**
     * Collects mainList records matching both ints whose id is in cacheIds, sets a field on each
     * to 0, and puts into meta the JSON array of their ids, the weighted average sum(price_ ×
     * amount) / sum(amount), and the amount total with two decimals. The average uses the digit
     * count of the last mainList record iterated, matched or not. Values 10 × 2 and 13 × 1 give 33
     * / 3 = 11 and 3.00.
     */
    public EstablishmentOccupy buildOrderPayload(int dataKey, int dataKey2) {
        try {
            EstablishmentOccupy order = new EstablishmentOccupy();
            JSONArray resultArray = new JSONArray();
            EstablishmentOccupy goods = mainList;
            float totalPrice = 0;
            float totalAmount = 0;
            int digit = 0;
            for (LapWorried item : goods.getItems()) {

                int id = item.getInt(StringDecoder.decode("", ""));

                int _flag = item.getInt(StringDecoder.decode("", ""));
                int _check = item.getInt(StringDecoder.decode("", ""));
                digit = item.getInt(StringDecoder.decode("", ""));
                if (_flag == dataKey && _check == dataKey2) {
                    if (cacheIds != null) {
                        if (cacheIds.containsKey("" + id)) {
                            float price_ = StringUtils.toFloat(item.getString(StringDecoder.decode("", "")));
                            float amount = StringUtils.toFloat(item.getString(StringDecoder.decode("", "")));
                            totalPrice += price_ * amount;
                            totalAmount += amount;
                            item.putInt(StringDecoder.decode("", ""), 0);
                            order.add(item);
                            resultArray.put(id);
                        }
                    }
                }


            }

            order.meta.putString(StringDecoder.decode("", ""), resultArray.toString());
            // With no matching record both totals are 0, and 0f / 0f is NaN in Java before it
            // reaches formatFloat.
            order.meta.putString(StringDecoder.decode("", ""), NumberUtils.formatFloat(totalPrice / totalAmount, digit));
            order.meta.putString(StringDecoder.decode("", ""), NumberUtils.formatFloat(totalAmount, 2));

            return order;
        } catch (Exception ex) {

        }
        return null;
    }


    /**
     * Sorts in place and returns the same list: records whose two string fields are both empty
     * come first, records with either field set come after. Collections.sort is stable, so order
     * within each group is kept; a null or empty list is returned as is.
     */
    public EstablishmentOccupy sortByNonEmptyFields(EstablishmentOccupy resultList_) {
        try {
            if (resultList_ != null && resultList_.size() > 0) {
                Collections.sort(resultList_.getItems(),
                        new Comparator<LapWorried>() {
                            @Override
                            public int compare(LapWorried item1, LapWorried item2) {
                                if (item1 != null && item2 != null) {


                                    boolean item1Display = false;
                                    boolean item2Display = false;


                                    item1Display = !(TextUtils.isEmpty(item1.getString(StringDecoder.decode("", ""))) && TextUtils.isEmpty(item1.getString(StringDecoder.decode("", ""))));


                                    item2Display = !(TextUtils.isEmpty(item2.getString(StringDecoder.decode("", ""))) && TextUtils.isEmpty(item2.getString(StringDecoder.decode("", ""))));

                                    if (item1Display && item2Display == false) {

                                        return 1;
                                    } else if (item1Display && item2Display) {

                                        return 0; // Objects are equal
                                    } else if (item1Display == false && item2Display == false) {
                                        return 0; // Objects are equal
                                    } else {
                                        return -1;
                                    }


                                }
                                return 0; // Objects are equal
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList_;
    }


    /**
     * Sorts a copy and leaves resultList_ unchanged. sortKey 2 orders by one int descending with
     * ties broken by a second int descending; any other sortKey orders both ascending. A null
     * input returns null, and a comparator exception is swallowed and the copy returned.
     */
    public EstablishmentOccupy sortByRank(EstablishmentOccupy resultList_, int sortKey) {
        if (resultList_ == null) return null;
        EstablishmentOccupy tempList = new EstablishmentOccupy();
        tempList.addAll(resultList_);
        try {
            if (tempList.size() > 0) {
                Collections.sort(tempList.getItems(),
                        new Comparator<LapWorried>() {
                            @Override
                            public int compare(LapWorried item1, LapWorried item2) {
                                if (item1 != null && item2 != null) {


                                    if (sortKey == 2) {
                                        if (item1.getInt(StringDecoder.decode("", "")) > item2.getInt(StringDecoder.decode("", ""))) {
                                            return -1;
                                        } else if (item1.getInt(StringDecoder.decode("", "")) == item2.getInt(StringDecoder.decode("", ""))) {
                                            if (item2.getInt(StringDecoder.decode("", "")) > item1.getInt(StringDecoder.decode("", ""))) {
                                                return 1;
                                            } else if (item2.getInt(StringDecoder.decode("", "")) == item1.getInt(StringDecoder.decode("", ""))) {
                                                return 0;
                                            } else {
                                                return -1;
                                            }

                                        } else {
                                            return 1;
                                        }
                                    } else {
                                        if (item1.getInt(StringDecoder.decode("", "")) > item2.getInt(StringDecoder.decode("", ""))) {

                                            return 1;
                                        } else if (item1.getInt(StringDecoder.decode("", "")) == item2.getInt(StringDecoder.decode("", ""))) {
                                            if (item2.getInt(StringDecoder.decode("", "")) > item1.getInt(StringDecoder.decode("", ""))) {
                                                return -1;
                                            } else if (item2.getInt(StringDecoder.decode("", "")) == item1.getInt(StringDecoder.decode("", ""))) {
                                                return 0;
                                            } else {
                                                return 1;
                                            }

                                        } else {
                                            return -1;
                                        }
                                    }


                                }
                                return 0; // Objects are equal
                            }
                        });
            }
        } catch (Exception e) {

        }

        return tempList;
    }

    /**
     * Sorts resultList_ in place. sortKey 0 moves records whose int field is 1 ahead of the rest;
     * sortKey 3 orders by (x − y) / z from three string fields, descending, so 0.2 from (12 − 10)
     * / 10 comes before 0.1. Otherwise one float decides: 1 ascending, 2 descending, and any other
     * key makes every pair equal so the stable sort keeps the order.
     */
    public EstablishmentOccupy sortOccupy(EstablishmentOccupy resultList_, int sortKey) {

        if (resultList_ != null && resultList_.size() > 0) {

            Logger.d(StringDecoder.decode("", "") + sortKey);
            try {
                if (sortKey == 0) {
                    Collections.sort(resultList_.getItems(),
                            new Comparator<LapWorried>() {
                                @Override
                                public int compare(LapWorried item1, LapWorried item2) {
                                    if (item1 != null && item2 != null) {


                                        boolean item1Display = false;
                                        boolean item2Display = false;


                                        item1Display = item1.getInt(StringDecoder.decode("", "")) == 1 ? false : true;


                                        item2Display = item2.getInt(StringDecoder.decode("", "")) == 1 ? false : true;
                                        if (item1Display && item2Display == false) {

                                            return 1;
                                        } else if (item1Display && item2Display) {

                                            return 0; // Objects are equal
                                        } else if (item1Display == false && item2Display == false) {
                                            return 0; // Objects are equal
                                        } else {
                                            return -1;
                                        }

                                    }
                                    return 0; // Objects are equal

                                }
                            });
                    return resultList_;
                } else {
                    Collections.sort(resultList_.getItems(),
                            new Comparator<LapWorried>() {
                                @Override
                                public int compare(LapWorried item1, LapWorried item2) {
                                    if (item1 != null && item2 != null) {


                                        if (sortKey == 3) {
                                            float price1 = (NumberUtils.parseFloat(item1.getString(StringDecoder.decode("", ""))) - NumberUtils.parseFloat(item1.getString(StringDecoder.decode("", "")))) / NumberUtils.parseFloat(item1.getString(StringDecoder.decode("", "")));
                                            float price2 = (NumberUtils.parseFloat(item2.getString(StringDecoder.decode("", ""))) - NumberUtils.parseFloat(item2.getString(StringDecoder.decode("", "")))) / NumberUtils.parseFloat(item2.getString(StringDecoder.decode("", "")));
                                            if (price1 > price2) {
                                                return -1;

                                            } else if (price1 == price2) {
                                                return 0; // Objects are equal
                                            } else {
                                                return 1;
                                            }

                                        } else if (NumberUtils.parseFloat(item1.getString(StringDecoder.decode("", ""))) > NumberUtils.parseFloat(item2.getString(StringDecoder.decode("", "")))) {
                                            if (sortKey == 1) {
                                                return 1;
                                            } else if (sortKey == 2) {
                                                return -1;
                                            } else {
                                                return 0;
                                            }

                                        } else if (NumberUtils.parseFloat(item1.getString(StringDecoder.decode("", ""))) == NumberUtils.parseFloat(item2.getString(StringDecoder.decode("", "")))) {
                                            return 0; // Objects are equal
                                        } else {
                                            if (sortKey == 1) {
                                                return -1;
                                            } else if (sortKey == 2) {
                                                return 1;
                                            } else {
                                                return 0;
                                            }

                                        }


                                    }
                                    return 0; // Objects are equal
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return resultList_;
    }

    /**
     * Adds HistoryManager's idSet to selectedIds. The union always contains selectedIds, so only
     * the test that the union lies inside selectedIds can fail; it returns null when no new id
     * arrived, otherwise stores and returns the merged list.
     */
    public ArrayList<Integer> syncSelectedIds() {
        try {

            Logger.d(StringDecoder.decode("", "") + HistoryManager.getInstance().idSet.size());

            HashSet<Integer> ids = new HashSet<>();

            ids.addAll(HistoryManager.getInstance().idSet);


            ids.addAll(selectedIds);

            ArrayList<Integer> idList = new ArrayList<>();
            idList.addAll(ids);
            if (idList.containsAll(selectedIds) && selectedIds.containsAll(idList)) {
                Logger.d(StringDecoder.decode("", ""));
                return null;
            }
            selectedIds.clear();
            selectedIds.addAll(idList);
            return idList;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Returns a new list with records whose int field is 1 first, then the rest, each group in
     * input order. Null records are dropped, and a null input throws inside the try and yields an
     * empty list.
     */
    public EstablishmentOccupy partitionByFlag(EstablishmentOccupy resultList_) {
        EstablishmentOccupy tempList = new EstablishmentOccupy();
        try {
            EstablishmentOccupy sublst = new EstablishmentOccupy();
            EstablishmentOccupy sublst2 = new EstablishmentOccupy();
            for (int i = 0; i < resultList_.size(); i++) {
                LapWorried item = resultList_.get(i);


                if (item != null) {
                    if (item.getInt(StringDecoder.decode("", "")) == 1) {
                        sublst.add(item);
                    } else {
                        sublst2.add(item);
                    }
                }
            }
            tempList.addAll(sublst);
            tempList.addAll(sublst2);
        } catch (Exception e) {

        }

        return tempList;
    }


    /**
     * Builds a new list, so sublist itself is not reordered: all records when GTConfig.typeFilter
     * is -1, otherwise those whose int field equals it. sortKey 0 is sorted here, putting records
     * whose int field is 1 first; any other sortKey is handed to sortOccupy.
     */
    public EstablishmentOccupy filterByConfig(EstablishmentOccupy sublist, int sortKey) {
        EstablishmentOccupy tempList = new EstablishmentOccupy();
        if (GTConfig.instance().typeFilter == -1) {
            tempList.addAll(sublist);
        } else {
            for (int i = 0; i < sublist.size(); i++) {
                LapWorried item = sublist.get(i);


                if (item != null && item.getInt(StringDecoder.decode("", "")) == GTConfig.instance().typeFilter) {

                    tempList.add(item);


                }

            }
        }

        if (sortKey == 0) {
            try {
                Collections.sort(tempList.getItems(),
                        new Comparator<LapWorried>() {
                            @Override
                            public int compare(LapWorried item1, LapWorried item2) {
                                if (item1 != null && item2 != null) {


                                    boolean item1Display = false;
                                    boolean item2Display = false;


                                    item1Display = item1.getInt(StringDecoder.decode("", "")) == 1 ? false : true;


                                    item2Display = item2.getInt(StringDecoder.decode("", "")) == 1 ? false : true;
                                    if (item1Display && item2Display == false) {

                                        return 1;
                                    } else if (item1Display && item2Display) {

                                        return 0; // Objects are equal
                                    } else if (item1Display == false && item2Display == false) {
                                        return 0; // Objects are equal
                                    } else {
                                        return -1;
                                    }

                                }
                                return 0; // Objects are equal

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tempList;
        }

        tempList = sortOccupy(tempList, sortKey);
        return tempList;
    }


    /**
     * Collects secondaryList records whose int field equals shopId and adds one decimal string
     * field into two totals, split on whether another int is 1; both totals go into meta as text,
     * with a string from the first record. Amounts 5 (field 1), 3 and 2 (field 0) give 5 and 5.
     */
    public EstablishmentOccupy getSecondarySummary(int shopId) {
        EstablishmentOccupy resultList_ = new EstablishmentOccupy();
        try {
            if (mainList == null) return resultList_;

            for (int j = 0; j < secondaryList.size(); j++) {
                if (secondaryList.get(j).getInt(StringDecoder.decode("", "")) == shopId) {
                    resultList_.add(secondaryList.get(j));
                }
            }

            double totalItemsCost = 0;
            double totalDeliveryCost = 0;

            for (int j = 0; j < resultList_.size(); j++) {
                LapWorried item = resultList_.get(j);

                double amount_ = NumberUtils.parseDouble(item.getString(StringDecoder.decode("", "")));
                if (item.getInt(StringDecoder.decode("", "")) == 1) {
                    totalItemsCost += amount_;
                } else {
                    totalDeliveryCost += amount_;

                }
                if (j == 0) {
                    resultList_.meta.putString(StringDecoder.decode("", ""), item.getString(StringDecoder.decode("", "")));
                }
            }
            resultList_.meta.putString(StringDecoder.decode("", ""), NumberUtils.toText(totalItemsCost));
            resultList_.meta.putString(StringDecoder.decode("", ""), NumberUtils.toText(totalDeliveryCost));

        } catch (Exception e) {

        }


        return resultList_;
    }

    /**
     * Collects mainList records whose int field equals shopId and writes five totals to meta as
     * text: the sum of price_ over all of them, plus amount_ and price_ sums split on whether an
     * int field is 1. Records (2, 10, field 1) and (1, 4, field 0) give 14, then 2 and 10, then 1
     * and 4. An exception returns the partly filled list.
     */
    public EstablishmentOccupy getSummaryWithTotals(int shopId) {
        EstablishmentOccupy resultList_ = new EstablishmentOccupy();
        try {
            if (mainList == null) return resultList_;

            for (int j = 0; j < mainList.size(); j++) {
                if (mainList.get(j).getInt(StringDecoder.decode("", "")) == shopId) {
                    resultList_.add(mainList.get(j));
                }
            }

            double totalItemsCost = 0;
            double itemsCost = 0;
            double itemsTotal = 0;
            double deliveryCost = 0;
            double deliveriesTotal = 0;

            for (int j = 0; j < resultList_.size(); j++) {
                LapWorried item = resultList_.get(j);

                double amount_ = NumberUtils.parseDouble(item.getString(StringDecoder.decode("", "")));
                double price_ = NumberUtils.parseDouble(item.getString(StringDecoder.decode("", "")));
                totalItemsCost += price_;


                if (item.getInt(StringDecoder.decode("", "")) == 1) {
                    itemsCost += amount_;
                    itemsTotal += price_;
                } else {

                    deliveryCost += amount_;
                    deliveriesTotal += price_;
                }
                if (j == 0) {
                    resultList_.meta.putString(StringDecoder.decode("", ""), item.getString(StringDecoder.decode("", "")));
                }
            }

            resultList_.meta.putString(StringDecoder.decode("", ""), NumberUtils.toText(totalItemsCost));
            resultList_.meta.putString(StringDecoder.decode("", ""), NumberUtils.toText(itemsCost));
            resultList_.meta.putString(StringDecoder.decode("", ""), NumberUtils.toText(itemsTotal));

            resultList_.meta.putString(StringDecoder.decode("", ""), NumberUtils.toText(deliveryCost));
            resultList_.meta.putString(StringDecoder.decode("", ""), NumberUtils.toText(deliveriesTotal));

            return resultList_;
        } catch (Exception e) {
            return resultList_;
        }
    }

    // 调用处使用的其他名称
    public String getNameOf(LapWorried item) { return getDisplayName(item); }
    /**
     * getSummaryWithTotals always returns a non-null list, so sortByRank never takes its null
     * branch here, and the sorted copy is returned as a plain List.
     */
    public List<LapWorried> getPositions(int id, int sortKey) { return sortByRank(getSummaryWithTotals(id), sortKey).getList(); }
}
