/*
 * Launch trampoline that waits 100 ms on the main thread, then opens ComWelcomeActivity and
 * finishes itself.
 */
package complicated.ought.individual.shit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.base.act.ComWelcomeActivity;

/**
 * 延迟片刻后打开欢迎页
 */
public class RichIslandActivity extends AppCompatActivity {

    public Handler delayHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main looper runs the posted Runnable on the UI thread, where startActivity and
        // finish are called.
        delayHandler = new Handler(Looper.getMainLooper());
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(RichIslandActivity.this, ComWelcomeActivity.class));
                finish();
            }
        }, 100);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delayHandler != null) {
            // Drops the pending launch, so a page destroyed within the 100 ms never starts the
            // welcome page or calls finish.
            delayHandler.removeCallbacksAndMessages(null);
        }
    }


}
