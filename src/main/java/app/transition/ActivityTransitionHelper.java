/*
 * Calls hidden members of android.app.Activity through reflection, with member names supplied by
 * StringDecoder; launchActivity only forwards to startActivityWithOptions.
 */
package app.transition;

import android.app.Activity;
import android.app.ActivityOptions;

import text.StringDecoder;

import java.lang.reflect.Method;

public class ActivityTransitionHelper {
    // Reads a value through a hidden Activity method and passes it to another hidden
    // Activity method, both looked up by reflection; any failure is ignored.
    public static void startActivityWithOptions(Activity activity) {
        // Catching Throwable means any lookup or invoke failure leaves the activity as it was and
        // reports nothing.
        try {
            Method getterMethod = Activity.class.getDeclaredMethod(StringDecoder.decode("", ""));
            getterMethod.setAccessible(true);
            Object options = getterMethod.invoke(activity);
            // The parameter type is the nested class of Activity whose simple name contains a
            // decoded fragment; the last match wins. With no match it stays null, and the lookup
            // below throws into the catch.
            Class[] innerClasses = Activity.class.getDeclaredClasses();
            int count = innerClasses.length;
            Class parameterClass = null;
            for(int i = 0; i < count; i++) {
                Class innerClass = innerClasses[i];
                if (innerClass.getSimpleName().contains(StringDecoder.decode("", ""))) {
                    parameterClass = innerClass;
                }
            }
            Method targetMethod = Activity.class.getDeclaredMethod(StringDecoder.decode("", ""), parameterClass, ActivityOptions.class);
                targetMethod.setAccessible(true);
                // null goes to the nested-class parameter, and the value read earlier goes in as
                // the ActivityOptions argument.
                targetMethod.invoke(activity, null, options);
        } catch (Throwable ignored) {}
    }
    public static void launchActivity(Activity activity) {
        startActivityWithOptions(activity);
    }
}
