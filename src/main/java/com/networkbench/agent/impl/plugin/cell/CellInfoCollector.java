/*
 * Gathers serving and neighbouring cell details from the Android telephony service and turns them
 * into CellInfoRecord objects. One lazily created instance holds the TelephonyManager and Context.
 * collectCells filters the device's cell list by class-name types and a count limit, then sorts
 * it. findCell returns the first registered cell that matches a prioritized type list. Both first
 * pass isAvailable; buildRecord then copies identity fields per radio technology, and
 * normalizeRecord clears unavailable values.
 */
package com.networkbench.agent.impl.plugin.cell;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import text.StringDecoder;

/**
 * Cell info collector.
 */
public class CellInfoCollector {
    private static final Logger log = LoggerFactory.getLogger();
    /**
     * Read by isAvailable on every call, so a change through setEnabled takes effect on the next
     * collection.
     */
    private static boolean enabled = true;
    private TelephonyManager telephonyManager;
    private Context context;

    private CellInfoCollector(Context context) {
        // The service is cast to TelephonyManager once here; every later cell query goes through
        // this manager.
        this.telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
        this.context = context;
    }

    /**
     * Holder idiom: the instance is built when SingletonHolder is first touched, using whatever
     * Context AgentConfig holds at that moment.
     */
    public static CellInfoCollector getInstance() {
        return SingletonHolder.instance;
    }

    public static void setEnabled(boolean enabled) {
        CellInfoCollector.enabled = enabled;
    }

    private boolean isAvailable() {
        // All three must hold: the static switch, API level 17 or higher (where CellInfo and
        // getAllCellInfo exist), and a granted permission. Otherwise collectCells returns an empty
        // list and findCell returns null.
        return enabled && isSdkAtLeast(17) && NBSAndroidAgentImpl.hasPermission(context, StringDecoder.decode("", ""));
    }

    private boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public List<CellInfoRecord> collectCells(JSONArray cellTypes, int limit) {
        List<CellInfoRecord> cellInfos = new ArrayList<CellInfoRecord>();
        if (!isAvailable()) {
            return cellInfos;
        }

        List<CellInfo> allCells = getAllCells();

        // Counts the registered cells seen so far; each one raises the cap for non-registered
        // cells by one. With limit 2 and cells unregistered, unregistered, unregistered,
        // registered: the first two are added (2>0, 2>1), the third is skipped (2>2 fails) and the
        // registered one is added, giving three records.
        int notRegisteredLimit = 0;
        log.info(StringDecoder.decode("", "") + cellTypes + StringDecoder.decode("", "") + limit);

        for (CellInfo cell : allCells) {

            if (!isInTypeList(cell, cellTypes)) {
                log.debug(StringDecoder.decode("", "") + (cell != null ? cell.getClass().getSimpleName() : StringDecoder.decode("", "")));
                continue;
            }
            if (cell.isRegistered()) {
                notRegisteredLimit++;
            }
            // registered cells are always kept, the others only up to the limit
            if (notRegisteredLimit + limit > cellInfos.size() || cell.isRegistered()) {
                cellInfos.add(buildRecord(cell));
            }
        }
        // Sorting happens after filtering, so the limit picks cells in the order the telephony
        // service returned them, not by strength.
        sortCells(cellInfos);

        return cellInfos;
    }

    private boolean isInTypeList(CellInfo cell, JSONArray cellTypes) {
        // An empty type list matches nothing, so collectCells then returns an empty list.
        if (cellTypes.length() <= 0) {
            return false;
        }
        if (cell == null) {
            return false;
        }
        for (int i = 0; i < cellTypes.length(); i++) {
            String type = String.valueOf(cellTypes.opt(i));
            // Matches on the runtime class's simple name, so an LTE cell passes only if the array
            // holds a value whose string form is exactly CellInfoLte.
            if (cell.getClass().getSimpleName().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public CellInfoRecord findCell(List<String> cellTypes) {
        try {
            if (!isAvailable()) {
                return null;
            }

            log.info(StringDecoder.decode("", ""));

            List<CellInfo> allCells = getAllCells();
            if (allCells == null) {
                return null;
            }

            // Types are tried in list order, so the first type with any registered cell wins, even
            // if a later type's cell comes earlier in the device list. Any exception falls through
            // to the null return.
            for (String type : cellTypes) {
                for (CellInfo cell : allCells) {
                    if (isRegisteredOfType(cell, type)) {
                        return buildRecord(cell);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    private boolean matchesType(CellInfo cell, String type) {
        if (cell == null) {
            return false;
        }
        if (!cell.getClass().getSimpleName().equals(type)) {
            return false;
        }
        return true;
    }

    private boolean isRegisteredOfType(CellInfo cell, String type) {
        // Empty or null type names never match.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (!cell.isRegistered()) {
            return false;
        }

        return matchesType(cell, type);
    }

    private List<CellInfo> getAllCells() {
        return telephonyManager.getAllCellInfo();
    }

    public void sortCells(List<CellInfoRecord> cells) {
        if (cells.size() <= 0) {
            return;
        }
        Collections.sort(cells, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareRecords((CellInfoRecord) o, (CellInfoRecord) o1);
            }

            int compareRecords(CellInfoRecord left, CellInfoRecord right) {
                // Equal levels tie. If one side is zero the comparator returns -1. Otherwise the
                // larger signalLevel sorts first, e.g. 40 before 25.
                if (left.signalLevel == right.signalLevel) {
                    return 0;
                }

                if (left.signalLevel == 0 || right.signalLevel == 0) {
                    return -1;
                }

                return left.signalLevel > right.signalLevel ? -1 : 1;
            }
        });
    }

    private CellInfoRecord buildRecord(CellInfo cell) {
        CellInfoRecord cellInfoRecord = new CellInfoRecord();

        // Common fields are set first; the type-specific fillers below then add identity and
        // signal values, and any field a filler does not set stays 0.
        cellInfoRecord.registered = cell.isRegistered();
        cellInfoRecord.networkOperator = telephonyManager.getNetworkOperator();
        cellInfoRecord.networkType = NetworkUtils.getNetworkType(context);

        if (cell instanceof CellInfoLte) {
            fillLte(cellInfoRecord, (CellInfoLte) cell);
        }

        if (cell instanceof CellInfoGsm) {
            fillGsm(cellInfoRecord, (CellInfoGsm) cell);
        }

        if (cell instanceof CellInfoCdma) {
            fillCdma(cellInfoRecord, (CellInfoCdma) cell);
        }

        // CellInfoWcdma exists only from API 18, hence the extra level check.
        if (isSdkAtLeast(18) && cell instanceof CellInfoWcdma) {
            fillWcdma(cellInfoRecord, (CellInfoWcdma) cell);
        }

        // Runs last so the values from every filler are cleaned in one place.
        normalizeRecord(cellInfoRecord);
        return cellInfoRecord;
    }


    private void normalizeRecord(CellInfoRecord record) {
        // An unregistered cell loses its operator string; CellInfoRecord.asJsonObject later
        // rebuilds it from mcc and mnc, because an empty string fails to parse.
        if (!record.registered) {
            record.networkOperator = "";
        }

        record.mcc = toValidValue(record.mcc);
        record.mnc = toValidValue(record.mnc);
        record.cellId = toValidValue(record.cellId);
        record.pci = toValidValue(record.pci);
        record.earfcn = toValidValue(record.earfcn);
        record.signalLevel = toValidValue(record.signalLevel);
        record.signalQuality = toValidValue(record.signalQuality);

    }

    // Integer.MAX_VALUE marks an unavailable value
    private int toValidValue(int i) {
        // For example 2147483647 becomes 0, while a real value such as 460 passes through
        // unchanged.
        return Integer.MAX_VALUE == i ? 0 : i;
    }


    public void fillLte(CellInfoRecord cellInfoRecord, CellInfoLte cell) {

        cellInfoRecord.mcc = cell.getCellIdentity().getMcc();
        cellInfoRecord.mnc = cell.getCellIdentity().getMnc();
        cellInfoRecord.cellId = cell.getCellIdentity().getCi();
        cellInfoRecord.pci = cell.getCellIdentity().getPci();

        // getEarfcn is available only from API 24, so on older devices earfcn stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cellInfoRecord.earfcn = cell.getCellIdentity().getEarfcn();
        }

        // Signal values come from parsing the text form of the signal strength, not from typed
        // getters; a key missing from that text yields 0.
        Map<String, Integer> signalMap = parseSignalMap(cell.getCellSignalStrength().toString());
        cellInfoRecord.signalLevel = getSignalValue(signalMap, StringDecoder.decode("", ""));
        cellInfoRecord.signalQuality = getSignalValue(signalMap, StringDecoder.decode("", ""));
    }


    private void fillGsm(CellInfoRecord cellInfoRecord, CellInfoGsm cell) {

        // GSM and WCDMA cells give only mcc, mnc and cell id; pci, earfcn and the signal fields
        // stay 0.
        cellInfoRecord.mcc = cell.getCellIdentity().getMcc();
        cellInfoRecord.mnc = cell.getCellIdentity().getMnc();
        cellInfoRecord.cellId = cell.getCellIdentity().getCid();
    }

    private void fillCdma(CellInfoRecord cellInfoRecord, CellInfoCdma cell) {
    }

    private int getSignalValue(Map<String, Integer> signalMap, String key) {
        if (!signalMap.containsKey(key)) {
            return 0;
        }
        return signalMap.get(key);

    }

    private Map<String, Integer> parseSignalMap(String signal) {
        Map<String, Integer> signalMap = new HashMap<String, Integer>();
        try {
            // Splits on single spaces. Only tokens containing the separator are considered, and a
            // token must split into exactly two parts, a name and an integer value, to be stored.
            String[] params = signal.split(" ");
            for (String param : params) {
                if (param.contains(StringDecoder.decode("", ""))) {
                    String[] values = param.split(StringDecoder.decode("", ""));
                    if (values.length != 2) {
                        log.warn(StringDecoder.decode("", "") + param);
                        continue;
                    }
                    // A non-numeric value throws here; the catch below then stops parsing and
                    // returns the entries gathered so far.
                    signalMap.put(values[0], Integer.valueOf(values[1]));
                }

            }
        } catch (Throwable e) {
            log.warn(StringDecoder.decode("", "") + e.getMessage());
        }
        return signalMap;
    }

    private void fillWcdma(CellInfoRecord cellInfoRecord, CellInfoWcdma cell) {
        cellInfoRecord.mcc = cell.getCellIdentity().getMcc();
        cellInfoRecord.mnc = cell.getCellIdentity().getMnc();
        cellInfoRecord.cellId = cell.getCellIdentity().getCid();
    }

    public static class SingletonHolder {
        private SingletonHolder() {
        }

        public static CellInfoCollector instance = new CellInfoCollector(AgentConfig.getInstance().getContext());
    }
}
