package app.common2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnorix.mktapp.model.response.FBHJNewsItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountPreferencesTest {

    private static FBHJNewsItem news(int id) {
        return new FBHJNewsItem("s", null, 0, null, false, 1L, id, null, null, "t" + id, null, 0);
    }

    @Test
    public void favouritesAreKeptPerPhoneWithoutDuplicates() {
        AccountPreferences p = AccountPreferences.Companion.getInstance();
        p.addLikedNews(news(1));
        assertTrue(p.getLikedNews().isEmpty()); // nobody logged in: nothing stored

        p.saveLogin("13800138000", "abc123", true, "0");
        p.addLikedNews(news(1));
        p.addLikedNews(news(1));
        p.addLikedNews(news(2));
        assertEquals(2, p.getLikedNews().size());

        p.saveLogin("13900139000", "abc123", true, "0");
        assertTrue(p.getLikedNews().isEmpty());

        p.saveLogin("13800138000", "abc123", true, "0");
        p.removeLikedNews(news(1));
        assertEquals(1, p.getLikedNews().size());
        assertEquals(2, p.getLikedNews().get(0).getId());
    }

    @Test
    public void loginRemembersBlacklistFlagUntilLogout() {
        AccountPreferences p = AccountPreferences.Companion.getInstance();
        p.saveLogin("13800138000", "abc123", true, "1");
        assertTrue(p.isLoggedIn() && p.isUserBlacklisted());
        p.clearLogin();
        assertTrue(!p.isLoggedIn() && !p.isUserBlacklisted() && p.getLikedNews().isEmpty());
    }
}
