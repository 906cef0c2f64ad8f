package holder;

/** 数据点所属的数据集（图表数据点以它为关联数据） */
public interface Holder<T> {

    /** 数据集新增数据点时，为其提供数值格式 */
    interface ValueFormatterProvider {
    }
}
