/*
 * Shows the user's account grade as a swipeable carousel of level cards, with a progress view and
 * a list under it. initViewData reads the cached profile to pick the user's level and request key,
 * then reloadData calls loadInfo. loadInfo's response goes to fillData, which builds one card per
 * level from the user's level up to 4 and shows the first card through showLevel. Swiping calls
 * showLevel again. That method fills the list from one of three per-level caches, or calls
 * loadList when the cache is empty. The level, currentKey, selectedOccupy and the shared loading
 * flag tie these steps together, and event-bus messages can trigger a retry or a reload.
 */
package cookie.climate.self;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.BaseActivity;

import event.bus.EventBus;

import app.core.OrderCache;

import app.load.LoadCallback;

import app.adapters.AccountBannerAdapter;

import homepage.ClickGuard;

import complicated.championship.wooden.primary.ApplicationAlmost;

import callback2.ThrowingConsumer;

import cookie.self.association.remaining.LapWorried;

import com.base.common.CommonDialog2;

import app.grade.GradeAdapter;


import hyh.ph.bn.R;

import app.json.JsonHelper;

import app.ui.list2.ItemListAdapter;

import app.menu2.ConfigMenuRouter;

import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;
import round.inside.pop.ExecutiveFlesh;

import app.scheduler.MainScheduler;

import app.common2.ScreenUtil;

import statusbar.StatusBarStyler;

import supposed.character.couch.behind.ImageName;
import supposed.character.speech.explanation.TiePresence;
import supposed.relate.ethics.safe.LoveHerself;

import text.StringDecoder;

import app.ui2.ButtonClickListener;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

/**
 * Request responses, the carousel page listener and event-bus messages all change the public
 * fields below, so the order of steps in each method matters more than the fields themselves.
 */
public class ImprovementCornActivity extends BaseActivity {

    public ApplicationAlmost titleBar;
    public View statusView;
    public Banner banner;
    public TiePresence seekView;
    public RecyclerView listView;
    public TextView gradeButton;

    public View refreshRoot;
    public View animLayout;
    public LoveHerself errorLayout;
    public View loadingProgress;
    public CommonDialog2 dialog;

    /**
     * Filled by fillData from the first and second nested level objects, or "" when the key is
     * null; showLevel reuses them in the card titles for types 2 and 3.
     */
    public String primaryValue;
    public String secondaryValue;

    /**
     * The user's level, 1 to 4, set in initViewData; it stays 0 when the profile text matches no
     * branch. It decides which cards fillData adds, which card shows the seek view, and what the
     * grade button does.
     */
    public int level = 0;
    /**
     * fetchAndShowDialog sets this while its request runs. loadList and loadInfo return without a
     * request while it is true, and clear it when their response arrives.
     */
    public boolean loading = false;
    public ExecutiveFlesh gradeTitle1;
    public ExecutiveFlesh gradeTitle2;
    /**
     * Parts of the CDN URL split in initViewData. fillData reads indices 0, 1 and 2, so the split
     * must give at least three parts or an ArrayIndexOutOfBoundsException is thrown.
     */
    public String[] gradeParts;

    /**
     * Key sent by loadInfo and reloadData. It is "" for level 1 without the advanced flag and when
     * no profile branch matches.
     */
    public String currentKey = "";

    /**
     * The carousel cards, rebuilt on every fillData. Banner position n and occupy.get(n) refer to
     * the same card because both come from this list.
     */
    public EstablishmentOccupy occupy;

    /**
     * itemAdapter backs the four-column grid for a type 1 card; gradeAdapter backs the linear list
     * for types 2 to 4.
     */
    public ItemListAdapter itemAdapter;
    public GradeAdapter gradeAdapter;

    /**
     * Per-level list caches filled by collectOccupy. They are created once in initViewData and
     * cleared before each refill, so swiping back to a card reuses its rows instead of requesting
     * again.
     */
    public EstablishmentOccupy occupyPrimary;
    public EstablishmentOccupy occupySecondary;
    public EstablishmentOccupy occupyTertiary;

    /**
     * Cache of the card now shown, or null for a type 1 card. loadList compares it with its own
     * snapshot to drop responses for a card the user has already left.
     */
    public EstablishmentOccupy selectedOccupy;




    @Override
    public int getLayoutView() {
        return R.layout.tissueedge;
    }

    @Override
    public void initImmersionBar() {
        StatusBarStyler.of(this).apply();
    }

    @Override
    public void onClick(View view) {
        // Button taps and the error layout's clicks all route here to onViewClicked, which applies
        // the fast-click guard.
        onViewClicked(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Re-requests the grade info with the key chosen in initViewData; the result rebuilds every
     * card.
     */
    public void reloadData() {
        loadInfo(currentKey);
    }

    @Override
    public void initLayoutView() {


        titleBar = findViewById(R.id.title_bar);
        statusView = findViewById(R.id.statu_view_height);
        banner = findViewById(R.id.home_banner);

        seekView = findViewById(R.id.account_grade_seek);
        listView = findViewById(R.id.list_view);
        gradeButton = findViewById(R.id.tv_account_grade_btn);
        // The grade button's action depends on level and on the seek view's overflowed flag; see
        // onViewClicked.
        gradeButton.setOnClickListener(this);


        titleBar.setAppTitle(ImageName.getAppString(R.string.religionreplace));
        titleBar.titleView.setTextColor(getResources().getColor(R.color.nationalwhisper));
        titleBar.setLeftColorValue(Color.TRANSPARENT, 0);
        titleBar.setLeftResource(R.mipmap.admissionothers, 0);
        titleBar.setRightResource(R.mipmap.angrywhile, 0);
        // The left button closes the screen. The right button opens a page through
        // ActivityManager, passing a LapWorried store of string pairs that includes the URL built
        // below.
        titleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int res) {
                if (res == R.id.title_left_btn) {
                    finish();
                } else if (res == R.id.title_right_btn) {
                    String url = StringDecoder.decode("", "");
                    // optInt gives 0 when the config key is absent, so the URL still gets a number
                    // appended.
                    url = url + ConfigUtil.instance().mConfigObject.optInt(StringDecoder.decode("", ""));

                    LapWorried serviceStore = new LapWorried();
                    serviceStore.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    serviceStore.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.forenergy));
                    serviceStore.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    serviceStore.putString(StringDecoder.decode("", ""), "");
                    serviceStore.putString(StringDecoder.decode("", ""), url);
                    serviceStore.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    ActivityManager.startNetRecordingWithDefault(ImprovementCornActivity.this, serviceStore);
                }
            }
        });


        refreshRoot = findViewById(R.id.refresh_root);
        animLayout = findViewById(R.id.animLayout);
        errorLayout = findViewById(R.id.error_layout);
        loadingProgress = findViewById(R.id.loading_progress);
        gradeTitle1 = findViewById(R.id.grade_title_view1);
        gradeTitle2 = findViewById(R.id.grade_title_view2);

        // Clicks inside the error layout go through onClick; its retry button has the id
        // net_error_btn, which onViewClicked handles.
        errorLayout.setClickListener(this);
        // The loading animation stays visible until the first loadInfo response hides it, whether
        // the request succeeds or fails.
        animLayout.setVisibility(View.VISIBLE);

        // Both steps need the views bound above, so they must run after the findViewById calls.
        adjustStatusBar();
        setupBanner();
    }

    @Override
    public void initViewData() {

        // Prefixing "" turns a null profile value into the text "null", so the contains checks
        // below never dereference null.
        String level1 = "" + OrderCache.getInstance().profile.getString(StringDecoder.decode("", ""));

        // The branches are tested from level 4 down and the first match wins. A profile text
        // matching both a level 4 and a level 3 fragment becomes level 4.
        if (level1.contains(StringDecoder.decode("", ""))
                || level1.contains(StringDecoder.decode("", ""))
                || level1.contains(StringDecoder.decode("", ""))) {
            this.level = 4;
            gradeButton.setText(ImageName.getAppString(R.string.americanfresh));
            this.currentKey = StringDecoder.decode("", "");
        } else if (level1.contains(StringDecoder.decode("", ""))
                || level1.contains(StringDecoder.decode("", ""))) {
            this.level = 3;
            gradeButton.setText(ImageName.getAppString(R.string.awardcompetitor));
            this.currentKey = StringDecoder.decode("", "");
        } else if (level1.contains(StringDecoder.decode("", ""))
                || level1.contains(StringDecoder.decode("", ""))) {
            // The same profile match gives level 2 with a request key when the advanced flag is
            // on, or level 1 with an empty key when it is off.
            if (GTConfig.instance().advancedEnabled) {
                this.level = 2;
                gradeButton.setText(ImageName.getAppString(R.string.awardcompetitor));
                this.currentKey = StringDecoder.decode("", "");
            } else {
                this.level = 1;
                gradeButton.setText(ImageName.getAppString(R.string.assessmentbean));
                this.currentKey = "";
            }
        }

        gradeParts = ConfigUtil.instance().getCdnUrl().split(StringDecoder.decode("", ""));

        // Both adapters take the level, so they must be built after it is settled above.
        itemAdapter = new ItemListAdapter(this, listView, this.level);
        gradeAdapter = new GradeAdapter(this, listView, level, this.level);

        // The caches must exist before reloadData, because the loadInfo response calls
        // collectOccupy, which clears and fills one of them.
        occupyPrimary = new EstablishmentOccupy();
        occupySecondary = new EstablishmentOccupy();
        occupyTertiary = new EstablishmentOccupy();
        reloadData();

    }



    /**
     * type is the card's level number (2 to 4) and level is that card's request key from
     * showLevel. On success the rows go into the matching cache and the list switches to
     * gradeAdapter.
     */
    public final void loadList(final int type, final String level) {

        if (loading) {
            return;
        }

        loadingProgress.setVisibility(View.VISIBLE);
        // Snapshot of the card's cache at request time. A user who swipes to another card before
        // the response changes selectedOccupy, and the stale rows are then discarded.
        final EstablishmentOccupy target = selectedOccupy;


        api.requestGradeList(level, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                loading = false;
                loadingProgress.setVisibility(View.GONE);
                if (selectedOccupy != target) {
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(data.toString());
                    // Walks a nested object down to an array. collectOccupy stores the array in
                    // the cache for this key and also makes that cache selectedOccupy, which
                    // setData then receives.
                    if (!obj.isNull(StringDecoder.decode("", ""))) {
                        obj = obj.optJSONObject(StringDecoder.decode("", ""));
                        if (!obj.isNull(StringDecoder.decode("", ""))) {
                            JSONArray objArray = obj.getJSONArray(StringDecoder.decode("", ""));

                            collectOccupy(level, objArray);
                        }

                        listView.setLayoutManager(new LinearLayoutManager(mContext));
                        listView.setAdapter(gradeAdapter);
                        gradeAdapter.setData(type, selectedOccupy);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String code, String msg) {
                loading = false;
                loadingProgress.setVisibility(View.GONE);
                showToastPopWindow(msg);
            }
        });
    }

    /**
     * Fetches the account's grade info for the given key. A success fills that key's cache, hides
     * the loading and error overlays, and rebuilds the cards. A failure shows the error layout.
     */
    public final void loadInfo(final String level) {

        if (loading) {
            return;
        }

        loadingProgress.setVisibility(View.VISIBLE);

        api.requestGradeInfo(level, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

                loading = false;

                try {
                    JSONObject obj = new JSONObject(data.toString());
                    // obj is replaced by the nested object only when its key is present, so
                    // fillData receives the nested object or, failing that, the root response.
                    if (!obj.isNull(StringDecoder.decode("", ""))) {
                        obj = obj.optJSONObject(StringDecoder.decode("", ""));
                        if (!obj.isNull(StringDecoder.decode("", ""))) {
                            JSONArray objArray = obj.getJSONArray(StringDecoder.decode("", ""));
                            // This prefills the cache for the user's own level. When showLevel
                            // later opens that card, the cache is not empty and no loadList
                            // request is sent.
                            collectOccupy(level, objArray);
                        }
                    }

                    animLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    fillData(obj);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String code, String msg) {
                loading = false;
                animLayout.setVisibility(View.GONE);
                // The error text comes from remote config. Tapping the retry button goes through
                // onViewClicked, which refreshes the token and then calls loadInfo again.
                errorLayout.setTextValue2(RemoteConfigManager.getInstance().errorText);
                errorLayout.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Builds the cards for the user's level and every level above it. Level 1 gives cards 1 to 4,
     * level 3 gives cards 3 and 4, and level 0 (no profile match) gives cards 2 to 4. It then
     * shows the first card and feeds the seek view. All four nested level objects must be present,
     * because each one is dereferenced with isNull.
     */
    public final void fillData(JSONObject obj) {

        occupy = new EstablishmentOccupy();

        JSONObject objLevel1 = obj.optJSONObject(StringDecoder.decode("", ""));
        JSONObject objLevel2 = obj.optJSONObject(StringDecoder.decode("", ""));
        JSONObject objLevel3 = obj.optJSONObject(StringDecoder.decode("", ""));
        JSONObject objLevel4 = obj.optJSONObject(StringDecoder.decode("", ""));

        String level = "";

        if (obj.isNull(StringDecoder.decode("", ""))) {
            level = "";
        } else {
            level = "" + obj.optString(StringDecoder.decode("", ""));
        }

        // Only the first matching fragment is replaced. The result is shown as the current-level
        // text on a card whose type equals the user's level.
        if (level.contains(StringDecoder.decode("", ""))) {
            level = level.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (level.contains(StringDecoder.decode("", ""))) {
            level = level.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        if (objLevel1.isNull(StringDecoder.decode("", ""))) {
            primaryValue = "";
        } else {
            primaryValue = "" + objLevel1.optString(StringDecoder.decode("", ""));
        }

        if (objLevel2.isNull(StringDecoder.decode("", ""))) {
            secondaryValue = "";
        } else {
            secondaryValue = "" + objLevel2.optString(StringDecoder.decode("", ""));
        }

        // Only a level 1 user gets the first card, and its texts are built from primaryValue.
        if (this.level == 1) {

            LapWorried obLevel1 = new LapWorried();
            obLevel1.putInt(StringDecoder.decode("", ""), 1);
            obLevel1.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.coastshell));
            obLevel1.putString(StringDecoder.decode("", ""), "");
            obLevel1.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.extremelydevelop));
            obLevel1.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.manufacturerwho, primaryValue));

            obLevel1.putInt(StringDecoder.decode("", ""), R.mipmap.magazinechef);
            obLevel1.putInt(StringDecoder.decode("", ""), R.mipmap.eventdifficult);
            obLevel1.putInt(StringDecoder.decode("", ""), R.mipmap.mentionpile);
            obLevel1.putInt(StringDecoder.decode("", ""), R.color.pageadvance);

            obLevel1.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.whateversurprisingly));
            obLevel1.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.whereaspan));
            obLevel1.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.criticismbed, primaryValue));


            occupy.add(obLevel1);

        }

        // The level 2 card is added for levels 0 to 2. At level 1 it shows primaryValue text;
        // otherwise it shows the level text and the number, time and text values read from the
        // second nested object.
        if (this.level <= 2) {

            String time1 = "";
            String num1 = "";
            String text1 = "";

//            数据提取
            if (objLevel2.isNull(StringDecoder.decode("", ""))) {
                time1 = "";
            } else {
                time1 = "" + objLevel2.optString(StringDecoder.decode("", ""));
            }

            if (objLevel2.isNull(StringDecoder.decode("", ""))) {
                num1 = "";
            } else {
                num1 = "" + objLevel2.optString(StringDecoder.decode("", ""));
            }

            if (objLevel2.isNull(StringDecoder.decode("", ""))) {
                text1 = "";
            } else {
                text1 = "" + objLevel2.optString(StringDecoder.decode("", ""));
            }

            LapWorried obLevel2 = new LapWorried();
            obLevel2.putInt(StringDecoder.decode("", ""), 2);
            obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.publictough));
            obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.seriousconfirm));

            if (this.level == 1) {
                obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.medicineeffect, primaryValue));
            } else {
                obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.functionpotato, level));
                obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.housingcharacter, num1, time1, text1));
            }

            obLevel2.putInt(StringDecoder.decode("", ""), R.mipmap.hugeplanning);
            obLevel2.putInt(StringDecoder.decode("", ""), R.mipmap.trialgrowing);
            obLevel2.putInt(StringDecoder.decode("", ""), R.mipmap.meetingreduction);
            obLevel2.putInt(StringDecoder.decode("", ""), R.color.necessarilymouse);

            obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.crowdmanner));
            obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.andlab, primaryValue));
            obLevel2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.implementwaste));

            occupy.add(obLevel2);
        }

        // The level 3 card is added for levels 0 to 3. Below level 3 it shows the second CDN part
        // and values from the second nested object. At level 3 it shows the level text, the CDN
        // part and text from the third nested object.
        if (this.level <= 3) {

            String text1 = "";
            String time1 = "";
            String num1 = "";
            String time2 = "";

//            数据提取
            if (objLevel3.isNull(StringDecoder.decode("", ""))) {
                text1 = "";
            } else {
                text1 = "" + objLevel3.optString(StringDecoder.decode("", ""));
            }

            // In this block text1 comes from the third nested object, while time1, num1 and time2
            // come from the second.
            if (objLevel2.isNull(StringDecoder.decode("", ""))) {
                time1 = "";
            } else {
                time1 = "" + objLevel2.optString(StringDecoder.decode("", ""));
            }

            if (objLevel2.isNull(StringDecoder.decode("", ""))) {
                num1 = "";
            } else {
                num1 = "" + objLevel2.optString(StringDecoder.decode("", ""));
            }

            if (objLevel2.isNull(StringDecoder.decode("", ""))) {
                time2 = "";
            } else {
                time2 = "" + objLevel2.optString(StringDecoder.decode("", ""));
            }

            LapWorried obLevel3 = new LapWorried();
            obLevel3.putInt(StringDecoder.decode("", ""), 3);
            obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.exposewaste));

            if (this.level < 3) {
                obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.characterbelieve, gradeParts[1]));
                obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.housingcharacter, num1, time1, time2));
            } else {
                obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.functionpotato, level));
                obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.previousurban, gradeParts[1]));
                obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.vegetablevery, text1));
            }

            obLevel3.putInt(StringDecoder.decode("", ""), R.mipmap.massivesetting);
            obLevel3.putInt(StringDecoder.decode("", ""), R.mipmap.mmhmmsecretary);
            obLevel3.putInt(StringDecoder.decode("", ""), R.mipmap.thirdrepublican);
            obLevel3.putInt(StringDecoder.decode("", ""), R.color.concludemouth);

            obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.taskaccurate));
            obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.producerkeep, time1, time1, time2));
            obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.minorityherself, text1));
            obLevel3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.mostlytoward));

            occupy.add(obLevel3);
        }


        // The level is at most 4 after initViewData, so this card is always added and the card
        // list is never empty.
        if (this.level <= 4) {

            String text1 = "";
            String time1 = "";
            String num1 = "";
            String time2 = "";

//            数据提取
            if (objLevel4.isNull(StringDecoder.decode("", ""))) {
                text1 = "";
            } else {
                text1 = "" + objLevel4.optString(StringDecoder.decode("", ""));
            }

            // For the last card the three values come from the third nested object and text1 from
            // the fourth.
            if (objLevel3.isNull(StringDecoder.decode("", ""))) {
                time1 = "";
            } else {
                time1 = "" + objLevel3.optString(StringDecoder.decode("", ""));
            }

            if (objLevel3.isNull(StringDecoder.decode("", ""))) {
                num1 = "";
            } else {
                num1 = "" + objLevel3.optString(StringDecoder.decode("", ""));
            }

            if (objLevel3.isNull(StringDecoder.decode("", ""))) {
                time2 = "";
            } else {
                time2 = "" + objLevel3.optString(StringDecoder.decode("", ""));
            }

            LapWorried obLevel4 = new LapWorried();
            obLevel4.putInt(StringDecoder.decode("", ""), 4);
            obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.unusualimplement));

            // A user below level 4 sees the third CDN part and the values above; a level 4 user
            // sees the level text and the fourth object's text.
            if (this.level < 4) {
                obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.characterbelieve, gradeParts[2]));
                obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.failactually, num1, time1, time2));
            } else {
                obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.functionpotato, level));
                obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.previousurban, gradeParts[2]));
                obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.vegetablevery, text1));
            }

            obLevel4.putInt(StringDecoder.decode("", ""), R.mipmap.infantpregnant);
            obLevel4.putInt(StringDecoder.decode("", ""), R.mipmap.islamicprovince);
            obLevel4.putInt(StringDecoder.decode("", ""), R.mipmap.expandsurround);
            obLevel4.putInt(StringDecoder.decode("", ""), R.color.sonappeal);

            obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.administrationfifth));
            obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.priorstock, num1, time1, time2));
            obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.herselfpatient, text1));
            obLevel4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.qualityearth));

            occupy.add(obLevel4);
        }

        // Each page is bound through the base class's bindItem with its LapWorried card and
        // position.
        banner.setAdapter(new AccountBannerAdapter(occupy.toList()) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                bindItem((AccountBannerAdapter.AccountCardHolder) holder, (LapWorried) data, position, ImprovementCornActivity.this);
            }
        });


        // Shows titles and a list for the first card at once: the user's own level, or for level 0
        // the level 2 card.
        showLevel(0);


        // The whole info object, the first CDN part and the level go to the seek view. Its
        // overflowed flag is read right after this call and again on grade-button taps.
        seekView.setSeekViewData(obj, gradeParts[0], this.level, this.level);

        if (seekView.overflowed) {
            // Once overflowed, a grade-button tap requests the upgrade dialog instead of opening
            // the wallet dialog with the seek view's ratio.
            gradeButton.setText(ImageName.getAppString(R.string.clusterfly));
        }

    }


    public final void setupBanner() {
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe re-runs showLevel for the new position, which may start a loadList
                // request.
                showLevel(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        banner.setBannerGalleryEffect(7, 9, 1f);
    }

    /**
     * 显示对应等级的数据
     */
    public final void showLevel(int index) {

        // Reads the card at the carousel position and returns when there is none, leaving the
        // titles and list unchanged.
        LapWorried data = occupy.get(index);
        if (data == null) {
            return;
        }

        // The card's type is the level number stored as its first int in fillData, 1 to 4.
        int type = data.getInt(StringDecoder.decode("", ""));
        String level = "";

        // Each case sets the two titles, the request key for loadList and the cache for that card.
        // Type 1 has no cache, so selectedOccupy becomes null.
        switch (type) {
            case 1:
                gradeTitle1.setText(ImageName.getAppString(R.string.surelyuser));
                gradeTitle2.setVisibility(View.GONE);
                selectedOccupy = null;
                break;
            case 2:

                gradeTitle1.setText(ImageName.getAppString(R.string.horrorterms, ImageName.getAppString(R.string.publictough)));
                gradeTitle2.setVisibility(View.VISIBLE);
                gradeTitle2.setText(ImageName.getAppString(R.string.familyexpose, primaryValue));
                level = StringDecoder.decode("", "");
                selectedOccupy = occupyPrimary;

                break;
            case 3:

                gradeTitle1.setText(ImageName.getAppString(R.string.horrorterms, ImageName.getAppString(R.string.exposewaste)));
                gradeTitle2.setVisibility(View.VISIBLE);
                gradeTitle2.setText(ImageName.getAppString(R.string.stepcarefully, secondaryValue));

                level = StringDecoder.decode("", "");
                selectedOccupy = occupySecondary;
                break;
            case 4:

                gradeTitle1.setText(ImageName.getAppString(R.string.horrorterms, ImageName.getAppString(R.string.unusualimplement)));
                String lower = ImageName.getAppString(R.string.relativelylower);
                SpannableString lowerSpan = new SpannableString(lower);
                // The clickable range covers characters 8 to 11. The string must be at least 12
                // characters long, or setSpan throws IndexOutOfBoundsException. A tap on that
                // range opens support.
                lowerSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        new ConfigMenuRouter().openSupportDefault(ImprovementCornActivity.this);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setFakeBoldText(true);
                        ds.setColor(getResources().getColor(R.color.farbelief));
                        ds.setUnderlineText(false);
                    }
                }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                gradeTitle2.setText(lowerSpan);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                gradeTitle2.setMovementMethod(LinkMovementMethod.getInstance());
                gradeTitle2.setVisibility(View.VISIBLE);
                level = StringDecoder.decode("", "");
                selectedOccupy = occupyTertiary;
                break;
        }
        // The seek view shows only on the card whose type equals the user's level. At level 0 no
        // card matches, so it stays hidden.
        if (type == this.level) {
            seekView.setVisibility(View.VISIBLE);
        } else {
            seekView.setVisibility(View.GONE);
        }

        if (type == 1) { // 1 级别的时候显示内容列表
            listView.setLayoutManager(new GridLayoutManager(this, 4));
            listView.setAdapter(itemAdapter);
        } else {

            // An empty cache triggers a request for this card. For example, opening card 3 for the
            // first time calls loadList, and swiping back to it later reuses the rows.
            if (selectedOccupy == null || selectedOccupy.size() <= 0) {
                loadList(type, level);
            } else {
                listView.setLayoutManager(new LinearLayoutManager(this));
                listView.setAdapter(gradeAdapter);
                gradeAdapter.setData(type, selectedOccupy);
            }

        }

    }

    /**
     * Picks one of three caches by exact key match, clears it, appends the array's records and
     * makes it the selected cache. A key that matches none changes nothing.
     */
    public final void collectOccupy(String level, JSONArray objArray) {
        if (level.equals(StringDecoder.decode("", ""))) {
            occupyPrimary.clear();
            JsonHelper.addStringRecords(occupyPrimary, objArray);
            selectedOccupy = occupyPrimary;
        } else if (level.equals(StringDecoder.decode("", ""))) {
            occupySecondary.clear();
            JsonHelper.addStringRecords(occupySecondary, objArray);
            selectedOccupy = occupySecondary;
        } else if (level.equals(StringDecoder.decode("", ""))) {
            occupyTertiary.clear();
            JsonHelper.addStringRecords(occupyTertiary, objArray);

            if (gradeAdapter != null) {
                // The third cache gets one extra default row after the server records, but only
                // when gradeAdapter exists.
                occupyTertiary.add(gradeAdapter.buildDefaultItem());
            }
            selectedOccupy = occupyTertiary;

        }
    }


    /**
     * 点击事件
     *
     * @param view
     */
    public void onViewClicked(View view) {

        // Repeated taps within the guard's interval are dropped, and this also applies to the
        // retry that registerRxBus triggers.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int resId = view.getId();
        if (resId == R.id.tv_account_grade_btn) {

            // Level 4 opens the wallet dialog with 0. Lower levels either request the upgrade
            // dialog, when the seek view overflowed, or open the wallet dialog with the seek
            // view's ratio.
            if (level >= 4) {
                ActivityManager.openWalletDialogWithAmount(mContext, 0);
            } else {
                if (seekView.overflowed) {
                    fetchAndShowDialog();
                } else {
                    ActivityManager.openWalletDialogWithAmount(mContext, seekView.ratio);
                }
            }

        } else if (resId == R.id.net_error_btn) {
            // A retry swaps the error layout for the loading animation and refreshes the token.
            // Only a successful refresh reloads the info; an error shows the error layout again.
            animLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            api.refreshToken(new LoadCallback() {
                @Override
                public void onError(int code, String error) {
                    animLayout.setVisibility(View.GONE);
                    errorLayout.setTextValue2(RemoteConfigManager.getInstance().errorText);
                    errorLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int tokenCount) {
                    loadInfo(currentKey);
                }
            });
        }
    }

    /**
     * Sizes the spacer view to the status bar height so the content sits below it.
     */
    public final void adjustStatusBar() {
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = ScreenUtil.getInstance().getStatusBarHeight(statusView);
        statusView.setLayoutParams(params);
    }

    /**
     * The dialog is built once, on the activity in the foreground at that moment. When there is
     * none, nothing is shown and the next call tries again.
     */
    public void showDialog() {
        if (dialog == null) {
            CommonDialog2.DialogBuilder dp = new CommonDialog2.DialogBuilder();
            dp.setTitle(ImageName.getAppString(R.string.tapecollege));
            dp.setMessage(ImageName.getAppString(R.string.staketop));

            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                dialog = dp.create(activity);
            }
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Sets loading for the length of the upgrade request, so loadList, loadInfo and a second tap
     * here are skipped until the response arrives. The dialog shows only on success; a failure
     * shows a toast.
     */
    public final void fetchAndShowDialog() {

        if (loading) {
            return;
        }
        loading = true;
        loadingProgress.setVisibility(View.VISIBLE);
        api.requestUpgrade(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    showDialog();
                } catch (Exception e) {
                }
                loading = false;
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String code, String msg) {
                showToastPopWindow(msg);
                loading = false;
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void registerRxBus() {
        // A Bundle event acts as a retry tap, but only while the error layout is visible. Events
        // pass through MainScheduler's scheduler before the handler touches views.
        bindSubscription(EventBus.getDefault().toObservable(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                            onClick(errorLayout.retryButton);
                        }
                    }
                }));


        // A LapWorried event reloads the grade info with the current key, which rebuilds the cards
        // and resets the carousel to its first card.
        bindSubscription(EventBus.getDefault().toObservable(StringDecoder.decode("", ""), LapWorried.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<LapWorried>() {
                    @Override
                    public void accept(LapWorried servicePurchase) {
                        try {
                            loadInfo(currentKey);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
    }

}
