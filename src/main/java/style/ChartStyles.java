package style;

/** Drawing styles of chart elements. */
public final class ChartStyles {
    private ChartStyles() {
    }

    /** How the highlight lines of a selected value are drawn. */
    public enum HighlightStyle { SOLID, DASHED }
}
