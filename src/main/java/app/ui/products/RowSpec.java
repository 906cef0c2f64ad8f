/*
 * A plain holder for a row's int code, priority and order and a text label, all set by the
 * constructor and publicly changeable.
 */
package app.ui.products;

public class RowSpec {

    public int code;
    public int priority;
    public int order;
    public String label;

    public RowSpec(int code, int priority, int order, String label) {
        this.code = code;
        this.priority = priority;
        this.order = order;
        this.label = label;
    }
}
