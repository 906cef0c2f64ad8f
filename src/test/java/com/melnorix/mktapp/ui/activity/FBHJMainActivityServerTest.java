package com.melnorix.mktapp.ui.activity;

import static com.melnorix.mktapp.ui.activity.Shell.next;
import static com.melnorix.mktapp.ui.activity.Shell.row;
import static com.melnorix.mktapp.ui.activity.Shell.text;
import static com.melnorix.mktapp.ui.activity.Shell.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.account.ui.CurrencySelectDialog;
import app.common2.AccountPreferences;
import com.fbappxau.android.R;
import com.tencent.smtt.sdk.WebView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.StandIns;

/** The shell's pages that show the stand-ins' gold prices, rates and news (stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
public class FBHJMainActivityServerTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StandIns.stop();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsShanghaiGoldPriceAndNews() throws Exception {
        FBHJMainActivity main = Robolectric.buildActivity(FBHJMainActivity.class).setup().get();
        View home = main.findViewById(R.id.contentFragment);
        RecyclerView news = main.findViewById(R.id.home_news_list);
        until(() -> text(home, R.id.home_gold_price).equals("556.30") && count(news) == 3);
        assertEquals("0.56%", text(home, R.id.home_percent_content));
        assertEquals("557.80", text(home, R.id.home_highest_content));
        assertEquals("41236", text(home, R.id.home_deal_amount_content));
        assertEquals("金价周初走高，避险需求回升", text(row(news, 0), R.id.news_text));
    }

    @Test
    public void goldPricePageConvertsToTheChosenCurrency() throws Exception {
        FBHJMainActivity main = Robolectric.buildActivity(FBHJMainActivity.class).setup().get();
        row(main.findViewById(R.id.wfgj_bottom_navigation), 2).performClick();
        ShadowLooper.idleMainLooper();
        row(main.findViewById(R.id.home_class_list), 2).findViewById(R.id.coin_icon).performClick();
        ShadowLooper.idleMainLooper();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        RecyclerView list = page.requireView().findViewById(R.id.gold_product_list);
        // The rates are CNY-based: one yuan buys 0.125 USD and 0.975 HKD, so a dollar is 7.8 HKD.
        until(() -> count(list) == 3 && text(row(list, 0), R.id.currency_gold_latest_price).equals("2400.00"));
        assertEquals("XPD", text(row(list, 2), R.id.currency_gold_code));

        page.requireView().findViewById(R.id.select_currency_area).performClick();
        ShadowLooper.idleMainLooper();
        CurrencySelectDialog sheet = (CurrencySelectDialog) page.getChildFragmentManager().getFragments().get(0);
        sheet.requireView().findViewById(R.id.currency_hkd).performClick();
        until(() -> text(row(list, 0), R.id.currency_gold_latest_price).equals("18720.00"));
        assertEquals("18622.50", text(row(list, 0), R.id.currency_gold_open_price));
        assertEquals("8112.00", text(row(list, 1), R.id.currency_gold_latest_price));
        assertEquals("港币 HKD", text(page.requireView(), R.id.select_currency_text));
    }

    @Test
    public void aLoggedOutReaderAlsoGetsTheNewsItemsPage() throws Exception {
        FBHJMainActivity main = Robolectric.buildActivity(FBHJMainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.home_news_list);
        until(() -> count(news) == 3);
        row(news, 0).performClick();
        WebView web = next(main, FBHJWebViewActivity.class).findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8080/news/h5/70001", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void goldNewsListShowsTheChannelsNewsAndOpensAnItemsPage() throws Exception {
        // A logged-in reader, whose item page also offers the favourite button.
        AccountPreferences.Companion.getInstance().saveLogin("13800138000", "abc123", true, "0");
        FBHJMainActivity main = Robolectric.buildActivity(FBHJMainActivity.class).setup().get();
        main.findViewById(R.id.home_news_next_btn).performClick();
        FBHJGoldNewsActivity page = next(main, FBHJGoldNewsActivity.class);
        RecyclerView list = page.findViewById(R.id.account_list);
        until(() -> count(list) == 3);
        assertEquals("上海金交所延期合约成交放量", text(row(list, 1), R.id.news_text));
        assertEquals("铂钯价格分化，工业需求成焦点", text(row(list, 2), R.id.news_text));
        row(list, 1).performClick();
        WebView web = next(page, FBHJWebViewActivity.class).findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8080/news/h5/70002", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }
}
