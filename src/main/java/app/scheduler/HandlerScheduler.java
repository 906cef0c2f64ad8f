/*
 * Runs scheduled tasks on the thread of an Android Handler. Direct scheduling posts each task with
 * postDelayed. A worker instead sends each task as a Message whose obj is the worker, so disposing
 * the worker removes all of its pending tasks in one call. Both paths pass the task through
 * RxPlugins.onSchedule, clamp negative delays to zero, and wrap it in a ScheduledTask that reports
 * failures to RxPlugins and to the thread's uncaught exception handler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import scheduling.Observable2;

import java.util.concurrent.TimeUnit;

import reactive.Disposable;
import disposal.EmptyDisposable;
import text.StringDecoder;
import errors.RxPlugins;

public final class HandlerScheduler extends Observable2
{
    public final Handler handler;

    public HandlerScheduler(Handler handler)
    {
        this.handler = handler;
    }

    @Override public Observable2.TaskWorker createWorker()
    {
        return new HandlerWorker(handler);
    }

	@Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit)
    {
        if(run == null) throw new NullPointerException(StringDecoder.decode("", ""));
        if(unit == null) throw new NullPointerException(StringDecoder.decode("", ""));

        run = RxPlugins.onSchedule(run);

        ScheduledTask decorated = new ScheduledTask(handler, run);

        // Negative delays become zero; for example, a delay of -5 seconds gives -5000 ms and is
        // clamped, so the task is posted to run at once.
        handler.postDelayed(decorated, Math.max(0, unit.toMillis(delay)));

        return decorated;
    }

    public static final class ScheduledTask implements Runnable, Disposable
    {
        public final Handler handler;
        public final Runnable task;
        public volatile boolean disposed;

        public ScheduledTask(Handler handler, Runnable task)
        {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public void run()
        {
            try
            {
                task.run();
            }
            catch(Throwable e)
            {
                final IllegalStateException ex = new IllegalStateException(StringDecoder.decode("", ""), e);
                RxPlugins.onError(ex);

                final Thread thread = Thread.currentThread();
                // The error is not rethrown. It goes to the plugin hook and then to the current
                // thread's own uncaught exception handler.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
            }
        }

        @Override
        public void dispose()
        {
            disposed = true;
            // Removes the pending post if the task has not run yet. The flag is set regardless, so
            // isDisposed reports true even when the task already ran.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed()
        {
            return disposed;
        }
    }

    public static final class HandlerWorker extends Observable2.TaskWorker
    {
        public final Handler handler;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler)
        {
            this.handler = handler;
        }

		@Override public Disposable schedule(Runnable run, long delay, TimeUnit unit)
        {
            if (run == null) throw new NullPointerException(StringDecoder.decode("", ""));
            if (unit == null) throw new NullPointerException(StringDecoder.decode("", ""));

            // A disposed worker accepts nothing and returns an empty disposable without touching
            // the handler.
            if (disposed) {
                return EmptyDisposable.get();
            }

            run = RxPlugins.onSchedule(run);

            ScheduledTask scheduled = new ScheduledTask(handler, run);

            Message message = Message.obtain(handler, scheduled);
            // Tagging the message with this worker lets dispose remove every pending message of
            // this worker through removeCallbacksAndMessages(this).
            message.obj = this;

            handler.sendMessageDelayed(message, Math.max(0, unit.toMillis(delay)));

            // Checks again after sending. If dispose ran on another thread between the first check
            // and the send, the task that was just queued is removed and an empty disposable is
            // returned.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.get();
            }

            return scheduled;
        }

        @Override
        public void dispose()
        {
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed()
        {
            return disposed;
        }
    }
}
