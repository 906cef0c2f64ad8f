/*
 * Supplies a device identifier string plus two small Android helpers. getDeviceId delegates to
 * getDeviceId2, which returns the TelephonyManager id only when privacy mode is off, the
 * permission check passes and the id is non-empty. In every other case, including any exception,
 * it falls back to getOrCreateUuid. getOrCreateUuid keeps its generated value in
 * PhysicallySatisfaction storage, so later calls return the same string.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import establishment.vs.river.father.PhysicallySatisfaction;

import java.util.UUID;

import logging.Logger;

import app.net2.ChannelManager;

import text.StringDecoder;

import util.ResourceUtils;

public class DeviceIdHelper {

    public static final String prefKey = StringDecoder.decode("", "");

    public static String getOrCreateUuid(Context context){
        // An empty stored value means no UUID has been saved yet. Any other value is returned
        // unchanged, so the first generated UUID fixes the id for later calls.
        String uuid = PhysicallySatisfaction.getInstance(context).getString(StringDecoder.decode("", ""));
        if(!uuid.equals("")){
            return uuid;
        }
        uuid = StringDecoder.decode("", "") + UUID.randomUUID().toString();
        PhysicallySatisfaction.getInstance(context).putString2(StringDecoder.decode("", ""), uuid);
        return uuid;
    }

    public static String getDeviceId(Context context) {
        return getDeviceId2(context);
    }

    public static String getDeviceId2(Context context) {
        try {
            String uid = "";
            // Privacy mode short-circuits before any permission check or telephony access.
            if(ChannelManager.getInstance().isPrivacyMode()){
                return getOrCreateUuid(context);
            }
            if (DeviceIdHelper.hasPermission(context, StringDecoder.decode("", ""))) { //check permission first
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
                uid = tm.getDeviceId();
                Log.i(Logger.TAG, StringDecoder.decode("", "") + uid);
            }
            // uid stays empty when the permission is missing, and the telephony call itself may
            // return null. Both cases fall back to the stored UUID.
            if (uid == null || uid.equals("")) {
                return getOrCreateUuid(context);
            }
            return uid;
        }catch (Exception e){
            return getOrCreateUuid(context);
        }
    }

    /**
     * Does nothing when either argument is null or the system service is unavailable. Flag 0
     * requests hiding with no extra conditions.
     */
    public static void hideKeyboard(Context context, EditText edit) {
        if (context == null || edit == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode("", ""));
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static boolean hasPermission(Context context, String permission) {
        // True only when ResourceUtils reports PERMISSION_GRANTED for the given name.
        boolean ret = ResourceUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        return ret;
    }
}
