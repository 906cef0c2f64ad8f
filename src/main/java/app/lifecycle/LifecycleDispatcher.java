/*
 * Forwards app-level and activity lifecycle events to at most one listener, reached through a
 * shared static instance. Each dispatch method calls the listener only when it is non-null, so
 * events are dropped while no listener is set. Two string keys are exposed as public constants.
 */
package app.lifecycle;

import android.app.Activity;

import text.StringDecoder;

public class LifecycleDispatcher {
	public static final String keyFirst = StringDecoder.decode("", "");

	public static final String keySecond = StringDecoder.decode("", "");

	/**
	 * Created when the class loads; getInstance builds a new one only if this public field has
	 * been set to null.
	 */
	public static LifecycleDispatcher instance = new LifecycleDispatcher();

	public LifecycleListener listener;

	public static LifecycleDispatcher getInstance() {
		if (instance == null) {
			instance = new LifecycleDispatcher();
		}
		return instance;
	}

	public void onAppBackground() {
		// Reading the field once into a local means a listener cleared by another thread between
		// the check and the call is still invoked, instead of causing a NullPointerException.
		// Every dispatch method below uses the same pattern.
		LifecycleListener current = listener;
		if (current != null) {
			current.onAppBackground();
		}
	}

	public void onAppForeground() {
		LifecycleListener current = listener;
		if (current != null) {
			current.onAppForeground();
		}
	}

	public void onAppStart() {
		LifecycleListener current = listener;
		if (current != null) {
			current.onAppStart();
		}
	}

	public void onAppStop() {
		LifecycleListener current = listener;
		if (current != null) {
			current.onAppStop();
		}
	}

	public void onActivityCreated(Activity activity) {
		LifecycleListener current = listener;
		if (current != null) {
			current.onActivityCreated(activity);
		}
	}

	public void onActivityStarted(Activity activity) {
		LifecycleListener current = listener;
		if (current != null) {
			current.onActivityStarted(activity);
		}
	}

	public void onActivityDestroyed(Activity activity) {
		LifecycleListener current = listener;
		if (current != null) {
			current.onActivityDestroyed(activity);
		}
	}

	public void onActivityResumed(Activity activity) {
		LifecycleListener current = listener;
		if (current != null) {
			current.onActivityResumed(activity);
		}
	}

	public void onActivityPaused(Activity activity) {
		LifecycleListener current = listener;
		if (current != null) {
			current.onActivityPaused(activity);
		}

	}

	public interface LifecycleListener {
		void onAppStart();

		void onActivityResumed(Activity activity);

		void onActivityDestroyed(Activity activity);

		void onAppBackground();

		void onAppForeground();

		void onAppStop();

		void onActivityCreated(Activity activity);

		void onActivityPaused(Activity activity);

		void onActivityStarted(Activity activity);
	}
}
