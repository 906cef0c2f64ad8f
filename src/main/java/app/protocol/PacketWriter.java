/*
 * Little-endian packet builder over a fixed 8192-byte buffer. Writers append ints, shorts and
 * length-prefixed byte arrays after a two-byte header. toBytes then stores the total length in
 * that header and copies the written bytes out.
 */
package app.protocol;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class PacketWriter {

    public ByteBuffer buffer;

    public PacketWriter() {
        buffer = ByteBuffer.allocate(8192);

        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // the first two bytes are reserved for the length prefix
        ((Buffer) buffer).position(2);
    }

    public byte[] toBytes() {
        int length = buffer.position();

        // The length includes the two header bytes, so a single writeBytes of 3 bytes gives 2 + 2
        // + 3 = 7. It is cast to short, so totals above 32767 wrap.
        buffer.putShort(0, (short)length);

        byte[] bytes = new byte[length];

        ((Buffer) buffer).position(0);
        buffer.get(bytes);

        return bytes;
    }

    public void writeBytes(byte[] bytes) {
        // Each array is preceded by its length as a short. Writing past 8192 bytes makes
        // ByteBuffer throw BufferOverflowException.
        buffer.putShort((short) bytes.length);
        buffer.put(bytes);
    }

    public void writeStringList(ArrayList<String> stringList) {
        if(stringList == null) {
            writeInt(0);
            return;
        }

        int length = stringList.size();

        writeShort((short)length);

        for(int i = 0; i < length; i++) {
            writeBytes(stringList.get(i).getBytes());
        }
    }

    public void writeInt(int value) {
        buffer.putInt(value);
    }

    public void writeShort(short value) {
        buffer.putShort(value);
    }
}
