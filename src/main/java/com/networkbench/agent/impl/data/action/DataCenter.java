/*
 * Keeps static, process-wide state for the user action currently in progress. onNamedAction and
 * onViewAction build currentActionName from a page prefix and a name derived from the view, record
 * a DataItem and queue a TimedAsyncAction. finishAction stamps that action with the current time,
 * attaches the collected params and dispatches it as a UserAction. Custom actions follow a
 * separate path: onCustomAction queues a UserAction in pendingActions, onActionEnd sets its end,
 * and harvestPendingAction moves it into the harvest batch. Most entry points do nothing when user
 * actions are disabled.
 */
package com.networkbench.agent.impl.data.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.asyncaction.AsyncAction;
import com.networkbench.agent.impl.asyncaction.AsyncActionQueue;
import com.networkbench.agent.impl.asyncaction.TimedAsyncAction;
import com.networkbench.agent.impl.asyncaction.dispatch.ActionDispatcher;
import com.networkbench.agent.impl.crash.CrashInfo;
import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.data.type.TraceUnitType;
import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.data.pages.DataItem;
import com.networkbench.agent.impl.data.pages.DefaultDataItem;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringUtils2;
import com.networkbench.agent.impl.util.TagLogger;

import text.StringDecoder;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DataCenter {
    private static final String TAG = StringDecoder.decode("", "");

    private static final String classPrefix = StringDecoder.decode("", "");
    private static final String idPrefix = StringDecoder.decode("", "");
    private static final String typePrefix = StringDecoder.decode("", "");
    private static final Logger log = LoggerFactory.getLogger();

    /**
     * Looked up once, from the class of the first non-MenuItem object given to createViewFor, and
     * reused on every later call.
     */
    private static Method titleMethod;
    /**
     * Assigned by the first startAsyncAction; until then finishAction returns early.
     */
    public static AsyncActionQueue actionQueue;

    /**
     * Used as the page part of action names, and as the fallback in resolveViewName when no
     * ancestor carries a tagged name.
     */
    public static String currentPrefix = "";
    /**
     * Set when an action starts and cleared by finishAction and onActionEnd; putPendingParam
     * accepts params only while it is non-empty.
     */
    public static String currentActionName = "";
    public static String currentPageName = "";
    /**
     * Replaced by recordDataItem; its payload is handed to the TimedAsyncAction when the action
     * starts.
     */
    public static DataItem currentItem = new DefaultDataItem();
    /**
     * Read once when the class initializes; createViewFor returns null if it is null.
     */
    private static Context context = AgentConfig.getInstance().getContext();
    /**
     * Most recently started timed action, read by finishAction.
     */
    private static AsyncAction currentAction = null;
    /**
     * True from onCustomAction until onActionEnd.
     */
    public static boolean inAction = false;
    /**
     * Custom actions waiting for harvest. onCustomAction adds only when the queue is empty, and
     * harvestPendingAction polls one entry per call.
     */
    public static ConcurrentLinkedQueue<UserAction> pendingActions = new ConcurrentLinkedQueue();
    /**
     * Params collected during the current action; finishAction copies them into the UserAction and
     * then clears them.
     */
    private static Map<String, String> pendingParams = new CrashInfo.AttributeMap();

    public static String getCurrentActionName() {
        return currentActionName;
    }

    /**
     * Hex id plus the tag's string form when a tag exists; for example, id 255 contributes "ff".
     */
    public static String getViewKey(View paramView) {
        if (paramView == null)
            return null;
        int k = paramView.getId();
        String key = StringDecoder.decode("", "") + Integer.toHexString(k);
        Object tag = paramView.getTag();
        if (tag != null) {
            key = key + StringDecoder.decode("", "") + tag.toString();
        }
        return key;
    }

    /**
     * Prefers a non-empty name tag, then the resource entry name, then the class hierarchy path.
     * Null throws, which onViewAction catches.
     */
    public static String getViewName(View paramView) {
        if (paramView == null)
            throw new NullPointerException(StringDecoder.decode("", ""));

        String str1 = getNameTag(paramView) != null && !TextUtils.isEmpty(getNameTag(paramView).toString()) ? getNameTag(paramView) == null ? null : getNameTag(paramView).toString() : getResourceName(paramView);
        String str2 = TextUtils.isEmpty(str1) ? getHierarchyName(paramView) : str1;
        log.info(StringDecoder.decode("", "") + paramView.getId() + StringDecoder.decode("", "") + str2);
        return str2;
    }

    /**
     * Recurses up to the outermost ViewGroup ancestor, so FrameLayout > LinearLayout > Button
     * yields the three simple names joined root-first by the separator.
     */
    public static String getHierarchyName(View paramView) {
        String str = "";
        if (paramView == null)
            return str;

        str = paramView.getClass().getSimpleName();
        return (paramView.getParent() != null) && (paramView.getParent() instanceof ViewGroup) ? getHierarchyName((ViewGroup) paramView.getParent()) + StringDecoder.decode("", "") + str : str;
    }

    public static String getTaggedName(View paramView) {
        if (paramView == null) {
            return null;
        }

        // Walks up the parents until one carries the page tag
        String str = (String) paramView.getTag(214748366);
        if ((str == null) && (paramView.getParent() != null) && (paramView.getParent() instanceof ViewGroup)) {
            str = getTaggedName((ViewGroup) paramView.getParent());
        }
        return str;
    }

    /**
     * Non-TextViews and null give "".
     */
    public static String getTextValue(View paramView) {
        if ((paramView != null) && ((paramView instanceof TextView))) {
            return ((TextView) paramView).getText().toString();
        }
        return "";
    }

    /**
     * Content description wins over TextView text; both are cut to 50 characters, and null is
     * returned when neither has text.
     */
    private static String getDescriptionOrText(View paramView) {
        if (paramView == null)
            return null;

        String str = truncateText(paramView.getContentDescription());
        if ((str == null) && ((paramView instanceof TextView))) {
            str = truncateText(((TextView) paramView).getText());
        }
        return str;
    }

    /**
     * Null when the view has no id (-1). Otherwise the hex form is kept when there is no context
     * or the entry-name lookup throws.
     */
    private static String getResourceName(View paramView) {
        String str = null;
        if (paramView == null)
            return null;

        if (paramView.getId() != -1) {
            str = StringDecoder.decode("", "") + Integer.toHexString(paramView.getId());
            if (AgentConfig.getInstance().getContext() != null) {
                try {
                    str = AgentConfig.getInstance().getContext().getResources().getResourceEntryName(paramView.getId());
                } catch (Throwable localThrowable) {
                    log.error(StringDecoder.decode("", ""));
                }
            }
        }

        return str;
    }

    /**
     * A view with its own name tag is kept; otherwise FloatBtnManager may supply another view to
     * name.
     */
    private static View resolveTarget(View paramView) {
        if (getNameTag(paramView) != null) {
            return paramView;
        }

        View floatView = FloatBtnManager.findTargetView(paramView);
        if (floatView != null) {
            return floatView;
        }

        return paramView;
    }

    /**
     * The nearest tagged ancestor name wins, and currentPrefix is the fallback.
     */
    private static String resolveViewName(View paramView) {
        String viewName = getTaggedName(paramView);
        if (!TextUtils.isEmpty(viewName)) {
            return viewName;
        }

        return currentPrefix;
    }

    /**
     * Null or empty input gives null; an 80-character label becomes its first 50 characters.
     */
    private static String truncateText(CharSequence paramCharSequence) {
        String str = null;
        if ((paramCharSequence == null) || (paramCharSequence.length() <= 0)) {
            return str;
        }

        str = paramCharSequence.toString();
        if (str.length() > 50) {
            str = str.substring(0, 50);
        }

        return str;
    }

    /**
     * Moves at most one pending action per call into the harvest batch.
     */
    public static void harvestPendingAction() {
        if (pendingActions.size() > 0) {
            Harvest.getInstance().getHarvestData().getNbsEventActions().addUserAction(pendingActions.poll());
        }
    }

    /**
     * Reads currentActionName and currentItem, so callers must set both first, as onNamedAction
     * and onViewAction do. currentAction is replaced each time.
     */
    private static void startAsyncAction() {
        actionQueue = AsyncActionQueue.getInstance();
        NBSTraceUnit traceUnit = new NBSTraceUnit();
        traceUnit.metricName = currentActionName;
        traceUnit.unitType = TraceUnitType.USER_ACTION;
        traceUnit.shouldPushPop = true;
        currentAction = new TimedAsyncAction(traceUnit, currentItem.getPayload());
        actionQueue.add(currentAction);
    }

    /**
     * Only direct children of a LinearLayout are checked, and the first child with a description
     * or text wins; nested layouts are not searched.
     */
    public static String getChildLayoutName(View paramView) {
        String str = null;
        if (paramView == null) {
            return null;
        }
        if (!(paramView instanceof LinearLayout)) {
            return null;
        }
        LinearLayout localLinearLayout = (LinearLayout) paramView;
        for (int i = 0; i < localLinearLayout.getChildCount(); i++) {
            str = getDescriptionOrText(localLinearLayout.getChildAt(i));
            if (str != null) {
                return str;
            }
        }
        return str;
    }

    /**
     * Returns early when user actions are disabled, no queue exists yet, or no action was started.
     * The queue entry is stamped before the type check, and only a TimedAsyncAction becomes a
     * UserAction.
     */
    public static void finishAction() {
        AgentLog.warn(StringDecoder.decode("", ""));
        if (!AgentConfig.getInstance().isUserActionEnabled()) {
            return;
        }
        if (actionQueue == null) {
            return;
        }
        if (currentAction == null) {
            log.debug(StringDecoder.decode("", ""));
            return;
        }
        actionQueue.update(currentAction, System.currentTimeMillis());
        if (!(currentAction instanceof TimedAsyncAction)) {
            log.debug(StringDecoder.decode("", ""));
            return;
        }
        UserAction userAction = new UserAction(currentAction, currentActionName);
        userAction.params.putAll(pendingParams);
        pendingParams.clear();
        // A blank name skips dispatch, but the name is cleared below in both cases.
        if (!StringUtils2.isBlank(currentActionName)) {
            TagLogger.log(TAG, StringDecoder.decode("", ""));
            ActionDispatcher.INSTANCE.dispatch(userAction);
        } else {
            TagLogger.log(TAG, StringDecoder.decode("", ""));
        }

        currentActionName = "";
    }

    /**
     * Fallback chain: description or text, first child text of a LinearLayout, resource name with
     * idPrefix, then class name with classPrefix. A null view gives typePrefix plus the type.
     */
    private static String getListenerName(View paramView, SlowStartState.ListenerActionType type) {
        if (paramView == null) {
            return typePrefix + type.toString();
        }

        String str = getDescriptionOrText(paramView);
        if (str == null) {
            str = getChildLayoutName(paramView);
        }

        if (str == null) {
            String localObject = getResourceName(paramView);
            if (localObject == null) {
                str = classPrefix + paramView.getClass().getSimpleName();
            } else {
                str = idPrefix + localObject;
            }
        }
        return str;
    }

    /**
     * Builds a detached View whose id is set from the object's title. A MenuItem uses toString,
     * other objects use the reflected no-argument method, and any failure gives null.
     */
    public static View createViewFor(Object obj) {
        if ((obj == null) || (context == null))
            return null;

        String str = null;
        if ((obj instanceof MenuItem)) {
            str = obj.toString();
        } else {
            try {
                if (titleMethod == null) {
                    titleMethod = obj.getClass().getMethod(StringDecoder.decode("", ""), new Class[0]);
                }
                if (titleMethod != null) {
                    CharSequence chatSeq = (CharSequence) titleMethod.invoke(obj, new Object[0]);
                    if (chatSeq != null) {
                        str = chatSeq.toString();
                    }
                }
            } catch (Throwable localThrowable) {
                str = null;
            }
        }

        if (str == null) {
            return null;
        }

        View view = new View(context);
        NBSAppAgent.setViewId(view, str);
        return view;
    }

    /**
     * With flag false nothing happens. The interaction is reported to Harvest before the enabled
     * check, so it is recorded even when user actions are off.
     */
    public static void onNamedAction(SlowStartState.ListenerActionType type, String str, boolean flag) {
        if (flag) {
            Harvest.addActionAndInteraction(StringDecoder.decode("", "") + type.name(), str, str);
            if (!AgentConfig.getInstance().isUserActionEnabled())
                return;

            currentActionName = currentPrefix + StringDecoder.decode("", "") + str;
            recordDataItem(type.name(), currentActionName, str, -1);
            startAsyncAction();
        }
    }

    /**
     * If naming the view throws, str stays null and string concatenation puts "null" into the
     * action name.
     */
    public static void onViewAction(SlowStartState.ListenerActionType type, View view, boolean flag, int i) {
        AgentLog.warn(StringDecoder.decode("", ""));
        if (flag) {
            Harvest.addActionAndInteraction(StringDecoder.decode("", "") + type.name(), getListenerName(view, type), getViewKey(view));
            if (!AgentConfig.getInstance().isUserActionEnabled()) {
                return;
            }

            String str = null;
            if (view != null) {
                try {
                    str = getViewName(resolveTarget(view));
                } catch (Throwable localThrowable) {
                }
            }

            currentActionName = (resolveViewName(view) + StringDecoder.decode("", "") + str);
            recordDataItem(type.name(), currentActionName, getTextValue(view), i);
            startAsyncAction();
        }
    }

    /**
     * inAction is set even when flag is false. Only one custom action is queued at a time, with
     * the caller's start time and -1 as its end until onActionEnd.
     */
    public static void onCustomAction(SlowStartState.ListenerActionType type, String str, boolean flag, int i, long start) {
        inAction = true;
        if (flag) {
            Harvest.addActionAndInteraction(StringDecoder.decode("", "") + type.name(), str, str);
            if (!AgentConfig.getInstance().isUserActionEnabled()) {
                return;
            }

            currentActionName = str;
            recordDataItem(type.name(), currentActionName, str, i);
            if (pendingActions.isEmpty()) {
                UserAction userAction = new UserAction(start, -1L, str, true);
                pendingActions.offer(userAction);
            }
        }
    }

    public static void onActionEnd(long start, long end, String str) {
        if (!AgentConfig.getInstance().isUserActionEnabled()) {
            return;
        }
        // The head entry matches only when both its start time and its name are equal; a match
        // gets its end set in place.
        if (pendingActions.peek() != null && (pendingActions.peek().getStart() == start) && pendingActions.peek().name.equals(str)) {
            pendingActions.peek().setEnd(end);
        } else {
            UserAction localUserAction = new UserAction(start, end, str, true);
        }
        // State is cleared whether or not the head matched.
        currentActionName = "";
        inAction = false;
    }

    /**
     * Skipped when action data is disabled; otherwise currentItem is replaced with the type,
     * action name, text and index.
     */
    public static void recordDataItem(String str1, String str2, String str3, int i) {
        if (!AgentConfig.getInstance().isActionDataEnabled())
            return;

        TagLogger.log(TAG, StringDecoder.decode("", "") + str1 + StringDecoder.decode("", "") + str2
                + StringDecoder.decode("", "") + str3 + StringDecoder.decode("", "") + i);

        currentItem = new DataItem(str1, str2, str3, i);
    }

    /**
     * -1 marks that no index applies.
     */
    public static void onViewAction(SlowStartState.ListenerActionType type, View view, boolean flag) {
        onViewAction(type, view, flag, -1);
    }

    public static void putPendingParam(String key, String value) {
        if (!TextUtils.isEmpty(currentActionName))
            pendingParams.put(key, value);
    }

    // Tag key 214748364 holds a name set on the view by the app
    private static Object getNameTag(View view) {
        if (view == null) {
            return null;
        }
        return view.getTag(214748364);
    }

}
