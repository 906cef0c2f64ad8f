/*
 * Builds the shared scheduler instances once, in the static initializer, and exposes them as
 * constants and through two accessors. Each scheduler except trampoline comes from a Callable
 * supplier handed to a SchedulerHooks init method. Each supplier returns the DEFAULT of its holder
 * class, so the scheduler object is created when that holder class is first loaded. The field
 * newThread is fed by TrampolineSupplier, whose holder builds a NewThreadScheduler, while
 * trampoline comes straight from TrampolineScheduler.instance() without any hook.
 */
package core.schedulers;

import hooks.SchedulerHooks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import scheduling.Observable2;

import workers.ComputationScheduler;
import workers.ExecutorScheduler;
import workers.IoScheduler;
import workers.NewThreadScheduler;
import workers.SingleScheduler;
import workers.TrampolineScheduler;

public final class Schedulers {

    public static final Observable2 computation;
    public static final Observable2 io;
    public static final Observable2 newThread;
    public static final Observable2 single;
    public static final Observable2 trampoline;

    /**
     * Each call wraps the executor in a new ExecutorScheduler with false as the second argument;
     * the result is neither cached nor passed through SchedulerHooks.
     */
    public static Observable2 fromExecutor(Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    static {
        // The fields are final, so this block is the only place they are assigned.
        computation = SchedulerHooks.initComputation(new MainSupplier());
        io = SchedulerHooks.initIo(new IoSupplier());
        newThread = SchedulerHooks.initNewThread(new TrampolineSupplier());
        trampoline = TrampolineScheduler.instance();
        single = SchedulerHooks.initSingle(new SingleSupplier());
    }

    /**
     * Passes newThread through SchedulerHooks.applyNewThread on each call, so a hook can
     * substitute a different scheduler; syncOf does the same for computation.
     */
    public static Observable2 asyncOf() {
        return SchedulerHooks.applyNewThread(newThread);
    }

    public static Observable2 syncOf() {
        return SchedulerHooks.applyComputation(computation);
    }

    public static final class MainHolder {
        public static final Observable2 DEFAULT = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Observable2 DEFAULT = new IoScheduler();
    }

    public static final class SingleHolder {
        public static final Observable2 DEFAULT = new SingleScheduler();
    }

    public static final class TrampolineHolder {
        public static final Observable2 DEFAULT = new NewThreadScheduler();
    }



    public static final class MainSupplier implements Callable<Observable2> {
        @Override
        public Observable2 call() throws Exception {
            return MainHolder.DEFAULT;
        }
    }


    public static final class IoSupplier implements Callable<Observable2> {
        @Override
        public Observable2 call() throws Exception {
            return IoHolder.DEFAULT;
        }
    }


    public static final class TrampolineSupplier implements Callable<Observable2> {
        @Override
        public Observable2 call() throws Exception {
            return TrampolineHolder.DEFAULT;
        }
    }

    public static final class SingleSupplier implements Callable<Observable2> {
        @Override
        public Observable2 call() throws Exception {
            return SingleHolder.DEFAULT;
        }
    }
}
