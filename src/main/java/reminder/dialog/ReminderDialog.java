/*
 * Dialog built on LoadingDialog that shows a titled list of up to five dates and one action
 * button. initContent picks the layout and horizontal padding. onContentInflated binds the views,
 * fills the title and date lines from the establishment entries, and sets the button text and
 * click behavior from the share flag in GTConfig. When sharing is on, a click builds a URL from
 * remote and local configuration and opens a share. Otherwise a click starts an activity with
 * fixed parameters and dismisses the dialog.
 */
package reminder.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.LoadingDialog;
import app.callback2.ActionHandler;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import app.net2.RemoteConfigManager;

import app.text4.StringUtils;

import channel.ChannelReader;

import app.image.loader.ImageLoader;

import text.StringDecoder;

import share.ShareHelper;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import app.common2.ScreenUtil;

import yesterday.fate.ideal.lab.PmDeputy;

public class ReminderDialog extends LoadingDialog {

    public TextView titleView;
    public TextView titleButton, checkinDate2, checkinDate3, checkinDate4, checkinDate5;
    public ImageView pointIcon;

    public TextView titleTipsView;
    public EstablishmentOccupy establishment;

    public ReminderDialog(Context context, EstablishmentOccupy establishment) {
        super(context);

        // May be null; onContentInflated checks for null and empty before reading it.
        this.establishment = establishment;
    }

    @Override
    public void onContentInflated(View contentView) {

        // The standard action bar is hidden in favor of the close control.
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);

        titleView = (TextView) contentView.findViewById(R.id.title_view);
        checkinDate2 = (TextView) contentView.findViewById(R.id.checkin_date2);
        checkinDate3 = (TextView) contentView.findViewById(R.id.checkin_date3);
        checkinDate4 = (TextView) contentView.findViewById(R.id.checkin_date4);
        checkinDate5 = (TextView) contentView.findViewById(R.id.checkin_date5);
        titleButton = (TextView) contentView.findViewById(R.id.title_btn);
        pointIcon = (ImageView) contentView.findViewById(R.id.point_icon);
        titleTipsView = (TextView) contentView.findViewById(R.id.title_tips_view);
        pointIcon.setImageBitmap(ImageLoader.loadBitmap(
                ImageName.getApp(), PmDeputy.ef_activity_dialog_title));

        // A null or empty establishment leaves the title and every date line at whatever the
        // layout defines.
        if (establishment != null && establishment.size() > 0) {

            // Entry 0 fills the title through a formatted string resource, and entries 1 to 4 fill
            // the four date lines, each with a decoded prefix. Entries past index 4 are read but
            // not shown. For example, three entries fill the title, checkinDate2 and checkinDate3,
            // and leave checkinDate4 and checkinDate5 untouched.
            for (int i = 0; i < establishment.size(); i++) {
                String dateTime = establishment.get(i).getString(StringDecoder.decode("", ""));

                if (i == 0) {
                    titleView.setText(ImageName.getAppString(R.string.medicationslip, dateTime));
                } else if (i == 1) {
                    checkinDate2.setText(StringDecoder.decode("", "") + dateTime);
                } else if (i == 2) {
                    checkinDate3.setText(StringDecoder.decode("", "") + dateTime);
                } else if (i == 3) {
                    checkinDate4.setText(StringDecoder.decode("", "") + dateTime);
                } else if (i == 4) {
                    checkinDate5.setText(StringDecoder.decode("", "") + dateTime);
                }
            }
        }

        // The flag is read once and captured as final, so the click handler acts on the value seen
        // at inflation even if the configuration changes later.
        final boolean enabled = GTConfig.instance().shareEnabled;
        if (enabled) {
            titleButton.setText(ImageName.getAppString(R.string.acceptprotein));
            // INVISIBLE keeps the tip's space in the layout, so the button does not shift between
            // the two modes.
            titleTipsView.setVisibility(View.INVISIBLE);
        } else {
            titleButton.setText(ImageName.getAppString(R.string.ladyletter));
            titleTipsView.setVisibility(View.VISIBLE);
        }
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enabled) {
                    // The base server URL is joined with a path taken from the config object under
                    // a decoded key.
                    String serverUrl = RemoteConfigManager.getInstance().getServerUrl()
                            + ConfigUtil.instance().mConfigObject
                            .optString(StringDecoder.decode("", ""));
                    // The channel abbreviation is read with a key built from keySuffix plus a
                    // decoded suffix.
                    String channelAbbr = GTConfig.instance().getRawString(
                            GTConfig.instance().keySuffix + StringDecoder
                                    .decode("", ""));
                    String prompt = ImageName.getAppString(R.string.creditlocal);
                    // If either the URL or the abbreviation is empty, the click does nothing and
                    // the dialog stays open.
                    if (!TextUtils.isEmpty(serverUrl)
                            && !TextUtils.isEmpty(channelAbbr)) {

                        // Five tokens are replaced in turn: by the channel abbreviation, the
                        // cleaned keySuffix, a config value, ChannelReader.version and
                        // ChannelReader.source. String.replace changes every occurrence, and a
                        // token that is absent leaves the URL unchanged.
                        serverUrl = serverUrl
                                .replace(
                                        StringDecoder.decode("", ""),
                                        channelAbbr)
                                .replace(
                                        StringDecoder.decode("", ""),
                                        StringUtils
                                                .cleanText(GTConfig
                                                        .instance().keySuffix))
                                .replace(
                                        StringDecoder.decode("", ""),
                                        ConfigUtil
                                                .instance().mConfigObject
                                                .optString(
                                                        StringDecoder
                                                                .decode("", "")))
                                .replace(
                                        StringDecoder.decode("", ""),
                                        ChannelReader.version)
                                .replace(
                                        StringDecoder.decode("", ""),
                                        ChannelReader.source);
                        // The share path does not dismiss the dialog.
                        ShareHelper.share(activity, serverUrl,
                                prompt);
                    }
                } else {
                    // Without sharing, three parameter entries are built, one of them with an
                    // empty value, and passed to the started activity.
                    LapWorried params = new LapWorried();
                    params.put(StringDecoder
                            .decode("", ""),
                            StringDecoder
                                    .decode("", ""));
                    params.put(StringDecoder
                            .decode("", ""), "");
                    params.put(StringDecoder
                            .decode("", ""),
                            StringDecoder
                                    .decode("", ""));
                    ActivityManager.startActivity(activity, params);
                    // Dismissal follows the start call, so the dialog's activity is still
                    // available when the new activity is launched.
                    dismiss();
                }
            }
        });
    }

    @Override
    public void initContent() {

        layoutRes = R.layout.thoughresistance;
        // The padding is 20 scaled by screen density, applied left and right only. For example,
        // density 3.0 gives 60 pixels on each side and none at the top or bottom.
        int padding = (int) (ScreenUtil.getInstance().getDensity(activity) * 20);
        setPadding(padding, 0, padding, 0);
    }

    /** The handler told when the dialog is dismissed. */
    public void setActionHandler(ActionHandler handler) {
        setDismissListener(handler);
    }
}
