/*
 * Builds the rows of the app's settings screens and carries out the action behind each tapped row.
 * Rows are LapWorried key-value models grouped into EstablishmentOccupy sections, either
 * hard-coded in the build*Menu methods or read from JSON in ConfigUtil's config object through
 * loadMenu, collectOccupies and buildOccupy. Every builder also adds header rows to the caller's
 * infoSection. A tap enters dispatchAction, which records the activity and fans out to the
 * handlers for links, menu commands, diagnostics upload, settings pages, theme/locale/offset
 * changes, support mail and account pages. GTConfig's getState() value (0, 1 or 2) decides which
 * rows appear and which pages open.
 */
package app.menu2;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import analytics.EventTracker;
import app.history.BaseActivity;
import data.session.ObjectCache;
import callback.LoginCallback;
import channel.ChannelReader;
import app.load.LoadCallback;
import app.device2.DeviceIdHelper;
import app.dialog5.MessageDialog;
import homepage.ClickGuard;
import app.update.UpdateInstaller;
import logging.Logger;
import app.login2.LoginPresenter;
import network.ApiClient;
import app.network.NetworkUtils;
import request.RequestManager2;
import app.session.AuthFlow;
import storage.StoragePaths;
import app.text2.AppStringCatalog;
import app.sync.CacheSyncTask;
import text.StringDecoder;
import app.theme.ThemeManager;
import app.time.DateFormatter;
import app.ui2.LoadingDialog;
import update.UpdateChecker;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cookie.self.association.remaining.LapWorried;

import establishment.pop.roughly.visible.TroopWaitActivity;
import establishment.vs.justice.spokesman.PreviousWayActivity;

import gemini.its.TubeCouncil;

import hyh.ph.bn.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

/**
 * The static builders need no instance. The instance methods share activity, authTask and
 * loadingDialog between a tap and the asynchronous callbacks it starts, so those callbacks act on
 * whatever the fields hold when they fire.
 */
public class ConfigMenuRouter {

    /**
     * Tag passed to Logger by startLogin and by both of its login callbacks.
     */
    public String logTag = StringDecoder.decode("", "");
    /**
     * Overwritten by every dispatchAction call. startLogin casts it to BaseActivity, and a
     * successful login finishes it, so it must hold a BaseActivity before a login starts.
     */
    public FragmentActivity activity;
    public boolean pending = false;

    /**
     * Copied from activity when startLogin runs. Both login callbacks call hideLoading on this
     * page rather than on the router's own loadingDialog.
     */
    public BaseActivity pageView;
    /**
     * The login presenter in flight, or null when there is none. startLogin will not start a
     * second one while this one reports busy, and both callbacks cancel it, unbind its view and
     * null it so that the next login builds a fresh presenter.
     */
    public LoginPresenter authTask = null;
    /**
     * Created by showLoading and cleared by hideLoading. While it is non-null and still showing,
     * showLoading reuses it instead of stacking a second dialog.
     */
    public LoadingDialog loadingDialog;

    // ==================== 静态工具方法 ====================

    public static void fillTextRow(String id, LapWorried model) {
        // Fills the current-value text of three known rows: locale, theme mode and request offset.
        // Any other id leaves the model as it was. buildOccupy calls this for text-type rows, and
        // buildMainMenu calls it for its offset row.
        if (id.equals(StringDecoder.decode("", ""))) {
            // Two locale codes get their own label. Every other locale falls through to the third
            // resource, so a locale that resetSession can set but that is not tested here shows
            // that fallback label.
            if (GTConfig.instance().getLocale().equals(StringDecoder.decode("", ""))) {
                model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.vulnerablepocket));
            } else if (GTConfig.instance().getLocale().equals(StringDecoder.decode("", ""))) {
                model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.providereducate));
            } else {
                model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.treesimply));
            }
        } else if (id.equals(StringDecoder.decode("", ""))) {
            // These two resources are also the row titles in buildHelpMenu, so the value shown
            // here always matches the title of one of those two rows.
            if (GTConfig.instance().getThemeMode().equals(StringDecoder.decode("", ""))) {
                model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.findingindeed));
            } else {
                model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.gentlymedication));
            }
        } else if (id.equals(StringDecoder.decode("", ""))) {
            // The offset is split by sign but appended as a number in both branches, so string
            // concatenation keeps the sign. An offset of 8 takes the first branch and ends in "8",
            // and -5 takes the second and ends in "-5".
            if (RequestManager2.getInstance().getOffset() >= 0) {
                model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", "") + RequestManager2.getInstance().getOffset());
            } else {
                model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", "") + RequestManager2.getInstance().getOffset());
            }
        }
    }

    public static void fillToggleRow(String id, LapWorried model) {
        // Copies one stored boolean into the row's switch state for each of nine row ids. Unknown
        // ids leave the model untouched. applyToggle has the same nine-way shape for writing a
        // switch back, so a new toggle row needs a branch in both methods.
        if (id.equals(StringDecoder.decode("", ""))) {
            // This first id reads through getBooleanValue with no explicit default, so a
            // never-stored value takes whatever default GTConfig applies. The remaining ids pass
            // their own default to getBool.
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBooleanValue(StringDecoder.decode("", "")));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            // With a default of false, a key that has never been written shows the switch off.
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), false));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), false));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            // With a default of true, a key that has never been written shows the switch on. The
            // same holds for the next four ids.
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), true));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), true));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), true));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), true));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), true));
        } else if (id.equals(StringDecoder.decode("", ""))) {
            // The last id falls back to false like the second and third. Four ids default to false
            // in total and five to true.
            model.putBoolean(StringDecoder.decode("", ""), GTConfig.instance().getBool(StringDecoder.decode("", ""), false));
        }
    }

    public static void collectOccupies(JSONArray dataArray, EstablishmentOccupy currentSection,
                                      ArrayList<EstablishmentOccupy> allSections) {
        // Walks the top-level config array. Each enabled object adds one header row to
        // currentSection, and one built section to allSections when it carries a non-empty nested
        // array. Headers and sections can therefore get out of step: the items [enabled with 2
        // children, disabled, enabled with an empty list] give 2 headers but 1 section.
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = dataArray.optJSONObject(i);
            // optJSONObject returns null for entries that are not objects, so such entries are
            // skipped instead of failing.
            if (item == null) continue;
            // optBoolean yields false when the flag is missing, so an item must mark itself
            // enabled to be shown.
            if (!item.optBoolean(StringDecoder.decode("", ""))) continue;

            LapWorried header = new LapWorried();
            String idValue = item.optString(StringDecoder.decode("", ""));
            header.putString(StringDecoder.decode("", ""),idValue);
            // The header goes into the caller's infoSection, so repeated loads into the same
            // infoSection keep appending headers.
            currentSection.addItem(header);

            JSONArray sectionList = item.optJSONArray(StringDecoder.decode("", ""));
            // A missing or empty nested list adds no section, and buildOccupy is never called with
            // an empty array from here.
            if(sectionList != null && sectionList.length() >0){
                 EstablishmentOccupy newSection = buildOccupy(sectionList);
                 allSections.add(newSection);
            }
        }
    }

    public static  EstablishmentOccupy buildOccupy(JSONArray sectionArray){
        // Turns one nested JSON array into a section with one row per enabled entry. Each row
        // copies the id, a title chosen by locale, the row type and four more string fields;
        // optString gives an empty string for any field that is absent. The type then decides
        // whether fillToggleRow or fillTextRow adds the live value.
        EstablishmentOccupy section = new EstablishmentOccupy();
        for(int i = 0; i < sectionArray.length(); i++){
            JSONObject sectionItem  =sectionArray.optJSONObject(i);
            String rowId =sectionItem.optString(StringDecoder.decode("", ""));

            // Disabled entries are dropped without leaving a gap, so row positions in the section
            // follow only the enabled entries.
            if(!sectionItem.optBoolean(StringDecoder.decode("", ""))) continue;

            LapWorried row = new LapWorried();
            row.putString(StringDecoder.decode("", ""),rowId);
            // Only one locale code reads the first title field. Every other locale reads the
            // second.
            if(GTConfig.instance().getLocale().equals(StringDecoder.decode("", ""))){
                row.putString(StringDecoder.decode("", ""),sectionItem.optString(StringDecoder.decode("", "")));
            }else{
                row.putString(StringDecoder.decode("", ""),sectionItem.optString(StringDecoder.decode("", "")));
            }

            String typeId = sectionItem.optString(StringDecoder.decode("", ""));
            row.putString(StringDecoder.decode("", ""),typeId);
            row.putString(StringDecoder.decode("", ""),sectionItem.optString(StringDecoder.decode("", "")));
            row.putString(StringDecoder.decode("", ""),sectionItem.optString(StringDecoder.decode("", "")));
            row.putString(StringDecoder.decode("", ""),sectionItem.optString(StringDecoder.decode("", "")));
            row.putString(StringDecoder.decode("", ""),sectionItem.optString(StringDecoder.decode("", "")));
            // Types other than these two keep only the copied fields and get no live value.
            if(typeId.equals(StringDecoder.decode("", ""))){
                fillToggleRow(rowId,row);
            }else if(typeId.equals(StringDecoder.decode("", ""))){
                fillTextRow(rowId,row);
            }
            // Rows keep the order of the JSON array.
            section.addItem(row);

        }
        return section;
    }

    public static ArrayList<EstablishmentOccupy> loadMenuSection(
            EstablishmentOccupy infoSection,String menuId){
        // Picks the JSON array behind a menu id in the config object. Three ids name nested
        // objects whose array is chosen by getState(). Any other id is read as a top-level array.
        // When the object or array is missing or empty, the result is an empty list and
        // infoSection is not touched.
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        JSONArray dataArray;
        // menuId must be non-null, because the first test calls equals on it. The second test is
        // written the other way round and would tolerate null.
        if(menuId.equals(StringDecoder.decode("", ""))||
        StringDecoder.decode("", "").equals(menuId)){
            JSONObject obj = ConfigUtil.instance().mConfigObject.optJSONObject(menuId);
            if(obj ==null) return sections;

            // State 0 reads the first key and state 2 the second. State 1, and any other value,
            // reads the third.
            if (GTConfig.instance().getState() == 0) {
                dataArray = obj.optJSONArray(StringDecoder.decode("", ""));
            } else if (GTConfig.instance().getState() == 2) {
                dataArray = obj.optJSONArray(StringDecoder.decode("", ""));
            } else {
                dataArray = obj.optJSONArray(StringDecoder.decode("", ""));
            }
        }else if(StringDecoder.decode("", "").equals(menuId)){
            JSONObject obj = ConfigUtil.instance().mConfigObject.optJSONObject(menuId);
            if(obj ==null) return sections;

            if(GTConfig.instance().getState() ==0){
                dataArray = obj.optJSONArray(StringDecoder.decode("", ""));
            }else if(GTConfig.instance().getState()==2){
                dataArray = obj.optJSONArray(StringDecoder.decode("", ""));
            }else{
                dataArray = obj.optJSONArray(StringDecoder.decode("", ""));
            }
        }else{
            // Plain menu ids map straight to an array. optJSONArray returns null when the value is
            // missing or is not an array, and the guard below handles that.
            dataArray = ConfigUtil.instance().mConfigObject.optJSONArray(menuId);
        }


        if(dataArray != null && dataArray.length() >0){
            // Headers go into infoSection and built sections into the local list that is returned.
            collectOccupies(dataArray,infoSection,sections);
        }

        return sections;
    }
    public static ArrayList<EstablishmentOccupy> loadMenu(EstablishmentOccupy infoSection, String menuId){
        // Thin entry point; adds nothing to loadMenuSection.
        return loadMenuSection(infoSection,menuId);
    }

    public void showLoading(Context context) {
        // A dialog is only built when none is held or the held one is no longer showing. This
        // avoids replacing a visible dialog whose reference hideLoading needs in order to dismiss
        // it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.create(context, "", "");
            // Made non-cancelable, so the user cannot dismiss it; it is meant to be cleared
            // through hideLoading when the request ends.
            loadingDialog.setCancelable(false);
        }

    }

    public final void startLogin(Activity activity){
        // Uses the activity field stored by dispatchAction, not the argument, so calling this
        // without an earlier dispatchAction leaves pageView null. A field that is not a
        // BaseActivity throws ClassCastException here.
        this.pageView = (BaseActivity) this.activity;

        // In state 0 no login dialog is shown. The mode is set to 1, the analytics login-page name
        // is recorded, and the tourist page opens with false.
        if(GTConfig.instance().getState() == 0){
            GTConfig.instance().setMode(1);
            PmDeputy.ANALYTICS_LOGIN_PAGE = StringDecoder.decode("", "");
            ActivityManager.openTouristCryPage(activity,false);
        }else{
            // A second tap while the presenter is still busy only logs, so two login dialogs never
            // run at once.
            if(authTask != null && authTask.busy){
                Logger.e(logTag,StringDecoder.decode("", ""));
            }else{
                // A new presenter is built for each attempt. Any earlier one has already been
                // nulled by its callbacks or was found not busy.
                authTask = new LoginPresenter(activity);
                authTask.showLoginDialog(activity, new LoginCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        pageView.hideLoading();
                        Logger.i(logTag,StringDecoder.decode("", "") + code);
                        // flagV is raised before the tourist page opens with true, which is the
                        // opposite argument from the state-0 path above.
                        GTConfig.instance().flagV =true;
                        ActivityManager.openTouristCryPage(activity,true);
                        // Releases the presenter's view and request so that it no longer holds the
                        // activity. The null check covers a callback that arrives after the field
                        // has already been cleared.
                        if(authTask != null){
                            authTask.cancelRequest();
                            authTask.bindView(null);
                            authTask = null;
                        }
                    }

                    @Override
                    public void onSuccess(Object user) {
                        Logger.i(logTag,StringDecoder.decode("", "") + user);
                        // Finishes the router's stored activity rather than the activity argument;
                        // the two differ only if startLogin was called with another activity.
                        ConfigMenuRouter.this.activity.finish();
                        pageView.hideLoading();
                        if(authTask != null){
                            authTask.cancelRequest();
                            authTask.bindView(null);
                            authTask = null;
                        }
                    }
                });
            }
        }
    }

    public final void openWebPage(Activity activity,String url){
            // Runs AuthFlow without a view, passing 1 and the url. The state-2 branches in
            // dispatchSettingsAction and handleAuthAction send their web pages through here.
            new AuthFlow(activity).startWithoutView(1,url);
    }

    public final void uploadDiagnostics(Context context){
        // Does nothing when there is no current account: no dialog, no task and no toast.
        if(!GTConfig.instance().getCurrentAccount().equals("")){
            // Two file paths under the storage dir, plus the shared cache dir and a base url from
            // config, make up the four CacheSyncTask inputs.
            String iosPath = GTConfig.instance().getStorageDir()+ File.separator+StringDecoder.decode("", "");
            String beePath = GTConfig.instance().getStorageDir()+File.separator+StringDecoder.decode("", "");
            String cacheDir = StoragePaths.cacheDir;
            String baseUrl = ConfigUtil.instance()
                    .mConfigObject.optString(StringDecoder.decode("", ""));
            CacheSyncTask task = new CacheSyncTask(iosPath,beePath,cacheDir,baseUrl);
            // Kept in a local final variable rather than the loadingDialog field, so the callbacks
            // dismiss exactly this dialog and hideLoading cannot touch it.
            final LoadingDialog finalDialog = LoadingDialog.create(context, "", "");
            task.fetchUpdate(GTConfig.instance().getCurrentAccount(), new CacheSyncTask.SyncCallback(){
                @Override
                public void onSuccess() {
                    finalDialog.dismiss();
                    // The toast goes to whatever activity is in front when the sync ends. The null
                    // check covers the case where none is.
                    BaseActivity topActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if(topActivity != null){
                        topActivity.showToastPopWindow(StringDecoder.decode("", ""));
                    }
                }

                @Override
                public void onFailure() {
                    finalDialog.dismiss();
                    BaseActivity topActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if(topActivity != null){
                        topActivity.showToastPopWindow(StringDecoder.decode("", ""));
                    }

                }
            });
        }

    }

    public ArrayList<EstablishmentOccupy> buildHelpMenu(EstablishmentOccupy infoSection) {
        // Returns one section of two rows and adds one header to infoSection. Every build*Menu
        // method adds exactly one header per section it returns, which keeps infoSection and the
        // returned list index-aligned.
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        EstablishmentOccupy section1 = new EstablishmentOccupy();

        LapWorried row = new LapWorried();
        row.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row);


            LapWorried model = new LapWorried();
            model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // These two labels are the same resources that fillTextRow uses as theme-mode values.
            model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.findingindeed));
            model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            section1.addItem(model);

            LapWorried model2 = new LapWorried();
            model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            model2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.gentlymedication));
            model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            section1.addItem(model2);


        sections.add(section1);


        return sections;
    }

    public void launchSupport(Context context,boolean isUser){
        // The event is tracked before the guard, so a blocked tap is still counted.
        EventTracker.track(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        // Only user-initiated calls are throttled by ClickGuard. requestSupport passes true, while
        // openSupportDefault and the two new-router paths pass false and skip the check.
        if(isUser &&ClickGuard.isBlocked()){
            return;
        }
        // context must be an Activity; a plain Context throws ClassCastException at this cast.
        startSupport((Activity) context);
    }

    public LapWorried buildRequestParams(String id,String title,String jumpType) {
        // Builds a fresh five-field row from the arguments, with one fixed value and one empty
        // field between title and jump type. It has no side effects on the router.
        LapWorried model = new LapWorried();

        model.putString(StringDecoder.decode("", ""), id);
        model.putString(StringDecoder.decode("", ""), title);
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model.putString(StringDecoder.decode("", ""), "");
        model.putString(StringDecoder.decode("", ""), jumpType);

        return model;
    }

    public  ArrayList<EstablishmentOccupy> buildSettingsMenu(EstablishmentOccupy infoSection) {
        // One section of three rows whose labels are the three locale resources from fillTextRow's
        // locale branch, in the same order.
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        EstablishmentOccupy section1 = new EstablishmentOccupy();

        LapWorried row = new LapWorried();
        row.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row);

        LapWorried model = new LapWorried();
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.vulnerablepocket));
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model);

        LapWorried model2 = new LapWorried();
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.providereducate));
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model2);

        LapWorried model4 = new LapWorried();
        model4.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.treesimply));
        model4.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model4);

        sections.add(section1);

        return sections;
    }


    public  ArrayList<EstablishmentOccupy> buildMainMenu(EstablishmentOccupy infoSection) {
        // Builds three sections whose row counts depend on state. Section one has 2 rows in state
        // 0, 5 in state 1 and 4 in state 2. Section two always has 2. Section three has 5 in state
        // 0, 7 in state 2, and 8 or 9 in state 1 depending on isSwitchTwoOn.
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        EstablishmentOccupy section1 = new EstablishmentOccupy();

        LapWorried row = new LapWorried();
        row.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row);

        LapWorried model = new LapWorried();
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.dramainvolvement));
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // fillToggleRow runs after the row's fields are set, and the row id passed here selects
        // which stored boolean the switch shows.
        fillToggleRow(StringDecoder.decode("", ""),model);
        section1.addItem(model);

        // The two checks nest: model3 needs state 1, while model2 and model4 need any non-zero
        // state.
        if (GTConfig.instance().getState() != 0) {
            if (GTConfig.instance().getState() == 1) {
                LapWorried model3 = new LapWorried();
                model3.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                model3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.getlearning));
                model3.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                section1.addItem(model3);
            }

            LapWorried model2 = new LapWorried();
            model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            model2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.apartmenttowards));
            model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            fillToggleRow(StringDecoder.decode("", ""),model2);
            section1.addItem(model2);

            LapWorried model4 = new LapWorried();
            model4.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            model4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.shiftconsistent));
            model4.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            section1.addItem(model4);
        }

        LapWorried model5 = new LapWorried();
        model5.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model5.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.rhythmcooking));
        model5.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Added after the conditional rows, so this row stays last in section one whatever the
        // state.
        section1.addItem(model5);

        sections.add(section1);

        EstablishmentOccupy section2 = new EstablishmentOccupy();

        LapWorried row2 = new LapWorried();
        row2.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row2);

        LapWorried model6 = new LapWorried();
        model6.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model6.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.recoverdevote));
        model6.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // Gets its text value from fillTextRow, using the id passed here.
        fillTextRow(StringDecoder.decode("", ""),model6);
        section2.addItem(model6);

        LapWorried model9 = new LapWorried();
        model9.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model9.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.yesterdayentire));
        model9.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model9);

        sections.add(section2);

        EstablishmentOccupy section3 = new EstablishmentOccupy();

        LapWorried row3 = new LapWorried();
        row3.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row3);

        LapWorried model10 = new LapWorried();
        model10.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model10.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.mistakehuman));
        model10.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section3.addItem(model10);

        LapWorried model11= new LapWorried();
        model11.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model11.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.againsigh));
        model11.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        fillToggleRow(StringDecoder.decode("", ""),model11);
        section3.addItem(model11);

        LapWorried model12 = new LapWorried();
        model12.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model12.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.extentfarm));
        model12.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section3.addItem(model12);


        LapWorried model13 = new LapWorried();
        model13.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model13.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.digrice));
        model13.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section3.addItem(model13);

        LapWorried model14 = new LapWorried();
        model14.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model14.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.citeraw));
        model14.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section3.addItem(model14);

        // In state 1 model16 is always added, and model15 is added before it only when the second
        // config switch is on.
        if (GTConfig.instance().getState() == 1) {
            if (ConfigUtil.instance().isSwitchTwoOn()) {
                LapWorried model15 = new LapWorried();
                model15.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                model15.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.sightorange));
                model15.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                section3.addItem(model15);
            }

            LapWorried model16 = new LapWorried();
            model16.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            model16.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.floorolympic));
            model16.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            section3.addItem(model16);
        }

        // Added in states 1 and 2 after any state-1 rows, so these two end section three whenever
        // state is not 0.
        if (GTConfig.instance().getState() != 0) {
            LapWorried model17 = new LapWorried();
            model17.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            model17.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.holidayconsciousness));
            model17.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            section3.addItem(model17);

            LapWorried model18 = new LapWorried();
            model18.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            model18.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.voterenvironmental));
            model18.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            section3.addItem(model18);
        }


        sections.add(section3);

        return sections;
    }

    public  ArrayList<EstablishmentOccupy> buildDisplayMenu(EstablishmentOccupy infoSection) {
        // One section of two switch rows, each prefilled from stored config by fillToggleRow.
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        EstablishmentOccupy section1 = new EstablishmentOccupy();

        LapWorried row = new LapWorried();
        row.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row);

        LapWorried model = new LapWorried();
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.expertcounty));
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        fillToggleRow(StringDecoder.decode("", ""),model);
        section1.addItem(model);

        LapWorried model2 = new LapWorried();
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.batteryrequire));
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        fillToggleRow(StringDecoder.decode("", ""),model2);
        section1.addItem(model2);

        sections.add(section1);

        return  sections;
    }

    public  ArrayList<EstablishmentOccupy> buildAccountMenu(EstablishmentOccupy infoSection) {
        // One section of two plain rows with no live values.
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        EstablishmentOccupy section1 = new EstablishmentOccupy();

        LapWorried row = new LapWorried();
        row.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row);

        LapWorried model = new LapWorried();
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.officerroad));
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model);

        LapWorried model2 = new LapWorried();
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.desireslowly));
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model2);

        sections.add(section1);

        return sections;
    }

    public  ArrayList<EstablishmentOccupy> buildToolsMenu(EstablishmentOccupy infoSection) {
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        EstablishmentOccupy section1 = new EstablishmentOccupy();

        LapWorried row = new LapWorried();
        // Unlike the other builders, this header row gets a decoded title instead of an empty
        // string.
        row.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        infoSection.addItem(row);

        LapWorried model = new LapWorried();
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.managetool));
        model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model);

        LapWorried model2 = new LapWorried();
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.shutencourage));
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model2);

        sections.add(section1);

        return sections;
    }


    public   ArrayList<EstablishmentOccupy> buildAdvancedMenu(EstablishmentOccupy infoSection) {
        // Builds two fixed sections with no state checks: 2 rows in the first and 23 in the
        // second. Both headers are added to infoSection before the second section fills, which is
        // fine because the headers and sections are separate objects.
        ArrayList<EstablishmentOccupy> sections = new ArrayList<>();

        EstablishmentOccupy section1 = new EstablishmentOccupy();

        LapWorried row = new LapWorried();
        row.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row);

            LapWorried model = new LapWorried();
            model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            model.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.celebrationsee));
            model.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            section1.addItem(model);

        LapWorried model2 = new LapWorried();
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model2.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.breakfastcoat));
        model2.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section1.addItem(model2);

        sections.add(section1);


        LapWorried row2 = new LapWorried();
        row2.putString(StringDecoder.decode("", ""), "");
        infoSection.addItem(row2);

        EstablishmentOccupy section2 = new EstablishmentOccupy();

        LapWorried model3 = new LapWorried();
        model3.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model3.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.theydistinct));
        model3.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model3);

        LapWorried model4 = new LapWorried();
        model4.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model4.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.terriblecat));
        model4.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model4);

        LapWorried model5 = new LapWorried();
        model5.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model5.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.intelligenceassociation));
        model5.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model5);

        LapWorried model6 = new LapWorried();
        model6.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model6.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.breadthree));
        model6.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model6);

        LapWorried model7 = new LapWorried();
        model7.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model7.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.debatecare));
        model7.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model7);

        LapWorried model8 = new LapWorried();
        model8.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model8.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.easehard));
        model8.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model8);

        LapWorried model9 = new LapWorried();
        model9.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model9.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.cryexpect));
        model9.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model9);


        LapWorried model10 = new LapWorried();
        model10.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model10.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.whosestress));
        model10.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model10);


        LapWorried model11 = new LapWorried();
        model11.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model11.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.actresspilot));
        model11.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model11);

        LapWorried model12 = new LapWorried();
        model12.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model12.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.possessworry));
        model12.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model12);

        LapWorried model14 = new LapWorried();
        model14.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model14.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.showfactory));
        model14.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model14);

        LapWorried model15 = new LapWorried();
        model15.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model15.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.combinationhypothesis));
        model15.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model15);

        LapWorried model16 = new LapWorried();
        model16.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model16.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.approximatelyfamiliar));
        model16.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model16);

        LapWorried model17 = new LapWorried();
        model17.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model17.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.rollhear));
        model17.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model17);

        LapWorried model18 = new LapWorried();
        model18.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model18.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.corporatedepth));
        model18.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model18);

        LapWorried model19 = new LapWorried();
        model19.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model19.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.ageutility));
        model19.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model19);

        LapWorried model20 = new LapWorried();
        model20.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model20.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.nervousliterature));
        model20.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model20);

        LapWorried model21 = new LapWorried();
        model21.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model21.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.impressivelie));
        model21.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model21);

        LapWorried model22 = new LapWorried();
        model22.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model22.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.chapteropposition));
        model22.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model22);

        LapWorried model23 = new LapWorried();
        model23.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model23.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.destructionoven));
        model23.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model23);

        LapWorried model24 = new LapWorried();
        model24.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model24.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.possiblymust));
        model24.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model24);

        LapWorried model25 = new LapWorried();
        model25.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model25.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.householdnovel));
        model25.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model25);

        LapWorried model26 = new LapWorried();
        model26.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        model26.putString(StringDecoder.decode("", ""), ImageName.getAppString(R.string.provisiondesire));
        model26.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        section2.addItem(model26);

        sections.add(section2);

        return  sections;

    }


    public void hideLoading(){
        // Safe to call repeatedly. Nulling the field also makes the next showLoading build a new
        // dialog.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    public final void sendSupportEmail(Activity activity){
        // Builds a support message carrying timestamps, app and user ids, channel details and a
        // signature, and hands it to the net-recording page.
        String mailTitle = ImageName.getAppString(R.string.responsibleemission);
        // The seconds and millisecond values come from two separate clock reads. At a second
        // boundary timestamp/1000 can be one more than time, but the signature and the body use
        // the same two strings, so they always agree.
        String time = String.valueOf(System.currentTimeMillis()/1000L);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String channel = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
        String emailInfo = ConfigUtil.instance().mConfigObject.optString(StringDecoder.decode("", ""));
        // Formats the config channel together with ChannelReader's channel, version and delimiter
        // and the API host into the content block.
        String content = String.format(StringDecoder.decode("", ""),channel,ChannelReader.channel,ChannelReader.version, BuildConfig_.getApiHost(),ChannelReader.delimiter);
        String key = ImageName.getAppString(R.string.mealmuslim);

        String appId,uid;

        // In state 0 the device id is the app id and uid is empty. Otherwise the user suffix is
        // used for both, falling back to the device id for appId only. An empty suffix in state 1
        // therefore gives appId = device id and uid = "".
        if(GTConfig.instance().getState() == 0){
            appId=DeviceIdHelper.getDeviceId2(activity);
            uid="";
        }else{
            if(GTConfig.instance().userSuffix.isEmpty()){
                appId = DeviceIdHelper.getDeviceId2(activity);
            }else {
                appId = GTConfig.instance().userSuffix;
            }
            uid=GTConfig.instance().userSuffix;
        }
        // upper-case hash over the request values and the key resource
        String sign = ApiClient.hashString(String.format(StringDecoder.decode("", ""),time,timestamp,appId,key)).toUpperCase();
        // Eight positional arguments; the format string must list them in this same order, with
        // the signature last.
        String body = String.format(StringDecoder.decode("", ""),mailTitle,emailInfo,time,timestamp,appId,uid,content,sign);
        LapWorried extraInfo = new LapWorried();
        extraInfo.putString(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        extraInfo.putString(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
        extraInfo.putString(StringDecoder.decode("", ""),"");
        extraInfo.putString(StringDecoder.decode("", ""),body);

        // The message itself is not sent here; it is passed to the net-recording page.
        ActivityManager.startNetRecordingWithDefault(activity,extraInfo);

    }

    public void dispatchAction(FragmentActivity activity,LapWorried item,String pageTitle){
        // Stored first so that startLogin, reached later through dispatchMenuAction, can read it.
        this.activity=activity;
        String eventId = item.getString(StringDecoder.decode("", ""));
        String title = item.getString(StringDecoder.decode("", ""));
        // Seven routes cover twelve event ids. An id that matches none is ignored.
        if(eventId.equals(StringDecoder.decode("", ""))||eventId.equals(StringDecoder.decode("", ""))){
            ActivityManager.openLinkPage(activity,title,pageTitle,item.getString(StringDecoder.decode("", "")));
        }else if(eventId.equals(StringDecoder.decode("", ""))||eventId.equals(StringDecoder.decode("", ""))){
            dispatchMenuAction(activity,title);
        }else if(eventId.equals(StringDecoder.decode("", ""))){
            startDiagnostics(activity);
        }else if(eventId.equals(StringDecoder.decode("", ""))){
            dispatchSettingsAction(activity,title,pageTitle,item);
        }else if(eventId.equals(StringDecoder.decode("", ""))){
            // The third argument is the item's field looked up by the title string itself, not by
            // a fixed key.
            resetSession(activity,title,item.getString(title));
        }else if(eventId.equals(StringDecoder.decode("", ""))){
            handleSupportRequest(activity,item);
        }else if(eventId.equals(StringDecoder.decode("", ""))||
                eventId.equals(StringDecoder.decode("", ""))
        ||eventId.equals(StringDecoder.decode("", ""))){
            handleAuthAction(activity,item,pageTitle);

        }

    }

    public final void resetSession(FragmentActivity activity,String title,String key){
        // The title selects one of three kinds of change: a theme, a locale, or a numeric offset.
        // Every path ends by finishing the given activity.
        if(title.equals(StringDecoder.decode("", ""))){
            ThemeManager.getInstance().applyDarkTheme();
            // Both theme branches set the avatar url before finishing.
            GTConfig.instance().setAvatarUrl(StringDecoder.decode("", ""));
            activity.finish();
        }else if(title.equals(StringDecoder.decode("", ""))){
            ThemeManager.getInstance().applyLightTheme();
           GTConfig.instance().setAvatarUrl(StringDecoder.decode("", ""));
            activity.finish();
        } else if (title.equals(StringDecoder.decode("", ""))|| title.equals(StringDecoder.decode("", ""))||title.equals(StringDecoder.decode("", ""))) {
            if (title.equals(StringDecoder.decode("", ""))) {
                // setLocale must come before the steps below, because they read getLocale or
                // rebuild config and strings for it.
                GTConfig.instance().setLocale(StringDecoder.decode("", ""));
            } else if (title.equals(StringDecoder.decode("", ""))) {
                GTConfig.instance().setLocale(StringDecoder.decode("", ""));
            } else if (title.equals(StringDecoder.decode("", ""))) {
                GTConfig.instance().setLocale(StringDecoder.decode("", ""));
            }
            // The request layer, the activity resources, the local config, the string catalog and
            // the push alias are all refreshed for the new locale.
            RequestManager2.getInstance().setLanguage(GTConfig.instance().getLocale());
            GTConfig.instance().applyLocale(activity);
            ConfigUtil.instance().loadLocalConfig();
            AppStringCatalog.resetInstance();
            GTConfig.instance().updatePushAlias(null);
            // The wait activity is cached under its simple class name plus mainNum. It and the
            // home instance are finished so that the restart below rebuilds them in the new
            // language.
            TroopWaitActivity waitActivity = (TroopWaitActivity) ObjectCache.get(TroopWaitActivity.class.getSimpleName() + TubeCouncil.mainNum);
            if (waitActivity != null) {
                waitActivity.finish();
            }
            PreviousWayActivity homeActivity = PreviousWayActivity.instance;
            if (homeActivity != null) {
                homeActivity.finish();
            }
            ActivityManager.startTroopWaitActivityBroughtToFront(activity, StringDecoder.decode("", ""), 0b10000);
            activity.finish();

        } else {
            // any other title is taken as a numeric offset
            Logger.d(StringDecoder.decode("", "") + Integer.valueOf(title));
            // The title is parsed three times. "8" sets an offset of 8 in both RequestManager2 and
            // DateFormatter, and fillTextRow then shows it. A non-numeric title throws
            // NumberFormatException, which propagates, and the activity is not finished.
            RequestManager2.getInstance().setOffset(Integer.valueOf(title));
            DateFormatter.getInstance().updateZoneOffset(Integer.valueOf(title));
            activity.finish();
        }
    }


    public void handleSupportRequest(FragmentActivity activity, LapWorried item){
        String supportKey = item.getString(StringDecoder.decode("", ""));
        ConfigUtil.instance()
                .mConfigObject.optString(supportKey);
        // Only one jump type does anything. Support then starts through a new router with isUser
        // false, so ClickGuard is not consulted.
        String jumpType = item.getString(StringDecoder.decode("", ""));
        if(jumpType.equals(StringDecoder.decode("", ""))){
            new ConfigMenuRouter().launchSupport(activity,false);
        }
    }


    public final void handleAuthAction(FragmentActivity activity,LapWorried item,String title){
        // Reached for three event ids from dispatchAction. The first two open pages directly, and
        // the third goes to net recording.
        String eventId = item.getString(StringDecoder.decode("", ""));
        if(eventId.equals(StringDecoder.decode("", ""))){
            ActivityManager.openContactPage(activity);
        }else if(eventId.equals(StringDecoder.decode("", ""))){
            Logger.e(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
            // State 2 opens a web page; states 1, 0 and any other value open the center page.
            if(GTConfig.instance().getState() == 1){
                ActivityManager.openCenterPage(activity,false);
            }else if(GTConfig.instance().getState() ==2){
                openWebPage(activity,StringDecoder.decode("", ""));
            }else{
                ActivityManager.openCenterPage(activity,false);
            }
        }else {
            // For one id, two fields are written into the caller's row before it is forwarded, so
            // the change stays on that row object afterwards.
            if(eventId.equals(StringDecoder.decode("", ""))){
                String idStr = StringDecoder.decode("", "");
                item.putString(StringDecoder.decode("", ""),idStr);
                item.putString(StringDecoder.decode("", ""),StringDecoder.decode("", ""));
            }
            ActivityManager.startNetRecordingWithDefault(activity,item);
        }
    }

    public  void applyToggle(FragmentActivity activity,LapWorried item,boolean isChecked){
        // Writes one switch back to config, chosen by the row's id field. Its nine branches mirror
        // fillToggleRow's nine reads. Unknown ids change nothing.
        String iconId = item.getString(StringDecoder.decode("", ""));

        if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""),isChecked);
            // Reads the value back after writing it, so the window follows whatever GTConfig now
            // stores.
            if(GTConfig.instance().getBool(StringDecoder.decode("", ""),false)){
                // FLAG_KEEP_SCREEN_ON applies only to this activity's window; other screens are
                // not affected by this call.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else{
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().
                    setBooleanValue(StringDecoder.decode("", ""),isChecked);

        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().
                    setBooleanValue(StringDecoder.decode("", ""),isChecked);
        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""),isChecked);
        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""),isChecked);
        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""),isChecked);
        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""),isChecked);
        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""),isChecked);
        }else if(iconId.equals(StringDecoder.decode("", ""))){
            GTConfig.instance().setBooleanValue(StringDecoder.decode("", ""),isChecked);
        }
    }

    public final void dispatchMenuAction(FragmentActivity activity,String title){

        // The title picks one of five commands: notice dialog, update check, wait dialog, login,
        // or config refresh.
        if(title.equals(StringDecoder.decode("", ""))){
            MessageDialog.createNotice((BaseActivity) activity).show();
        }else if(title.equals(StringDecoder.decode("", ""))){
            // Without a network the update check is skipped and nothing else happens here.
            if(!NetworkUtils.checkActivityNetwork())return;
            UpdateChecker appupdate = new UpdateChecker();
            final UpdateInstaller checker = new UpdateInstaller();
            appupdate.check(new UpdateChecker.Callback() {
                @Override
                public void onResult(UpdateChecker.UpdateState state, String filePath, String version) {
                    // flagW is true while a progress or prompt UI is shown, and false for any
                    // other state.
                    if(state == UpdateChecker.UpdateState.PROGRESS){
                        GTConfig.instance().flagW=true;
                        checker.showUpdateProgress(filePath,version);
                    }else if(state == UpdateChecker.UpdateState.PROMPT){
                        GTConfig.instance().flagW=true;
                        checker.showUpdatePrompt(filePath,version);
                    }else{
                        GTConfig.instance().flagW=false;
                    }

                }
            });
        }else if(title.equals(StringDecoder.decode("", ""))){
            MessageDialog.createWaitDialog(activity).show();
        }else if(title.equals(StringDecoder.decode("", ""))){
            startLogin(activity);
        }else if(!title.equals(StringDecoder.decode("", ""))
                && title.equals(StringDecoder.decode("", ""))){
            // The config refresh also needs a network. showLoading runs before the request so that
            // both callbacks can call hideLoading.
            if(!NetworkUtils.checkActivityNetwork())return;
            showLoading(activity);
            ImageName.getApp().setConfigPresenter(activity,true,new LoadCallback(){
                @Override
                public void onError(int code, String msg) {
                    BaseActivity topActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if(topActivity != null){
                        // Error code 2 gets its own toast, and every other code gets
                        // selectiontall. The success path below uses selectiontall as well.
                        if(code==2){
                            topActivity.showToastPopWindow(ImageName.getAppString(R.string.analystrussian));
                        }else{
                            topActivity.showToastPopWindow(ImageName.getAppString(R.string.selectiontall));
                        }
                    }
                    hideLoading();
                    // The app-wide presenter is unbound and cleared so that the next refresh
                    // creates a new one.
                    if(ImageName.getApp().mcPresenter!= null){
                        ImageName.getApp().mcPresenter.bindView(null);
                        ImageName.getApp().mcPresenter = null;
                    }
                }

                @Override
                public void onSuccess(int authCode) {
                    BaseActivity topActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if(topActivity != null){
                        topActivity.showToastPopWindow(ImageName.getAppString(R.string.selectiontall));
                    }
                    hideLoading();
                    if(ImageName.getApp().mcPresenter!= null){
                        ImageName.getApp().mcPresenter.bindView(null);
                        ImageName.getApp().mcPresenter = null;
                    }
                }
            });
        }
    }

    public  void setPending(boolean pending) {
        this.pending = pending;
    }

    public void requestSupport(Context context) {
        // User-initiated path, so repeated taps are filtered by ClickGuard.
        launchSupport(context, true);
    }

    /** 打开默认客服入口 */
    public void openSupportDefault(Activity activity) {
        // Passes false, so the ClickGuard check is skipped.
        launchSupport(activity, false);
    }

    public void open(Activity activity) {
        // Same as openSupportDefault.
        openSupportDefault(activity);
    }

    public final void startSupport(Activity activity) {
        // Support is the mail built by sendSupportEmail.
        sendSupportEmail(activity);
    }

    public final void startDiagnostics(Activity activity) {
        // Diagnostics is the cache upload in uploadDiagnostics, which needs a current account.
        uploadDiagnostics(activity);
    }

    // ==================== 设置子项分发 ====================
    public final void dispatchSettingsAction(FragmentActivity activity, String title, String pageTitle, LapWorried settings) {
        // The item's url field feeds the detail, browser and privacy pages. Titles that match no
        // branch do nothing.
        String itemUrl = settings.getString(StringDecoder.decode("", ""));

        if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openDetailPage(activity, pageTitle, itemUrl);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openBrowserPage(activity, false, pageTitle, itemUrl);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openTitledPage(activity, pageTitle);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            // The two privacy titles open the same activity, with modes 1 and 2.
            ActivityManager.showPrivacyActivity(activity, pageTitle, itemUrl, 1);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.showPrivacyActivity(activity, pageTitle, itemUrl, 2);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openClearPage(activity);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            // When canOpen is true, state 2 opens the web page and any other state opens the
            // account page. When canOpen is false, the login screen opens for result with 204 and
            // 2.
            if(ClickGuard.canOpen()) {
                if (GTConfig.instance().getState() == 2) {
                    openWebPage(activity, StringDecoder.decode("", ""));
                } else {
                    ActivityManager.openAccountPage(activity);
                }
            }else{

                    ActivityManager.openLoginForResult(activity,204,2);


            }
        } else if (title.equals(StringDecoder.decode("", ""))) {
            // A new router with isUser false, so ClickGuard is skipped, as in
            // handleSupportRequest.
            new ConfigMenuRouter().launchSupport(activity,false);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            if(ClickGuard.canOpen())
                ActivityManager.openBindPage(activity);
            else
                ActivityManager.openLoginForResult(activity,204,2);
        }else if (title.equals(StringDecoder.decode("", ""))) {
            // No ClickGuard check here: state 1 opens orders, state 2 the web page, and state 0 or
            // any other value the login screen with 202.
            if (GTConfig.instance().getState() == 1){
                ActivityManager.openOrderPage(activity);
            }else if(GTConfig.instance().getState() ==2){
                openWebPage(activity, StringDecoder.decode("", ""));
            }else{
           ActivityManager.openLoginForResult(activity,202,2);
            }
        }else if (title.equals(StringDecoder.decode("", ""))) {
            if(ClickGuard.canOpen())
                ActivityManager.openProfilePage(activity,null);
            else
                ActivityManager.openLoginForResult(activity,202,2);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            // State 2 goes to the web page; every other state opens the recharge page.
            if(GTConfig.instance().getState() ==2){
                openWebPage(activity,StringDecoder.decode("", ""));
            }else{
            ActivityManager.openRechargePage(activity);}
        } else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openListPage(activity);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            // The state check comes first, so in state 2 the web page opens even when canOpen is
            // false.
            if(GTConfig.instance().getState() ==2){
                openWebPage(activity,StringDecoder.decode("", ""));
            }else if(ClickGuard.canOpen())
            ActivityManager.openWalletPage(activity);
            else
                ActivityManager.openLoginForResult(activity,202,2);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            // The last four titles open their pages without any state or ClickGuard checks.
            ActivityManager.openSecurityPage(activity);
        }else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openContactPage(activity);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openLoadingPage(activity);
        } else if (title.equals(StringDecoder.decode("", ""))) {
            ActivityManager.openQualityPage(activity);
        }
    }

}
