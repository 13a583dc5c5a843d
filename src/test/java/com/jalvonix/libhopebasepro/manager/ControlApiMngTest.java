/*
 * Tests ControlApiMng.checkUpdateApp against a local HttpServer that serves the JSON held in body.
 * For each test DataCM.URL_UPTATE_API points at that server and is restored afterwards. setUp
 * clears the static singletons of SharedPreAdsMng and ControlApiMng by reflection, so each test
 * starts with fresh instances. checkAndWait runs a check and pumps the main looper until the
 * instance's loadApiData task has finished. A stored entry is then judged by SDF_UPDATE_APK and by
 * whether ActivityUpdateApk was started.
 */
package com.jalvonix.libhopebasepro.manager;

import static com.jalvonix.libhopebasepro.manager.DataCM.KeySharePre.SDF_UPDATE_APK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.jalvonix.libhopebasepro.R;
import com.jalvonix.libhopebasepro.activity.ActivityUpdateApk;
import com.jalvonix.libhopebasepro.object.UpdateAppObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ControlApiMngTest {
    /**
     * The package the update list must name; entries for other packages do not count.
     */
    private static final String APP = "com.eltaria.callhalloween.callmomo";
    /**
     * The real URL, kept so tearDown can restore the static field.
     */
    private final String url = DataCM.URL_UPTATE_API;
    private Application app;
    private HttpServer server;
    private String body;

    @Before
    public void setUp() throws Exception {
        reset(SharedPreAdsMng.class, "preferMngService");
        reset(ControlApiMng.class, "controlApiMng");
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back into the URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // body is read when the request arrives, so each test sets it before starting a check.
            byte[] bytes = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        DataCM.URL_UPTATE_API = "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
    }

    @After
    public void tearDown() {
        server.stop(0);
        DataCM.URL_UPTATE_API = url;
    }

    @Test
    public void newerVersionIsStoredThenNextCheckOpensUpdateScreenThatOpensStore() throws Exception {
        // The other app's version 9 must be ignored. This app's version 2 is above the version
        // code 1 that UtilTest shows for the installed app.
        body = entries("com.other.app", 9, APP, 2);
        checkAndWait();
        assertTrue(stored().contains("\"versionCode\":2"));
        // With a newer entry already stored, this second check opens the update screen at once.
        ControlApiMng.getinstance().checkUpdateApp(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityUpdateApk.class.getName(), open.getComponent().getClassName());
        assertEquals(APP, ((UpdateAppObject) open.getSerializableExtra(DataCM.KeyIntent.PUT_UPDATE_APK)).getPackageName());
        ActivityUpdateApk activity = Robolectric.buildActivity(ActivityUpdateApk.class, open).setup().get();
        activity.findViewById(R.id.btn_update).performClick();
        // The button opens the store's details page for the package and finishes the screen.
        assertEquals("market://details?id=" + APP, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fetchesOnlyOnlineOncePerInstanceAndKeepsNoSameOrOlderVersion() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the check starts no fetch at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        ControlApiMng.getinstance().checkUpdateApp(app);
        assertNull(loadTask());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The first entry for this app, version 1, equals the installed version; nothing is
        // expected to be stored even though a later entry is higher.
        body = entries(APP, 1, APP, 3);
        checkAndWait();
        AsyncTask<?, ?, ?> fetched = loadTask();
        assertNull(stored());
        // A stored entry at the installed version 1 must not open the update screen.
        SharedPreAdsMng.getSharedPre(app).setStringMngService(SDF_UPDATE_APK,
                "{\"packageName\":\"" + APP + "\",\"versionCode\":1}");
        ControlApiMng.getinstance().checkUpdateApp(app);
        idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The same instance does not fetch again; loadApiData is still the finished task from
        // before.
        assertSame(fetched, loadTask());
        // Clearing the singleton allows one more fetch.
        reset(ControlApiMng.class, "controlApiMng");
        SharedPreAdsMng.getSharedPre(app).setStringMngService(SDF_UPDATE_APK,
                "{\"packageName\":\"" + APP + "\",\"versionCode\":0}");
        // A stored entry at version 0 and a fetched version 0 open nothing, and afterwards the
        // stored value is gone.
        body = entries(APP, 0);
        checkAndWait();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(stored());
    }

    private void checkAndWait() throws Exception {
        ControlApiMng.getinstance().checkUpdateApp(app);
        AsyncTask<?, ?, ?> task = loadTask();
        // Polls every 10 ms for up to 10 s. Idling the main looper lets onPostExecute run, and the
        // status reads FINISHED only after that.
        for (long end = System.currentTimeMillis() + 10000; task.getStatus() != AsyncTask.Status.FINISHED; Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleMainLooper();
        }
    }

    private String stored() {
        return SharedPreAdsMng.getSharedPre(app).getStringMngService(SDF_UPDATE_APK, null);
    }

    private static String entries(Object... pairs) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Builds a JSON array from alternating package and version code arguments; an odd
            // count throws on pairs[i + 1].
            json.append(i == 0 ? "[" : ",").append("{\"packageName\":\"").append(pairs[i])
                    .append("\",\"versionCode\":").append(pairs[i + 1]).append('}');
        }
        return json.append(']').toString();
    }

    private static AsyncTask<?, ?, ?> loadTask() throws Exception {
        // Reads the private loadApiData field of the current singleton; null means no fetch was
        // started.
        Field f = ControlApiMng.class.getDeclaredField("loadApiData");
        f.setAccessible(true);
        return (AsyncTask<?, ?, ?>) f.get(ControlApiMng.getinstance());
    }

    private static void reset(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // A null target works only for static fields, so this clears a static singleton.
        f.set(null, null);
    }
}
