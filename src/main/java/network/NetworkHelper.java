package network;

import channel.ChannelReader;

import supposed.character.couch.behind.ImageName;

/** Values about this install that go with network registrations (push tags). */
public final class NetworkHelper {
    private NetworkHelper() {
    }

    /** The install channel of the app. */
    public static String getTagValue() {
        return new ChannelReader().getChannel(ImageName.getApp());
    }
}
