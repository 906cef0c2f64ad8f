/*
 * Unbounded append-only queue built from arrays of bufferSize slots, each with one extra slot that
 * links to the next array; offer fills the current tail array and drain walks the chain from head.
 */
package app.reactive;

import reactive.StreamSubscriber;

public class LinkedArrayQueue<T> {
    public final int bufferSize;
    public final Object[] head;
    public int offset;
    public Object[] buffer;

    public LinkedArrayQueue(int size) {
        this.bufferSize = size;
        this.head = new Object[size + 1];
        this.buffer = this.head;
    }

    /**
     * Stops at the first empty slot and returns true as soon as TradeDialog.dispatch returns true.
     */
    public <U> boolean drain(StreamSubscriber<? super U> subscriber) {
        Object[] buf = head;
        int size = bufferSize;
        while (buf != null) {
            for (int i = 0; i < size; i++) {
                Object value = buf[i];
                if (value != null) {
                    if (TradeDialog.dispatch(value, subscriber)) {
                        return true;
                    }
                } else {
                    break;
                }
            }
            buf = (Object[]) buf[size];
        }
        return false;
    }

    /**
     * When the tail array is full a new one is linked in: with size 4, the fifth offer creates a
     * second array and stores at its index 0.
     */
    public void offer(T value) {
        int localOffset = offset;
        int size = bufferSize;
        if (localOffset == size) {
            Object[] newBuffer = new Object[size + 1];
            buffer[size] = newBuffer;
            buffer = newBuffer;
            localOffset = 0;
        }
        buffer[localOffset] = value;
        offset = localOffset + 1;
    }

    /**
     * Overwrites slot 0 of head rather than inserting before it.
     */
    public void offerFirst(T value) {
        this.head[0] = value;
    }
}
