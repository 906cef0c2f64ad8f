package callback;

import android.net.Uri;

/**
 * 图片压缩结果回调：成功给出压缩后的图片，失败给出原因和原图。未实现的方法不做处理。
 */
public interface OnImageLoadListener {

    default void onSuccess(Uri uri) {
    }

    default void onError(Throwable e, Uri uri) {
    }
}
