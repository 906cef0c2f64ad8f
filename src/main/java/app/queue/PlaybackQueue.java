/*
 * Holds a singleton list of GainFor items and a list of HearingUltimately entries, with counters
 * beside them. getInstance creates the instance lazily without locking. Of the methods that add
 * items, only addItemsFirst runs under the instance lock and increments version; both refresh size
 * from the list. reset clears the items, zeroes the counters and drops the singleton, so the next
 * getInstance returns a new object. clearEntries empties only the entries and rewinds cursor.
 */
package app.queue;

import definitely.clothing.system.cable.HearingUltimately;

import drawing.strip.type.united.GainFor;

import dress.dangerous.secret.SingleOnly;

import gene.oven.shelf.IrishBalance;

import java.util.ArrayList;

/**
 * Singleton holding a list of GainFor items and a list of HearingUltimately entries.
 */
public class PlaybackQueue {

    public static PlaybackQueue instance;

    public long cursor = 0L;
    public int batchCount = 0;
    /**
     * Mirrors items.size() after addItem and addItemsFirst, but setLastItem and other direct list
     * changes do not update it.
     */
    public int size = 0;
    /**
     * Incremented only by addItemsFirst and zeroed by reset.
     */
    public int version = 0;
    public int limit = 0;
    public int maxLength = 400;
    public boolean enabled = true;
    public int index = 0;

    public ArrayList<GainFor> items = new ArrayList<>();
    public ArrayList<HearingUltimately> entries = new ArrayList<>();
    public IrishBalance stateLow = new IrishBalance();
    public IrishBalance stateHigh = new IrishBalance();

    public SingleOnly primaryHelper;
    public SingleOnly secondaryHelper;

    public static PlaybackQueue getInstance() {
        if (instance == null) instance = new PlaybackQueue();
        return instance;
    }

    /**
     * Prepends items at the beginning of the list.
     */
    public void addItemsFirst(ArrayList<GainFor> newItems) {
        // Locks on this instance; addItem and the getters take no lock, so the lock only orders
        // calls to this method.
        synchronized (this) {
            // Inserts the whole batch at index 0 in its given order, ahead of the existing items.
            items.addAll(0, newItems);
            version++;
            size = items.size();
        }
    }

    public void addItem(GainFor item) {
        items.add(item);
        size = items.size();
    }

    public void replaceEntries(ArrayList<HearingUltimately> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
    }

    public void initHelpers() {
        primaryHelper = new SingleOnly();
        secondaryHelper = new SingleOnly();
    }

    public void reset() {
        if (items != null) items.clear();
        version = 0;
        size = 0;
        // Leaves the entries list in this object; a new instance starts with empty lists.
        instance = null;
    }

    public void clearEntries() {
        if (entries != null) entries.clear();
        cursor = 0L;
    }

    public GainFor getItem(int idx) {
        // Returns null for any index outside the list instead of throwing.
        if (items.size() > 0 && idx >= 0 && idx < items.size()) {
            return items.get(idx);
        }
        return null;
    }

    public GainFor getLastItem() {
        if (items.size() > 0) {
            return items.get(items.size() - 1);
        }
        return null;
    }

    public void addEntry(HearingUltimately entry) {
        entries.add(entry);
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    public boolean hasEntries() {
        return entries.size() > 0;
    }

    public void setLastItem(GainFor item) {
        // The list must be non-empty, or index -1 throws IndexOutOfBoundsException.
        items.set(items.size() - 1, item);
    }

    public void setLastEntry(HearingUltimately entry) {
        // The entries list must be non-empty, or index -1 throws IndexOutOfBoundsException.
        entries.set(entries.size() - 1, entry);
    }
}
