/*
 * Measures one HTTP GET against a URL and leaves the outcome in public fields for the caller to
 * read once probe() returns. probe() takes the host from the URL, looks it up through DnsQuery
 * when it is a name rather than an IP literal, and connects with 30 s timeouts. It keeps the
 * response headers and counts the body bytes up to a cap, but only on a 200 response. The DNS
 * callback and probe() both write errorMessage, so whichever runs last decides its value; until
 * probe() runs, the fields keep their constructor defaults.
 */
package com.networkbench.agent.impl.plugin.probe;

import android.text.TextUtils;

import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;
import com.networkbench.agent.impl.plugin.ping.dns.DnsOptions;
import com.networkbench.agent.impl.plugin.ping.dns.DnsQuery;
import com.networkbench.agent.impl.plugin.dns2.DnsRecord;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.TransactionDispatcher;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.StringDecoder;

public class HttpProbe {
    private String url;
    public String errorMessage;
    public long elapsedMs;
    public String server;
    public String finalUrl;
    public String host;
    public long timestamp;
    public int bodySize;
    public int maxBytes;
    public int resultCode;
    public Map<String, List<String>> headerFields = new HashMap<>();

    public HttpProbe(String url, int maxSizeMbs) {
        this.url = url;
        // The cap is in bytes: 5 MB gives 5 * 1024 * 1024 = 5,242,880. It stays a positive int
        // only for inputs up to 2047.
        maxBytes = maxSizeMbs*1024*1024;
        AgentLog.error(StringDecoder.decode("","")+ maxBytes);
        errorMessage = "";
        server = "";
        finalUrl = "";
        host = "";
        resultCode = 0;
    }

    /**
     * 通过DNS查询获取远程服务器信息
     */
    private void resolveRemoteInfo() throws Exception {
        // getHost2 returns an empty host when the URL does not parse, and in that case no lookup
        // is made.
        if(!TextUtils.isEmpty(host)){
            if(!JsonUtils.isIpAddress(host)){
                DnsQuery.query(host,new DnsOptions(),new DnsQuery.Callback(){
                    @Override
                    public void onResult(DnsQuery.Result result) {
                        if (result == null)
                            return;
                        // A DNS error message replaces errorMessage even when records follow it.
                        errorMessage  = result.errorMessage;
                        DnsRecord[] records = result.records;
                        if (records == null)
                            return;
                        for (DnsRecord rec : records) {
                            final String t = StringDecoder.decode("","") + rec.type + StringDecoder.decode("","") + rec.name;
                            logger.debug(t);
                            // Only the first type 1 record sets finalUrl and timestamp, because
                            // finalUrl must still be empty. For type 5 records, each one
                            // overwrites server, so the last one wins.
                            if (rec.type == 1 && TextUtils.isEmpty(finalUrl)) {
                                finalUrl = rec.name;
                                timestamp  = result.timestamp;
                            }
                            if (rec.type == 5 ) {
                                server = rec.name;
                            }
                        }
                    }
                });
            }else{
                // An IP-literal host skips the lookup and becomes finalUrl directly.
                finalUrl = host;
            }
        }
    }

    public static Logger logger = LoggerFactory.getLogger();

    /**
     * Returns the URL's host, or an empty string after logging if the URL is malformed.
     */
    private String getHost2() {
        try {
            URL u = new URL(url);
            return u.getHost();
        } catch (Exception e) {
            logger.error(StringDecoder.decode("","")+e.getMessage());
            return "";
        }
    }

    public void probe() throws Exception {
        try {
            long now = System.currentTimeMillis();
            // host must be set before resolveRemoteInfo, which reads it.
            host = getHost2();
            // 通过dns查询获取远程web服务器IP
            resolveRemoteInfo();

            // If opening fails here, it happens before the inner try, so the finally block never
            // runs and elapsedMs stays 0.
            HttpURLConnection urlConnection = openConnection2();

            //设置参数
            urlConnection.setConnectTimeout(30 * 1000);     //30 s
            urlConnection.setReadTimeout(30 * 1000);

            try {
                //开始连接
                urlConnection.connect();
                try {
                    // 获取HEADER数据

                    headerFields = urlConnection.getHeaderFields();
                } catch (Throwable e) {
                    AgentLog.error(StringDecoder.decode("",""));
                }
                // Only a 200 reads the body. For codes of 400 and above, errorMessage is
                // overwritten with text carrying the code. Other codes leave bodySize at 0 and
                // keep any DNS message.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // 读取数据
                    BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());

                    bodySize = readBody(bis);
                } else {
                    if (urlConnection.getResponseCode() >= 400)
                        errorMessage = StringDecoder.decode("","") + urlConnection.getResponseCode();
                }
            } finally {
                // This runs even when connect or reading throws, so elapsedMs covers DNS, connect
                // and body reading measured from the start of probe().
                resultCode = TransactionDispatcher.getResultCode(host);
                urlConnection.disconnect();
                elapsedMs = System.currentTimeMillis()-now;
            }
        } catch (IOException e) {
            // Only IOException is recorded here; any other exception propagates to the caller
            // after the finally block.
            errorMessage = e.getMessage();
        }
    }

    private void readHeaders(HttpURLConnection urlConnection) {
        Map<String, List<String>> map = urlConnection.getHeaderFields();

    }

    /**
     * Reads 1024-byte chunks until end of stream or until the buffered size reaches maxBytes. The
     * size is checked after each write, so the count can pass the cap: with maxBytes 1500, two
     * full chunks give 2048. The stream is closed before returning.
     */
    private int readBody(InputStream bis) throws IOException {
        byte[] replyBuffer = new byte[1024];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int read;
        do {
            read = bis.read(replyBuffer);
            if(read == -1) break;
            os.write(replyBuffer,0,read);
        } while(os.size() < maxBytes);
        bis.close();
        read = os.size();

        return read;
    }

    private HttpURLConnection openConnection2() throws IOException {
        HttpURLConnection urlConnection = null;
        URL url = new URL(this.url);
        urlConnection = (HttpURLConnection) url.openConnection();
        return urlConnection;
    }

    /**
     * Concatenates the probe fields into one line for logging.
     */
    @Override
    public String toString() {
        return  StringDecoder.decode("","")+ url + '\'' +
                StringDecoder.decode("","")+ errorMessage + '\'' +
                StringDecoder.decode("","") + elapsedMs +
                StringDecoder.decode("","")+ server + '\'' +
                StringDecoder.decode("","")+ finalUrl + '\'' +
                StringDecoder.decode("","")+ host + '\'' +
                StringDecoder.decode("","") + timestamp +
                StringDecoder.decode("","") + bodySize +
                StringDecoder.decode("","") + maxBytes +
                '}';
    }
}
