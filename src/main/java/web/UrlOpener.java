package web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import supposed.character.couch.behind.ImageName;

/** Opens a web address in the browser. */
public class UrlOpener {

    public void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ImageName.getApp().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser on the device
        }
    }
}
