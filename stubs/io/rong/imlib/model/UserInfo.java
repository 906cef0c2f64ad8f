// Stands in for the RongCloud IM SDK's UserInfo (not served here): the sender shown with a message.
package io.rong.imlib.model;

public class UserInfo {
    private String name;

    public String getName() {
        return name;
    }
}
