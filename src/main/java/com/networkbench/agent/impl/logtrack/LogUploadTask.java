/*
 * Uploads one log file as the body of an HTTP request to the configured URL with the configured
 * headers, then reports the response code and body to the callback. sendLog runs the upload
 * synchronously, then calls finish(), then deletes the file if its name contains a marker. setUrl,
 * setHeaders and setCallback take effect only for uploads started after them, since upload reads
 * the fields when it runs. Failures are printed rather than thrown, so the callback still fires
 * with whatever code was reached.
 */
package com.networkbench.agent.impl.logtrack;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import text.StringDecoder;

public class LogUploadTask extends SendLogRunnable {

    private static final String TAG = StringDecoder.decode("", "");

    private String url;
    /**
     * Owned by this task; setHeaders copies entries in, so later changes to the caller's map do
     * not reach the request.
     */
    private final Map<String, String> headers = new HashMap<>();
    private SendLogCallback callback;

    public void setUrl(String url) {

        this.url = url;

    }

    @Override
    public void sendLog(final File logFile) {
        // upload blocks until the request completes or fails, so the callback runs before finish()
        // and before any deletion.
        uploadFile(logFile, headers, url);
        finish();
        // The file is deleted whatever the response code was, but only when its name contains the
        // marker; other files stay on disk.
        if (logFile.getName().contains(StringDecoder.decode("", ""))) {
            logFile.delete();
        }
    }

    public void setHeaders(Map<String, String> headers) {
        // Clearing first means a null argument removes all previous headers instead of keeping
        // them.
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public void setCallback(SendLogCallback callback) {
        this.callback = callback;
    }

    private void uploadFile(File logFile, Map<String, String> headers, String url) {
        try {
            // If the file cannot be opened, upload is never reached and the callback is not
            // invoked for this file; otherwise upload closes the stream.
            upload(url, new FileInputStream(logFile), headers);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void upload(String urlSrc, InputStream in, Map<String, String> headers) {
        // Stays -1 when the connection or the write fails before a response code is read.
        int responseCode = -1;
        HttpURLConnection connection = null;
        InputStream ins = null;
        // One 2048-byte scratch buffer serves both reading the file and reading the response.
        byte[] b = new byte[2048];
        byte[] result = null;
        OutputStream out = null;

        try {
            URL url = new URL(urlSrc);
            connection = (HttpURLConnection) url.openConnection();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            // 15 * 1000 = 15000 ms for both the connect and the read timeout.
            connection.setReadTimeout(15 * 1000);
            connection.setConnectTimeout(15 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecoder.decode("", ""));
            out = connection.getOutputStream();
            // Read the whole input into memory before sending it
            ByteArrayOutputStream inputBuffer = new ByteArrayOutputStream(2048);
            byte[] buffer;
            try {
                int read;
                while ((read = in.read(b)) != -1) {
                    inputBuffer.write(b, 0, read);
                }
                buffer = inputBuffer.toByteArray();
            } finally {
                inputBuffer.close();
            }
            // The whole file goes out in one write, so memory use grows with file size.
            out.write(buffer);
            out.flush();
            responseCode = connection.getResponseCode();
            // Integer division groups codes by hundreds: 204 / 100 = 2 reads the body, 302 / 100 =
            // 3 leaves result null.
            if (responseCode / 100 == 2) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ins = connection.getInputStream();
                int len = -1;
                while ((len = ins.read(b)) != -1) {
                    byteArrayOutputStream.write(b, 0, len);
                }
                result = byteArrayOutputStream.toByteArray();
            }

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try so a failing close does not skip the rest or
            // the disconnect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The response code is logged only when Logan.c is true.
        if (Logan.c) {
            String msg = StringDecoder.decode("", "") + responseCode;
            Log.d(TAG, msg);
        }
        if (callback != null) {
            // The callback receives (-1, null) when no response arrived, (code, null) for non-2xx
            // codes or a failed body read, and (code, body) on success.
            callback.onLogSendCompleted(responseCode, result);
        }
    }
}
