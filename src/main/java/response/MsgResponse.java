package response;

/** A server answer that carries a message text. */
public class MsgResponse {
    public String msg;
}
