package gene.hunter.nearby;

/**
 * 散点图
 */
public class FocusBurn {

    /** 散点的形状 */
    public enum Style {
        SQUARE, CIRCLE, TRIANGLE, CROSS
    }
}
