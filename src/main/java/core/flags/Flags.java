/*
 * Static front for flag lookups. Version and string lookups go straight to FlagStore. The int,
 * long and boolean lookups, including the variants that take a position and a context, go to
 * FlagReader with their arguments unchanged.
 */
package core.flags;

public final class Flags {

    public static final int getVersion() {
        return FlagStore.getVersion();
    }

    /**
     * The interval, min and max are handed through exactly as given; any range handling happens
     * inside FlagReader.
     */
    public static final int getInt(String key, int interval, int min, int max) {
        return FlagReader.getInt(key, interval, min, max);
    }

    public static final long getLong(String key, long interval, long min, long max) {
        return FlagReader.getLong(key, interval, min, max);
    }

    public static final String getString(String key) {
        return FlagStore.getString(key);
    }

    public static final boolean getBoolean(String key, boolean defValue) {
        return FlagReader.getBoolean(key, defValue);
    }

    public static int getIntWithSource(String key, int interval,int min, int max,int pos,Object context) {
        return FlagReader.getIntWithSource(key,interval, min,  max, pos, context);
    }

    public static long getLongWithSource(String key, long interval, long min, long max, int pos,Object context) {
        return FlagReader.getLongWithSource(key,interval, min,  max, pos, context);
    }
}
