// Stands in, under Robolectric, for the app's native asset library that NativeAssetBridge loads (its .so isn't in
// the tree): nothing is loaded, and a text is handed back as it is (no decoding).
package com.abc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeAssetBridge.class)
public class ShadowNativeAssetBridge {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String O000oOo0o(String str) {
        return str;
    }
}
