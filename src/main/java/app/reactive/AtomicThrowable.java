/*
 * Atomic holder of accumulated errors that leaves adding errors and one-time termination to
 * ExceptionHelper's TERMINATED sentinel logic.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference<Throwable> {

    public boolean addThrowable(Throwable e) {
        return ExceptionHelper.addThrowable(this, e);
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }
}
