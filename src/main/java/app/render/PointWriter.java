/*
 * Fills the inherited float buffer with x,y pairs taken from a PointSource, using each Sample's
 * count as x and its weight scaled by phaseY as y.
 */
package app.render;

import chart.buffer.BufferBase;

import app.model3.PointSource;

import app.model.Sample;

public class PointWriter extends BufferBase<PointSource> {
    public PointWriter(int capacity) {
        super(capacity);
    }

    /**
     * Each call writes two consecutive floats and advances index by two.
     */
    public void putPoint(float x, float y) {
        buffer[index++] = x;
        buffer[index++] = y;
    }

    @Override
    public void prepareBuffer(PointSource src) {
        // Only the first entryCount times phaseX entries are written; for example, 10 entries at
        // phaseX 0.5 give 5 points.
        float needed = src.getEntryCount() * phaseX;
        for (int i = 0; i < needed; i++) {
            Sample p = src.getEntryForIndex(i);
            putPoint(p.getCount(), p.getWeight() * phaseY);
        }
        reset();
    }
}
