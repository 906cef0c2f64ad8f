package chart.buffer;

/**
 * 绘制用的坐标缓冲区, 由数据按动画进度填充.
 *
 * @param <T> 填充缓冲区的数据类型
 */
public abstract class BufferBase<T> {

    public int index = 0;

    public final float[] buffer;

    public float phaseX = 1f;

    public float phaseY = 1f;

    public BufferBase(int size) {
        index = 0;
        buffer = new float[size];
    }

    public abstract void prepareBuffer(T data);

    /** 重新从头写入 */
    public void reset() {
        index = 0;
    }

    public int getBufferSize() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }
}
