package listener;

/** 弹窗关闭回调 */
public interface DismissListener {
    void onDismiss();
}
