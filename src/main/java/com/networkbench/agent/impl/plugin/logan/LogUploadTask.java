/*
 * Uploads one log file per call to a log-tracking endpoint over HTTP and then deletes it. The
 * constructor stores the request, the connection settings, the pid and the upload key, and turns
 * the requested dates into epoch-millisecond strings. Each sendLog call goes through uploadFile,
 * which reads the whole file into memory and computes a checksum. It then builds the URL and
 * headers, posts the bytes through postData and judges the response with isUploadSuccess. Any
 * failure along the way ends as a false result rather than an exception, and sendLog uses that
 * result to decide whether to delete the file.
 */
package com.networkbench.agent.impl.plugin.logan;

import com.networkbench.agent.impl.harvest.InitUrlConnection;
import com.networkbench.agent.impl.harvest.request.ErrorReportRequest;
import com.networkbench.agent.impl.logtrack.SendLogRunnable;
import com.networkbench.agent.impl.util.ChecksumUtil;
import com.networkbench.agent.impl.util.JsonUtils;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.StringUtils2;
import com.networkbench.agent.impl.util.digest.DigestUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import text.StringDecoder;

public class LogUploadTask extends SendLogRunnable {
    private static final String UPLOAD_TAG = StringDecoder.decode("", "");
    private static final String LOG_FILE_SUFFIX = StringDecoder.decode("", "");
    private ErrorReportRequest dataProcess;
    private InitUrlConnection connection;
    private String pid;
    private String uploadKey;
    /**
     * Epoch milliseconds as decimal strings, in the order of the dates given; formatFileInfo reads
     * only the last entry.
     */
    private List<String> timestamps;

    public LogUploadTask(ErrorReportRequest request, String appKey, String deviceId, String agentVersion, String pid, String uploadKey, String[] dates) {
        this.dataProcess = request;
        this.connection = new InitUrlConnection(appKey, deviceId, agentVersion);
        // A null pid becomes an empty string, so the header built from it never holds null.
        this.pid = pid != null ? pid : "";
        // The key is upper-cased once here, so every later use of the field sees the upper-case
        // form.
        this.uploadKey = (uploadKey != null ? uploadKey : "").toUpperCase();
        this.timestamps = new ArrayList<>();
        // Runs while the list is still empty, so the list holds only timestamps that parsed
        // without error.
        this.parseTimestamps(dates);
        AgentLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pid);

    }


    /**
     * Returns true only when the file was read, posted and answered with a response that
     * StringUtils2.hasError does not flag. Any exception, including a missing file, is logged and
     * gives false.
     */
    private boolean uploadFile(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream outputStream = null;
        boolean uploadSuccess = false;

        try {
            fileInputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();
            // Copies the file in 2048-byte chunks into memory, so the whole file is held as one
            // byte array before it is sent.
            byte[] data = new byte[2048];

            int byteCount;
            while ((byteCount = fileInputStream.read(data)) != -1) {
                outputStream.write(data, 0, byteCount);
            }

            outputStream.flush();
            byte[] fileBytes = outputStream.toByteArray();
            if (fileBytes == null) {
                fileBytes = new byte[0];
            }

            String checksum = "";
            // An empty file keeps the empty checksum and is still posted, with an empty body.
            if (fileBytes.length != 0) {
                // With user keys enabled the checksum is the upper-case hex of DigestUtil's
                // digest; otherwise ChecksumUtil computes it.
                if (AgentConfig.getInstance().userKeyEnabled) {
                    byte[] digest = DigestUtil.digest(fileBytes);
                    checksum = JsonUtils.toHexString(digest);
                    checksum = checksum.toUpperCase();
                } else {
                    checksum = ChecksumUtil.compute(fileBytes);
                    AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", "") + checksum);
                }
            }

            String formatString = this.formatFileInfo(file.getName());
            HashMap<String, String> headers = this.buildHeaders(file.getName(), checksum);
            // postData returns null on any failure, and isUploadSuccess treats null as a failed
            // upload.
            byte[] result = this.postData(formatString, fileBytes, headers);
            uploadSuccess = this.isUploadSuccess(result);
        } catch (FileNotFoundException error) {
            AgentLog.exception(UPLOAD_TAG, StringDecoder.decode("", ""), error);
        } catch (Throwable error) {
            AgentLog.exception(UPLOAD_TAG, StringDecoder.decode("", ""), error);
        } finally {
            // closeQuietly never throws, so the second stream is closed even if closing the first
            // fails.
            this.closeQuietly(fileInputStream);
            this.closeQuietly(outputStream);
        }

        return uploadSuccess;
    }

    /**
     * Parses each date with one fixed pattern. The first date that fails to parse, or a null
     * array, ends the loop; the exception is logged, and timestamps added before it stay in the
     * list.
     */
    public void parseTimestamps(String[] dates) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""));
            String[] dateArray = dates;
            int dateCount = dates.length;

            for(int i = 0; i < dateCount; ++i) {
                String date = dateArray[i];
                Date dateObj = format.parse(date);
                String timestamp = Long.toString(dateObj.getTime());
                AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", "") + timestamp);
                this.timestamps.add(timestamp);
            }
        } catch (Throwable error) {
            AgentLog.exception(UPLOAD_TAG, StringDecoder.decode("", ""), error);
        }

    }

    /**
     * finish() runs before any deletion. A file whose name contains the suffix is deleted even
     * when the upload fails, and its size and path are recorded only on success. Any other file is
     * deleted only after a successful upload, so a failed one stays on disk.
     */
    @Override
    public void sendLog(File file) {
        boolean uploaded = this.uploadFile(file);
        AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", "") + uploaded + StringDecoder.decode("", "") + file.getName());
        this.finish();
        if (file.getName().contains(LOG_FILE_SUFFIX)) {
            if(uploaded) {
                long uploadSize = file.length();
                String uploadPath = this.getUploadPath(file);
                JsonUtils.recordUploadedFile(uploadSize, uploadPath);
            }

            file.delete();
        } else if (uploaded) {
            file.delete();
        }

    }

    /**
     * Joins the parent directory with the base name. For a file in /logs whose name is a base
     * followed by the suffix, the result is /logs plus the separator plus that base.
     */
    private String getUploadPath(File file) {
        String parentPath = file.getParent();
        String fileName = file.getName();
        String uploadFileName = this.getBaseName(fileName);
        String uploadPath = parentPath + File.separator + uploadFileName;
        AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", "") + uploadPath);
        return uploadPath;
    }

    /**
     * Sends four headers: pid, upload key, checksum and the base file name. The checksum header
     * holds an empty string for an empty file.
     */
    private HashMap<String, String> buildHeaders(String fileName, String checksum) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode("", ""), this.pid);
        if (AgentConfig.getInstance().userKeyEnabled) {
            String upperKey = this.uploadKey.toUpperCase();
            headers.put(StringDecoder.decode("", ""), upperKey);
            AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", ""));
        } else {
            headers.put(StringDecoder.decode("", ""), this.uploadKey);
            AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", ""));
        }

        headers.put(StringDecoder.decode("", ""), checksum);
        headers.put(StringDecoder.decode("", ""), this.getBaseName(fileName));
        return headers;
    }

    /**
     * Keeps the text before the first occurrence of the suffix. If the name is only the suffix,
     * split returns an empty array and the name is returned unchanged; names without the suffix
     * pass through as they are.
     */
    public String getBaseName(String fileName) {
        if (fileName.contains(LOG_FILE_SUFFIX)) {
            String[] baseNames = fileName.split(LOG_FILE_SUFFIX);
            if (baseNames != null && baseNames.length > 0) {
                fileName = baseNames[0];
            }
        }

        return fileName;
    }

    private String formatFileInfo(String fileName) {
        String baseName = this.getBaseName(fileName);
        String fileInfo = "";
        if (baseName != null) {
            // 1 only when the file belongs to the last requested date
            boolean havCurrentDate = false;
            // The flag is set only when the base name equals the last requested date's timestamp.
            // With timestamps [A, B], a file based on B gets 1 and a file based on A gets 0.
            if (this.timestamps.size() > 0) {
                List<String> currentList = this.timestamps;
                String date = currentList.get(currentList.size() - 1);
                if (date.equals(baseName)) {
                    havCurrentDate = true;
                }
            }

            // The message pattern gets the request's URL as argument 0 and the 1/0 flag as
            // argument 1.
            fileInfo = MessageFormat.format(StringDecoder.decode("", ""), this.dataProcess.getUrl(), havCurrentDate ? 1 : 0);
        } else {
            AgentLog.warn(UPLOAD_TAG, StringDecoder.decode("", ""));
        }

        return fileInfo;
    }

    /**
     * Logs and swallows any error from close, so callers in finally blocks can keep closing other
     * resources.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable error) {
            AgentLog.exception(UPLOAD_TAG, StringDecoder.decode("", ""), error);
        }

    }

    /**
     * Returns the full response body, or null if anything fails, from opening the connection to
     * reading the reply. The connection is always disconnected in the finally block.
     */
    private byte[] postData(String urlString, byte[] data, Map<String, String> headers) {
        byte[] responseData = null;
        HttpURLConnection httpUrlConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream2 = null;
        AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", "") + urlString);

        try {
            httpUrlConnection = this.connection.configureConnectionForLogTrack(urlString);

            for (Map.Entry<String, String> header : headers.entrySet()) {
                httpUrlConnection.addRequestProperty(header.getKey(), header.getValue());
            }

            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod(StringDecoder.decode("", ""));
            outputStream = httpUrlConnection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            // Asking for the response code makes the request complete before reading. For error
            // statuses HttpURLConnection.getInputStream throws, which lands in the Throwable catch
            // and yields null.
            httpUrlConnection.getResponseCode();
            byte[] buffer = new byte[2048];

            outputStream2 = new ByteArrayOutputStream();
            inputStream = httpUrlConnection.getInputStream();
            int byteRead;
            while ((byteRead = inputStream.read(buffer)) != -1) {
                outputStream2.write(buffer, 0, byteRead);
            }

            responseData = outputStream2.toByteArray();
        } catch (ProtocolException error) {
            AgentLog.exception(UPLOAD_TAG, StringDecoder.decode("", ""), error);
        } catch (MalformedURLException error) {
            AgentLog.exception(UPLOAD_TAG, StringDecoder.decode("", ""), error);
        } catch (Throwable error) {
            AgentLog.exception(UPLOAD_TAG, StringDecoder.decode("", ""), error);
        } finally {
            this.closeQuietly(outputStream);
            this.closeQuietly(inputStream);
            this.closeQuietly(outputStream2);
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }

        }

        return responseData;
    }

    /**
     * Decodes the response with the platform default charset. Success means a non-null body that
     * StringUtils2.hasError does not flag.
     */
    private boolean isUploadSuccess(byte[] data) throws JSONException {
        if (data != null) {
            String response = new String(data);
            AgentLog.debug(UPLOAD_TAG, StringDecoder.decode("", "") + response);
            if (!StringUtils2.hasError(response)) {
                return true;
            }
        }

        return false;
    }
}
