/*
 * Shows a list of items for the date picked in CalendarHeader and lets the user attach a device
 * calendar reminder to one item. A date pick stores the date in filter and starts a refresh.
 * loadEvents fetches through ReportManager, and its result passes through onEventsLoaded to
 * showEventList, which copies labels from saved NewsSource entries and hands the list to
 * setEvents. Tapping an item goes through a permission check and the rationale, request or
 * settings dialogs before showReminderDialog; the chosen option goes to applyReminderTime, which
 * updates a matching calendar event by id or inserts a new one. The fields events, selectedEvent
 * and selectedPosition carry state between these steps, while header tag changes are applied in
 * memory by filterEvents without a new request.
 */
package app.calendar.reminder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ContentTags;
import app.calendar.EventAdapter;
import app.fragment.base.BaseFragment;
import app.list8.ItemListPanel;
import app.net2.RemoteConfigManager;
import app.net2.ResultCallback;
import app.network.NetworkUtils;
import app.news2.NewsSource;
import app.quote.parse.QuoteParser;
import app.request2.ReportManager;
import app.scheduler.MainScheduler;
import app.task5.TaskHelper;
import app.ui2.ButtonClickListener;
import callback2.ThrowingConsumer;
import calendarview.CalendarHeader;
import event.bus.EventBus;
import app.common2.ScreenUtil;
import text.StringDecoder;

import com.base.common.CommonDialog2;
import com.base.common.GTConfig;
import com.libs.base.PermissionUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import complicated.championship.wooden.primary.ApplicationAlmost;

import cookie.assistance.narrow.HouseFun;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import supposed.character.couch.behind.ImageName;
import supposed.relate.bunch.budget.SubPlus;
import supposed.relate.ethics.safe.LoveHerself;

/**
 * 日历提醒管理界面，用户可以设置提醒
 */
public class CalendarReminderFragment extends BaseFragment {
    
    /**
     * Created in initView from the head and calendar views; its callbacks read events for the tag
     * list and report date and tag changes back to this fragment.
     */
    public CalendarHeader calendarHeader;
    public EventAdapter adapter;
    /**
     * Holds the picked date: loadEvents sends filter.getTimeMillis() as the request time, and
     * setEvents passes getCreatedAt() to the adapter.
     */
    public ContentTags filter = new ContentTags();
    /**
     * Read from the arguments in initView; when true the status-bar spacer is resized to the real
     * status bar height.
     */
    public boolean isStatuView = false;
    public ApplicationAlmost titleBar;
    public View statuBarView;
    
    public HouseFun recyclerView;
    public View emptyView;
    public View emptyTitleView;
    public LoveHerself netErrorLayout;
    public SubPlus loadingLayout;
    /**
     * Set true by a pull refresh or startRefresh and false by load-more; nothing in this class
     * reads it.
     */
    public boolean reFresh=false;
    /**
     * True while a tag filter leaves no items; onRefresh then only ends the spinner instead of
     * reloading, and startRefresh clears it again.
     */
    public boolean isNoDataShow=false;

    /**
     * Last full list from a load; filterEvents and the header's buildFilter read it, and a failed
     * load replaces it with an empty list.
     */
    public List<QuoteParser.QuoteItem>events;
    /**
     * Both dialogs are built on first use and then reused, so their listeners keep the context
     * from that first call.
     */
    public  CommonDialog2 no_permission;
    public  CommonDialog2 statu_Explain;

    /**
     * The flag is stored under a decoded key; initView reads it back with the same decoded key, so
     * both must stay equal.
     */
    public static CalendarReminderFragment newInstance(boolean isStatuView) {
        CalendarReminderFragment fragment = new CalendarReminderFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode("", ""), isStatuView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.generallyseed;
    }

    @Override
    public void initView() {
        // The title stays empty unless the arguments carry one, and an empty title leaves the
        // title bar as the layout defines it.
        String title = "";
        if (getArguments() != null){
            isStatuView =getArguments().getBoolean(StringDecoder.decode("", ""));
            title = getArguments().getString(StringDecoder.decode("", ""));
        }

        statuBarView=rootView.findViewById(R.id.statu_view_height);
        if (isStatuView){
            adjustStatusBarHeight();
        }

        // 初始化标题
        titleBar =  rootView.findViewById(R.id.title_bar);
        // 初始化试图组件
        emptyView = rootView.findViewById(R.id.rl_empty);
        emptyTitleView = rootView.findViewById(R.id.emptyTitle);
        netErrorLayout=rootView.findViewById(R.id.net_error_layout);
        loadingLayout = rootView.findViewById(R.id.animLayout);
        // The header receives both the head view and the calendar view plus the activity, and its
        // callback is attached further down.
        calendarHeader = new CalendarHeader(rootView.findViewById(R.id.rl_head), rootView.findViewById(R.id.view_calendar), getActivity());
        recyclerView =  rootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EventAdapter(getActivity());
        // Clicks go to onReminderSelected, which records the position and item that the reminder
        // dialog later writes to.
        adapter.setOnItemClickListener((position, item) -> CalendarReminderFragment.this.onReminderSelected(position, item));
        // Load-more starts disabled; setEvents turns it on only when items exist, always together
        // with setNoMore(true), so no page is requested.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new HouseFun.LoadingListener() {
            @Override
            public void onRefresh() {
                reFresh=true;
                // While the filtered empty state is showing, a pull does not fetch again;
                // refreshComplete just stops the spinner.
                if(!isNoDataShow){
                    CalendarReminderFragment.onRefreshRequested(CalendarReminderFragment.this);
                }else {
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // There is no paging, so load-more only resets the flag.
                reFresh=false;
            }
        });

        calendarHeader.setCallback(new CalendarHeader.HeaderCallback() {
            @Override
            public ContentTags buildFilter() {
                // Returns null when nothing has been loaded; otherwise the distinct non-empty
                // subtitles in first-seen order, e.g. subtitles A, B, A and empty give tags [A,
                // B].
                if (events == null || events.isEmpty()) {
                    return null;
                }

                ContentTags contentTags = new ContentTags();
                for (QuoteParser.QuoteItem newsEvent : events) {
                    if (newsEvent == null) {
                        continue;
                    }

                    if (TextUtils.isEmpty(newsEvent.subtitle)) {
                        continue;
                    }

                    // tagList may still be null before the first addTag, so the null check has to
                    // come before contains.
                    if (contentTags.tagList == null || !contentTags.tagList.contains(newsEvent.subtitle)) {
                        contentTags.addTag(newsEvent.subtitle);
                    }
                }

                return contentTags;
            }

            @Override
            public void onDateSelected(Calendar calendar) {
                // A new date shows the empty container with its loading indicator and hides the
                // list, error and empty title until the new load reports back.
                emptyView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                emptyTitleView.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // The date must be stored before startRefresh, because loadEvents reads
                // filter.getTimeMillis() for the request.
                filter.setCreatedAt(calendar);
                startRefresh();
            }

            @Override
            public void onTagsChanged(ContentTags filter) {
                CalendarReminderFragment.onFilterChanged(CalendarReminderFragment.this, filter);
            }
        });

        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // retryLoad returns at once when checkActivityNetwork is false, so a tap without
                // network leaves the error layout in place.
                retryLoad();
            }
        });

        // A non-empty title hides the left button and shows the title bar with that text.
        if (!TextUtils.isEmpty(title)){
            titleBar.setLeftButtonVisible(false);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setAppTitle(title);
        }
    }

    @Override
    public void initData() {
        // Puts the list into its refreshing state on first display; a tap on the empty view does
        // the same again.
        recyclerView.setRefreshing(true);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    public void initListener() {
        // A true value on this bus key reloads only when the adapter holds no items, so a list
        // already on screen is kept; observing on the main scheduler keeps view work on the main
        // thread.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Boolean.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (adapter != null && adapter.getItemCount() < 1) {
                                CalendarReminderFragment.onRefreshRequested(CalendarReminderFragment.this);
                            }
                        }
                    }
                })
        );

        // Any Bundle on this key retries only when the network error layout is visible.
        addCallback(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) throws Exception {
                        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                            retryLoad();
                        }

                    }
                })
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The task claim runs only while the config state is 1 and taskClaimed is false; both
            // values are passed through unchanged.
            if (GTConfig.instance().getState()==1&&!GTConfig.instance().taskClaimed) {
                TaskHelper.claimOnce(getActivity(), StringDecoder.decode("", ""), 55);
            }
            // Retries only when the offline check is true and the error layout is showing;
            // retryLoad itself still requires checkActivityNetwork.
            if(NetworkUtils.isCurrentlyOffline()  && netErrorLayout!=null &&netErrorLayout.getVisibility()== View.VISIBLE){
                retryLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Both branches call startRefresh; the null checks keep this from touching views
            // before initView has assigned them.
            if(NetworkUtils.isCurrentlyOffline() && emptyView!=null &&emptyView.getVisibility()== View.VISIBLE){
                startRefresh();
            }else{
                if(recyclerView!=null){
                    startRefresh();
                }
            }
            if (GTConfig.instance().getState()==1&&!GTConfig.instance().taskClaimed) {
                TaskHelper.claimOnce(getActivity(), StringDecoder.decode("", ""), 55);
            }
        }
    }

    /**
     * 处理提醒设置
     */
    private void onReminderSelected(int position, QuoteParser.QuoteItem item) {
        // 没有日历权限需要动态申请
        PermissionUtil permissionUtil = new PermissionUtil();
        // canUse is true only when both decoded permissions are granted; the item and position are
        // stored before branching so showReminderDialog can use them after a later grant.
        boolean canUse=permissionUtil.checkPermissions(hostActivity, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")});
        selectedEvent = item;
        selectedPosition =position;
        // Granted goes to the reminder dialog, a denied result goes to the settings dialog, and
        // anything else shows the rationale dialog first.
        boolean showDialog = permissionUtil.isPermissionDenied(hostActivity,StringDecoder.decode("", ""));
        if (canUse) {
            showReminderDialog();
        }else if(showDialog){
            showSettingsDialog(hostActivity);
        }else {
            showRationaleDialog(hostActivity);
        }
    }

    public int selectedPosition;
    public QuoteParser.QuoteItem selectedEvent;


    public ItemListPanel reminderDialog;

    /**
     * 显示权限说明对话框
     */
    public void showRationaleDialog(Context context) {
        // Button 1 dismisses and requests the permission; button 2 dismisses and opens the
        // settings dialog with the context captured here.
        if (no_permission==null){
            CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder().setShowIcon(true);
            builder.setIcon(R.mipmap.crisisdamage);
            builder.setTitle(ImageName.getAppString(R.string.newlyeliminate));
            builder.setMessage(ImageName.getAppString(R.string.withinhundred));
            builder.setButton1Text(ImageName.getAppString(R.string.oddheart));
            builder.setButton2Text(ImageName.getAppString(R.string.consumptionhow));
            no_permission = builder.build(context);
            no_permission.setOnButtonClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int btnId) {
                    if (btnId == R.id.tv_dialog_btn1){
                        no_permission.dismiss();
                        CalendarReminderFragment.onRationaleConfirmed(CalendarReminderFragment.this);
                    }else if (btnId == R.id.tv_dialog_btn2){
                        no_permission.dismiss();
                        showSettingsDialog(context);
                    }
                }
            });
        }
        // The isShowing check keeps a repeated tap from showing the same dialog twice.
        if (!no_permission.isShowing()){
            no_permission.show();
        }

    }

    /** 显示前往系统设置的对话框 */
    public void showSettingsDialog(Context context) {
        // Button 1 opens the app settings screen and then dismisses; button 3 only dismisses.
        if (statu_Explain==null){
            CommonDialog2.DialogBuilder builder = new CommonDialog2.DialogBuilder();
            builder.setTitle(ImageName.getAppString(R.string.propervehicle));
            builder.setMessage(ImageName.getAppString(R.string.shitmeet));
            builder.setButton1Text(ImageName.getAppString(R.string.baseballhe));
            builder.setButton3Text(ImageName.getAppString(R.string.cowseveral));
            statu_Explain = builder.build(context);
            statu_Explain.setOnButtonClickListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int btnId) {
                    if (btnId == R.id.tv_dialog_btn1){
                        CalendarReminderFragment.onSettingsConfirmed(CalendarReminderFragment.this);
                        statu_Explain.dismiss();
                    }else if (btnId == R.id.tv_dialog_btn3){
                        statu_Explain.dismiss();
                    }
                }
            });
        }
        if (!statu_Explain.isShowing()){
            statu_Explain.show();
        }
    }

    /**
     * Uses request code 7, the same code openAppSettings passes; a grant opens the reminder dialog
     * and a refusal opens the settings dialog.
     */
    public final void requestCalendarPermission() {
        PermissionUtil permissionUtil = new PermissionUtil();
        permissionUtil.requestPermission(hostActivity, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), 7,
                new PermissionUtil.OnRequestPermissionResult() {

                    @Override
                    public void onGranted() {
                        CalendarReminderFragment.onPermissionGranted(CalendarReminderFragment.this);
                    }

                    @Override
                    public void onRefused() {
                        showSettingsDialog(hostActivity);
                    }
                });
    }

    public final void showReminderDialog() {
        // The panel is created once with hostActivity and reused on each later tap.
        if (reminderDialog == null) {
            reminderDialog = new ItemListPanel(hostActivity);
        }

        Calendar currentTime = Calendar.getInstance();
        Calendar selectTime = adapter.getCalendar();

        // The adapter derives a level from the current time, its own calendar and the item's
        // sortKey, and that level becomes the panel's item count.
        int grade = adapter.getUrgencyLevel(currentTime, selectTime, selectedEvent.sortKey);
        reminderDialog.setItemCount(grade);
        // The listener is replaced on each call, so the choice always goes to applyReminderTime
        // for the item stored most recently.
        reminderDialog.setItemListener(time -> CalendarReminderFragment.this.applyReminderTime(time));

        if (!reminderDialog.isShowing()) {
            reminderDialog.show();
        }
    }


    private void applyReminderTime(String taskId) {
        // The choice is stored on the item and its row redrawn before any calendar write; write
        // failures are only logged, so the row keeps the choice either way.
        selectedEvent.defaultText = taskId;
        adapter.updateItem(selectedPosition, selectedEvent);
        
        Calendar calendar = adapter.getCalendar();
        
        // 解析选中的时间
        int hour = 0;
        int minute = 0;
        // sortKey is split on a decoded separator into hour and minute, e.g. parts 08 and 30 give
        // 08:30; without the separator both stay 0, and a parse error keeps whatever was parsed
        // before it.
        if(selectedEvent.sortKey.contains(StringDecoder.decode("", ""))) {
            try {
                hour = Integer.parseInt(selectedEvent.sortKey.split(StringDecoder.decode("", ""))[0]);
                minute = Integer.parseInt(selectedEvent.sortKey.split(StringDecoder.decode("", ""))[1]);
            }catch (Exception e){}
        }
        
        // The adapter's calendar gets the parsed time of day and is then passed on and shifted by
        // the write methods.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // The first saved entry whose code equals the item's display name supplies the event id;
        // an entry with a null code matches nothing.
        List<NewsSource.NewsEntry> entries = NewsSource.loadEntries(hostActivity);

        boolean isFind = false;
        Long id = null;
        for (NewsSource.NewsEntry entry : entries) {
            if (entry.getCode() != null && entry.getCode().equals(selectedEvent.getDisplayName())) {
                isFind = true;
                id = entry.getId();
                break;
            }
        }

        // A match updates that calendar event; with no match a new event is inserted.
        if (isFind) {
            updateReminder(id, selectedEvent, calendar, taskId);
        } else {
            insertEvent(selectedEvent,calendar, taskId);
        }

        reminderDialog.dismiss();
    }

    /**
     * eventTime keeps the picked time; the first decoded option deletes the event and returns, and
     * the others move the calendar back 5, 10 or 30 minutes, e.g. 09:00 with the 10-minute branch
     * gives reminderTime 08:50 and eventTime 09:00.
     */
    public void updateReminder(Long id, QuoteParser.QuoteItem event, Calendar calendar, String taskId) {
        long eventTime = calendar.getTimeInMillis();
        long reminderTime = eventTime;
        // 选择提前提醒
        if (taskId.equals(StringDecoder.decode("", ""))) {
            try {
                ContentResolver cr = hostActivity.getContentResolver();
                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                       // A failed delete is only logged, and the method returns without touching
                       // reminders.
                       cr.delete(uri, null, null);
            } catch (Exception e) {
                Log.e(tag, StringDecoder.decode("", "") + e.getMessage());
            }
            return;

        } else if (taskId.equals(StringDecoder.decode("", ""))) {
            calendar.add(Calendar.MINUTE, -5);
        } else if (taskId.equals(StringDecoder.decode("", ""))) {
            calendar.add(Calendar.MINUTE, -10);
        } else if (taskId.equals(StringDecoder.decode("", ""))) {
            calendar.add(Calendar.MINUTE, -30);
        }

        reminderTime = calendar.getTimeInMillis();
        // Uses content when the item has no title.
        String title = event.hasTitle() ? event.title : event.content;
        try {
            ContentResolver cr = hostActivity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode("", ""), title);
            values.put(StringDecoder.decode("", ""), reminderTime);
            values.put(StringDecoder.decode("", ""), eventTime);
            values.put(StringDecoder.decode("", ""), event.getDisplayName());
            values.put(StringDecoder.decode("", ""), taskId);

            Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
            cr.update(eventUri, values, null, null);


            // 添加提醒  update
            Uri remiderUri = CalendarContract.Reminders.CONTENT_URI;
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(StringDecoder.decode("", ""), id);
            reminderValues.put(StringDecoder.decode("", ""), CalendarContract.Reminders.METHOD_ALERT);
            // A value of 0 sets the alert at the event's stored time, which already includes the
            // shift above.
            reminderValues.put(StringDecoder.decode("", ""), 0); // 提前0分钟提醒

            // Existing reminder rows for this event id are deleted through the decoded selection
            // before one new row is inserted, so repeated updates leave a single reminder.
            String stmt = StringDecoder.decode("", "");
            String[] params2 = {id + ""};
            cr.delete(remiderUri, stmt, params2);

            cr.insert(remiderUri, reminderValues);

        } catch (Exception e) {
            Log.e(tag, StringDecoder.decode("", "") + e.getMessage());
        }
    }



    /**
     * Shares the option handling of updateReminder: the first decoded option returns without
     * writing, the others shift the start back 5, 10 or 30 minutes.
     */
    public void insertEvent(QuoteParser.QuoteItem event, Calendar c, String taskId) {
        // 设置事件时间
        long startTime = c.getTimeInMillis();
        long reminderTime = startTime;
        if (taskId.equals(StringDecoder.decode("", ""))) {
            // 不提醒则直接返回
            return;

        } else if (taskId.equals(StringDecoder.decode("", ""))) {
            // 5分钟提醒
            c.add(Calendar.MINUTE, -5);
        } else if (taskId.equals(StringDecoder.decode("", ""))) {
            // 10分钟提醒
            c.add(Calendar.MINUTE, -10);
        } else if (taskId.equals(StringDecoder.decode("", ""))) {
            // 30分钟提醒
            c.add(Calendar.MINUTE, -30);
        }

        reminderTime = c.getTimeInMillis();
        try {
            ContentResolver cr = hostActivity.getContentResolver();
            String[] idProj = new String[]{StringDecoder.decode("", "")};
            String idProjection = StringDecoder.decode("", "");

            // The first row of the calendars query supplies the calendar id; with no row nothing
            // is written and only a log entry is made.
            Cursor cursor = cr.query(CalendarContract.Calendars.CONTENT_URI, idProj, idProjection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(StringDecoder.decode("", ""));
                long calId = cursor.getLong(index);
                cursor.close();

                String title = event.hasTitle() ? event.title : event.content;
                 // 添加新事件
                  ContentValues eventValues = new ContentValues();

                eventValues.put(StringDecoder.decode("", ""), calId);
                eventValues.put(StringDecoder.decode("", ""), title);
                eventValues.put(StringDecoder.decode("", ""), reminderTime);
                eventValues.put(StringDecoder.decode("", ""), startTime);
                // Stores the device's default time zone id with the event.
                eventValues.put(StringDecoder.decode("", ""), TimeZone.getDefault().getID());
                eventValues.put(StringDecoder.decode("", ""), event.getDisplayName());
                eventValues.put(StringDecoder.decode("", ""), taskId);


                // The inserted event is queried back for its id; if that query returns no row,
                // eventId stays -1 and no reminder row is added.
                Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, eventValues);
                long eventId = -1;
                Cursor eventCursor = cr.query(eventUri, new String[]{StringDecoder.decode("", "")}, null, null, null);
                if (eventCursor != null && eventCursor.moveToFirst()) {
                    int index2 = eventCursor.getColumnIndex(StringDecoder.decode("", ""));
                    eventId = eventCursor.getLong(index2);
                    eventCursor.close();
                } else {
                    Log.e(tag,  StringDecoder.decode("", ""));
                }

                if (eventId != -1) {
                    // 添加提醒
                    ContentValues reminderValues = new ContentValues();
                    reminderValues.put(StringDecoder.decode("", ""), eventId);
                    reminderValues.put(StringDecoder.decode("", ""), CalendarContract.Reminders.METHOD_ALERT);
                    reminderValues.put(StringDecoder.decode("", ""), 0); // 提前0分钟提醒
                    cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                }
            } else {
                Log.e(tag, StringDecoder.decode("", ""));
            }
        } catch (Exception e) {
            Log.e(tag, StringDecoder.decode("", "") + e.getMessage());
        }
    }


    /**
     * Does nothing without network; otherwise swaps the error layout for the loading layout and
     * starts a refresh.
     */
    public void retryLoad() {
        if (!NetworkUtils.checkActivityNetwork()) {
            return ;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        startRefresh();
    }


    /**
     * These static helpers forward callbacks to the instance methods named in their bodies.
     */
    public static void onRefreshRequested(CalendarReminderFragment fragment) {
        fragment.loadEvents();
    }

    public static void onFilterChanged(CalendarReminderFragment fragment, ContentTags filter) {
        fragment.updateFilteredView(filter);
    }

    public static void onPermissionGranted(CalendarReminderFragment fragment) {
        fragment.showReminderDialog();
    }

    public static void onRationaleConfirmed(CalendarReminderFragment fragment) {
        fragment.requestCalendarPermission();
    }

    public static void onSettingsConfirmed(CalendarReminderFragment fragment) {
        fragment.openAppSettings();
    }

    /**
     * The raw List is handed to showEventList unchecked, so its elements must be QuoteItem
     * objects.
     */
    public static void onEventsLoaded(CalendarReminderFragment fragment, List list, boolean loadFailed) {
        fragment.showEventList(list, loadFailed);
    }

    /**
     * Returns false until the header exists.
     */
    public boolean isCalendarExpanded() {
        return calendarHeader != null && calendarHeader.isExpanded();
    }

    /**
     * 加载事件列表
     */
    public final void loadEvents() {
        ReportManager newsManager = new ReportManager();
        // Both callbacks end the refresh first; an exception from the cast or from showEventList
        // inside onSuccess is handled as a failed load.
        newsManager.loadHurtList(getActivity(), filter.getTimeMillis(),new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    recyclerView.refreshComplete(); // 停止刷新
                    onEventsLoaded(CalendarReminderFragment.this, (List) result, false);
                } catch (Exception e){
                    recyclerView.refreshComplete(); // 停止刷新
                    recyclerView.setNoMore(true); //不再上拉加载
                    onEventsLoaded(CalendarReminderFragment.this, null, true);
                }
            }

            @Override
            public void onFailure(String statusCode, String errorMessage) {
                recyclerView.refreshComplete(); // 停止刷新
                recyclerView.setNoMore(true); //不再上拉加载
                onEventsLoaded(CalendarReminderFragment.this, null, true);
            }
        });
    }

    /**
     * 显示事件列表
     */
    public final void showEventList(List<QuoteParser.QuoteItem> events, boolean loadFailed) {
        // A failure shows the error layout with the remote config text and empties events and the
        // adapter, so later filters find nothing.
        if (loadFailed) {
            // 显示加载失败视图
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.GONE);
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().netErrorText);
            netErrorLayout.setVisibility(View.VISIBLE);

            // 清空事件列表
            this.events = new ArrayList<>();
            if (adapter != null) {
                adapter.setItems(this.events);
                adapter.notifyDataSetChanged();
            }

            return;
        }

        if (adapter == null) {
            return;
        }

        // 同步已保存的提醒
        List<NewsSource.NewsEntry> entries = NewsSource.loadEntries(hostActivity);
        for (NewsSource.NewsEntry entry : entries) {
            String code = entry.getCode();
            for (int i = 0; i < events.size(); i++) {
                QuoteParser.QuoteItem item = events.get(i);
                if (code != null && code.equals(item.getDisplayName())) {
                    item.defaultText = entry.getLabel();
                    events.set(i, item);
                    break;
                }
            }
        }
        setEvents(events);
    }

    // 更新筛选后的视图
    public final void updateFilteredView(ContentTags filter) {
        // 网络异常页面显示时不切换
        if(netErrorLayout != null && netErrorLayout.getVisibility()== View.VISIBLE){
            // While the network error page is showing, tag changes leave it in place.
            return ;
        }


        // A non-empty filter is applied in memory; a null or empty one restores the full list
        // through showEventList, which copies the saved labels again.
        if (filter != null && !filter.isEmpty()) {
            List<QuoteParser.QuoteItem>filterSet= filterEvents(filter);
            adapter.setItems(filterSet);
            // Items left: hide the empty and loading views; none left: show the empty title and
            // set isNoDataShow so a pull does not reload.
            if(adapter.getItemCount() > 0){
                emptyView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setNoMore(true);
                isNoDataShow=false;
            }else {
                emptyView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                emptyTitleView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                isNoDataShow=true;
                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.setNoMore(true);
            }
        } else {
            showEventList(events, false);
        }
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statuBarView.getLayoutParams();
        // The spacer height becomes the status bar height measured for that view.
        layoutParams.height= ScreenUtil.getInstance().getStatusBarHeight(statuBarView);
        statuBarView.setLayoutParams(layoutParams);
    }

    /**
     * Returns null when nothing is loaded; otherwise an item is kept only if it passes every check
     * below in turn, and null items are dropped.
     */
    public List<QuoteParser.QuoteItem> filterEvents(ContentTags filter) {
        if (events == null || events.isEmpty()) {
            return null;
        }
        List<QuoteParser.QuoteItem> filterSet = new ArrayList<>();
        for (QuoteParser.QuoteItem event : events) {
            if (event == null) {
                continue;
            }

            // With a non-empty tag list, only items whose subtitle is in it pass.
            if (filter.tagList != null && !filter.tagList.isEmpty() && !filter.tagList.contains(event.subtitle)) {
                continue;
            }

            // With the first decoded label, only titled items with an empty extra pass; with the
            // second, only titled items with a non-empty extra pass.
            if (StringDecoder.decode("", "").equals(filter.label) && (!event.hasTitle() || !TextUtils.isEmpty(event.extra))) {
                continue;
            }else if(StringDecoder.decode("", "").equals(filter.label) && (!event.hasTitle() || TextUtils.isEmpty(event.extra))){
                continue;
            }

            if (filter.singleTag != null && !filter.singleTag.isEmpty()) {
                // When singleTag holds the decoded marker, numbers above 3 pass and numbers up to
                // 3 must be listed; e.g. {marker, 2} keeps 5 and 2 but drops 1. Without the marker
                // the exact number must be listed.
                if (filter.singleTag.contains(StringDecoder.decode("", ""))) {
                    if (event.number <= 3 && !filter.singleTag.contains(String.valueOf(event.number))) {
                        continue;
                    }
                } else if (!filter.singleTag.contains(String.valueOf(event.number))) {
                    continue;
                }
            }
            if (filter.uniqueItems != null && !filter.uniqueItems.isEmpty()) {
                // && binds tighter than ||, so each line is its own test: an item is dropped if it
                // has a title, alt title or code whose decoded key is missing from uniqueItems.
                if (!filter.uniqueItems.contains(StringDecoder.decode("", "")) && event.hasTitle() ||
                        !filter.uniqueItems.contains(StringDecoder.decode("", "")) && event.hasAltTitle() ||
                        !filter.uniqueItems.contains(StringDecoder.decode("", "")) && event.hasCode()) {

                    continue;
                }
            }
            filterSet.add(event);
        }
        return filterSet;
    }

    /**
     * The list is stored before the header refresh, so header callbacks that read events see the
     * new list.
     */
    public final void setEvents(List<QuoteParser.QuoteItem> events) {
        this.events = events;
        adapter.setItems(events);
        calendarHeader.refresh();
        if(adapter.getItemCount() > 0){
            emptyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setNoMore(true);
            // The adapter gets the picked date only when items exist; showReminderDialog and
            // applyReminderTime read it back through getCalendar.
            adapter.setCalendar(filter.getCreatedAt());
        }else {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setNoMore(true);
        }
    }

    /**
     * Clears isNoDataShow so the next pull reloads instead of only ending the spinner.
     */
    public void startRefresh(){
        isNoDataShow=false;
        recyclerView.setRefreshing(true);
        reFresh=true;
    }

    public final void openAppSettings() {
        // Builds a settings intent from a decoded action and scheme plus the host activity's
        // package name, and starts it with request code 7.
        Intent intent = new Intent(StringDecoder.decode("", ""));
        Uri uri = Uri.fromParts(StringDecoder.decode("", ""), DeviceConfig.getPackageName(hostActivity), (String) null);
        intent.setData(uri);
        startActivityForResult(intent, 7);
    }
}
