package busevent;

/** 总线事件：事件标识符与事件对象 */
public class BusEvent {

    private final String key;
    private final Object value;

    public BusEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
