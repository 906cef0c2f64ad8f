package log.buffer;

import android.util.Log;

import com.base.common.GTConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/** 操作日志缓冲：保留最近的日志行，可同时输出到logcat或追加到日志文件 */
public class LogBuffer {

    private static final int MAX_LINES = 200;
    private static LogBuffer instance;

    private final LinkedList<String> lines = new LinkedList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public static synchronized LogBuffer getInstance() {
        if (instance == null) {
            instance = new LogBuffer();
        }
        return instance;
    }

    /**
     * @param print 同时输出到logcat
     * @param save  同时追加到日志文件
     */
    public synchronized void append(String msg, boolean print, boolean save) {
        String line = timeFormat.format(new Date()) + " " + msg;
        lines.addLast(line);
        if (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
        if (print) {
            Log.d("LogBuffer", msg);
        }
        if (save) {
            try (FileWriter writer = new FileWriter(new File(GTConfig.instance().getStorageDir(), "log.txt"), true)) {
                writer.write(line + "\n");
            } catch (IOException e) {
                Log.w("LogBuffer", e);
            }
        }
    }
}
