package com.networkbench.agent.impl.protocol;

/**
 * Header of a socket packet: the flag byte (see PacketHeader), the data length (4 bytes),
 * the key length and the hash length (2 bytes each), big-endian.
 */
public class PacketFrame {
    private final byte version;
    private final byte encrypted;
    private final byte gzipped;
    private final int dataLength;
    private final int keyLength;
    private final int hashLength;

    public PacketFrame(byte version, byte encrypted, byte gzipped, int dataLength, int keyLength, int hashLength) {
        this.version = version;
        this.encrypted = encrypted;
        this.gzipped = gzipped;
        this.dataLength = dataLength;
        this.keyLength = keyLength;
        this.hashLength = hashLength;
    }

    public byte[] toBytes() {
        byte[] b = new byte[9];
        b[0] = (byte) ((version & 0x0f) << 4 | (encrypted & 1) << 1 | (gzipped & 1));
        b[1] = (byte) (dataLength >>> 24);
        b[2] = (byte) (dataLength >>> 16);
        b[3] = (byte) (dataLength >>> 8);
        b[4] = (byte) dataLength;
        b[5] = (byte) (keyLength >>> 8);
        b[6] = (byte) keyLength;
        b[7] = (byte) (hashLength >>> 8);
        b[8] = (byte) hashLength;
        return b;
    }
}
