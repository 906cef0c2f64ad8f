/*
 * Global hooks for creating and post-processing Observable2 schedulers. schedule and onAssembly
 * each read a volatile hook field once into a local variable, then either fall back to direct
 * behaviour when it is null or run the hook through applyHook. Checked exceptions are rethrown
 * through RxPlugins.propagate, and null inputs or results are rejected with NullPointerException.
 * The init and apply variants all delegate unchanged to these two paths.
 */
package hooks;

import callback2.ThrowingFunction;

import text.StringDecoder;

import errors.RxPlugins;

import java.util.concurrent.Callable;

import scheduling.Observable2;

/**
 * 调度器创建与加工的全局钩子。
 */
public final class SchedulerHooks {

    /**
     * 创建调度器时使用的钩子。
     */
    public static volatile ThrowingFunction<Callable<Observable2>, Observable2> scheduleHook;

    /**
     * 对调度器做最后一次加工的钩子。
     */
    public static volatile ThrowingFunction<Observable2, Observable2> hook;

    /**
     * Any Throwable from the hook, checked or not, is passed through RxPlugins.propagate so that
     * callers need no throws clause.
     */
    public static <T, R> R applyHook(ThrowingFunction<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw RxPlugins.propagate(ex);
        }
    }

    public static Observable2 applyScheduleHook(ThrowingFunction<Callable<Observable2>, Observable2> f, Callable<Observable2> c) {
        // The null check runs outside applyHook's try block, so a hook that returns null produces
        // a plain NullPointerException.
        Observable2 scheduler = applyHook(f, c);
        if (scheduler == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        return scheduler;
    }

    public static Observable2 callScheduled(Callable<Observable2> c) {
        try {
            // Here the null check is inside the try block, so that NullPointerException also
            // passes through RxPlugins.propagate.
            Observable2 scheduler = c.call();
            if (scheduler == null) {
                throw new NullPointerException(StringDecoder.decode("", ""));
            }
            return scheduler;
        } catch (Throwable ex) {
            throw RxPlugins.propagate(ex);
        }
    }

    /**
     * 创建调度器；设置了创建钩子时交由钩子处理。
     */
    public static Observable2 schedule(Callable<Observable2> c) {
        if (c == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        // Copying the volatile field once means a hook that is replaced concurrently cannot change
        // between the null check and the call.
        ThrowingFunction<Callable<Observable2>, Observable2> f = scheduleHook;
        if (f == null) {
            return callScheduled(c);
        }
        return applyScheduleHook(f, c);
    }

    /**
     * 返回经加工钩子处理后的调度器；未设置钩子时原样返回。
     */
    public static Observable2 onAssembly(Observable2 scheduler) {
        // With no hook set, the same instance is returned unchanged.
        if (scheduler == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        ThrowingFunction<Observable2, Observable2> f = hook;
        if (f == null) {
            return scheduler;
        }
        return applyHook(f, scheduler);
    }

    public static Observable2 initComputation(Callable<Observable2> c) {
        return schedule(c);
    }

    public static Observable2 initIo(Callable<Observable2> c) {
        return schedule(c);
    }

    public static Observable2 initNewThread(Callable<Observable2> c) {
        return schedule(c);
    }

    public static Observable2 initSingle(Callable<Observable2> c) {
        return schedule(c);
    }

    public static Observable2 applyComputation(Observable2 scheduler) {
        return onAssembly(scheduler);
    }

    public static Observable2 applyNewThread(Observable2 scheduler) {
        return onAssembly(scheduler);
    }
}
