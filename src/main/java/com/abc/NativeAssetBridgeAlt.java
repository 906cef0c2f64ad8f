/*
 * Has the same native bindings and one-time static setup as the other bridges, plus openAsset,
 * which passes an AssetManager and file name to the native method and returns the stream it
 * yields.
 */
package com.abc;

import android.content.res.AssetManager;

import java.io.InputStream;

import text.StringDecoder;

public class NativeAssetBridgeAlt {
    public native static InputStream O0000Oooooo00(AssetManager mgr, String str);

    public native static void O0000Oooo(String str);

    public native static String O000oOo0o(String str);

    static {
        System.loadLibrary(StringDecoder.decode("", ""));
        O0000Oooo(StringDecoder.decode("", ""));
    }

    public static InputStream openAsset(AssetManager mgr, String fileName) {
        return O0000Oooooo00(mgr, fileName);
    }
}
