package storage;

import supposed.character.couch.behind.ImageName;

/** Folders the app keeps its files in. */
public final class StoragePaths {
    public static final String cacheDir = ImageName.getApp().getCacheDir().getAbsolutePath();

    private StoragePaths() {
    }
}
