/*
 * A static helper that holds six decoded string constants and offers a check for an active,
 * connected network.
 */
package morning.strike.basket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import text.StringDecoder;

public class NetworkHelper {

    public static final String textKeyOne = StringDecoder.decode("", "");
    public static final String textKeyTwo = StringDecoder.decode("", "");
    public static final String textKeyThree = StringDecoder.decode("", "");
    public static final String textKeyFour = StringDecoder.decode("", "");
    public static final String textKeyFive = StringDecoder.decode("", "");
    public static final String textKeySix = StringDecoder.decode("", "");

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(StringDecoder.decode("", ""));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network; otherwise it reports whether that network
        // is connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
