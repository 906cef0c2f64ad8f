/*
 * Keeps an ordered list of item ids, mirrored as integers in a set and as one joined string in
 * PrefsManager, and marks the matching LapWorried entries in OrderCache.itemsById with a 1/0 flag
 * stored under a decoded key. getInstance creates the singleton, then calls loadFromStore on every
 * call; the pending flag makes the reload from preferences run only once, and only after
 * OrderCache reports its flag set. addToHistory and removeFromHistory update the list, the set,
 * preferences and the cached flag together. getHistory and getPage turn the ids back into cached
 * entries and prune ids whose entry is gone. resetState drops the singleton so the next
 * getInstance builds and reloads a new one.
 */
package app.history2;

import cookie.self.association.remaining.LapWorried;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.OrderCache;
import flags.AppFlags;
import prefs.PrefsManager;
import round.establishment.loose.safe.EstablishmentOccupy;
import text.StringDecoder;

/**
 * Keeps a list of stored item ids and flags the matching cached LapWorried entries.
 */
public class HistoryManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes the fully built object to
     * other threads.
     */
    public static volatile HistoryManager instance;

    /**
     * True until loadFromStore has done its one reload; resetState sets it back to true.
     */
    public boolean pending = true;
    /**
     * Integer copy of ids for membership checks; getHistory prunes only ids, so the two can drift
     * apart.
     */
    public HashSet<Integer> idSet;
    /**
     * Ids as decimal strings; addToHistory inserts at index 0, so the newest entry comes first.
     */
    public CopyOnWriteArrayList<String> ids;

    /**
     * Creates and initialises the instance under the class lock at most once, but runs
     * loadFromStore on every call, outside the lock.
     */
    public static HistoryManager getInstance() {
        if (instance == null) {
            synchronized (HistoryManager.class) {
                if (instance == null) {
                    instance = new HistoryManager();
                    instance.initLists();
                }
            }
        }
        instance.loadFromStore();
        return instance;
    }

    /**
     * Replace stored order IDs with the contents of an occupy list.
     */
    public void storeOccupy(EstablishmentOccupy occupy) {
        // Replaces the list rather than clearing it; idSet is left as it was.
        ids = new CopyOnWriteArrayList<>();
        String phrase = "";
        // Builds the joined string as it goes: the first id stands alone, each later one is
        // prefixed with the decoded separator, so ids 5, 8 and 13 give "5", then 5+sep+8, then
        // 5+sep+8+sep+13.
        for (int i = 0; i < occupy.size(); i++) {
            ids.add("" + occupy.get(i).getInt(StringDecoder.decode("", "")));
            String id = ids.get(i);
            if ("".equals(phrase)) {
                phrase = id;
            } else {
                phrase = phrase + StringDecoder.decode("", "") + id;
            }
        }
        PrefsManager.getInstance().putItemIds(phrase);
    }

    /**
     * Flags the entry and adds its id to the front of the stored list if it is not there yet.
     */
    public void addToHistory(LapWorried order) {
        // The cached entry is flagged even when the id is already stored; only the list,
        // preferences and set updates are skipped for a duplicate.
        setRecordFlag(1, order.getInt(StringDecoder.decode("", "")));
        if (!ids.contains("" + order.getInt(StringDecoder.decode("", "")))) {
            ids.add(0, "" + order.getInt(StringDecoder.decode("", "")));
            PrefsManager.getInstance().appendItemId(order.getInt(StringDecoder.decode("", "")));
            idSet.add(order.getInt(StringDecoder.decode("", "")));
        }
    }

    /**
     * Collects the cached entries for the stored ids.
     * Ids missing from the cache or with a zero value are removed from the stored id list.
     */
    public EstablishmentOccupy getHistory() {
        // Missing or zero-valued ids are only collected during the loop and removed afterwards, so
        // removals never shift the indexes still being read.
        ConcurrentHashMap<String, LapWorried> cache = OrderCache.getInstance().itemsById;
        EstablishmentOccupy result = new EstablishmentOccupy();
        ArrayList<String> stale = new ArrayList<>();
        // Any exception ends the scan early; the entries found so far are returned, and the ids
        // already marked stale are still removed.
        try {
            for (int i = 0; i < ids.size(); i++) {
                String itemId = ids.get(i);
                LapWorried order = cache.get(itemId);
                if (order == null || order.getInt(StringDecoder.decode("", "")) == 0) {
                    stale.add(itemId);
                } else {
                    result.add(order);
                }
            }
        } catch (Exception e) {
        }
        if (stale.size() > 0) {
            for (int i = 0; i < stale.size(); i++) {
                String id = stale.get(i);
                // Prunes only the in-memory list; idSet and the preferences string keep these ids.
                ids.remove(id);
            }
        }
        return result;
    }

    /**
     * Paginated list of the stored entries.
     * pageSize is read from preferences each call.
     */
    public EstablishmentOccupy getPage(int page, boolean flag) {
        // The stored value must parse as an int, or Integer.valueOf throws NumberFormatException
        // out of this method.
        String sizeStr = PrefsManager.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        int count = Integer.valueOf(sizeStr);
        // end is computed before start is clamped. With count 20: page 2 gives 20 to 40; page 0
        // gives -20 to 0, so start is clamped to 0 and the page is empty unless flag is false.
        int start = (page - 1) * count;
        int end = start + count;
        EstablishmentOccupy history = getHistory();
        if (start < 0) start = 0;
        // With flag false, at most one entry is returned, the first entry of the requested page.
        if (flag == false) {
            end = start + 1;
        }
        // Clamps the end so a short last page, for example 45 entries with page 3 of 20, returns
        // indexes 40 to 44.
        if (end > history.size()) {
            end = history.size();
        }
        EstablishmentOccupy result = new EstablishmentOccupy();
        for (int i = start; i < end; i++) {
            result.add(history.get(i));
        }
        return result;
    }

    /**
     * Number of stored ids (null-safe).
     */
    public int getCount() {
        return ids != null ? ids.size() : 0;
    }

    /**
     * Must run before any method that touches ids or idSet; getInstance calls it right after
     * construction.
     */
    public final void initLists() {
        ids = new CopyOnWriteArrayList<>();
        idSet = new HashSet<>();
    }

    /**
     * Reloads the stored ids once, when the cache reports the flag as set.
     */
    public final void loadFromStore() {
        // Both conditions are needed: until the cache reports its flag set, each getInstance call
        // skips the reload and leaves pending true, so the reload is retried later.
        if (pending && OrderCache.getInstance().isFlagSet(StringDecoder.decode("", ""))) {
            ids.clear();
            idSet.clear();
            ids.addAll(PrefsManager.getInstance().getItemIds());
            if (ids.size() > 0) {
                for (int i = 0; i < ids.size(); i++) {
                    // Every stored id must be numeric, or Integer.valueOf throws here and pending
                    // stays true.
                    int iid = Integer.valueOf(ids.get(i));
                    idSet.add(iid);
                }
            } else {
                // Falls back to AppFlags.defaultIds only when preferences held no ids.
                populateDefaults();
            }
            // Called for its side effect of pruning ids that have no usable cached entry; the
            // returned list is discarded.
            getHistory();
            pending = false;
        }
    }

    /**
     * Seeds the stored ids from the default ids if nothing is stored yet.
     */
    public void populateDefaults() {
        // Does nothing when ids already holds anything, so defaults never mix with stored ids.
        if (ids.size() < 1) {
            // Copies defaultIds into a new list before reading it.
            List<Integer> list = new ArrayList<>(AppFlags.defaultIds);
            int count = list.size();
            if (count > 0) {
                String phrase = "";
                for (int i = 0; i < count; i++) {
                    String val = list.get(i).toString();
                    ids.add(val);
                    int iid = Integer.valueOf(val);
                    idSet.add(iid);
                    if ("".equals(phrase)) {
                        phrase = val;
                    } else {
                        phrase = phrase + StringDecoder.decode("", "") + val;
                    }
                }
                // Writes the joined defaults so the next reload finds them in preferences.
                PrefsManager.getInstance().putItemIds(phrase);
            }
        }
    }

    /**
     * Clears the entry's flag and removes its id from the stored lists.
     */
    public void removeFromHistory(LapWorried order) {
        int orderId = order.getInt(StringDecoder.decode("", ""));
        setRecordFlag(0, orderId);
        idSet.remove(order.getInt(StringDecoder.decode("", "")));
        // Removes only the first matching string, and calls removeItemId only if a match was
        // found.
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).equals("" + order.getInt(StringDecoder.decode("", "")))) {
                ids.remove(i);
                PrefsManager.getInstance().removeItemId(order.getInt(StringDecoder.decode("", "")));
                break;
            }
        }
    }

    /**
     * Clears the singleton and all stored ids.
     */
    public void resetState() {
        // After this, ids and idSet are null, so only getCount and refreshFlags may still be
        // called on this object; callers must fetch a new one through getInstance.
        if (instance != null) {
            instance = null;
        }
        if (ids != null) {
            ids.clear();
            ids = null;
        }
        if (idSet != null) {
            idSet.clear();
            idSet = null;
        }
        pending = true;
    }

    /**
     * Sets the flag on every cached entry according to whether its id is stored.
     */
    public void refreshFlags() {
        // With no stored ids the cached flags are left untouched rather than all cleared to 0.
        if (ids == null || ids.size() < 1) return;

        ConcurrentHashMap<String, LapWorried> cache = OrderCache.getInstance().itemsById;
        // Each cached entry is compared with every stored id by string, so the cost grows with
        // cache size times list size.
        Iterator<String> it = cache.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            LapWorried order = cache.get(key);
            if (order == null) continue;

            boolean found = false;
            int i = 0;
            while (i < ids.size()) {
                int orderId = order.getInt(StringDecoder.decode("", ""));
                if (ids.get(i).equals("" + orderId)) {
                    found = true;
                    break;
                }
                i++;
            }
            if (found) {
                order.putInt(StringDecoder.decode("", ""), 1);
            } else {
                order.putInt(StringDecoder.decode("", ""), 0);
            }
        }
    }

    /**
     * The cache is keyed by the decimal string of the id; ids not present in the cache are
     * ignored.
     */
    public final void setRecordFlag(int flag, int orderId) {
        ConcurrentHashMap cache = OrderCache.getInstance().itemsById;
        if (cache != null && cache.containsKey("" + orderId)) {
            ((LapWorried) cache.get("" + orderId)).putInt(StringDecoder.decode("", ""), flag);
        }
    }
}
