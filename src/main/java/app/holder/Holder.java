package app.holder;

/**
 * 数据集新增数据点时使用的类型
 */
public interface Holder {

    /** 为新增的数据点提供数值格式 */
    interface ValueFormatterProvider {
    }
}
