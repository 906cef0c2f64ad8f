package app.callback;

/**
 * 选择结果回调：回传省名、省编号、市名、市编号
 */
public interface Callback2 {
    void onEvent(String provinceName, String provinceId, String cityName, String cityId);
}
