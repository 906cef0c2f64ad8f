package com.networkbench.agent.impl.util;

import java.util.zip.CRC32;

public class ChecksumUtil {
    /** CRC32 of the data, in hex */
    public static String compute(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return Long.toHexString(crc.getValue()).toUpperCase();
    }
}
