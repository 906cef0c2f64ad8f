// Stands in for the native quote/trade engine (its library isn't in the tree) that RequestManager2 hands every call
// to. There is no quote or trade server in this build: the engine reaches none, so every call is answered
// RequestManager2.NOT_CONNECTED; nothing is sent, nothing is filled in, and it knows no time zone offset.
package request;

public class OfflineEngine implements RequestManager2.Engine {

    @Override
    public Object call(String op, Object... args) {
        // the offset comes from the server; unknown, so the bridge keeps the device's or the one set
        return "getOffset".equals(op) ? null : RequestManager2.NOT_CONNECTED;
    }
}
