package launcher;

import android.content.Intent;

/** 结果页面返回的内容（如扫码结果）和原始返回数据 */
public class ActivityResultData {

    private final String contents;
    private final Intent resultIntent;

    public ActivityResultData(String contents, Intent resultIntent) {
        this.contents = contents;
        this.resultIntent = resultIntent;
    }

    /** 返回的内容，取消或失败时为null */
    public String getContents() {
        return contents;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }
}
