// Stands in, under Robolectric, for the app's native asset library that NativeAssetBridgeAlt loads (its .so isn't
// in the tree): nothing is loaded, and an asset is opened as the plain file it is here.
package com.abc;

import android.content.res.AssetManager;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeAssetBridgeAlt.class)
public class ShadowNativeAssetBridgeAlt {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static InputStream O0000Oooooo00(AssetManager mgr, String str) throws IOException {
        return mgr.open(str);
    }
}
