package com.networkbench.agent.impl.protocol;

/** The flag byte of a socket packet: version (high 4 bits), encrypted (bit 1), gzipped (bit 0). */
public class PacketHeader {
    private final byte flags;

    private PacketHeader(byte flags) {
        this.flags = flags;
    }

    public static PacketHeader fromByte(byte flags) {
        return new PacketHeader(flags);
    }

    public int version() {
        return (flags >> 4) & 0x0f;
    }

    public int encryptFlag() {
        return (flags >> 1) & 1;
    }

    public int gzipFlag() {
        return flags & 1;
    }
}
