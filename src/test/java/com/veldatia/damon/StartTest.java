/*
 * Follows app start from the launcher intent. The manifest's launcher activity must be
 * SplashActivity, which starts ConfigService and, after three seconds of main-looper time, opens
 * MainActivity and finishes. A second test checks that resume and pause on a screen write page
 * start and end lines under the StatService and JPushInterface log tags. The StubServer is started
 * once for the class before any test runs.
 */
package com.veldatia.damon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.veldatia.damon.activity.MainActivity;
import com.veldatia.damon.activity.SettingActivity;
import com.veldatia.damon.activity.SplashActivity;
import com.veldatia.damon.service.ConfigService;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launcher -> splash -> main, and the statistics and push stand-ins on resume/pause. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void launcherIntentShowsSplashStartsConfigAndOpensMain() {
        Application app = UIApplication.getInstance();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving through the package manager makes the manifest, not the test, decide which
        // activity the launcher opens.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        launcher.setClassName(app, info.activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.findViewById(R.id.iv_content) instanceof ImageView);
        assertEquals(ConfigService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Advances the main looper's clock by three seconds, so the splash screen's delayed
        // hand-off runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void resumeAndPauseReachStatisticsAndPush() {
        ShadowLog.clear();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(logged("StatService", "onPageStart 设置"));
        assertTrue(logged("JPushInterface", "onResume"));
        controller.pause();
        assertTrue(logged("StatService", "onPageEnd 设置"));
        assertTrue(logged("JPushInterface", "onPause"));
    }

    /**
     * Substring match over every line for the tag, so extra text around the expected message is
     * allowed.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
