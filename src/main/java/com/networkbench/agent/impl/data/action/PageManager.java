/*
 * Keeps a static registry of open pages. startPage creates a PageInfo, chains it behind rootPage,
 * and indexes it by pageId. attachEvent adds events to the root page's metrics, or to
 * currentPage's when there is no root page. endPage closes a page; for the root page it queues the
 * page for harvest and clears all state. startPage, finishPage and endPage synchronize on the
 * class, but attachEvent reads rootPage without that lock.
 */
package com.networkbench.agent.impl.data.action;

import text.StringDecoder;
import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.action.data.ActionBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageManager {
    public static PageInfo rootPage;
    public static PageInfo currentPage;
    private static final Logger LOG = LoggerFactory.getLogger();

    public static ConcurrentHashMap<Integer, PageInfo> pages = new ConcurrentHashMap<Integer, PageInfo>();

    public static void attachEvent(TransactionEvent event) {
        if (rootPage == null && currentPage == null) {
            return;
        }

        // These two fields are overwritten with the thread id and name; buildEventRow later emits
        // them as the pair and the description.
        event.startTime = Thread.currentThread().getId();
        event.description = Thread.currentThread().getName();

        // Tag the event with the name of the page it belongs to
        ActionBuilder data = event.getData();
        data.setActionName(rootPage == null ? currentPage.name : rootPage.name);

        if (rootPage != null && rootPage.metrics != null) {
            rootPage.metrics.addEvent(event);
        } else if (currentPage != null && currentPage.metrics != null) {
            currentPage.metrics.addEvent(event);
        }

    }

    public synchronized static void startPage(SlowStartState.ListenerActionType actionType,
                                              String className,
                                              boolean addMetrics,
                                              int pageActionId,
                                              long timestamp,
                                              int pageId) {
        // Without metrics nothing is recorded, not even the harvest registration below.
        if (!addMetrics) {
            return;
        }


        Harvest.addActionAndInteraction(StringDecoder.decode("", "") + actionType.name(), className, className);
        if (Harvest.isDisabled()) {
            return;
        }

        DataCenter.currentPageName = className;

        DataCenter.recordDataItem(actionType.name(), className, className, pageActionId);

        // The end time is -1 until endPage supplies it.
        PageInfo action = new PageInfo(timestamp, -1, className);

        if (rootPage == null) {
            rootPage = action;
        } else {
            rootPage.addChild(rootPage, action);
        }

        // Every page, the root included, takes the root's start as its override, so all offsets
        // are relative to the root.
        action.setStartOverride(rootPage.startTime);
        // A repeated pageId replaces the mapping, but the earlier page stays in the chain.
        pages.put(pageId, action);
    }

    public synchronized static PageInfo finishPage(int pageId, long endPageTime, String extraInfo, Map<String, Object> customAttributes) {
        PageInfo action = pages.get(pageId);

        if (action == null) {
            return null;
        }


        if (customAttributes != null && customAttributes.size() > 0) {
            action.attributes.putAll(customAttributes);
        }

        action.setExtraInfo(extraInfo);

        return endPage(pageId, endPageTime);
    }

    public synchronized static PageInfo endPage(int pageId, long timestamp) {
        PageInfo pageInfo = pages.get(pageId);

        if (pageInfo == null) {
            return null;
        }

        // The end time is set even when there is no root page.
        pageInfo.setEndTime(timestamp);

        if (rootPage == null) {
            return null;
        }

        // Only the root page is reported; finishing it resets all pages
        if (pageInfo.equals(rootPage)) {
            // The root is queued only when its end minus start is at most 18000. Longer roots are
            // still cleared below.
            if (pageInfo.getMinimumTime() <= 18000L) {
                LOG.d(StringDecoder.decode("", ""));
                Harvest.getInstance().getHarvestData().getNbsEventActions().addArray(pageInfo);
            }

            // Logging calls asJsonArray, which resets and recounts the metrics and ORs in status
            // flags again.
            LOG.d(StringDecoder.decode("", "") + pageInfo.asJsonArray());
            rootPage = null;
            pages.clear();
        }

        DataCenter.currentPageName = "";

        return pageInfo;
    }

}
