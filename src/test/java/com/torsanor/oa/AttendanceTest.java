/*
 * Tests the attendance screen against the backend, with a Geocoder shadow that answers every
 * position with ADDRESS and locations fed through the shadow LocationManager. The open helper
 * signs in, grants permissions, syncs the framework clock, builds the screen and simulates a fix
 * at a chosen latitude. The tests cover a punch through the camera to the success screen and the
 * refreshed day, the cards of a stored punch, a punch outside the fence, taps before data arrives
 * together with cleanup on destroy, the dialog after a declined camera, and the month calendar.
 * The calendar test reaches the right month by swipes and counts the circles drawn.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.necer.calendar.Miui10Calendar;
import com.torsanor.oa.activity.AttenceActivity;
import com.torsanor.oa.activity.CameraActivity;
import com.torsanor.oa.activity.ClockSuccessActivity;
import com.torsanor.oa.activity.approve.LeaveActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The attendance screen: the fence, the punch through the camera, the month calendar. */
@Config(shadows = AttendanceTest.DeviceGeocoder.class)
public class AttendanceTest extends AppTestBase {
    /**
     * Every fix in these tests uses LNG, and only the latitude moves away from this centre.
     */
    private static final double LAT = 32.037394, LNG = 118.822204;
    private static final String ADDRESS = "南京市雨花台区软件大道170号";

    /** The device's geocoder: every position is at ADDRESS. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // maxResults is ignored, and exactly one address is returned.
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, ADDRESS);
            return Collections.singletonList(address);
        }
    }

    /** Opens the screen for the account with the device at lat/lng (the fence centre is LAT/LNG). */
    private AttenceActivity open(String account, double lat) {
        signIn(account);
        // Granting these up front lets the screen request locations and start the camera without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // The framework's clock (android.icu, which the screen dates by) starts at 1970 here.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AttenceActivity activity = Robolectric.buildActivity(AttenceActivity.class).setup().get();
        idle();
        // The fix is stamped with the current time, and only its latitude comes from the caller.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(LNG);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling delivers the simulated fix and the fence callbacks that follow it to the screen.
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void punchInsideTheFenceGoesThroughTheCameraAndReloadsTheDay() throws Exception {
        AttenceActivity attence = open("liuyang", LAT);
        assertEquals("上班打卡", text(attence, R.id.tv_work_or_off_clock));
        assertEquals(ADDRESS, text(attence, R.id.tv_in_range));
        assertEquals("今日排班：08:30-17:00", text(attence, R.id.tv_today_scheduling));
        // Sleeping just over a second lets the screen's clock tick at least once, so tv_now_time
        // holds an HH:mm:ss time once the post is delivered.
        Thread.sleep(1100);
        idle();
        String time = text(attence, R.id.tv_now_time);
        assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d"));

        attence.findViewById(R.id.ll_clock).performClick();
        idle();
        // The camera is started for a result, which the screen later uses to reload the day.
        Intent toCamera = shadowOf(attence).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        int flag = toCamera.getIntExtra("flag", 0);
        // The flag depends on the real time of day the test runs, so later checks branch on it: 1
        // yields the plain punched text, and 2 the late one.
        assertTrue(flag == 1 || flag == 2);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        // CameraActivity starts the device's picker as soon as it is set up; that start is
        // answered below with one picked photo.
        Intent toDevice = shadowOf(camera).getNextStartedActivity();
        File photo = File.createTempFile("punch", ".png");
        // Three bytes are enough for a non-empty file at the photo's path.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        // putIntentResult packs the single LocalMedia as the picker's result data.
        shadowOf(camera).receiveResult(toDevice, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The success screen receives the photo path and shows the time and address read earlier
        // on the attendance screen.
        Intent toSuccess = shadowOf(camera).getNextStartedActivity();
        ClockSuccessActivity success = Robolectric.buildActivity(ClockSuccessActivity.class, toSuccess).setup().get();
        assertEquals(photo.getPath(), toSuccess.getStringExtra("photo"));
        assertEquals(time, text(success, R.id.tv_clock_time));
        assertEquals(ADDRESS, text(success, R.id.tv_clock_location));

        // Only the result code matters here, so the data is null; an OK result makes the screen
        // reload the day and move to the off-work punch.
        shadowOf(attence).receiveResult(toCamera, Activity.RESULT_OK, null);
        idle();
        assertEquals("下班打卡", text(attence, R.id.tv_work_or_off_clock));
        // substring(0, 5) keeps HH:mm: for example "08:41:07" becomes "08:41", followed by the
        // punched or late-punched text.
        assertEquals(time.substring(0, 5) + (flag == 1 ? "已打卡" : "迟到已打卡"), text(attence, R.id.tv_work_clock_time));
        assertEquals(flag == 1 ? "已打卡" : "迟到", text(attence, R.id.tv_on_work_state));
        assertEquals(ADDRESS, text(attence, R.id.tv_on_work_address));
    }

    @Test
    public void eachCardShowsItsOwnPunchTime() {
        // A record for admin 19 and today's date is put straight into the server's store before
        // sign-in, so the screen loads it as today's punches.
        JsonObject today = new JsonObject();
        today.addProperty("admin_id", 19);
        today.addProperty("date", new LocalDate().toString());
        today.addProperty("start_time", "08:31:00");
        today.addProperty("sFlag", 1);
        today.addProperty("end_time", "17:05:00");
        today.addProperty("eFlag", 3);
        server.store().list("punches").add(today);
        signIn("zhangwei");
        AttenceActivity attence = Robolectric.buildActivity(AttenceActivity.class).setup().get();
        idle();
        // The stored start_time "08:31:00" is shown cut to "08:31", with the text for sFlag 1.
        assertEquals("08:31已打卡", text(attence, R.id.tv_work_clock_time));
        // eFlag 3 gives the early-leave text before the punched text.
        assertEquals("17:05早退已打卡", text(attence, R.id.tv_off_work_clock_time));
    }

    @Test
    public void outsideTheFenceThePunchIsAFieldPunch() {
        // 500 m north: outside the 200 m fence the SDK makes around a POI found near a point.
        AttenceActivity attence = open("lina", LAT + 0.0045);
        assertEquals("李娜", text(attence, R.id.tv_name_sex));
        assertEquals("上班：09:00", text(attence, R.id.tv_work_shift));
        assertEquals("超出打卡范围", text(attence, R.id.tv_work_or_off_clock));

        attence.findViewById(R.id.ll_clock).performClick();
        idle();
        // Outside the fence the punch still opens a screen, but with flag 4.
        assertEquals(4, shadowOf(attence).getNextStartedActivity().getIntExtra("flag", 0));
        // tv_more leads to the leave request screen.
        attence.findViewById(R.id.tv_more).performClick();
        idle();
        assertEquals(LeaveActivity.class.getName(), shadowOf(attence).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPunchTappedBeforeTheDayArrivesDoesNothingAndTheScreenLeavesNoReceiverNorClock() throws Exception {
        signIn("liuyang");
        // The threads alive before the screen is built are recorded, so the screen's TimeThread
        // can be picked out as a new one.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The screen's requests wait until the test lets them run.
        TestScheduler network = new TestScheduler();
        // The TestScheduler holds every request until triggerActions, overriding for this test the
        // inline scheduler set in AppTestBase.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        ActivityController<AttenceActivity> controller = Robolectric.buildActivity(AttenceActivity.class).setup();
        AttenceActivity attence = controller.get();
        Thread clock = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getClass().getSimpleName().equals("TimeThread")).findFirst().get();
        attence.findViewById(R.id.ll_clock).performClick();
        idle();
        // Before the day's data arrives a tap starts nothing.
        assertNull(shadowOf(attence).getNextStartedActivity());
        // Running the held requests and idling delivers the day's data, after which the same tap
        // opens the camera.
        network.triggerActions();
        idle();
        attence.findViewById(R.id.ll_clock).performClick();
        idle();
        assertEquals(CameraActivity.class.getName(), shadowOf(attence).getNextStartedActivity().getComponent().getClassName());

        // After destroy, no receiver may remain registered for the fence broadcast, and the clock
        // thread must end within the 2-second join.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent("com.location.apis.geofencedemo.broadcast")).isEmpty());
        clock.join(2000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void aDeclinedCameraShowsTheReasonDialog() {
        AttenceActivity attence = open("liuyang", LAT);
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        attence.findViewById(R.id.ll_clock).performClick();
        idle();
        // The request code and permissions are captured so the denial can be fed back to the
        // screen directly.
        ShadowActivity.PermissionsRequest request = shadowOf(attence).getLastRequestedPermission();
        // Rationale is turned on and a camera group is registered so the dialog has a group label
        // and icon to list; untitled is just any existing string resource.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The device's camera group, whose label and icon the dialog lists.
        PermissionGroupInfo camera = new PermissionGroupInfo();
        camera.name = Manifest.permission_group.CAMERA;
        camera.labelRes = android.R.string.untitled;
        shadowOf(app().getPackageManager()).addPermissionGroupInfo(camera);
        // Calling the callback with DENIED stands for the user declining the camera.
        attence.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText appends to found and matches any view whose text contains the phrase,
        // so 2 means each phrase turned up once.
        content.findViewsWithText(found, "即将申请的权限是程序必须依赖的权限", View.FIND_VIEWS_WITH_TEXT);
        content.findViewsWithText(found, "我已明白", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
    }

    /** Colours of the circles drawn. */
    private static class CircleCanvas extends Canvas {
        /**
         * Each drawn circle's colour is recorded and nothing is painted, so the calendar's marks
         * can be counted.
         */
        final List<Integer> circles = new ArrayList<>();

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(paint.getColor());
        }
    }

    /**
     * Sends down at x0, a move halfway when x1 differs, and up at x1, 10 ms apart; equal x values
     * make a tap rather than a swipe.
     */
    private static void touch(View view, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        if (x1 != x0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    @Test
    public void calendarMarksThePunchedDaysOfTheMonthAndShowsAPickedDay() {
        AttenceActivity attence = open("wangfang", LAT);
        // Clicking the card switches the screen to the month calendar.
        attence.findViewById(R.id.card).performClick();
        View root = attence.getWindow().getDecorView();
        // Measuring and laying out at 700 by 4000 gives the grid a known size, from which the cell
        // positions are worked out below.
        root.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 700, 4000);
        View grid = ((Miui10Calendar) attence.findViewById(R.id.miui10Calendar)).getChildAt(0);
        // Flings back month by month to March 2025, the month with wangfang's punches.
        for (int i = 0; i < 600 && !text(attence, R.id.tv_late_count).equals("1"); i++) {
            // Each swipe to the right moves back one month; the loop stops once the late count
            // reads "1" and gives up after 600 swipes.
            touch(grid, 100, 600, 20);
        }
        assertEquals("3月", text(attence, R.id.tv_month));
        assertEquals("8.03", text(attence, R.id.tv_work_hours));
        assertEquals("1", text(attence, R.id.tv_early_count));

        LocalDate first = new LocalDate(2025, 3, 1);
        // Joda numbers Monday 1 to Sunday 7, and % 7 turns Sunday into 0 for a Sunday-first grid.
        // 1 March 2025 is a Saturday, so 6 % 7 + 3 = 9 is the cell of the 4th, row 1 and column 2.
        int cell = first.getDayOfWeek() % 7 + 3;
        // The month grid has 7 columns and 6 rows.
        float width = grid.getWidth() / 7f, height = grid.getHeight() / 6f;
        // The tap lands at the centre of the cell: with a 700 px wide grid each column is 100 px,
        // so x = 2.5 × 100 = 250, and y = 1.5 × height.
        touch(grid, (cell % 7 + 0.5f) * width, (cell % 7 + 0.5f) * width, (cell / 7 + 0.5f) * height);
        assertEquals("迟到", text(attence, R.id.tv_on_work_state));
        assertEquals("早退", text(attence, R.id.tv_off_work_state));
        assertEquals("南京市鼓楼区中山路1号", text(attence, R.id.tv_off_work_address));

        CircleCanvas canvas = new CircleCanvas();
        grid.draw(canvas);
        // The mark colour is parsed from the same hex string the calendar's green is expected to
        // use.
        int green = Color.parseColor("#14C7AE");
        // The picked 4th: filled, its red mark white; the 3rd: a green mark.
        assertEquals(2, Collections.frequency(canvas.circles, green));
        // Only the picked day's mark is drawn white.
        assertEquals(1, Collections.frequency(canvas.circles, Color.WHITE));
    }
}
