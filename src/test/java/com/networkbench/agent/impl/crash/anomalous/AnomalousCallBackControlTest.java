package com.networkbench.agent.impl.crash.anomalous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import com.google.gson.JsonArray;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.crash.store.CrashDataQueue;
import com.networkbench.agent.impl.crash.store.ErrorEvent;
import com.networkbench.agent.impl.gesture.GestureTracker;
import com.networkbench.agent.impl.gesture.GestureType;
import com.networkbench.agent.impl.gesture.TouchSequence;
import com.networkbench.agent.impl.util.AgentConfig;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnomalousCallBackControlTest {

    @Test
    public void anomalyEventCarriesTheIdsOfTheScreenshotsTakenOnGestures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgentConfig.getInstance().init(app, "key", "127.0.0.1", 16383);
        app.registerActivityLifecycleCallbacks(NBSApplicationStateMonitor.getInstance());
        Robolectric.buildActivity(Activity.class).setup();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        new GestureTracker().recordTrail(new TouchSequence(GestureType.DOWN, down, "page", System.currentTimeMillis()));

        AnomalousCallBackControl.getInstance().answerAnomalousCallBack(2, new JsonArray(), new JsonArray(), "");
        ErrorEvent event = null;
        for (ErrorEvent e : CrashDataQueue.getInstance().getEvents()) {
            event = e;
        }
        Field extras = ErrorEvent.class.getDeclaredField("extras");
        extras.setAccessible(true);
        JsonArray ids = (JsonArray) extras.get(event);
        assertEquals(1, ids.size());
        assertTrue(new File(app.getCacheDir(), ids.get(0).getAsString()).exists());
    }
}
