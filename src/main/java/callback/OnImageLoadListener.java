package callback;

import android.net.Uri;

/**
 * 图片压缩结果回调：成功给出压缩后的图片，失败给出原因和原图。
 * 调用方实现一个成功方法和一个失败方法即可；未实现的方法转交给同类的下一个方法。
 */
public interface OnImageLoadListener {

    default void onSuccess(Uri uri) {
        onLoadSuccess(uri);
    }

    default void onLoadSuccess(Uri uri) {
        onImageLoaded(uri);
    }

    /** 成功链的末端 */
    default void onImageLoaded(Uri uri) {
    }

    default void onError(Throwable e, Uri uri) {
        onLoadFail(e, uri);
    }

    default void onLoadFail(Throwable e, Uri uri) {
        onImageLoadFailed(e, uri);
    }

    /** 失败链的末端 */
    default void onImageLoadFailed(Throwable e, Uri uri) {
    }
}
