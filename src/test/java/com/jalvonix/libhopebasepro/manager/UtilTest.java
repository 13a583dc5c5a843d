/*
 * Robolectric checks of Util helpers and of library classes that use them: the ads video dialog,
 * the custom toast, ConnectivityReceiver with its static listener, and the network, package,
 * usage-stats and running-service queries. Each test changes only the shadowed system service it
 * needs and asserts the helper's answer. tearDown clears the receiver's static listener so one
 * test's lambda does not reach the next.
 */
package com.jalvonix.libhopebasepro.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvonix.libhopebasepro.R;
import com.jalvonix.libhopebasepro.broadcast.ConnectivityReceiver;
import com.jalvonix.libhopebasepro.dialog.DialogAdsVideo;
import com.jalvonix.libhopebasepro.service.ServiceControlZ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() {
        ConnectivityReceiver.connectivityReceiverListener = null;
    }

    @Test
    public void adsVideoDialogOkCallsListenerAndCancelOnlyDismisses() {
        AtomicInteger calls = new AtomicInteger();
        // The method reference counts how often the dialog calls its listener.
        DialogAdsVideo dialog = new DialogAdsVideo(activity(), calls::incrementAndGet);
        dialog.show();
        // Cancel must close the dialog without calling the listener, so the count stays 0.
        dialog.findViewById(R.id.btn_ads_canner).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, calls.get());
        dialog.show();
        // OK also closes the dialog and calls the listener exactly once.
        dialog.findViewById(R.id.btn_ads_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.get());
    }

    @Test
    public void customToastShowsGivenDrawableOrKeepsLayoutImageForZero() {
        Activity activity = activity();
        Util.showToastCustom(activity, R.drawable.icon_notifi_a);
        Toast toast = ShadowToast.getLatestToast();
        // The toast must use the long duration and vertical centring.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.CENTER_VERTICAL, toast.getGravity());
        assertEquals(R.drawable.icon_notifi_a, toastImage());
        // With 0 as the drawable, the layout's own image stays.
        Util.showToastCustom(activity, 0);
        assertEquals(R.drawable.icon_ads_apps, toastImage());
    }

    @Test
    public void connectivityReceiverTellsListenerTheNetworkState() {
        List<Boolean> states = new ArrayList<>();
        ConnectivityReceiver.connectivityReceiverListener = states::add;
        app.registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The default shadowed network is connected, so the first broadcast reports true.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleMainLooper();
        // With no active network the second broadcast reports false, and the listener gets exactly
        // these two values in order.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleMainLooper();
        assertEquals(Arrays.asList(true, false), states);
    }

    @Test
    public void networkAndAdsQueriesAreTrueOnlyWhenConnected() {
        assertTrue(Util.networkconection(app));
        assertTrue(Util.isAdsMobile(app));
        // A Wi-Fi network in the DISCONNECTED state counts as offline for both queries.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Util.networkconection(app));
        assertFalse(Util.isAdsMobile(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        // networkconection also answers false when there is no active network at all.
        assertFalse(Util.networkconection(app));
    }

    @Test
    public void packageQueriesSeeOnlyInstalledPackagesAndOwnVersion() {
        // Installing only the lite package is enough for isFaceBookApps to answer true.
        assertFalse(Util.isFaceBookApps(app));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.lite";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(Util.isFaceBookApps(app));
        // isPackageInstalled answers for the exact name given, so a related package that is absent
        // still gives false.
        assertFalse(Util.isPackageInstalled("com.facebook.katana", app));
        // The app under test has version code 1.
        assertEquals(1, Util.getVersionCode(app));
    }

    @Test
    public void retriveNewAppReturnsMostRecentlyUsedPackageOrNull() {
        // With no usage statistics the result is null.
        assertNull(Util.retriveNewApp(app));
        long now = System.currentTimeMillis();
        for (String pkg : new String[]{"com.used.later", "com.used.first"}) {
            shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                            .setFirstTimeStamp(now - 60000).setLastTimeStamp(now)
                            .setLastTimeUsed(pkg.endsWith("later") ? now - 1000 : now - 5000).build());
        }
        assertEquals("com.used.later", Util.retriveNewApp(app));
    }

    @Test
    public void usageStatsPermissionFollowsAppOpOrManifestPermissionWhenDefault() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_DEFAULT falls back to the manifest permission, which the app does not hold yet, so
        // it answers false.
        int[] modes = {AppOpsManager.MODE_ALLOWED, AppOpsManager.MODE_IGNORED, AppOpsManager.MODE_DEFAULT};
        boolean[] expected = {true, false, false};
        for (int i = 0; i < modes.length; i++) {
            shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), modes[i]);
            assertEquals(expected[i], Util.hasUsageStatsPermission(app));
        }
        // The mode is still MODE_DEFAULT here, so granting the permission alone turns the answer
        // true.
        shadowOf(app).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        assertTrue(Util.hasUsageStatsPermission(app));
    }

    @Test
    public void isMyServiceRunningMatchesRunningServiceClass() {
        // By default no services are reported as running.
        assertFalse(Util.isMyServiceRunning(ServiceControlZ.class, app));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ServiceControlZ.class);
        // A running entry whose component is ServiceControlZ makes the helper answer true.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(Util.isMyServiceRunning(ServiceControlZ.class, app));
    }

    private Activity activity() {
        // A plain Activity provides the window for the dialog and the toast.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int toastImage() {
        ImageView image = ShadowToast.getLatestToast().getView().findViewById(R.id.imv_ads);
        // getCreatedFromResId reports which drawable resource was set on the toast's image view.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
