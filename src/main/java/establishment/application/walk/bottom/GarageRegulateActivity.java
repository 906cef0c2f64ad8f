/*
 * Hosts one of several history or analysis fragments, chosen by an integer mode read from the
 * launching intent, and feeds that fragment date ranges. initLayoutView reads the mode, sets the
 * title and summary visibility, shows the matching fragment, then posts showTimePicker so the
 * picker dialog is built after layout. The quick tabs call loadHistory with 1, 2 or 3. The
 * picker's confirm button runs validateRange and then passes the chosen start and end text to the
 * same fragment. Shared state lives in fields: timeType selects the fragment in every switch,
 * selectedTarget decides which text field a picked date fills, and the Date tags on those fields
 * drive validation.
 */
package establishment.application.walk.bottom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import statusbar.StatusBarHelper;

import com.base.common.GTConfig;

import complicated.championship.wooden.primary.ApplicationAlmost;

import hyh.ph.bn.R;

import analyze.AnalyzeFragment;
import app.history.BaseActivity;
import text.StringDecoder;
import app.fragment.base.BaseFragment;
import app.web.BrowserHelper;
import app.history3.HistoryFragment;
import app.history6.HistoryListFragment;
import app.listing.ItemListFragment;
import remarkable.RemarkableFragment;
import homepage.ClickGuard;

import java.util.Calendar;
import java.util.Date;

import supposed.character.couch.behind.ImageName;
import picker.TimePicker;
import pickerbuilder.PickerBuilder;
import pickerlistener.TimePickerListener;
import pickerlistener.TimePickerSelectListener;

public class GarageRegulateActivity extends BaseActivity {

    /**
     * Besides showing the title, this view is the anchor handed to each fragment's filter dialog
     * and the view whose post() defers building the picker.
     */
    public ApplicationAlmost titleBar;

    /**
     * Quick-range tabs; onViewClicked keeps exactly one of them highlighted, and each maps to
     * loadHistory argument 1, 2 or 3.
     */
    public TextView todayText, towDayText, monthText;

    public TextView historyTimeText;
    public ImageView filterImage;

    public TextView nameText, nameText2, priceText, priceText2;

    /**
     * Summary rows whose visibility each mode sets in initLayoutView; some modes leave one of them
     * at its layout default.
     */
    public View totalLayout, totalLayout2;

    /**
     * Only the fragment field matching timeType is created in initLayoutView, and the others stay
     * null. Every switch on timeType relies on that pairing, so a new mode needs a matching case
     * in each switch.
     */
    public ItemListFragment fragmentOne;
    public AnalyzeFragment fragmentTwo;
    public HistoryListFragment fragmentThree;
    public HistoryFragment fragmentFour;
    public app.history.HistoryFragment fragmentFive;
    public app.history7.HistoryFragment fragmentEight;
    public app.history5.HistoryFragment fragmentNine;
    public RemarkableFragment fragmentTen;
    /**
     * Row holding the quick-range tabs; it is hidden in mode 8, which never uses loadHistory.
     */
    public LinearLayout timeLayout;

    public String stringKey = StringDecoder.decode("", "");

    /**
     * Captured once in initLayoutView. It is the picker's initial date and upper bound, and the
     * default end date in validateRange.
     */
    public Calendar calendar;
    /**
     * Built by showTimePicker after layout, so it stays null until that posted runnable runs;
     * dismissPicker checks for this.
     */
    public TimePicker pickerView;
    /**
     * Both fields are assigned only when the picker layout inflates, so validateRange and the
     * confirm handler must not run before then.
     */
    public TextView startTimeText;
    public TextView endTimeText;

    /**
     * Mode from the intent: 1 to 5 and 8 to 10 select a fragment; 0 or any other value finishes
     * the activity.
     */
    public int timeType = 0;

    /**
     * 1 routes the next picked date into the start field, 2 into the end field; it starts at 1, so
     * the first pick fills the start date.
     */
    public int selectedTarget = 1;

    /**
     * Today's date formatted by ClickGuard.formatDate. It is the end of every quick range and the
     * initial text of both picker fields.
     */
    public String currentDate = "";
    /**
     * Last date delivered by the picker, whichever field it filled; only mode 8 reads it on
     * confirm.
     */
    public Date selectedDate = null;

    /**
     * Clears highlight and bold on all three tabs, so the caller can then mark just the tapped
     * one.
     */
    public final void resetTabColors() {
        todayText.setTextColor(getResources().getColor(R.color.mallconvert));
        towDayText.setTextColor(getResources().getColor(R.color.mallconvert));
        monthText.setTextColor(getResources().getColor(R.color.mallconvert));
        todayText.setTypeface(Typeface.DEFAULT);
        towDayText.setTypeface(Typeface.DEFAULT);
        monthText.setTypeface(Typeface.DEFAULT);
    }


    /**
     * Builds the date picker dialog without showing it; dismissPicker shows it later. Its range
     * runs from the local lower bound to the calendar field.
     */
    public final void showTimePicker() {

        // Local lower bound of the picker range. It shadows the Date field of the same name, which
        // is why the inner listeners qualify that field with GarageRegulateActivity.this.
        Calendar selectedDate = Calendar.getInstance();
        if (timeType == 8) {
            // Mode 8 goes back six days, so today plus six earlier days gives a seven-day window.
            selectedDate.add(Calendar.DAY_OF_MONTH, -6);

        } else {
            // 7776000000 ms is 90 × 86,400,000 ms, i.e. 90 days back, matching the 90-day limit in
            // validateRange.
            selectedDate.setTimeInMillis(selectedDate.getTimeInMillis() - 7776000000L);

        }

        // The custom layout's views are wired in onLayoutInflated, so the start and end fields and
        // the confirm and cancel buttons exist only once the dialog layout inflates.
        pickerView = new PickerBuilder(this, null).setDate(calendar).setLayout(R.layout.mostanger, new TimePickerListener() {
            @Override
            public void onLayoutInflated(View v) {
                View startLine = v.findViewById(R.id.start_time_line);
                View endLine = v.findViewById(R.id.end_time_line);

                View layoutOne = v.findViewById(R.id.ll_history_top_1);
                View layoutTwo = v.findViewById(R.id.ll_history_top_2);


                // Mode 8 shows the second header layout and the other modes the first, in step
                // with the extra picker columns enabled for mode 8 in setType.
                if (timeType == 8) {
                    layoutOne.setVisibility(View.GONE);
                    layoutTwo.setVisibility(View.VISIBLE);
                } else {
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.GONE);
                }

                TextView sure = (TextView) v.findViewById(R.id.time_sure);

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open when validation fails, so the user can correct the
                        // dates after the toast.
                        if (validateRange()) {
                            // Sends the visible texts rather than the Date tags, so a field the
                            // user never touched still sends today's date.
                            switch (timeType) {

                                case 1:
                                    fragmentOne.setDateRange(startTimeText.getText().toString(), endTimeText.getText().toString());
                                    break;
                                case 2:
                                    fragmentTwo.setDateRange(startTimeText.getText().toString(), endTimeText.getText().toString());
                                    break;
                                case 3:
                                    fragmentThree.setDateRange(startTimeText.getText().toString(), endTimeText.getText().toString());
                                    break;
                                case 4:
                                    fragmentFour.setDateRange(startTimeText.getText().toString(), endTimeText.getText().toString());
                                    break;
                                case 5:
                                    fragmentFive.applyDateRange(startTimeText.getText().toString(), endTimeText.getText().toString());
                                    break;
                                case 8:
                                    // Mode 8 uses the last picked Date instead of the texts; if
                                    // nothing was picked, confirm only closes the dialog.
                                    if (GarageRegulateActivity.this.selectedDate != null) {
                                        fragmentEight.onDateSelected(GarageRegulateActivity.this.selectedDate);
                                    }
                                    break;
                                case 9:
                                    fragmentNine.setFilter(startTimeText.getText().toString(), endTimeText.getText().toString());
                                    break;
                                case 10:
                                    fragmentTen.setDateRange(startTimeText.getText().toString(), endTimeText.getText().toString());
                                    break;

                                case 0:
                                // Unknown modes close the activity here too, matching the other
                                // switches.
                                default:
                                    finish();
                                    break;
                            }

                            // Reached only after a valid range.
                            pickerView.dismiss();
                        }

                    }
                });

                // Cancel closes the dialog without changing any field or fragment.
                TextView cancel = (TextView) v.findViewById(R.id.time_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });

                startTimeText = (TextView) v.findViewById(R.id.start_time);
                startTimeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Later picks go into the start field until the end field is tapped.
                        selectedTarget = 1;
                        // 选中开始时间
                        startTimeText.setTextColor(getResources().getColor(R.color.farbelief));
                        startLine.setBackgroundColor(getResources().getColor(R.color.farbelief));
                        endTimeText.setTextColor(getResources().getColor(R.color.mallconvert));
                        startLine.setBackgroundColor(getResources().getColor(R.color.farbelief));
                        endLine.setBackgroundColor(getResources().getColor(R.color.mallconvert));
                    }
                });
                endTimeText = (TextView) v.findViewById(R.id.end_time);
                endTimeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later picks go into the end field until the start field is tapped.
                        selectedTarget = 2;

                        // 选中
                        endTimeText.setTextColor(getResources().getColor(R.color.farbelief));
                        endLine.setBackgroundColor(getResources().getColor(R.color.farbelief));
                        startTimeText.setTextColor(getResources().getColor(R.color.mallconvert));
                        startLine.setBackgroundColor(getResources().getColor(R.color.farbelief));
                        startLine.setBackgroundColor(getResources().getColor(R.color.mallconvert));

                    }
                });
                // Both fields start as today's text but without a Date tag. validateRange treats a
                // missing tag as unset: it fills the end with now and skips the range checks when
                // the start is unset.
                startTimeText.setText(currentDate + "");
                endTimeText.setText(currentDate + "");
            }
        }).setCyclic(true).setType(new boolean[]{true, true, true, timeType == 8, timeType == 8, false}).setLabels(
                "", "", "", "", "",
                ""
        ).setRange(selectedDate, this.calendar).setCyclic(false).setDialog(true).setOnTimeSelectListener(new TimePickerSelectListener() {
            // Each pick stores the Date and writes it into whichever field selectedTarget names.
            @Override
            public void onTimeSelected(Date date) {
                //选中事件回调
                GarageRegulateActivity.this.selectedDate = date;

                if (selectedTarget == 1) {
                    // The tag keeps the raw Date for validateRange's comparisons, while the text
                    // keeps the formatted string that is sent to fragments.
                    startTimeText.setTag(date);
                    startTimeText.setText(ClickGuard.formatDate(date));
                } else {
                    endTimeText.setTag(date);
                    endTimeText.setText(ClickGuard.formatDate(date));
                }
            }
        }).build();

    }

    /**
     * Applies a quick range: the start comes from ClickGuard.formatOffset(type) and the end is
     * always currentDate. type is 1, 2 or 3 from the tabs.
     */
    public final void loadHistory(int type) {

        // Mode 8 has no case here and falls to default; its tab row is hidden in initLayoutView.
        switch (timeType) {

            case 1:
                fragmentOne.setDateRange(ClickGuard.formatOffset(type), currentDate);
                break;
            case 2:
                fragmentTwo.setDateRange(ClickGuard.formatOffset(type), currentDate);
                break;
            case 3:
                fragmentThree.setDateRange(ClickGuard.formatOffset(type), currentDate);
                break;
            case 4:
                fragmentFour.setDateRange(ClickGuard.formatOffset(type), currentDate);
                break;
            case 5:
                fragmentFive.applyDateRange(ClickGuard.formatOffset(type), currentDate);
                break;
            case 9:
                fragmentNine.setFilter(ClickGuard.formatOffset(type), currentDate);
                break;
            case 10:
                fragmentTen.setDateRange(ClickGuard.formatOffset(type), currentDate);
                break;
            case 0:
            default:
                finish();
                break;
        }

    }

    /**
     * Sets the status bar color with dark icons and makes the content fit the system windows.
     */
    @Override
    public void initImmersionBar() {

        StatusBarHelper.with(this)

                .statusBarColor(R.color.tvassure).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * Layout the base activity inflates; every findViewById in initLayoutView looks inside it.
     */
    @Override
    public int getLayoutView() {
        return R.layout.kindrevenue;
    }

    @Override
    public void initViewData() {

    }

    /**
     * Finds the views, reads the mode, configures the screen for it, shows its fragment and
     * schedules the picker build.
     */
    @Override
    public void initLayoutView() {
        titleBar = findViewById(R.id.common_title_bar);
        timeLayout = findViewById(R.id.llhistoryTime);

        todayText = findViewById(R.id.tvhistoryToday);
        towDayText = findViewById(R.id.tvhistoryTowenday);
        monthText = findViewById(R.id.tvhistoryToMonth);
        historyTimeText = findViewById(R.id.tvhistorytime);
        filterImage = findViewById(R.id.ivHostoryFilter);
        nameText = findViewById(R.id.tvhistoryName);
        nameText2 = findViewById(R.id.tvhistoryName2);
        priceText = findViewById(R.id.tvhistoryPrice);
        priceText2 = findViewById(R.id.tvhistoryPrice2);
        totalLayout = findViewById(R.id.total_layout);
        totalLayout2 = findViewById(R.id.total_layout2);

        // The activity is the click listener for these five views; onClick forwards them to
        // onViewClicked.
        todayText.setOnClickListener(this);
        towDayText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        historyTimeText.setOnClickListener(this);
        filterImage.setOnClickListener(this);
        // Set before the picker is built and before any tab click, because both use calendar and
        // currentDate.
        calendar = Calendar.getInstance();
        currentDate = ClickGuard.formatDate(calendar.getTime());
        // Missing extra gives 0, which the switch below turns into finish().
        timeType = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);


        // Each mode sets the bold title, the summary visibility and its own fragment.
        switch (timeType) {
            case 1:
                titleBar.setAppTitleBold(ImageName.getAppString(R.string.participantadministration));
                totalLayout.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.VISIBLE);
                nameText2.setVisibility(View.VISIBLE);
                totalLayout2.setVisibility(View.GONE);

                fragmentOne = ItemListFragment.newInstance();
                showFragment(fragmentOne);
                break;
            case 2:
                titleBar.setAppTitleBold(ImageName.getAppString(R.string.cigaretteanalyze));
                totalLayout.setVisibility(View.GONE);

                fragmentTwo = AnalyzeFragment.newInstance();
                showFragment(fragmentTwo);
                break;
            case 3:
                titleBar.setAppTitleBold(ImageName.getAppString(R.string.tipglad));
                totalLayout.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.VISIBLE);
                totalLayout2.setVisibility(View.VISIBLE);

                fragmentThree = HistoryListFragment.newInstance();
                showFragment(fragmentThree);
                break;
            case 4:
                titleBar.setAppTitleBold(ImageName.getAppString(R.string.inquirymexican));
                totalLayout.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.GONE);
                totalLayout2.setVisibility(View.VISIBLE);

                fragmentFour = HistoryFragment.newInstance();
                showFragment(fragmentFour);
                break;
            case 5:
                titleBar.setAppTitleBold(ImageName.getAppString(R.string.buymore));
                totalLayout.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.GONE);
                totalLayout2.setVisibility(View.VISIBLE);

                fragmentFive = app.history.HistoryFragment.newInstance();
                showFragment(fragmentFive);
                break;
            // Mode 8 hides the quick-range tabs and the first summary, and takes single dates from
            // the picker.
            case 8:
                timeLayout.setVisibility(View.GONE);
                totalLayout.setVisibility(View.GONE);


                titleBar.setAppTitleBold(ImageName.getAppString(R.string.teencool));
                fragmentEight = app.history7.HistoryFragment.newInstance();
                showFragment(fragmentEight);
                break;
            case 9:
                titleBar.setAppTitleBold(ImageName.getAppString(R.string.senatorhunter));
                totalLayout.setVisibility(View.GONE);
                totalLayout2.setVisibility(View.GONE);

                fragmentNine = app.history5.HistoryFragment.newInstance();
                showFragment(fragmentNine);
                break;
            case 10:
                titleBar.setAppTitleBold(ImageName.getAppString(R.string.whichremarkable));
                totalLayout.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                totalLayout2.setVisibility(View.GONE);

                fragmentTen = RemarkableFragment.newInstance();
                showFragment(fragmentTen);
                break;
            case 0:
            // Mode 0 and unknown values end the activity without creating a fragment.
            default:
                finish();
                break;
        }

        // Posting waits until the title bar is attached, so the picker is built with the
        // activity's window ready.
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                showTimePicker();
            }
        });
        // Applies the shared bold font to the name and price texts only when GTConfig provides
        // one; otherwise the layout fonts remain.
        if (null != GTConfig.instance().fontBold) {
            nameText.setTypeface(GTConfig.instance().fontBold);
            nameText2.setTypeface(GTConfig.instance().fontBold);
            priceText.setTypeface(GTConfig.instance().fontBold);
            priceText2.setTypeface(GTConfig.instance().fontBold);
        }
    }


    /**
     * Every key, not only back, finishes the activity and consumes the event, so fragments pushed
     * on the back stack are never popped by a key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return true;
    }

    /**
     * Shows the picker dialog built by showTimePicker; before that posted build runs, a tap on the
     * time text does nothing.
     */
    public void dismissPicker() {

        if (pickerView != null) {
            pickerView.show();
        }
    }

    /**
     * Single entry point for the five listeners registered in initLayoutView.
     */
    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 校验开始和结束时间是否合法
     */
    public final boolean validateRange() {
        // An unset end defaults to the creation time in calendar, tagged and displayed, so confirm
        // always has an end date.
        if (null == endTimeText.getTag()) {
            endTimeText.setTag(calendar.getTime());
            endTimeText.setText(ClickGuard.formatDate(calendar.getTime()));

        }
        // Start after end is rejected with a toast and the dialog stays open.
        if (null != startTimeText.getTag()) {
            if (null != endTimeText.getTag() && ((Date) startTimeText.getTag()).after(((Date) endTimeText.getTag()))) {
                //开始时间在结束时间之后
                showToastPopWindow(ImageName.getAppString(R.string.politicsimpress));
                return false;
            }
        }

        // The span check runs only when the start was actually picked, because an untouched start
        // has no tag.
        if (null != startTimeText.getTag() && null != endTimeText.getTag()) {

            Date startDate = (Date) startTimeText.getTag();
            Date endDate = (Date) endTimeText.getTag();

            long diff = endDate.getTime() - startDate.getTime();
            // Integer division drops partial days: a span of 90 days and 23 hours counts as 90 and
            // passes, while 91 whole days, e.g. Jan 1 to Apr 2 in a non-leap year, is rejected.
            long days = diff / (1000 * 60 * 60 * 24);
            if (days > 90) {
                showToastPopWindow(ImageName.getAppString(R.string.pastbusy));
                return false;
            }
        }
        // Also true when the start was never picked; the caller then sends today's start text.
        return true;
    }

    /**
     * Drops the picker reference when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != pickerView) {
            pickerView = null;
        }
    }

    /**
     * Hides the soft keyboard whenever the screen returns to the foreground, and again in onStop
     * when it leaves.
     */
    @Override
    public void onResume() {
        super.onResume();
        BrowserHelper.hideKeyboard(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BrowserHelper.hideKeyboard(this);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    /**
     * Returns without action whenever ClickGuard.isBlocked() is true; the tabs, time text and
     * filter icon are handled below.
     */
    public void onViewClicked(View view) {
        if (ClickGuard.isBlocked()) return;

        int id = view.getId();
        // Each tab resets all three, highlights itself in bold, and loads its quick range.
        if (id == R.id.tvhistoryToday) {
            resetTabColors();
            todayText.setTextColor(getResources().getColor(R.color.farbelief));
            todayText.setTypeface(Typeface.DEFAULT_BOLD);
            loadHistory(1);
        } else if (id == R.id.tvhistoryTowenday) {
            resetTabColors();
            towDayText.setTextColor(getResources().getColor(R.color.farbelief));
            towDayText.setTypeface(Typeface.DEFAULT_BOLD);
            loadHistory(2);
        } else if (id == R.id.tvhistoryToMonth) {
            resetTabColors();
            monthText.setTextColor(getResources().getColor(R.color.farbelief));
            monthText.setTypeface(Typeface.DEFAULT_BOLD);
            loadHistory(3);
        } else if (id == R.id.tvhistorytime) {
            // Opens the prepared date picker dialog.
            dismissPicker();
        } else if (id == R.id.ivHostoryFilter) {
            // Forwards the filter tap to the active fragment, passing the title bar as anchor;
            // each fragment type names its handler differently.
            switch (timeType) {

                case 1:
                    fragmentOne.showFilterDialog(titleBar);
                    break;
                case 2:
                    fragmentTwo.showFilterDialog(titleBar);
                    break;
                case 3:
                    fragmentThree.showFilterDialog(titleBar);
                    break;
                case 4:
                    fragmentFour.onPickerClick(titleBar);
                    break;
                case 5:
                    fragmentFive.onFilterClick(titleBar);
                    break;
                case 8:
                    fragmentEight.onFilterClick(titleBar);
                    break;
                case 9:
                    fragmentNine.onFilterClick(titleBar);
                    break;
                case 10:
                    fragmentTen.onFilterClick(titleBar);
                    break;

                case 0:
                default:
                    finish();
                    break;
            }
        }
    }


    /**
     * Replaces the content container with the given fragment under the inherited mCurrentTag and
     * records the transaction on the back stack.
     */
    @Override
    public void showFragment(BaseFragment f) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.contentFragment, f, mCurrentTag);
        transaction.addToBackStack(mCurrentTag);
        transaction.commit();

    }
}
