/*
 * Turns a JSON command string from a web page into an app action. Each handler parses the text and
 * reads one command string. A hash switch maps that string to an index used only inside that
 * method, and a second switch on the index opens pages, dialogs, sharing or an AuthFlow, or
 * changes state on the hosting fragment. handleWebCommand serves WebViewFragment hosts and
 * handleFragmentCommand serves WebPageFragment hosts; the second matches four fewer command hashes
 * and numbers the shared ones differently. Some commands store values in this object's public
 * fields instead of acting, so one instance keeps that state across calls, and any exception
 * inside a handler is caught and logged.
 */
package jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.webview.WebViewFragment;

import org.json.JSONObject;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;

import webpage.WebPageFragment;

import app.menu2.ConfigMenuRouter;

import text.StringDecoder;

import logging.Logger;
import homepage.ClickGuard;
import app.session.AuthFlow;
import card.CardHelper;
import app.list3.CopyLinkDialog;
import share.ShareHelper;
import app.image.Base64Images;
import app.core.OrderCache;
import app.history.BaseActivity;

/**
 * 解析网页发来的JSON指令并执行对应操作
 */
public class JsBridgeHandler {
    /**
     * Written only by the command that fills this field and the four strings on the next line, in
     * either handler; nothing in this class reads them back.
     */
    public boolean enabled = false;
    /**
     * These start as empty strings rather than null, so a read before that command has run yields
     * "" for each of them.
     */
    public String title = "", url = "", subtitle = "", content = "";

    /**
     * One command in each handler sets this to true (index 25 in handleWebCommand, 23 in
     * handleFragmentCommand). Nothing in this class resets it, so once raised it stays raised for
     * the life of the instance.
     */
    public boolean finishRequested = false;

    /**
     * 处理WebViewFragment页面发来的指令
     */
    public void handleWebCommand(Activity activity, String gaoPrefix, WebViewFragment webViewFragment, android.webkit.WebView systemWebView, String data) {
        // The raw command is logged before the null check, so it is recorded even when it will be
        // dropped for a missing activity.
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + data + StringDecoder.decode("", ""));
        // With no activity there is nothing to open or finish, so the command is dropped before it
        // is parsed.
        if (activity == null) return;

        try {
            // Malformed text makes the constructor throw JSONException; the catch at the end logs
            // it and the method returns without any action.
            JSONObject resultObj = new JSONObject(data);
            // getString throws when the command key is absent, which also ends in the catch, so a
            // JSON body with no command does nothing.
            String aoPool = resultObj.getString(StringDecoder.decode("", ""));
            // -1 means no known command. It stays -1 when no hash case matches or when the hash
            // matches but equals fails, and the second switch then falls to its empty default.
            int index = -1;
            // Only the main-tab command reads pageFlag. It stays 4 unless that command takes its
            // second branch, which sets it to 8.
            int pageFlag = 4;
            // 先按指令字符串映射为序号
            switch (aoPool.hashCode()) {
                // Each case compares against the hash of one expected command string and then
                // confirms with equals, because two different strings can share a hash. For
                // example, a command whose hash is 103149417 but whose text differs from the
                // decoded string leaves index at -1.
                case -1719825424:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 2;
                    break;
                case -1629586251:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 10;
                    break;
                case -1515114922:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 15;
                    break;
                case -1496529217:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 27;
                    break;
                case -1164851287:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 17;
                    break;
                case -1081306052:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 5;
                    break;
                case -1012413922:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 13;
                    break;
                case -995427962:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 20;
                    break;
                case -910572428:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 18;
                    break;
                case -869293886:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 12;
                    break;
                case -773124672:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 24;
                    break;
                case -690213213:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 0;
                    break;
                case -284155597:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 30;
                    break;
                case 71949403:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 14;
                    break;
                case 103149417:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 1;
                    break;
                case 260127119:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 28;
                    break;
                case 276077724:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 16;
                    break;
                case 423095771:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 8;
                    break;
                case 463981685:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 22;
                    break;
                case 606175198:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 11;
                    break;
                case 661973582:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 23;
                    break;
                case 776150243:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 9;
                    break;
                case 954925063:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 6;
                    break;
                case 1000723797:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 31;
                    break;
                case 1155378948:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 19;
                    break;
                case 1185563289:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 25;
                    break;
                case 1260814214:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 32;
                    break;
                case 1488889058:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 29;
                    break;
                case 1554454174:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 3;
                    break;
                case 1707293810:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 21;
                    break;
                case 1968600364:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 4;
                    break;
                case 2036233184:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 7;
                    break;
                case 2143922007:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 26;
                    break;
                default:
                    break;
            }
            // Index values belong to this method only. Hash -1629586251 maps to 10 here but to 8
            // in handleFragmentCommand, so the two switch tables cannot be swapped between the
            // methods.
            switch (index) {
                case 0:
                    // The page opens only when ClickGuard.isAllowed() returns false; when it
                    // returns true this command does nothing, and cases 1 and 2 follow the same
                    // rule.
                    if (!ClickGuard.isAllowed())
                        ActivityManager.startPageActivity(activity, StringDecoder.decode("", ""));
                    break;
                case 1:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    break;
                case 2:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.scheduleTouristCryActivity(activity, 200, 5);
                    break;
                case 3:
                    // This three-way choice is shared with cases 4 and 10. When isAllowed() is
                    // false the tourist page opens; otherwise, configuration state 2 starts an
                    // AuthFlow with 1 and a decoded message, and any other state calls
                    // openWalletDialogWithAmount with 0.0.
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    else if (GTConfig.instance().getState() == 2)
                        new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
                    else
                        ActivityManager.openWalletDialogWithAmount(activity, 0.0);
                    break;
                case 4:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    else if (GTConfig.instance().getState() == 2)
                        new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
                    else
                        ActivityManager.checkAndOpenOccurBuck(activity);
                    break;
                case 5:
                    // Cases 5, 6, 7/8 and 17 all call startTroopWaitActivityNoHistory with a
                    // decoded key and 0; they differ only in the key they pass.
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                case 6:
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                // Two command hashes reach the same action through this fall-through.
                case 7:
                case 8:
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                case 9:
                    // Hash 776150243, which leads here, has no case in handleFragmentCommand, so
                    // this page can only be opened from a WebViewFragment host.
                    ActivityManager.startAnalyzeVoteActivity(activity, StringDecoder.decode("", ""));
                    break;
                case 10:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    else if (GTConfig.instance().getState() == 2)
                        new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
                    else
                        ActivityManager.checkAndOpenWalletDefault(activity, null, null);
                    break;
                case 11:
                    // The support page opens first. The activity finishes afterwards only when the
                    // optional field reads exactly "1"; without the field the current page stays
                    // open underneath.
                    new ConfigMenuRouter().openSupportDefault(activity);
                    if (resultObj.has(StringDecoder.decode("", "")) && resultObj.getString(StringDecoder.decode("", "")).equals("1"))
                        activity.finish();
                    break;
                case 12:
                    activity.finish();
                    break;
                case 13:
                    // Back navigation needs the fragment even when a system WebView is passed, so
                    // a null fragment ends the method here.
                    if (null == webViewFragment) return;
                    // A non-null systemWebView takes priority over the fragment's own webView.
                    // Whichever one is used goes back one history entry if it can, otherwise the
                    // activity finishes; if both are null nothing happens.
                    if (null != systemWebView) {
                        if (systemWebView.canGoBack()) systemWebView.goBack();
                        else activity.finish();
                    } else if (null != webViewFragment.webView) {
                        if (webViewFragment.webView.canGoBack())
                            webViewFragment.webView.goBack();
                        else activity.finish();
                    }
                    break;
                case 14:
                    // contains is a substring test, so any field value that includes the decoded
                    // text enables the CardHelper. A missing field leaves it untouched.
                    if (resultObj.has(StringDecoder.decode("", "")) && resultObj.getString(StringDecoder.decode("", "")).contains(StringDecoder.decode("", "")))
                        new CardHelper(activity).setEnabled(true);
                    break;
                case 15:
                    // Each getString in this block throws when its key is missing from the nested
                    // object. The catch then logs the failure and the CopyLinkDialog is never
                    // shown.
                    if (resultObj.has(StringDecoder.decode("", ""))) {
                        String copyText = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String title = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String message = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String code = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        new CopyLinkDialog(activity, copyText).show();
                    }
                    break;
                case 16:
                    // There are three exits before anything is shared: no nested data skips the
                    // block, a nested object without the flag key breaks out, and a false flag
                    // returns from the method, which has the same effect here.
                    if (resultObj.has(StringDecoder.decode("", ""))) {
                        if (!resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", "")))
                            break;
                        if (!resultObj.getJSONObject(StringDecoder.decode("", "")).getBoolean(StringDecoder.decode("", "")))
                            return;
                        String url = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        // The message is two nested strings joined by a newline; for example
                        // "Join" and "Now" become "Join\nNow". It is passed to both the link share
                        // and the image share.
                        String message = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", "")) + "\n" + resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        // A non-empty url wins and the image fields are never read; only an empty
                        // url leads to the image path.
                        if (!TextUtils.isEmpty(url)) {
                            ShareHelper.shareLink(activity, url, message);
                        } else {
                            String base64 = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                            String title1 = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                            Bitmap bitmap = Base64Images.decodeBase64Bitmap(base64);
                            // The image share needs both the base64 text and title1 to be
                            // non-empty; otherwise the command ends without sharing anything.
                            if (!TextUtils.isEmpty(base64) && !TextUtils.isEmpty(title1))
                                ShareHelper.shareImage(activity, bitmap, title1, message);
                        }
                    }
                    break;
                case 17:
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                case 18:
                    ActivityManager.openConfigNameDialog(activity, false);
                    break;
                case 19:
                    ActivityManager.startImprovementCornActivity(activity);
                    break;
                case 20:
                    // This command needs both nested data and a fragment. pageState is copied only
                    // when its key is present, otherwise the fragment keeps its current value.
                    if (resultObj.has(StringDecoder.decode("", "")) && webViewFragment != null) {
                        if (resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", "")))
                            webViewFragment.pageState = resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", ""));
                        // The key checked here has three outcomes: present with value 1 shows the
                        // bottom bar, present with any other value does nothing, and absent hides
                        // the countdown.
                        if (resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                            if (resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", "")) == 1)
                                webViewFragment.showBottomBar();
                        } else
                            webViewFragment.hideCountDown();
                    }
                    break;
                case 21:
                    // onPageError is reached only with nested data, a fragment and one specific
                    // nested key; it always receives an int read from the nested object.
                    if (resultObj.has(StringDecoder.decode("", "")) && webViewFragment != null
                            && resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))
                    ) {
                        // When the message key is missing, onPageError still runs, with an empty
                        // string as the message.
                        if (resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", "")))
                            webViewFragment.onPageError(resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", "")),
                                    resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", "")));
                        else
                            webViewFragment.onPageError(resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", "")), "");

                        // targetId changes only when its key is present, and only after the error
                        // has been reported; otherwise the fragment keeps its previous targetId.
                        if (resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", "")))
                            webViewFragment.targetId = resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", ""));
                    }
                    break;
                case 22:
                    // The five assignments run in order. If a later read throws, the fields
                    // already assigned keep their new values and the rest keep their old ones; a
                    // missing nested object fails on this first line and changes nothing.
                    enabled = resultObj.getJSONObject(StringDecoder.decode("", "")).getBoolean(StringDecoder.decode("", ""));
                    Logger.log(StringDecoder.decode("", ""));
                    title = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    url = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    subtitle = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    content = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    break;
                case 23:
                    // This command acts only in configuration state 1 and is ignored in every
                    // other state.
                    if (GTConfig.instance().getState() == 1) {
                        String pageKey;
                        // equals is called on gaoPrefix, so a null gaoPrefix throws and ends in
                        // the catch without opening a tab. Example: in state 1, a gaoPrefix equal
                        // to the decoded text opens startMainTab with flag 4; any other prefix
                        // uses the second key with flag 8.
                        if (gaoPrefix.equals(StringDecoder.decode("", ""))) {
                            pageKey = StringDecoder.decode("", "");
                        } else {
                            pageKey = StringDecoder.decode("", "");
                            pageFlag = 8;
                        }
                        ActivityManager.startMainTab(activity, pageKey, pageFlag);
                    }
                    break;
                case 24:
                    // Both the nested object and its id key must be present, or the command is
                    // skipped without any message.
                    if (!resultObj.has(StringDecoder.decode("", "")) || !resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                        break;
                    }
                    int walletId = resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", ""));
                    // The id is looked up in the shared OrderCache. A null entry or a zero in the
                    // checked field leads to the toast instead of navigation; otherwise
                    // startBeyondLocationWithFlag gets the id and an int read from the cached
                    // entry.
                    LapWorried session = OrderCache.getInstance().getById(walletId);
                    if (session != null && session.getInt(StringDecoder.decode("", "")) != 0) {
                        ActivityManager.startBeyondLocationWithFlag(activity, walletId, session.getInt(StringDecoder.decode("", "")), 0, null);
                    } else {
                        ((BaseActivity) activity).showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
                    }
                    break;
                case 25:
                    // This command only raises the flag; it does not close any page itself.
                    finishRequested = true;
                    break;
                case 26:
                    // Both values must be present, since getString throws on a missing key. They
                    // are copied into a new LapWorried under decoded keys and passed to
                    // openSessionPage.
                    if (resultObj.has(StringDecoder.decode("", "")) && resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                        String firstValue = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String secondValue = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        LapWorried worried = new LapWorried();
                        worried.put(StringDecoder.decode("", ""), firstValue);
                        worried.put(StringDecoder.decode("", ""), secondValue);
                        ActivityManager.openSessionPage(activity, worried);
                    }
                    break;
                case 27:
                    ActivityManager.startBotherProvideActivity(activity);
                    break;
                case 28:
                    if (resultObj.has(StringDecoder.decode("", "")) && webViewFragment != null &&
                            resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                        // optString returns an empty string for a missing key, so an absent title,
                        // button text or image field becomes "" instead of aborting the command.
                        String title = resultObj.getJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                        String rightText = resultObj.getJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                        String imageUrl = resultObj.getJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                        if (webViewFragment != null) {
                            webViewFragment.setTitleAndRightButton(title, rightText, imageUrl);
                        }
                    }
                    break;
                case 29:
                    if (webViewFragment != null) {
                        // This only marks the fragment; no reload starts here.
                        webViewFragment.needReload = true;
                    }
                    break;
                case 30:
                    // Cases 30 and 31 share one rule. In state 2, showPrompt starts an AuthFlow
                    // with a decoded message; in any other state the page opens directly, and case
                    // 31 also passes a decoded value.
                    if (GTConfig.instance().getState() == 2) {
                        showPrompt(activity, StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.startFlavorEstateActivity(activity);
                    }
                    break;
                case 31:
                    if (GTConfig.instance().getState() == 2) {
                        showPrompt(activity, StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.startFlavorEstateWithValue(activity, StringDecoder.decode("", ""));
                    }
                    break;
                case 32:
                    // The page opens with the NORMAL wallet type. This command's hash has no case
                    // in handleFragmentCommand, and neither does case 31's.
                    ActivityManager.startEarlyStirActivity(activity, HelpVehicle.WalletType.NORMAL);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Parse errors, missing keys, null gaoPrefix and failed casts all land here. Only the
            // exception message is logged, the caller sees a normal return, and any state already
            // changed stays as it is.
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * 处理WebPageFragment页面发来的指令
     */
    public void handleFragmentCommand(Activity activity, String gaoPrefix, WebPageFragment webPageFragment, android.webkit.WebView systemWebView, String data) {
        // Logging, the null-activity guard, the JSON parse and the command-key read behave exactly
        // as in handleWebCommand, with a WebPageFragment as the host.
        Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + data + StringDecoder.decode("", ""));
        if (activity == null) return;

        try {
            JSONObject resultObj = new JSONObject(data);
            String aoPool = resultObj.getString(StringDecoder.decode("", ""));
            int index = -1;
            int pageFlag = 4;
            // 先按指令字符串映射为序号
            switch (aoPool.hashCode()) {
                // The hash values are the same as in handleWebCommand, but the indexes are
                // renumbered. Four hashes handled there (423095771, 776150243, 1000723797,
                // 1260814214) have no case here, so those commands leave index at -1 and do
                // nothing.
                case -1719825424:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 2;
                    break;
                case -1629586251:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 8;
                    break;
                case -1515114922:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 13;
                    break;
                case -1496529217:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 25;
                    break;
                case -1164851287:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 15;
                    break;
                case -1081306052:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 5;
                    break;
                case -1012413922:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 11;
                    break;
                case -995427962:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 18;
                    break;
                case -910572428:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 16;
                    break;
                case -869293886:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 10;
                    break;
                case -773124672:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 22;
                    break;
                case -690213213:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 0;
                    break;
                case -284155597:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 28;
                    break;
                case 71949403:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 12;
                    break;
                case 103149417:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 1;
                    break;
                case 260127119:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 26;
                    break;
                case 276077724:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 14;
                    break;
                case 463981685:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 20;
                    break;
                case 606175198:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 9;
                    break;
                case 661973582:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 21;
                    break;
                case 954925063:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 6;
                    break;
                case 1155378948:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 17;
                    break;
                case 1185563289:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 23;
                    break;
                case 1488889058:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 27;
                    break;
                case 1554454174:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 3;
                    break;
                case 1707293810:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 19;
                    break;
                case 1968600364:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 4;
                    break;
                case 2036233184:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 7;
                    break;
                case 2143922007:
                    if (aoPool.equals(StringDecoder.decode("", ""))) index = 24;
                    break;
                default:
                    break;
            }

            // Example of the renumbering: hash -1629586251 gives index 8 here and index 10 in
            // handleWebCommand, and both run the same wallet flow.
            switch (index) {
                case 0:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.startPageActivity(activity, StringDecoder.decode("", ""));
                    break;
                case 1:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    break;
                case 2:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.scheduleTouristCryActivity(activity, 200, 5);
                    break;
                case 3:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    else if (GTConfig.instance().getState() == 2)
                        new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
                    else
                        ActivityManager.openWalletDialogWithAmount(activity, 0.0);
                    break;
                case 4:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    else if (GTConfig.instance().getState() == 2)
                        new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
                    else
                        ActivityManager.checkAndOpenOccurBuck(activity);
                    break;
                case 5:
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                case 6:
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                // Unlike in handleWebCommand, index 7 stands alone here, because the other hash
                // that shared it there has no case in this method.
                case 7:
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                case 8:
                    if (!ClickGuard.isAllowed())
                        ActivityManager.openTouristCryPage(activity, true);
                    else if (GTConfig.instance().getState() == 2)
                        new AuthFlow(activity).startWithoutView(1, StringDecoder.decode("", ""));
                    else
                        ActivityManager.checkAndOpenWalletDefault(activity, null, null);
                    break;
                case 9:
                    new ConfigMenuRouter().openSupportDefault(activity);
                    if (resultObj.has(StringDecoder.decode("", "")) && resultObj.getString(StringDecoder.decode("", "")).equals("1"))
                        activity.finish();
                    break;
                case 10:
                    activity.finish();
                    break;
                case 11:
                    // As with the web host, a null fragment ends the method even if systemWebView
                    // is set, and systemWebView takes priority over the fragment's webView.
                    if (null == webPageFragment) return;
                    if (null != systemWebView) {
                        if (systemWebView.canGoBack())
                            systemWebView.goBack();
                        else
                            activity.finish();
                    } else if (null != webPageFragment.webView) {
                        if (webPageFragment.webView.canGoBack())
                            webPageFragment.webView.goBack();
                        else
                            activity.finish();
                    }
                    break;
                case 12:
                    if (resultObj.has(StringDecoder.decode("", "")) && resultObj.getString(StringDecoder.decode("", "")).contains(StringDecoder.decode("", "")))
                        new CardHelper(activity).setEnabled(true);
                    break;
                case 13:
                    if (resultObj.has(StringDecoder.decode("", ""))) {
                        String copyText = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String title = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String message = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String code = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        new CopyLinkDialog(activity, copyText).show();
                    }
                    break;
                case 14:
                    // This block has the same three exits, the same newline-joined message and the
                    // same link-before-image priority as the web host's share command.
                    if (resultObj.has(StringDecoder.decode("", ""))) {
                        if (!resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", "")))
                            break;
                        if (!resultObj.getJSONObject(StringDecoder.decode("", "")).getBoolean(StringDecoder.decode("", "")))
                            return;
                        String url = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String message = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", "")) + "\n" + resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        if (!TextUtils.isEmpty(url)) {
                            ShareHelper.shareLink(activity, url, message);
                        } else {
                            String base64 = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                            String title1 = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                            Bitmap bitmap = Base64Images.decodeBase64Bitmap(base64);
                            if (!TextUtils.isEmpty(base64) && !TextUtils.isEmpty(title1))
                                ShareHelper.shareImage(activity, bitmap, title1, message);
                        }
                    }
                    break;
                case 15:
                    ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
                    break;
                case 16:
                    ActivityManager.openConfigNameDialog(activity, false);
                    break;
                case 17:
                    ActivityManager.startImprovementCornActivity(activity);
                    break;
                case 18:
                    // Unlike the web host, this command updates only pageState and requires its
                    // key to be present; it never touches the bottom bar or the countdown.
                    if (resultObj.has(StringDecoder.decode("", "")) && webPageFragment != null &&
                            resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                        webPageFragment.pageState = resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", ""));
                    }
                    break;
                case 19:
                    resultObj.has(StringDecoder.decode("", ""));
                    break;
                case 20:
                    // The same partial-update rule applies: earlier fields keep their new values
                    // if a later read throws.
                    enabled = resultObj.getJSONObject(StringDecoder.decode("", "")).getBoolean(StringDecoder.decode("", ""));
                    Logger.log(StringDecoder.decode("", ""));
                    title = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    url = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    subtitle = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    content = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                    break;
                case 21:
                    if (GTConfig.instance().getState() == 1) {
                        String pageKey;
                        // A null gaoPrefix throws here, as in handleWebCommand, and no tab opens.
                        if (gaoPrefix.equals(StringDecoder.decode("", ""))) {
                            pageKey = StringDecoder.decode("", "");
                        } else {
                            pageKey = StringDecoder.decode("", "");
                            pageFlag = 8;
                        }
                        ActivityManager.startMainTab(activity, pageKey, pageFlag);
                    }
                    break;
                case 22:
                    if (!resultObj.has(StringDecoder.decode("", "")) || !resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                        break;
                    }
                    int walletId = resultObj.getJSONObject(StringDecoder.decode("", "")).getInt(StringDecoder.decode("", ""));
                    // The lookup and the fallback toast match handleWebCommand, including the
                    // requirement that the activity be a BaseActivity.
                    LapWorried session = OrderCache.getInstance().getById(walletId);
                    if (session != null && session.getInt(StringDecoder.decode("", "")) != 0) {
                        ActivityManager.startBeyondLocationWithFlag(activity, walletId, session.getInt(StringDecoder.decode("", "")), 0, null);
                    } else {
                        ((BaseActivity) activity).showToastPopWindow(ImageName.getAppString(R.string.facultysenior));
                    }
                    break;
                case 23:
                    // This raises the same flag that index 25 raises in handleWebCommand.
                    finishRequested = true;
                    break;
                case 24:
                    if (resultObj.has(StringDecoder.decode("", "")) && resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                        String firstValue = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        String secondValue = resultObj.getJSONObject(StringDecoder.decode("", "")).getString(StringDecoder.decode("", ""));
                        LapWorried worried = new LapWorried();
                        worried.put(StringDecoder.decode("", ""), firstValue);
                        worried.put(StringDecoder.decode("", ""), secondValue);
                        ActivityManager.openSessionPage(activity, worried);
                    }
                    break;
                case 25:
                    ActivityManager.startBotherProvideActivity(activity);
                    break;
                case 26:
                    if (resultObj.has(StringDecoder.decode("", "")) && webPageFragment != null &&
                            resultObj.getJSONObject(StringDecoder.decode("", "")).has(StringDecoder.decode("", ""))) {
                        String title = resultObj.getJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                        String rightText = resultObj.getJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                        String imageUrl = resultObj.getJSONObject(StringDecoder.decode("", "")).optString(StringDecoder.decode("", ""));
                    }
                    break;
                case 27:
                    if (webPageFragment != null) {
                        // This sets pendingReload on the WebPageFragment, the counterpart of
                        // needReload in handleWebCommand; nothing reloads here.
                        webPageFragment.pendingReload = true;
                    }
                    break;
                case 28:
                    // Only this state-2 prompt command exists here; handleWebCommand's cases 31
                    // and 32 have no counterpart in this method.
                    if (GTConfig.instance().getState() == 2) {
                        showPrompt(activity, StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.startFlavorEstateActivity(activity);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // This catch behaves like the one in handleWebCommand: only the message is logged and
            // partly applied state is left in place.
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
    }

    /**
     * Both handlers route their state-2 prompts through here. Each call builds a fresh AuthFlow
     * and starts it with 1 and the given message, the same call that the wallet commands make
     * inline.
     */
    public final void showPrompt(Activity activity, String msg) {
        new AuthFlow(activity).startWithoutView(1, msg);
    }

    /**
     * 判断Activity是否为不可显示
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public boolean isActivityGone(Activity activity, String callback) {
        // A null activity counts as gone, and so does one whose isFinishing() returns true.
        return activity == null || activity.isFinishing();
    }
}
