package app.storage2;

import android.util.Log;

import com.abc.NativeAssetBridgeAlt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.AppHolder;

import app.json.JsonHelper;
import text.StringDecoder;

/**
 * local file system access helper class, providing file create, read, write, load functions
 * supports automatic asset fallback when the local file is missing or not valid JSON
 */
public class FileStore {

    public static String TAG = StringDecoder.decode("", "");
    public static String RESULT_PATH = AppHolder.getApp().getFilesDir().getPath() + StringDecoder.decode("", "");

    /**
     * smart JSON loading: try local file first, fallback to assets if invalid
     * 
     * @param fileName file name
     * @return file content
     */
    public static String loadJson(String fileName) {
        Log.d(TAG, StringDecoder.decode("",""));
        String content = readFromBaseDir(fileName).trim();

        // check format
        if (content.length() < 1 || !JsonHelper.isWrappedString(content)) {
            Log.d(TAG, StringDecoder.decode("",""));
            return readAsset(fileName);
        }

        // parse JSON format
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            Log.d(TAG, StringDecoder.decode("",""));
            content = readAsset(fileName);
        }
        return content;
    }

    /**
     * read asset file content
     * 
     * @param assets asset path
     * @return file content
     */
    public static String readAsset(String assets) {
        StringBuilder content = new StringBuilder();
        InputStreamReader ins = null;
        BufferedReader reader = null;
        try {
            ins = new InputStreamReader(NativeAssetBridgeAlt.openAsset(AppHolder.getApp().getResources().getAssets(), assets));

            reader = new BufferedReader(ins);
            String strs;
            while ((strs = reader.readLine()) != null) {
                content.append(strs);
            }
            return decodeIfEncoded(content.toString());

        } catch (Exception e) {
            return decodeIfEncoded(content.toString());
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                    ins = null;
                }
                if (reader != null) {
                    reader.close();
                    reader = null;
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * returns the content as is if it is JSON, otherwise decodes it from Base64
     */
    public static String decodeIfEncoded(String content) {
        if (isJsonObject(content) || isJsonArray(content)) {
            return content;
        }

        byte[] data = android.util.Base64.decode(content, android.util.Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * read file content from path
     * 
     * @param path file path (directory)
     * @param fileName file name
     * @return file content
     */
    public static String readFile(String path, String fileName) {
        File destDir = new File(path + StringDecoder.decode("","") + fileName);
        Log.d(TAG, StringDecoder.decode("","") + destDir.getPath() + StringDecoder.decode("","") + destDir.exists());
        if (!destDir.exists()) {
            return "";
        }
        String content = "";

        FileInputStream instream = null;
        InputStreamReader inputreader = null;
        BufferedReader buffreader = null;

        try {
            instream = new FileInputStream(destDir);
            inputreader = new InputStreamReader(instream, StandardCharsets.UTF_8);
            buffreader = new BufferedReader(inputreader);
            String line;
            StringBuffer strBuffer = new StringBuffer();

            try {
                while ((line = buffreader.readLine()) != null) {
                    strBuffer.append(line).append("\n");
                }
            } catch (IOException e) {
            }
            content = strBuffer.toString();
            return content;

        } catch (IOException e) {
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                }
            }
            if (inputreader != null) {
                try {
                    inputreader.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    /**
     * write file
     * 
     * @param path   path
     * @param fileName file name
     * @param data  file content
     */
    public static void writeFile(String path, String fileName, String data) {

        File destDir = new File(path);
        File destFile = new File(path + StringDecoder.decode("","") + fileName);
        Log.d(TAG, StringDecoder.decode("","") + destFile.getPath());
        FileOutputStream out = null;
        try {
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            if (!destFile.exists()) {
                Log.d(TAG, StringDecoder.decode("",""));
                destFile.createNewFile();
            }
            if (data.length() > 1) {
                Log.d(TAG, StringDecoder.decode("","") + destFile.getPath() + StringDecoder.decode("","") + destFile.exists());
                out = new FileOutputStream(destFile);
                out.write(data.getBytes());
                out.flush();
                out.close();
            }
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * determines if the data is a JSON object
     *
     * @param data data
     * @return {@code true} : yes <br>
     * {@code false} : no
     */
    public static boolean isJsonObject(String data) {
        try {
            new JSONObject(data);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * determines if data is a JSONArray
     *
     * @param data data
     * @return {@code true} : yes <br>
     * {@code false} : no
     */
    public static boolean isJsonArray(String data) {
        try {
            new JSONArray(data);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }


    /**
     * read file content from base directory
     * 
     * @param fileName file name
     * @return file content
     */
    public static String readFromBaseDir(String fileName) {
        return readFile(RESULT_PATH, fileName);
    }

    /**
     * write file to base directory
     * 
     * @param fileName file name
     * @param data file content
     */
    public static void writeToBaseDir(String fileName, String data) {
        writeFile(RESULT_PATH, fileName, data);
    }
}
