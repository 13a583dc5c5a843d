/*
 * Drives the ServiceControlZ service and its broadcast paths under Robolectric. setUp nulls two
 * static singletons by reflection and starts a local HTTP server that answers each path from the
 * pages map. It then sends BOOT_COMPLETED and builds the service from the intent that this
 * broadcast started. Each test sends broadcasts, idles the main looper and checks the resulting
 * receivers, alarms, notifications and preference values. Promo data is a one-item JSON list whose
 * icon URL points back at the local server. clockAt shifts the default time zone to fix the local
 * hour, and tearDown restores it.
 */
package com.jalvonix.libhopebasepro.service;

import static com.jalvonix.libhopebasepro.manager.DataCM.KeyIntent.*;
import static com.jalvonix.libhopebasepro.manager.DataCM.KeySharePre.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.jalvonix.libhopebasepro.asyntask.LoadAdsNotiData;
import com.jalvonix.libhopebasepro.broadcast.AlarmBroadCast;
import com.jalvonix.libhopebasepro.broadcast.ScreenReceiver;
import com.jalvonix.libhopebasepro.manager.AlarmHelper;
import com.jalvonix.libhopebasepro.manager.SharedPreAdsMng;
import com.jalvonix.libhopebasepro.manager.Util;
import com.jalvonix.libhopebasepro.manager.UtilIntent;
import com.jalvonix.libhopebasepro.object.ObjectAdsNotiData;
import com.jalvonix.libhopebasepro.suggest.EnIsNoti;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ServiceControlZTest {
    private static final String PKG = "com.promo.one";
    private static final String NAME = "Promo One";
    /**
     * Response bodies keyed by request path. A path with no entry gets a 404 with no body; tests
     * fill entries before a fetch, and cacheList adds the icon.
     */
    private final Map<String, byte[]> pages = new HashMap<>();
    /**
     * Captured at construction so tearDown can undo clockAt, whose default zone would otherwise
     * carry into later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private SharedPreAdsMng prefs;
    private HttpServer server;
    /**
     * The service intent the boot broadcast started; tests reuse it to call onStartCommand
     * directly.
     */
    private Intent started;
    private ServiceController<ServiceControlZ> service;

    @Before
    public void setUp() throws Exception {
        // Both fields are static and outlive a test, so nulling them means the next getSharedPre
        // and alarm helper lookups start from null for this test's Application.
        reset(SharedPreAdsMng.class, "preferMngService");
        reset(AlarmHelper.class, "alarmHelper");
        app = RuntimeEnvironment.getApplication();
        prefs = SharedPreAdsMng.getSharedPre(app);
        // Port 0 lets the OS pick a free port, which url() reads back from getAddress, so no fixed
        // port can clash; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = pages.get(ex.getRequestURI().getPath());
            // A length of -1 tells HttpServer to send no body, which the 404 branch needs; a 200
            // gives the exact byte count.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The boot broadcast must start the service, and create() on the captured intent runs
        // onCreate only; onStartCommand is left to the tests.
        send(Intent.ACTION_BOOT_COMPLETED);
        started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(ServiceControlZ.class, started).create();
    }

    @After
    public void tearDown() {
        // stop(0) closes at once without waiting for exchanges still in flight.
        server.stop(0);
        // Glide keeps a process-wide instance; tearing it down keeps icon loads from one test out
        // of the next.
        Glide.tearDown();
        TimeZone.setDefault(zone);
    }

    @Test
    public void bootStartsStickyForegroundServiceThatRegistersReceivers() {
        assertEquals(ServiceControlZ.class.getName(), started.getComponent().getClassName());
        // The foreground notification is checked only after onStartCommand, so the check passes
        // whether create or start posts it.
        assertEquals(Service.START_STICKY, service.get().onStartCommand(started, 0, 1));
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        String[] actions = {Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, ACTION_PACKETNAME,
                ACTION_STEUP_ALARM, ACTION_REMOVE_ALARM, ACTION_GO_NOTIFICATION, ACTION_FOR_IS_TIME};
        // The first two actions are screen events and must reach ScreenReceiver; the five app
        // actions after them must reach AlarmBroadCast. Only the first receiver per intent is
        // checked.
        for (int i = 0; i < actions.length; i++) {
            Class<?> expected = i < 2 ? ScreenReceiver.class : AlarmBroadCast.class;
            assertEquals(expected, shadowOf(app).getReceiversForIntent(new Intent(actions[i])).get(0).getClass());
        }
        // After destroy, none of the seven actions has a receiver, so the service unregisters
        // everything it registered.
        service.destroy();
        for (String action : actions) {
            assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(action)));
        }
    }

    @Test
    public void setAlarmSchedulesExactPromoAlarmLaterAndRemoveCancelsIt() {
        // With local time at 10:30, offset 0 must trigger at 11 or 12 o'clock. Offset 1 replaces
        // it with a single alarm whose hour reads 10. At 23:30, nothing is scheduled.
        clockAt(10);
        UtilIntent.setAlarm(app, 0);
        idleMainLooper();
        // peekNextScheduledAlarm returns the earliest pending alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertTrue(alarm.isAllowWhileIdle());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ACTION_GO_NOTIFICATION, shadowOf(alarm.operation).getSavedIntent().getAction());
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        // hourOf reads the trigger in the default zone clockAt set, so the hour is local test
        // time.
        assertTrue(hourOf(alarm) == 11 || hourOf(alarm) == 12);
        UtilIntent.setAlarm(app, 1);
        idleMainLooper();
        // A second setAlarm leaves one alarm, not two.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(10, hourOf(alarms().peekNextScheduledAlarm()));
        // The remove action goes through the registered receiver and must clear every scheduled
        // alarm.
        send(ACTION_REMOVE_ALARM);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        clockAt(23);
        UtilIntent.setAlarm(app, 0);
        idleMainLooper();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void goNotificationShowsCachedPromoWithItsIconAndTapIntent() throws Exception {
        // A cached empty list is removed rather than shown, so the key reads null afterwards.
        prefs.setStringMngService(SDF_NOTI_ADS_APP, "[]");
        send(ACTION_GO_NOTIFICATION);
        assertNull(prefs.getStringMngService(SDF_NOTI_ADS_APP, null));
        cacheList();
        send(ACTION_GO_NOTIFICATION);
        // The promo may be posted after the broadcast returns, so the test polls for up to 10 s,
        // idling the main looper between checks.
        assertTrue(within(10000, () -> promo() != null));
        assertNotNull(promo().getLargeIcon());
        // The tap intent must carry ACTION_PACKETNAME and the promo object, the same broadcast
        // promoTapOpensStore sends to open the store.
        Intent tap = shadowOf(promo().contentIntent).getSavedIntent();
        assertEquals(ACTION_PACKETNAME, tap.getAction());
        assertEquals(PKG, ((ObjectAdsNotiData) tap.getSerializableExtra(KEY_PACKETNAME)).getPackageAds());
    }

    @Test
    public void installedOrClickedPromoIsRecordedOnceInsteadOfShown() throws Exception {
        // The first broadcast finds the package installed and records it. The second broadcast,
        // after the app is removed, still shows nothing, and the click list holds the package once
        // with a trailing comma.
        cacheList();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        send(ACTION_GO_NOTIFICATION);
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        send(ACTION_GO_NOTIFICATION);
        assertEquals(PKG + ",", prefs.getStringMngService(SDF_CLICK_APPS, ""));
        // within returns false after 2 s, meaning no promo notification appeared.
        assertFalse(within(2000, () -> promo() != null));
    }

    @Test
    public void fetchedListIsCachedWithoutBomOnlyWhenItIsNonEmptyList() throws Exception {
        // The body begins with a UTF-8 byte order mark, yet the cached value must equal list()
        // exactly, so the fetch strips it.
        pages.put("/ads", ("\uFEFF" + list()).getBytes("UTF-8"));
        pages.put("/empty", "[]".getBytes());
        pages.put("/text", "<html>".getBytes());
        // An empty list, non-JSON text and a 404 path each leave the cache unset.
        for (String path : new String[]{"/empty", "/text", "/missing"}) {
            fetch(EnIsNoti.IS_NOTI, path);
        }
        assertNull(prefs.getStringMngService(SDF_NOTI_ADS_APP, null));
        // IS_NOTI_ACTIVITY fills only the activity key; IS_NOTI fills only the plain one.
        fetch(EnIsNoti.IS_NOTI_ACTIVITY, "/ads");
        assertEquals(list(), prefs.getStringMngService(SDF_NOTI_ADS_APP_ACTIVITY, null));
        assertNull(prefs.getStringMngService(SDF_NOTI_ADS_APP, null));
        fetch(EnIsNoti.IS_NOTI, "/ads");
        assertEquals(list(), prefs.getStringMngService(SDF_NOTI_ADS_APP, null));
    }

    @Test
    public void screenOnCountsDownWithCachedListThenShowsPromoAndRestartsCount() throws Exception {
        // A count of 1 with no cached list stays 1, so the countdown needs a list. Once the list
        // is cached, the next screen-on drops the count to 0. The one after that shows the promo
        // and resets the count to a value from 5 to 10.
        prefs.setIntMngService(SDF_IS_NOTI_NUMBER, 1);
        send(Intent.ACTION_SCREEN_ON);
        assertEquals(1, count());
        cacheList();
        send(Intent.ACTION_SCREEN_ON);
        assertEquals(0, count());
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(within(10000, () -> promo() != null));
        assertTrue(count() >= 5 && count() <= 10);
    }

    @Test
    public void promoTapOpensStoreAndRecordsClickOnlyOnline() {
        // Carries the first promo parsed from list(), as the notification's tap intent does.
        Intent tap = new Intent(ACTION_PACKETNAME)
                .putExtra(KEY_PACKETNAME, Util.ConvertJsonToObjectAds(list()).get(0));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network means offline: the store still opens but no click is recorded.
        // With the network restored, the same tap also appends the package and a comma.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(tap);
        idleMainLooper();
        assertEquals("market://details?id=" + PKG, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("", prefs.getStringMngService(SDF_CLICK_APPS, ""));
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(tap);
        idleMainLooper();
        assertEquals("market://details?id=" + PKG, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(PKG + ",", prefs.getStringMngService(SDF_CLICK_APPS, ""));
    }

    /**
     * set(null, null) works only because the named field is static.
     */
    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Receivers run on the main looper, so idling it makes their effects visible before the test
     * checks them.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        idleMainLooper();
    }

    /**
     * One-item JSON list whose icon URL points at this server's /icon.png, which cacheList fills.
     */
    private String list() {
        return "[{\"packageAds\":\"" + PKG + "\",\"nameAds\":\"" + NAME + "\",\"urlIng\":\""
                + url("/icon.png") + "\"}]";
    }

    private String url(String path) {
        // The port is known only once setUp has bound the server.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void cacheList() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG, so the downloaded icon decodes and the promo's large icon is non-null.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        pages.put("/icon.png", png.toByteArray());
        prefs.setStringMngService(SDF_NOTI_ADS_APP, list());
    }

    private int count() {
        // -1 marks a missing key.
        return prefs.getIntMngService(SDF_IS_NOTI_NUMBER, -1);
    }

    private Notification promo() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Matches on the title, so the service's own foreground notification is never taken
            // for the promo.
            if (NAME.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private void clockAt(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Builds a fixed offset that makes local time hour:30. Example: if UTC reads 07:15 and
        // hour is 10, minutes = 600 + 30 - 420 - 15 = 195, an offset of +3:15. Local time then
        // reads 10:30, and the half hour leaves margin for the minute moving on.
        int minutes = hour * 60 + 30 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
        TimeZone.setDefault(new SimpleTimeZone(minutes * 60000, "test"));
    }

    private static int hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        // getInstance uses the default zone, so the hour is in clockAt's zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.getTriggerAtMs());
        return c.get(Calendar.HOUR_OF_DAY);
    }

    private void fetch(EnIsNoti isNoti, String path) throws InterruptedException {
        // The task runs on the thread pool, and the test polls until it reports FINISHED while
        // within idles the main looper for anything posted back.
        AsyncTask<String, Void, String> task = new LoadAdsNotiData(app, isNoti)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url(path));
        assertTrue(within(10000, () -> task.getStatus() == AsyncTask.Status.FINISHED));
    }

    private static boolean within(long millis, BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each sleep, so a condition already true returns at once. It
        // idles the looper every 10 ms and returns false once the deadline passes; within(2000,
        // ...) makes about 200 checks.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) return false;
            idleMainLooper();
        }
        return true;
    }
}
