package com.networkbench.agent.impl.harvest;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.util.NBSAndroidAgentImpl;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.NetworkUtils;

/**
 * Device and application facts sent with every payload.
 */
public class DeviceData {
    private final transient Context context;

    public DeviceData(Context context) {
        this.context = context;
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getAppVersion() {
        return AgentConfig.getInstance().appVersion;
    }

    public String getCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperatorName();
        } catch (Throwable e) {
            return "";
        }
    }

    public String getConnectType() {
        return String.valueOf(NetworkUtils.getNetworkType(context));
    }

    public String getNetwrokType() {
        return NetworkUtils.getMobileNetworkType(context);
    }

    private Location lastLocation() {
        if (context == null || !NBSAndroidAgentImpl.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Throwable e) {
            return null;
        }
    }

    public double getLatitude() {
        Location l = lastLocation();
        return l == null ? 0 : l.getLatitude();
    }

    public double getLongitude() {
        Location l = lastLocation();
        return l == null ? 0 : l.getLongitude();
    }

    public JsonObject asJson() {
        JsonObject o = new JsonObject();
        o.addProperty("os", getOsName());
        o.addProperty("osVersion", getOsVersion());
        o.addProperty("model", getModel());
        o.addProperty("manufacturer", getManufacturer());
        o.addProperty("carrier", getCarrier());
        o.addProperty("connectType", getConnectType());
        o.addProperty("networkType", getNetwrokType());
        o.addProperty("appVersion", getAppVersion());
        o.addProperty("agentVersion", NBSAgent.getVersion());
        return o;
    }

    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(new JsonPrimitive(getOsName()));
        a.add(new JsonPrimitive(getOsVersion()));
        a.add(new JsonPrimitive(getModel()));
        a.add(new JsonPrimitive(getManufacturer()));
        a.add(new JsonPrimitive(getCarrier()));
        a.add(new JsonPrimitive(getConnectType()));
        a.add(new JsonPrimitive(getAppVersion()));
        a.add(new JsonPrimitive(NBSAgent.getVersion()));
        return a;
    }

    /** the form of the binary socket protocol: numbers as numbers, no agent version */
    public JsonArray asSocketJsonArray() {
        JsonArray a = asJsonArray();
        a.remove(a.size() - 1);
        a.add(new JsonPrimitive(Build.VERSION.SDK_INT));
        return a;
    }

    /** the value of the user header sent with every request */
    public String initUserHeaderValue() {
        return getOsName() + ";" + getOsVersion() + ";" + getModel() + ";" + getAppVersion() + ";" + NBSAgent.getVersion();
    }
}
