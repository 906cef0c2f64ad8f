/*
 * Adds the account, the ad position and a Google ID to the extras map that the ResearcherRate base
 * collects. The two fields are filled through the setters before appendExtras reads them.
 */
package establishment.application.least.criteria;

import android.text.TextUtils;

import account.AccountHelper;

import text.StringDecoder;

import java.util.HashMap;

import supposed.character.bible.oven.ResearcherRate;

public class SwitchPine extends ResearcherRate {
    public String account;
    public String adPosition;

    /**
     * Writes four entries under decoded keys. account and adPosition go in as they are, so a
     * setter that was never called leaves a null value, which HashMap accepts.
     */
    @Override
    public void appendExtras(HashMap<String, String> extras) {
        extras.put(StringDecoder.decode("", ""), account);
        extras.put(StringDecoder.decode("", ""), adPosition);
        String googleId = new AccountHelper().getGoogleId();
        if (!TextUtils.isEmpty(googleId)) {
            extras.put(StringDecoder.decode("", ""),googleId);
        } else {
            // An empty or null Google ID is replaced by a decoded fallback value, so this entry is
            // always present.
            extras.put(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }
}
