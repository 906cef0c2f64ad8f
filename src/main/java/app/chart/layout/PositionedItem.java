/*
 * Holds one placed chart element: its start coordinates, its size in pixels and the DataSet it
 * renders, all as public mutable fields.
 */
package app.chart.layout;

import app.chart.data.DataSet;

public class PositionedItem {
    public float startX;

    public float startY;

    public int width;

    public int height;

    public DataSet renderer;

    public PositionedItem(float startX, float startY, int width, int height, DataSet renderer) {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.renderer = renderer;
    }

    /**
     * Width defaults to 0 when only a height is known.
     */
    public PositionedItem(float startX, float startY, int height, DataSet renderer) {
        this(startX, startY, 0, height, renderer);
    }

    /**
     * startX is set to Float.NaN to mark an unknown horizontal position, and width is 0.
     */
    public PositionedItem(float startY, int height, DataSet renderer) {
        this(Float.NaN, startY, 0, height, renderer);
    }
}
