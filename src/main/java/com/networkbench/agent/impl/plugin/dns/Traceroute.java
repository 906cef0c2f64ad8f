/*
 * Runs an external command once per hop for each target host, parses its output line by line with
 * regular expressions, and records every hop in the shared TraceSession. trace loops over the
 * hosts, traceHost raises the hop limit from 1 up to MAX_HOPS, and runTraceCommand starts one
 * process per hop. When that process names an address, runTraceCommand measures it through
 * TraceResult to fill the latency, loss and jitter fields. The target IP is only read from the
 * first hop's output, and later hops use it as the host. A walk ends when a hop's address equals
 * that IP, when the listener asks to stop, or when the hop limit runs out.
 */
package com.networkbench.agent.impl.plugin.dns;

import android.text.TextUtils;

import com.networkbench.agent.impl.floatbtnmanager.FloatBtnManager;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.OnNextListener;
import com.networkbench.agent.impl.plugin.traceresult.TraceResult;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实现traceroute功能
 */
public class Traceroute {
    private static final String TAG = Traceroute.class.getSimpleName();
    public static final Logger LOG = new OnNextListener(TAG);

    /**
     * Passed as the second argument of COMMAND_FORMAT for every hop.
     */
    private static final int PACKET_SIZE = 56;
    // 每次尝试达到指定条数后停止
    private static final int MAX_HOPS = 30;
    private static final int PROBES_PER_HOP = 3;
    private static final String START_TAG = StringDecoder.decode("", "");
    private static final String COMMAND_FORMAT = StringDecoder.decode("", "");
    private static final String END_TAG = StringDecoder.decode("", "");
    /**
     * Used twice per line: matches() must accept the whole line, then find() pulls the hop text
     * out of group 1.
     */
    private static final String HOP_PATTERN = StringDecoder.decode("", "");
    // 找到主机的IP
    private static final String HOST_PATTERN = StringDecoder.decode("", "");
    private static final String RESULT_PATTERN = StringDecoder.decode("", "");
    /**
     * Mutable and shared by all traces: it is sent to TraceResult as the option value and as its
     * hop count, and it is stored as text in each hop.
     */
    public static int timeout = 10;
    // 跟踪路由
    public static void trace(List<String> hosts,TraceSession session, TraceListener listener) {
        // A null list returns without calling the listener at all.
        if (hosts==null){
            return ;
        }
        if (FloatBtnManager.isDisabled()) {
            LOG.d(StringDecoder.decode("", ""));
            return;
        }

        // Each host gets its own target, and an IOException only ends that host: it is reported
        // through onError and the loop moves on. onSuccess fires whenever traceHost returns
        // normally, including after a stop request or when the host was never reached.
        for (String host:hosts) {
            //遍历每个目标主机 追踪traceroute
            try {
                traceHost(host,PACKET_SIZE, session, listener);
                if (listener!=null){
                    listener.onSuccess(session);
                }
            } catch (IOException e) {
                LOG.log(StringDecoder.decode("", "")+e.getMessage());
                if (listener!=null){
                    listener.onError(session,e.getMessage());
                }
            }
        }

    }
    //跟踪单个主机
    private static void traceHost(String host,int packetSize, TraceSession session, TraceListener listener) throws IOException {
        // This is the hop limit handed to the command; it is post-incremented on each call, so
        // after the first call it already holds 2.
        int hopCount = 1;//默认跳数为1
        TraceSession.TraceTarget currentTarget = new TraceSession.TraceTarget();

        // The target is added before tracing, so hops collected before an IOException stay in the
        // session.
        session.targets.add(currentTarget);
        currentTarget.host =host;

        TraceSession.TraceHop hop = null;

        do {
            // stats is true, so every hop that yields an address is also measured.
            hop = runTraceCommand(host,hopCount++,packetSize, currentTarget, true);
            LOG.log(StringDecoder.decode("", "") + hop.ip + StringDecoder.decode("", "") + host);
            // 第一跳之后，若已解析出目标IP则改用该IP
            if (hopCount == 2 && !TextUtils.isEmpty(currentTarget.ip)) {
                host = currentTarget.ip;
            }

            // Hops are appended even when no address was found, which keeps the list position
            // equal to the hop number minus one.
            currentTarget.hops.add(hop);

            // The error comes from stderr or from TraceResult.getError() for this hop. It is
            // reported on every hop where it is non-empty and does not end the walk, and
            // shouldStop is only asked on hops without an error.
            if (listener!=null&&!TextUtils.isEmpty(currentTarget.error)){
                listener.onError(session,currentTarget.error);
            }else if(listener!=null&&listener.shouldStop(session)){
                return;
            }
            //判断是否结束
            if (hop.ip!=null && hop.ip.equals(currentTarget.ip))
            {
                // A hop address equal to the IP learned on the first hop means the destination
                // answered.
                currentTarget.reached = true;
                return;
            }
        } while (hopCount <= MAX_HOPS);

        // Reached only after hop MAX_HOPS ran: with 30, the body runs for hops 1 to 30 and exits
        // with hopCount at 31.
        currentTarget.reached = false;
    }

    private static TraceSession.TraceHop runTraceCommand(String host,int hopCount,int packetSize,TraceSession.TraceTarget currentTarget, boolean stats) throws IOException {
        LOG.log(StringDecoder.decode("", ""));
        TraceSession.TraceHop hop = new TraceSession.TraceHop();

        // The command is one string split on whitespace by Runtime.exec, so a host with whitespace
        // would add extra arguments and a leading dash would be read as an option.
        checkHost(host);
        // Argument order is hop limit, packet size, host.
        String command = String.format(COMMAND_FORMAT,hopCount,packetSize,host);
        LOG.log(StringDecoder.decode("", "") + command);
        Process process = Runtime.getRuntime().exec(command);
        BufferedReader stdinReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        BufferedReader stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        String str = null;
        String hopIp = null;
        String hopHostName = null;
        try {

            // stderr is read to its end before stdout, and the error becomes its first non-empty
            // line, or an empty string when there is none.
            currentTarget.error=firstNonEmpty(readLines(stderrReader));
            LOG.log(StringDecoder.decode("", "") + currentTarget.error);
        } catch (Throwable e) {
            LOG.log(StringDecoder.decode("", "") + e.getMessage());
        }
        finally {
            stderrReader.close();
        }
        while ((str = stdinReader.readLine()) != null)
        {
            LOG.log(StringDecoder.decode("", "") + str);

            // Only the first hop's output is scanned for the target IP. An empty capture aborts
            // this host with an IOException.
            if (hopCount == 1 && str.toLowerCase().startsWith(StringDecoder.decode("", ""))) {
                Pattern pattern = Pattern.compile(HOST_PATTERN);
                Matcher matcher = pattern.matcher(str);

                if (matcher.find()) {
                    String ip = matcher.group(1);
                    if (!TextUtils.isEmpty(ip)){
                        currentTarget.ip = ip;
                        LOG.log(StringDecoder.decode("", "") + ip);
                    }
                    else {
                        throw new IOException(StringDecoder.decode("", ""));
                    }
                }
            }

            if (str.matches(HOP_PATTERN)) {
                Pattern pattern = Pattern.compile(HOP_PATTERN);
                Matcher matcher = pattern.matcher(str);

                if (matcher.find()) {
                    String result = matcher.group(1);
                    if (TextUtils.isEmpty(result)) {
                       continue;
                    }

                    int index = result.indexOf('(');

                    if (index != -1) {
                        String ip = result.substring(index + 1, result.length() - 1);
                        hopHostName = result.substring(0, index);
                        result = ip;
                    }

                    LOG.log(StringDecoder.decode("", "") + hop.ip + StringDecoder.decode("", "") + hop.hostName);
                    // Each matching line overwrites the value, so the last matching line decides
                    // the hop address.
                    hopIp = result;
                }
            } else if (str.matches(RESULT_PATTERN)) {
                Pattern pattern = Pattern.compile(RESULT_PATTERN);
                Matcher matcher = pattern.matcher(str);


                if (matcher.find()) {
                    String ip = matcher.group(1);
                    if (TextUtils.isEmpty(ip)){
                        throw new IOException(StringDecoder.decode("", ""));
                    }
                    hopIp = ip;
                    LOG.log(StringDecoder.decode("", "") + ip);
                }
            }
        }

        destroyProcess(process);
        hop.ip = hopIp;
        hop.hostName = hopHostName;

        LOG.log(StringDecoder.decode("", "") + hop.ip);
        // Only a hop with an address is measured; a hop without one gets a fixed loss text and no
        // timing fields.
        if (stats&&hop.ip!=null&&!hop.ip.equals("")) {
            try {
                TraceResult result = new TraceResult();

                Map<String ,String> map = new HashMap<>();

                // The map becomes one option and value pair placed before the address on
                // TraceResult's command line.
                map.put(StringDecoder.decode("", ""), "" + timeout);

                result.execute(hop.ip,map,timeout);
                hop.min = result.getMin();
                hop.avg = result.getAvg();
                hop.latency = result.getLatency();
                hop.loss = result.getLoss();
                hop.timeout = "" + timeout; //超时时间
                hop.jitter = result.getMdev(); //抖动
                hop.max = result.getMax();

                // This replaces any stderr error read earlier for this hop.
                currentTarget.error = result.getError();

            } catch (Throwable e) {
                // Any failure while measuring is only logged, and the hop keeps whatever fields
                // were set before the throw.
                LOG.logFormat(StringDecoder.decode("", ""), new Object[]{e});
            }
        }else {
            hop.loss=StringDecoder.decode("", "");
            hop.timeout = "" + timeout; //超时时间
        }
       LOG.log(StringDecoder.decode("", ""));
        return hop;
    }


    private static void checkHost(String host) throws IOException {
        // A null host passes the check unchanged.
        if (host == null) {
            return;
        }
        if (host.startsWith("-")) {
            throw new IOException("invalid host: " + host);
        }
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                throw new IOException("invalid host: " + host);
            }
        }
    }

    private static List<String> readLines(BufferedReader reader) throws IOException {
        List<String> list = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            list.add(line);
        }
        return list;
    }

    /**
     * Returns the first non-empty string in a list of strings.
     *
     * @param lines A list of strings
     * @return The first non-empty string, or an empty string if none is found.
     */
    private static String firstNonEmpty(List<String> lines) throws Throwable{
        if(lines != null) {
            for(String line: lines) {
                if(!TextUtils.isEmpty(line)) return line;
            }
        }
        return "";
    }

    /**
     * Destroys a process.
     *
     * @param process The process to destroy
     */
    private static void destroyProcess(Process process) {
        try {
            process.destroy();
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only static methods are used, so no instances are made.
     */
    private Traceroute() {}

    public interface TraceListener {

        /**
         * Called once per host, after that host's walk returns without an IOException.
         */
        void onSuccess(TraceSession session);

        /**
         * @param session
         * @return true 如果不在继续跟踪
         */
        boolean shouldStop(TraceSession session);

        /**
         * Can be called several times for one host: once per hop that has an error, and once more
         * if an IOException ends the host.
         */
        void onError(TraceSession session, String error);
    }


}
