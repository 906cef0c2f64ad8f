/*
 * Report record that writes its fields in a fixed order. It writes either into its own buffer
 * through toBytes, or into another writer such as CallbackPacket.
 */
package app.protocol;

import java.util.ArrayList;

public class ReportPacket extends PacketWriter {

    public String appId;

    public String userId;

    public String deviceId;

    public String appVersion;

    public int stateCode;

    public int errorCode;

    public int retryCount;

    public int durationMs;

    public int sequence;

    public ArrayList<String> tags;

    public String remark;

    public String note;

    /**
     * Strings start empty and tags null, so a fresh packet writes four empty strings, five zero
     * ints, two empty strings and an empty list.
     */
    public ReportPacket() {
        appId = "";
        userId = "";
        deviceId = "";
        appVersion = "";

        tags = null;

        remark = "";
        note = "";
    }

    @Override
    public byte[] toBytes() {
        writeTo(this);

        return super.toBytes();
    }

    /**
     * The order is appId, userId, deviceId and appVersion as length-prefixed bytes, then the five
     * ints, then remark, note and the tag list. Anything reading the packet must follow the same
     * order.
     */
    public void writeTo(PacketWriter writer) {

        // Strings are encoded with the platform default charset through String.getBytes.
        writer.writeBytes(appId.getBytes());

        writer.writeBytes(userId.getBytes());

        writer.writeBytes(deviceId.getBytes());

        writer.writeBytes(appVersion.getBytes());

        writer.writeInt(stateCode);
        writer.writeInt(errorCode);
        writer.writeInt(retryCount);
        writer.writeInt(durationMs);
        writer.writeInt(sequence);

        // A null remark, note or tag list is written as an empty one, so the field sequence stays
        // the same.
        if(remark != null) {
            writer.writeBytes(remark.getBytes());
        }
        else {
            writer.writeBytes("".getBytes());
        }

        if(note != null) {
            writer.writeBytes(note.getBytes());
        }
        else {
            writer.writeBytes("".getBytes());
        }

        if(tags != null) {
            writer.writeStringList(tags);
        }
        else {
            writer.writeStringList(new ArrayList<String>());
        }
    }
}
