/*
 * Writes a state's values to a ValueSink, with the control flag marking which value is selected.
 * Subclasses supply the edge, max, center and min values, and the public state field picks the
 * selected one. State 1 selects none, and 2, 3 and 4 select edge, max and center. emitState writes
 * edge, max and center in that fixed order, and each emit helper reads its value afresh at each
 * call.
 */
package app.align;

import output.ValueSink;

/**
 * Base controller for align states
 */
public abstract class AlignController {
    public int state = 1;
    public boolean stillLongPress = false;

    /**
     * Any state outside 1 to 4 writes nothing. For example, state 3 with a center value of 0
     * writes the edge value with false and the max value with true, and writes no center value.
     */
    public void emitState(ValueSink writer) {
        switch (state) {
            case 1:
                emitEdge(writer, false);
                emitMax(writer, false);
                emitCenter(writer, false);
                break;

            case 2:
                emitEdge(writer, true);
                emitMax(writer, false);
                emitCenter(writer, false);
                break;

            case 3:
                emitEdge(writer, false);
                emitMax(writer, true);
                emitCenter(writer, false);
                break;

            case 4:
                emitEdge(writer, false);
                emitMax(writer, false);
                emitCenter(writer, true);
                break;
        }
    }

    /**
     * A center value of 0 is never written, so in state 4 a zero center leaves the sink with only
     * the two unflagged values.
     */
    public final void emitCenter(ValueSink writer, boolean control) {
        final int val = getCenterValue();
        if (val != 0) {
            writer.write(val, control);
        }
    }

    public final void emitMax(ValueSink writer, boolean control) {
        writer.write(getMaxValue(), control);
    }

    public final void emitEdge(ValueSink writer, boolean control) {
        writer.write(getEdgeValue(), control);
    }

    public abstract int getEdgeValue();
    public abstract int getMaxValue();
    public abstract int getCenterValue();
    public abstract int getMinValue();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A zero center value counts as settled at once. Any other center value is settled only while
     * stillLongPress is true.
     */
    public final boolean isSettled() {
        return getCenterValue() == 0 ? true : stillLongPress;
    }
}
