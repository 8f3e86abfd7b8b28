/*
 * Checks that starting the app under Robolectric leaves AppOA's process-wide state in place, and
 * that refresh layouts built in code receive the default header and footer. The first test reads
 * the application, idles the main looper, then checks the singleton, the directories, the push
 * handler and that the session accessors read back stored preferences. The second builds a bare
 * activity, adds a SmartRefreshLayout and compares the text sizes of the header and footer it
 * finds among the layout's children.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.util.PreferencesUtils;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The app process starts under Robolectric with AppOA's work done. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appOACreatesItsStateAndReadsItsPrefs() {
        AppOA app = (AppOA) RuntimeEnvironment.getApplication();
        // Idling runs the work AppOA posted to the main looper while starting, so the checks below
        // see its finished state.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, AppOA.getInstance());
        // The thumbnail directory is expected under the app's internal files directory.
        assertEquals(app.getFilesDir().getAbsolutePath() + "/HfyOA", AppOA.THUMP_PICTURE_DIR);
        assertTrue(new File(app.getExternalFilesDir(null), "voice").isDirectory());
        // Umeng's registration succeeded, so its click handler is installed
        assertNotNull(PushAgent.getInstance(app).getNotificationClickHandler());

        // The id is stored as an int, yet adminId() is compared with the string "19", so the
        // accessor must return it as text.
        PreferencesUtils.putSharePre(app, "adminId", 19);
        PreferencesUtils.putSharePre(app, "token", "t1");
        assertEquals("19", AppOA.adminId());
        assertEquals("t1", AppOA.token());
    }

    @Test
    public void refreshLayoutsGetTheHeaderAndFooterOfTheStaticBlock() {
        // The layout is created in code, not inflated, so any header and footer it holds come from
        // defaults set before it exists.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        activity.setContentView(layout);

        ClassicsHeader header = null;
        ClassicsFooter footer = null;
        // Header and footer are found by type among the direct children; if either is absent the
        // findViewById calls below throw NullPointerException.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ClassicsHeader) header = (ClassicsHeader) child;
            if (child instanceof ClassicsFooter) footer = (ClassicsFooter) child;
        }
        // getTextSize() returns pixels, so the expected sp sizes are multiplied by scaledDensity:
        // at 1.0, the first check expects 12.0 px, and the 0.01 delta absorbs float rounding.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(12 * sp, ((TextView) header.findViewById(1)).getTextSize(), 0.01);
        assertEquals(8 * sp, ((TextView) header.findViewById(4)).getTextSize(), 0.01);
        assertEquals(12 * sp, ((TextView) footer.findViewById(1)).getTextSize(), 0.01);
    }
}
