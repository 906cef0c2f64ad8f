/*
 * Finds a distribution channel string and parses a channel-info string into static fields.
 * readChannelFromApk scans the installed APK's zip entries for the first name that starts with a
 * decoded prefix joined to the given prefix, then returns the text after the first separator.
 * getChannel falls back to ChannelManager and then to a string resource. parseChannelInfo splits
 * the info into key/value parts and writes channel, version, source, group, bundle, delimiter and
 * extraInfo, which toString joins for logging. These fields are static, so every instance and
 * every call shares and overwrites them.
 */
package channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import hyh.ph.bn.R;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.net2.ChannelManager;
import logging.Logger;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

public class ChannelReader {

    /**
     * channelPrefix is what getChannel passes to readChannelFromApk; markerKey is the key that
     * parseChannelInfo maps to group.
     */
    public static final String channelPrefix = StringDecoder.decode("","");
    public static final String markerKey = StringDecoder.decode("","");

    /**
     * Written only by parseChannelInfo; a key that is absent from the info leaves the field's
     * earlier value in place.
     */
    public static String channel = "";
    public static String version = "";
    public static String source = "";
    public static String group = "";
    public static String bundle = "";
    public static String delimiter = StringDecoder.decode("","");
    public static String extraInfo = "";


    // The channel is taken from the name of the first APK entry that starts with the prefix.
    public static String readChannelFromApk(Context context, String channelPrefix) {
        // Stays empty when the APK cannot be opened or no entry matches; splitting an empty string
        // gives one part, so the method then returns an empty string.
        String channel = "";

        // sourceDir is the path of the installed base APK, which is a zip archive.
        String apkPath = context.getApplicationInfo().sourceDir;
        Logger.debug(StringDecoder.decode("","")+apkPath);
        // The match prefix is a decoded string followed by the caller's prefix.
        String prefix = StringDecoder.decode("","")+channelPrefix;
        Logger.debug(StringDecoder.decode("","")+apkPath);

        ZipFile zipfile = null;
        // Read errors are swallowed, and the finally block closes the archive on every path once
        // it has been opened.
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
            }
        }
        // At least two parts are required, so a matched name with no separator also yields an
        // empty string.
        String[] split = channel.split(StringDecoder.decode("",""));
        if (split == null || split.length < 2) {
            return "";
        }

        // Skips the first part plus exactly one character, so it assumes a one-character
        // separator. For example, if the separator were # and the entry were pre#ab#c, the result
        // would be ab#c.
        channel = channel.substring(split[0].length() + 1);
        return channel;
    }

    /**
     * Lookup order: the APK entry name, then ChannelManager, then the trafficpack resource when
     * both are empty.
     */
    public String getChannel(Context context) {
        String channel = readChannelFromApk(context, channelPrefix);

        if (TextUtils.isEmpty(channel)) {
            channel = ChannelManager.getInstance().getChannel();
        }
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return ImageName.getAppString(R.string.trafficpack);
    }

    /**
     * The info is split into parts by one decoded separator. Each part containing a second
     * separator is split into a key and a value. Each of seven decoded keys, with markerKey
     * standing for group, sets the matching static field.
     */
    public void parseChannelInfo(String info){
        Log.i(StringDecoder.decode("",""), StringDecoder.decode("","")+info);

        try {
            // Info without the separator changes nothing. A null info throws on contains, and the
            // catch below logs it.
            if (info.contains(StringDecoder.decode("",""))) {
                String[] cnltstr = info.split(StringDecoder.decode("",""));
                // The first part is taken as source by default; a later part keyed as source
                // overwrites it.
                source = cnltstr[0];

                // The loop includes index 0, and when a key repeats, the later part wins.
                for (int i = 0; i < cnltstr.length; i++) {
                    if (cnltstr[i].contains(StringDecoder.decode("",""))) {
                        if (cnltstr[i].split(StringDecoder.decode("",""))[0].equals(StringDecoder.decode("",""))) {
                            // A part that ends at its separator splits into one element, so
                            // reading index 1 throws; the catch stops parsing, and the fields set
                            // so far keep their new values.
                            if (cnltstr[i].split(StringDecoder.decode("",""))[1] != null)
                            {
                                channel = cnltstr[i].split(StringDecoder.decode("",""))[1];
                            }
                            else
                            {
                                channel = "";
                            }
                        }
                        if (cnltstr[i].split(StringDecoder.decode("",""))[0].equals(StringDecoder.decode("",""))) {
                            if (cnltstr[i].split(StringDecoder.decode("",""))[1] != null)
                            {
                                version = cnltstr[i].split(StringDecoder.decode("",""))[1];
                            }
                            else
                            {
                                version = "";
                            }
                        }
                        if (cnltstr[i].split(StringDecoder.decode("",""))[0].equals(StringDecoder.decode("",""))) {
                            if (cnltstr[i].split(StringDecoder.decode("",""))[1] != null)
                            {
                                source = cnltstr[i].split(StringDecoder.decode("",""))[1];
                            }
                            else
                            {
                                source = "";
                            }
                        }

                        if (cnltstr[i].split(StringDecoder.decode("",""))[0].equals(markerKey)) {
                            if (cnltstr[i].split(StringDecoder.decode("",""))[1] != null)
                            {
                                group = cnltstr[i].split(StringDecoder.decode("",""))[1];
                            }
                            else
                            {
                                group = "";
                            }
                        }
                        if (cnltstr[i].split(StringDecoder.decode("",""))[0].equals(StringDecoder.decode("",""))) {
                            if (cnltstr[i].split(StringDecoder.decode("",""))[1] != null)
                            {
                                bundle = cnltstr[i].split(StringDecoder.decode("",""))[1];
                            }
                            else
                            {
                                bundle = "";
                            }
                        }
                        if (cnltstr[i].split(StringDecoder.decode("",""))[0].equals(StringDecoder.decode("",""))) {
                            if (cnltstr[i].split(StringDecoder.decode("",""))[1] != null)
                            {
                                delimiter = cnltstr[i].split(StringDecoder.decode("",""))[1];
                            }
                            else
                            {
                                delimiter = "";
                            }
                        }
                        if (cnltstr[i].split(StringDecoder.decode("",""))[0].equals(StringDecoder.decode("",""))) {
                            if (cnltstr[i].split(StringDecoder.decode("",""))[1] != null)
                            {
                                extraInfo = cnltstr[i].split(StringDecoder.decode("",""))[1];
                            }
                            else
                            {
                                extraInfo = "";
                            }
                        }
                    }
                }

                }
            // Logs every field through toString once parsing has finished.
            Log.i(StringDecoder.decode("",""), StringDecoder.decode("","")+ toString());

        } catch (Exception e) {
            // Any exception is logged with its message; fields assigned before the failure are not
            // rolled back.
            Logger.error(StringDecoder.decode("",""), StringDecoder.decode("","")+e.getMessage());
        }
    }

    @Override
    public String toString() {
        // Joins each field after its own decoded label, in fixed order from channel through
        // extraInfo.
        String result = StringDecoder.decode("","") + channel;
        result =  result + (StringDecoder.decode("","") + version);
        result =  result + (StringDecoder.decode("","") + source);
        result =  result + (StringDecoder.decode("","") + group);
        result =  result + (StringDecoder.decode("","") + bundle);
        result =  result + (StringDecoder.decode("","") + delimiter);
        result =  result + (StringDecoder.decode("","") + extraInfo);
        return result;
    }

}
