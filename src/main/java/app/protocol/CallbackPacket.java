/*
 * Packet that writes its attached report's fields into its own buffer before length-prefixing and
 * copying it out.
 */
package app.protocol;

public class CallbackPacket extends PacketWriter {

    public ReportPacket reportPacket;

    @Override
    public byte[] toBytes() {

        if(reportPacket != null) {
            reportPacket.writeTo(this);
        }

        return super.toBytes();
    }
}
