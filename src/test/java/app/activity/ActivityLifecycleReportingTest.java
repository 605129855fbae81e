/*
 * Checks under Robolectric that ActivityStack and the application's lifecycle callbacks follow
 * real activity lifecycles. A Recorder listener writes each startup, foreground and background
 * event as text. Two tests drive BaseActivity screens through setup, pause, stop, start and
 * destroy, then assert the recorded order and the stack's top, resumed and previous activities.
 * The other two tests check that ProcessMemoryCache values also appear in the application's
 * bundle, and that a missing key gives back the caller's default.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.branoro.ConnectApplication;
import com.drarezo.base.BaseActivity;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.ProcessMemoryCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lifecycle.AppLifecycleListener;

/**
 * ActivityStack keeps the live activities; ActivityLifecycleReporter reports create, start
 * and stop to McLifecycleProvider, which tells the application about startup, foreground and
 * background.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleReportingTest {

    public static class FirstScreen extends BaseActivity<ConnectApplication> {
    }

    public static class SecondScreen extends BaseActivity<ConnectApplication> {
    }

    /**
     * Keeps only the event kind and the foreground source and drops the timestamps, so assertions
     * can compare plain strings.
     */
    private static class Recorder implements AppLifecycleListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAppStartup() {
            events.add("startup");
        }

        @Override
        public void onAppBackground(long timestamp) {
            events.add("background");
        }

        @Override
        public void onAppForeground(String fromDesc, long timestamp) {
            events.add("foreground:" + fromDesc);
        }
    }

    @Before
    public void setUp() {
        // activities an earlier test class left open in this process are not this test's
        ActivityStack.activityStack.clear();
        ActivityStack.resumedStack.clear();
    }

    @Test
    public void activitiesAreTrackedAndTheAppReportsForegroundAndBackground() {
        ConnectApplication app = ConnectApplication.getInstance();
        Recorder recorder = new Recorder();
        app.registerMcAppCallbacks(recorder);

        // setup runs create, start and resume, so the first screen yields startup and then
        // foreground, with its class name as the source.
        ActivityController<FirstScreen> first = Robolectric.buildActivity(FirstScreen.class).setup();
        assertEquals(Arrays.asList("startup", "foreground:" + FirstScreen.class.getName()), recorder.events);
        assertFalse(app.isAppBackground());
        assertSame(first.get(), ActivityStack.getTopActivity());
        assertSame(first.get(), ActivityStack.getTopResumedActivity());

        ActivityController<SecondScreen> second = Robolectric.buildActivity(SecondScreen.class).setup();
        // The first screen stops only after the second has started, so at least one activity stays
        // started throughout.
        first.pause().stop();
        assertSame(second.get(), ActivityStack.getTopActivity());
        assertSame(first.get(), ActivityStack.getPreviousActivity(second.get()));
        assertSame(first.get(), ActivityStack.findActivity(FirstScreen.class));

        // With both screens stopped, none is started, so the last event must be background.
        second.pause().stop();
        assertEquals("background", recorder.events.get(recorder.events.size() - 1));
        assertTrue(app.isAppBackground());

        // back to the foreground once, startup is not told again
        second.start();
        assertEquals("foreground:" + SecondScreen.class.getName(), recorder.events.get(recorder.events.size() - 1));
        // Counting startup over the whole log shows it was sent once, although the app came to the
        // foreground twice.
        assertEquals(1, recorder.events.stream().filter("startup"::equals).count());

        // The two asserts that follow check both effects: the screen leaves the stack, and finish
        // was called on it.
        ActivityStack.finishActivityByClass(FirstScreen.class);
        assertFalse(ActivityStack.isInStack(first.get()));
        assertTrue(first.get().isFinishing());
        app.unregisterMcAppCallbacks(recorder);
    }

    @Test
    public void lateListenerGetsTheStickyStartupAndDestroyedActivitiesLeaveTheStack() {
        ConnectApplication app = ConnectApplication.getInstance();
        ActivityController<FirstScreen> first = Robolectric.buildActivity(FirstScreen.class).setup();
        Recorder late = new Recorder();
        app.registerMcAppCallbacks(late);
        // A listener registered after startup still receives startup at once. It receives nothing
        // else, so the foreground event is not replayed.
        assertEquals(Arrays.asList("startup"), late.events);

        // Destroying the only screen removes it from both stacks, so both lookups give null.
        first.pause().stop().destroy();
        assertNull(ActivityStack.findActivity(FirstScreen.class));
        assertNull(ActivityStack.getTopResumedActivity());
        app.unregisterMcAppCallbacks(late);
    }

    @Test
    public void processCacheKeepsValuesInTheLifecycleProvider() {
        ProcessMemoryCache cache = ProcessMemoryCache.getInstance();
        cache.putString(RuntimeEnvironment.getApplication(), "meeting", "42");
        Bundle saved = ConnectApplication.getInstance().getBundle();
        assertEquals("42", saved.getString("meeting"));
        assertEquals("42", cache.getString(RuntimeEnvironment.getApplication(), "meeting", null));
    }

    @Test
    public void processCacheGivesTheCallersDefaultForAKeyItLacks() {
        // The key was never written, so the default 7 must come back.
        assertEquals(7, MMKVExtension.Companion.memoryKV().getInt(RuntimeEnvironment.getApplication(), "unset", 7));
    }
}
