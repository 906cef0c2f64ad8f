/*
 * mainThread, get and getScheduler all return the same thing: the main-looper HandlerScheduler
 * held in Holder, obtained through SchedulerHooks.schedule when the class loads and passed through
 * SchedulerHooks.onAssembly on every call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import scheduling.Observable2;
import hooks.SchedulerHooks;

import java.util.concurrent.Callable;

public final class MainScheduler
{
    public static final class Holder
	{
		public static final Observable2 scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
	}

	public final static Observable2 scheduler = SchedulerHooks.schedule(
		new Callable<Observable2>()
		{
			@Override public Observable2 call() throws Exception
			{
				return MainScheduler.Holder.scheduler;
			}
		});

	public static Observable2 mainThread()
	{
		return getScheduler();
	}

	public static Observable2 get()
	{
		return getScheduler();
	}

	public static Observable2 getScheduler()
	{
		return SchedulerHooks.onAssembly(scheduler);
	}
}
