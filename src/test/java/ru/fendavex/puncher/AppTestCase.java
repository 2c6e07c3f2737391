package ru.fendavex.puncher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's Robolectric tests. The app keeps its database and the event bus in static
 * fields, which outlive one test in the same sandbox: each test starts as a fresh install. So does
 * ButterKnife's click guard, which a tap leaves off until the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void freshInstall() throws Exception {
        if (PuncherApp.database != null) {
            PuncherApp.database.close();
        }
        PuncherApp.database = null;
        PuncherApp.ormSession = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Runs what the main looper has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a user does, then lets the main looper run: ButterKnife takes taps again. */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }
}
