/*
 * Converts transaction reports into ActionData records, fills missing network timings and IPs from
 * socket and DNS caches, and stores them in the harvest. Before each harvest it prunes and
 * normalizes the stored records. consume calls toActionData, which copies the event's data, runs
 * enrich for non-WebView libraries and then settles the total time. enrich picks a path by
 * library: okhttp3 records only get an IP, OkHttp keeps positive measured timings and fills the
 * rest, other libraries take cached timings outright, and HttpClient then also gets
 * fillNetworkInfo. The enabled flag starts false and only its accessors touch it here.
 */
package com.networkbench.agent.impl.dispatch.filter;

import android.text.TextUtils;

import com.networkbench.agent.impl.dispatch.EventType;
import com.networkbench.agent.impl.dispatch.Report;
import com.networkbench.agent.impl.event.transaction.TransactionEvent;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.ActionDatas;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HttpLibType;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.socket.DnsCache;
import com.networkbench.agent.impl.socket.SocketTiming;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.TransactionDispatcher;
import text.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;

public class HttpTransactionFilter extends FilterBase {
    private static final Logger LOG = LoggerFactory.getLogger();

    private boolean enabled;

    public HttpTransactionFilter() {
        super(EventType.HTTP_TRANSACTION);
        this.enabled = false;
    }

    @Override
    public void consume(Report report) {
        TransactionEvent httpTransactionEvent = (TransactionEvent) report;
        // When addHttpTransaction returns -1, the event is handed to retainTransaction rather than
        // dropped.
        if (Harvest.addHttpTransaction(toActionData(httpTransactionEvent)) == -1) {
            TransactionDispatcher.retainTransaction(httpTransactionEvent);
        }
    }

    /**
     * 判断是否为WebView相关的请求
     */
    public boolean isWebView(ActionData actionData) {
        // WebView records skip enrich in toActionData, so they keep the timings and IP copied from
        // the event.
        if (actionData.getHttpLibType() == HttpLibType.Webview || actionData.getHttpLibType() == HttpLibType.WebviewAJAX || actionData.getHttpLibType() == HttpLibType.WebViewResource) {
            return true;
        }
        return false;
    }

    /**
     * DNS time resolved on a separate thread is added to the total from the cache. The three
     * timings below are filled only when zero or negative: a measured connect time of 35 is kept,
     * while 0 is replaced by the dispatcher's connect time for the address.
     */
    private void fillTimings(ActionData actionData, String address) {
        if (actionData.isOk2DnsFromThread()) {
            actionData.setTotalTime(actionData.getTotalTime() + DnsCache.getDnsTime(address));
        }
        if (actionData.getTime_to_connect() <= 0) {
            actionData.setTime_to_connect(TransactionDispatcher.getConnectTime(address));
        }


        if (actionData.getTime_first_package() <= 0) {
            actionData.setTime_first_package(DnsCache.getInstance().getFirstPackageTime(address));
        }
        if (actionData.getRemainPkTime() <= 0) {
            actionData.setRemainPkTime(DnsCache.getInstance().getRemainPackageTime(address));
        }
    }


    @Override
    public void onHarvestFilter() {

        ActionDatas actionDatas = Harvest.getInstance().getHarvestData().getActionDatas();

        if (actionDatas != null) {
            Collection<ActionData> invalidATDatas = new ArrayList<ActionData>();

            for (ActionData actionData : actionDatas.getActionDatas()) {

                // Filtered URLs are removed after the loop. A status that should be reset is
                // rewritten in place to 200 with error code 0, and that record stays unless its
                // URL is also filtered.
                if (NetworkUtils.isFilteredUrl(actionData.getUrl())) {
                    invalidATDatas.add(actionData);
                }

                if (NetworkUtils.shouldResetStatus(actionData.getStatusCode(), actionData.getUrl())) {

                    actionData.setStatusCode(200);
                    actionData.setErrorCode(0);
                }


            }

            for (ActionData invalid : invalidATDatas) {
                actionDatas.remove(invalid);

            }
        }
    }

    public ActionData toActionData(TransactionEvent http) {
        ActionData actionData = new ActionData();
        actionData.setSuuid(http.getData().getSuuid());
        actionData.setUrl(http.getUrl());
        actionData.setStatusCode(http.getData().getStatusCode());
        actionData.setErrorCode(http.getData().getErrorCode());

        actionData.setTotalTime(http.getData().getTotalTime());
        actionData.setCarrier("");
        actionData.setBytesReceived(http.getData().getBytesReceived());
        actionData.setBytesSent(http.getData().getBytesSent());
        actionData.setConnectType(http.getData().getNetworkType());
        actionData.setAppData(http.getData().getAppData());
        actionData.setAppDataNew(http.getData().getAppDataNew());
        actionData.setTimestamp(http.getTimestamp());
        actionData.setUrlParams(http.getData().getUrlParams());
        //getaData里的GET,POST
        actionData.setRequestMethod(http.getData().getRequestMethod());
        actionData.setHttpLibType(http.getData().getHttpLibType());

        actionData.setTime_to_connect(http.getData().getConnectTime());
        actionData.setIP(http.getData().getIp());
        actionData.setTime_to_dns(http.getData().getDnsTime());
        // The URL must be non-null because it is lower-cased here. The SSL time is copied only for
        // URLs starting with the decoded prefix, compared case-insensitively.
        if (actionData.getUrl().toLowerCase().startsWith(StringDecoder.decode("", ""))) {
            actionData.setTime_ssl_handshake(http.getData().getSslTime());
        }
        actionData.setTime_first_package(http.getData().getFirstPacketTime());
        actionData.setCdnVendorName(http.getData().getCdnVendorName());
        actionData.setAppPhase(http.getData().getTag());
        actionData.setContentType(http.getData().getContentType());
        actionData.setTimeToQueueTime(http.getData().getQueueTime());
        actionData.setRemainPkTime(http.getData().getRemainPkTime());
        actionData.requestHeaderParam = http.getData().requestHeaderParam;
        actionData.responseHeaderParam = http.getData().headers;
        actionData.setDataTag(http.getData().getResponseSize());
        actionData.setOkhttp3(http.getData().isOkhttp3());
        actionData.setOk2DnsFromThread(http.getData().isOk2DnsFromThread());
        actionData.setAddressAllStr(http.getData().getAddressAllStr());
        actionData.setSessionId(http.getData().getSessionId());

        // Both header collections must be non-null because their sizes are logged.
        AgentLog.logHeader(StringDecoder.decode("", "") + actionData.requestHeaderParam.size());
        AgentLog.logHeader(StringDecoder.decode("", "") + actionData.responseHeaderParam.size());

        if (!this.isWebView(actionData)) {
            enrich(actionData);
        }

        // This runs after enrich, so the fallback reads enriched values: with complete timing and
        // a total of 0, the total becomes getAllTime(). Incomplete timing goes to correctDataInfo
        // instead.
        if (http.getData().isTimingComplete()) {
            if (actionData.getTotalTime() <= 0) {
                actionData.setTotalTime(actionData.getAllTime());
            }
        } else {
            actionData.correctDataInfo();
        }

        return actionData;
    }


    public void fillNetworkInfo(ActionData actionData) {
        // Connect time is overwritten unconditionally from the full address string. First-package
        // and remaining times are overwritten only when the cache holds a SocketTiming for that
        // string.
        actionData.setTime_to_connect(TransactionDispatcher.getConnectTimeForAddresses(actionData.getAddressAllStr()));

        SocketTiming dnsResult = DnsCache.getInstance().getSocketTiming(actionData.getAddressAllStr());
        if (dnsResult != null) {

            actionData.setTime_first_package(dnsResult.getFirstPackageTime());
            actionData.setRemainPkTime(dnsResult.getRemainPackageTime());
        }

        String ip = TransactionDispatcher.getIpForAddresses(actionData.getAddressAllStr());

        AgentLog.logIp(StringDecoder.decode("", "") + ip);

        // A non-empty dispatcher IP replaces any IP set earlier; otherwise the host part of the
        // address string is used.
        if (!TextUtils.isEmpty(ip)) {

            actionData.setIP(ip);
        } else {
            actionData.setIP(extractHost(actionData.getAddressAllStr()));
            AgentLog.logIp(StringDecoder.decode("", "") + actionData.getAddressAllStr());
        }

    }

    public void enrich(ActionData actionData) {
        if (actionData == null || actionData.getUrl() == null) {
            return;
        }
        // okhttp3 records get only an IP, looked up by the parsed URL address, and keep every
        // timing copied from the event.
        if (actionData.isOkhttp3()) {
            fillIp(actionData, AddressUtils.parseAddress(actionData.getUrl()));
            return;
        }


        AgentLog.logTrace(StringDecoder.decode("", ""));
        String address = AddressUtils.parseAddress(actionData.getUrl());
        // When no address can be parsed, nothing is filled and the SSL time keeps its copied
        // value.
        if (TextUtils.isEmpty(address)) {
            return;
        }


        // Here the prefix check is case-sensitive, and URLs that don't match get -1 as their SSL
        // time.
        if (actionData.getUrl().startsWith(StringDecoder.decode("", ""))) {
            actionData.setTime_ssl_handshake(DnsCache.getSslHandshakeTime(address));
        } else {
            actionData.setTime_ssl_handshake(-1);
        }

        fillIp(actionData, address);

        if (actionData.getHttpLibType() == HttpLibType.OkHttp) {

            fillTimings(actionData, address);
        } else {
            // Libraries other than OkHttp overwrite all three timings with cached values, whatever
            // was already present.
            actionData.setTime_to_connect(TransactionDispatcher.getConnectTime(address));
            actionData.setTime_first_package(DnsCache.getInstance().getFirstPackageTime(address));
            actionData.setRemainPkTime(DnsCache.getInstance().getRemainPackageTime(address));
        }
        if (actionData.getHttpLibType() == HttpLibType.HttpClient) {

            fillNetworkInfo(actionData);
        }

    }

    /**
     * Keeps a non-empty IP that is already present. Otherwise it tries the socket IP for the
     * address and, for OkHttp only, falls back to DnsCache.hostIps, storing an empty IP when that
     * map has no entry.
     */
    private void fillIp(ActionData actionData, String address) {
        // 901 状态码的请求不记录IP
        if (actionData.getStatusCode() == 901) {
            actionData.setIP("");

        } else {

            if (!TextUtils.isEmpty(actionData.getIP())) {
                return;
            }


            String socketIp = TransactionDispatcher.getSocketIp(address);

            if (!TextUtils.isEmpty(socketIp)) {

                actionData.setIP(socketIp);
            }


            if (TextUtils.isEmpty(actionData.getIP()) && actionData.getHttpLibType() == HttpLibType.OkHttp) {
                actionData.setIP(DnsCache.hostIps.get(address) != null ? DnsCache.hostIps.get(address) : "");
            }

        }
    }

    private String extractHost(String uri) {
        try {
            // Splits with String.split, so both decoded separators act as regular expressions. The
            // first piece is split again and its second part is returned, e.g. parts [p, q] give
            // q; with only one part, that piece is returned. The input comes back unchanged when
            // the first split yields no pieces or anything throws, including on null.
            String[] strs = uri.split(StringDecoder.decode("", ""));
            if (strs.length > 0) {
                String url = strs[0];
                String host[] = url.split(StringDecoder.decode("", ""));
                if (host.length > 1) {
                    return host[1];
                }
                return url;

            }

        } catch (Throwable e) {
            return uri;
        }
        return uri;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
