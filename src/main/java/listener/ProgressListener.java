/*
 * Callback through which an integer progress value is reported.
 */
package listener;

/**
 * 进度监听接口
 */
public interface ProgressListener {
    void onProgress(int progress);
}
