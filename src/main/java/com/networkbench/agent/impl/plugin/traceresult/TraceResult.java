/*
 * Runs one external measurement command against a single address, keeps its stdout and stderr
 * lines, and derives statistics from those lines on demand. execute must run first, since every
 * getter reads the stored lists. The getters split lines on fixed separators, so they depend on
 * the output's layout. Probe lines are the ones that pass isValidLine, the last line holds the
 * summary fields read by getMin, getAvg and getMax, and the second-to-last line holds the fields
 * read by getSent and getLoss. hopCount comes from execute's last argument and sets the length of
 * the padded hop array.
 */
package com.networkbench.agent.impl.plugin.traceresult;

import android.text.TextUtils;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.OnNextListener;
import com.networkbench.agent.impl.plugin.dns.Statistics;
import com.networkbench.agent.impl.util.AgentException;
import com.google.gson.JsonArray;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 运行外部命令并解析其输出。
 */
public class TraceResult {
    private static final String PROBE_PATTERN = StringDecoder.decode("", "");
    private static final String HEADER_PATTERN = StringDecoder.decode("", "");
    public static final Logger logger = new OnNextListener(StringDecoder.decode("", ""));
    public List<String> stdoutLines;
    public List<String> stderrLines;
    public int hopCount;

    /**
     * Builds placeholder hops with end indexes 1 to hopCount and all other fields at -1.
     */
    private JsonArray toJsonArray() {
        JsonArray array = new JsonArray();

        for (int i = 0; i < hopCount; i++) {
            int hopIndex = i + 1;
            array.add(newHop(hopIndex).asJsonArray());
        }

        return array;
    }

    /**
     * Needs at least two output lines, because it reads the second-to-last line.
     */
    private boolean hasDoneLine() {
        String line = getLine(stdoutLines.size() - 2);
        return (line.contains(StringDecoder.decode("", ""))&&line.contains(StringDecoder.decode("", "")));
    }

    private boolean hasSummary() {
        if (stdoutLines.size() == 0) return false;
        if (!stdoutLines.get(stdoutLines.size()-1).contains(StringDecoder.decode("", ""))) return false;
        return true;
    }

    /**
     * Any Throwable is logged and swallowed, so after a failed start the line lists can still be
     * null and the getters that read them will fail.
     */
    public void execute(String command,Map<String ,String> map,int hopCount) throws IOException {
        try {
            this.hopCount = hopCount;

            // The command list is the program, each map pair as two arguments, and the address
            // last.
            ProcessBuilder processBuilder = new ProcessBuilder(buildCommand(command,map));
            Process process = processBuilder.start();
            BufferedReader stdinReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            try {
                // stdout is read to its end before stderr.
                stdoutLines = readLines(stdinReader);
                stderrLines = readLines(stderrReader);

            }
            finally {
                stdinReader.close();
                stderrReader.close();
            }
            AgentLog.info(StringDecoder.decode("", "") + stdoutLines.size());
            AgentLog.info(StringDecoder.decode("", "") + stderrLines.size());

            try {
                process.destroy();
            }catch (Throwable e) {
                AgentLog.error(StringDecoder.decode("", "") + e.getMessage());
                AgentLog.info(StringDecoder.decode("", "") + e.getMessage());
            }
        } catch (Throwable e)
        {
            AgentLog.info(StringDecoder.decode("", "") + e.getMessage());
        }
    }


    public String getHost() {
        // Returns an empty string when there is no output, when the first line lacks the expected
        // prefix, or when the capture is empty.
        if (stdoutLines == null || stdoutLines.size() <= 0) {
            return "";
        }

        String header = stdoutLines.get(0);

        if (header == null || !header.toLowerCase().startsWith(StringDecoder.decode("", ""))) {
            return "";
        }

        Pattern pattern = Pattern.compile(HEADER_PATTERN);
        Matcher matcher = pattern.matcher(header);

        if (matcher.find()) {
            String ip = matcher.group(1);

            if (TextUtils.isEmpty(ip)){
                return "";
            }
            return ip;

        }
       else {
            return "";
        }

    }

    public int getHopCount() throws Throwable{
        return this.hopCount;
    }

    /**
     * Takes the text after the separator on each probe line, strips a suffix, and parses it as a
     * double; returns null when there is no output.
     */
    public double[] getTimes() throws Throwable{
        if (stdoutLines.size() <= 0) {
            return null;
        }

        List<Double> timeValues = new ArrayList<Double>();
        for (String line : stdoutLines) {
            if(!isValidLine(line))continue;
            if (line == null || line.equals("")) {
                continue;
            }
            Double time = Double.valueOf(line.split(StringDecoder.decode("", ""))[1].replace(StringDecoder.decode("", ""),"").trim()).doubleValue();
            timeValues.add(time);
        }
        double[] allTimes = new double[timeValues.size()];
        int i = 0;
        for (double time : timeValues) {
                allTimes[i] = time * 1.0f;
            i++;
        }

        return allTimes;
    }



    public JsonArray  getHopArray()  throws Throwable {
        JsonArray array = new JsonArray();

        // With no output, every hop from 1 to hopCount is a placeholder.
        if (stdoutLines == null || stdoutLines.size() <= 0) {
            return toJsonArray();
        }
        Hop hop=null;
        int idx = 0;
        for (String line : stdoutLines) {
            if (!isValidLine(line))continue;

            if (line == null || line.equals("")) {
                continue;
            }

            hop = new Hop();
            // The start index is the first space-separated token, and the end index is the text
            // after the separator up to the first space.
            hop.startIndex = Integer.valueOf(line.split(" ")[0].trim());
            hop.endIndex = Integer.valueOf(line.split(StringDecoder.decode("", ""))[1].split(" ")[0]);
            //补充上一跳到本跳之间没有结果的跳数
            for (int i=1;i<(hop.endIndex-idx);i++){
                array.add(newHop(idx+i).asJsonArray());
            }
            idx=hop.endIndex;
            // The hop count is parsed from the same text as endIndex, so the two are equal.
            hop.hopCount = Integer.valueOf(line.split(StringDecoder.decode("", ""))[1].split(" ")[0]);
            hop.timeMs = Float.valueOf(line.split(StringDecoder.decode("", ""))[1].replace(StringDecoder.decode("", "")," ").trim());
            hop.roundTime();
            array.add(hop.asJsonArray());

        }

        // Pads the hops after the last probe up to hopCount: with idx 7 and hopCount 10,
        // placeholders 8, 9 and 10 are added.
        for (int i=idx+1;i<(getHopCount()+1);i++){
            array.add(newHop(i).asJsonArray());
        }

        return array;
    }

    public float getTotalTime() throws Throwable{
        float totalTime = 0;
        for (double time : getTimes()) {
            totalTime += time * 1;
        }
        return totalTime;
    }

    /**
     * Uses the last line that passes isValidLine, not the first.
     */
    public String getLatency() throws Throwable{
        if (stdoutLines.size() <= 0) {
            return "";
        }

        String line = ""; // Initialize to empty
        for (String temp : stdoutLines) {
            if(isValidLine(temp)) line = temp;
        }

        if (line == null || line.equals("")) {
            return "";
        }

        return line.split(StringDecoder.decode("", ""))[1].replace(StringDecoder.decode("", ""),"").trim();
    }

    public String getAvg() throws Throwable{
        // Without a summary line, a fixed default text is returned; getMin and getMax behave the
        // same way.
        if (!hasSummary()) return StringDecoder.decode("", "");
        return splitFields(getLine(stdoutLines.size()-1))[1];
    }
    public String getMin() {
        if (!hasSummary()) {return StringDecoder.decode("", "");}
        return splitFields(getLine(stdoutLines.size()-1))[0].trim();
    }
    public String getMax() {
        if (!hasSummary()) {return StringDecoder.decode("", "");}
        return splitFields(getLine(stdoutLines.size()-1))[2];
    }
    public String getMdev() throws Throwable{
        double[] times = getTimes();
        if (times!=null&&times.length>0) {
            // Passes the per-probe times from getTimes to Statistics.deviation.
            return String.valueOf(new Statistics().deviation(times));
        }

        return StringDecoder.decode("", "");
    }

    private String getLine(int idx) {
        return stdoutLines.get(idx);
    }

    /**
     * Reads field n of the second-to-last line and keeps its first space-separated token; it
     * throws AgentException when there is no output or that line lacks the expected markers.
     */
    private String getField(int n) throws  AgentException{
        if (stdoutLines.size()==0) throw new AgentException(StringDecoder.decode("", ""));
        if (!hasDoneLine()) throw new AgentException(StringDecoder.decode("", ""));

        String[] fields = getSummaryFields();
        String field = fields[n].trim().split(" ")[0];
        return field;
    }
    private String[] splitFields(String line) {
        // Keeps the part after the first separator, then splits that part again into the summary
        // values.
        return line.split(StringDecoder.decode("", ""))[1].split(StringDecoder.decode("", ""));
    }

    public String getError() throws Throwable {
        if (stderrLines != null) {
            for (String line : stderrLines) {
                if (!TextUtils.isEmpty(line)) return line;
            }
        }
        // Returns the first non-empty stderr line if there is one. Otherwise, because && binds
        // before ||, the sent count is compared with hopCount whenever stderr held only blank
        // lines, hopCount is at most 0, or getSent() is not 0: hopCount 10 with sent 10 gives an
        // empty string, and sent 8 gives a fixed message. getSent runs only when the earlier tests
        // are false and can throw AgentException.
        if (stderrLines != null && stderrLines.size() != 0 || getHopCount() <= 0 || getSent() != 0) {
            if (getHopCount() != getSent())
                return StringDecoder.decode("", "");
            return "";
        }
        return StringDecoder.decode("", "");
    }

    private List<String> readLines(BufferedReader reader) throws IOException {
        List<String> list = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            list.add(line);
        }
        return list;
    }

    private List<String> buildCommand(String command, Map<String ,String> params) {
        List<String> cmd = new ArrayList<String>();
        // A fixed program name comes first, the map pairs follow as option and value, and the
        // target is added last.
        cmd.add(StringDecoder.decode("", ""));

        for(Map.Entry<String,String> pair: params.entrySet()) {
            cmd.add(pair.getKey().toString());
            cmd.add(pair.getValue().toString());

            AgentLog.info(StringDecoder.decode("", "") + pair.getKey().toString() + " " + pair.getValue().toString());
        }

        cmd.add(command);
        return cmd;
    }

    private void reset(List<String> lines) {}

    /**
     * 从Summary行获取字段。(分割行)
     */
    private String[] getSummaryFields() {
        String line = getLine(stdoutLines.size() - 2);
        return line.split(StringDecoder.decode("", ""));
    }

    private Hop newHop(int hopIndex) {
        Hop hop = new Hop();
        hop.endIndex = hopIndex;
        return hop;
    }


    private boolean isValidLine(String line) {
        // A line counts as a probe line only if all four fixed substrings appear in it.
        return !TextUtils.isEmpty(line)
                &&line.contains(StringDecoder.decode("", ""))
                && line.contains(StringDecoder.decode("", ""))
                && line.contains(StringDecoder.decode("", ""))
                && line.contains(StringDecoder.decode("", ""));
    }

    public int getSent() throws Throwable {
        return Integer.valueOf(getField(1));
    }
    public String getLoss() throws Throwable {
        // Strips a suffix from the loss field so that only the number is left.
        return getField(2).replace(StringDecoder.decode("", ""), "");
    }

}
