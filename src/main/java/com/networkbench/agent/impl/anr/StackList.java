package com.networkbench.agent.impl.anr;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** The distinct stacks sampled during a block, in order. */
public class StackList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

    public void append(T item) {
        items.addIfAbsent(item);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
