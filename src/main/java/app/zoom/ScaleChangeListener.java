/*
 * Callback interface taking a scale factor plus x and y float values.
 */
package app.zoom;

/**
 * 注释：缩放变化回调接口
 */
public interface ScaleChangeListener {

    public void onScaleChange(float scaleFactor, float scaleX, float scaleY);

}
