package message;

import cookie.self.association.remaining.LapWorried;

/** A record received as JSON text in {@link #value}; {@link #parse()} spreads it into keys. */
public class JsonMessage extends LapWorried {
    public void parse() {
        load();
    }
}
