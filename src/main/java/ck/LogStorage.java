package ck;

import java.io.File;

/**
 * 日志存储位置：记下日志目录并确保它存在
 */
public class LogStorage {

    public static String path;

    public static void setPath(String dir) {
        path = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
    }
}
