package start;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIns;

/**
 * The start command (see README): runs the launcher under Robolectric, prints the activity it reaches and the
 * texts it shows, and saves a screenshot under target/. -Dlauncher=FBHJMainActivity starts the shell app, after its
 * outside services' stand-ins (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String launcher = System.getProperty("launcher", "RichIslandActivity");
        if (launcher.startsWith("FBHJ")) {
            StandIns.start();
        }
        Activity reached = Launcher.run(launcher);
        System.out.println("reached " + reached.getClass().getName());
        System.out.println("texts " + Launcher.texts(reached));
        File shot = Launcher.screenshot(reached, new File("target/start/" + reached.getClass().getSimpleName() + ".png"));
        System.out.println("screenshot " + shot.getPath());
        StandIns.stop();
    }
}
