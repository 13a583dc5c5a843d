/*
 * Exercises UtilRateMng's rating dialogs on a Robolectric FragmentActivity. fresh() nulls two
 * static singletons and builds a new activity and manager, and prefs reads the "RATE_DIALOG" file
 * directly. open(k) shows the dialog TYPES[k]; ITEMS[k] gives its ids for rate, share, facebook,
 * more and late, with 0 where the dialog lacks that item. tap() clicks a view and reduces the
 * outcome to one string: the started intent's data or action, plus " finish" if the activity is
 * finishing. Tests cover stored ids, which items are visible, where each tap leads, and the
 * low-rating path that stores VERSION_CODE and diverts later shows to DialogRateMore.
 */
package com.module.librate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.module.librate.dialog.DialogRateA;
import com.module.librate.dialog.DialogRateMore;
import com.module.librate.dialog.DialogSimpleRating;
import com.module.librate.dialog.DialogSmileyCompast;
import com.module.librate.dialog.DialogSmileyCompastSend;
import com.module.librate.dialog.RateCustomDialog;
import com.module.librate.dialog.RateCustomImageDialog;
import com.module.librate.dialog.SimpleRatingImageDialog;
import com.module.librate.methor.SharedPreferRateMng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilRateMngTest {
    private static final String PKG = "com.eltaria.callhalloween.callmomo";
    private static final String STORE = "market://details?id=" + PKG;
    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=" + PKG;
    private static final String DEV = "https://play.google.com/store/apps/developer?id=dev7";
    private static final String FB = "https://www.facebook.com/fb7";
    /**
     * TYPES[k] is the class open(k) must produce. Index 7, DialogRateMore, is reached through the
     * smiley-compass show with VERSION_CODE set.
     */
    private static final Class<?>[] TYPES = {DialogRateA.class, RateCustomDialog.class,
            RateCustomImageDialog.class, DialogSimpleRating.class, SimpleRatingImageDialog.class,
            DialogSmileyCompast.class, DialogSmileyCompastSend.class, DialogRateMore.class};
    // rate, share, facebook, more, late
    private static final int[][] ITEMS = {
            {R.id.btn_rate, R.id.btn_share, R.id.btn_facebook, R.id.btn_more, R.id.btn_late},
            {R.id.ctr_rate, R.id.ctr_share, R.id.ctr_facebook, R.id.ctr_more, R.id.ctr_late},
            {R.id.biv_rate, R.id.biv_share, R.id.biv_facebook, R.id.biv_more, R.id.txt_late},
            {R.id.txt_rate, R.id.txt_share, R.id.txt_facebook, R.id.txt_more, R.id.txt_late},
            {R.id.biv_rate, R.id.biv_share, R.id.biv_facebook, R.id.biv_more, R.id.txt_late},
            {R.id.txt_rate, R.id.txt_share, R.id.txt_facebook, R.id.txt_more, R.id.txt_late},
            {R.id.btn_rate, R.id.btn_share, 0, R.id.btn_more, R.id.btn_late},
            {0, R.id.cir_share, R.id.cir_facebook, R.id.cir_more, R.id.cir_late}};

    private FragmentActivity activity;
    private UtilRateMng rateMng;
    /**
     * Read straight from the file the library writes; the keys used are ID_DEVELOPER, ID_FACEBOOK
     * and VERSION_CODE.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        fresh();
        prefs = activity.getSharedPreferences("RATE_DIALOG", 0);
    }

    private void fresh() throws Exception {
        // Both fields are static and outlive a test, so nulling them makes the next getRateMng
        // call start from null for the new activity.
        for (Field f : new Field[]{UtilRateMng.class.getDeclaredField("utilRateMng"),
                SharedPreferRateMng.class.getDeclaredField("preferMngService")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        rateMng = UtilRateMng.getRateMng(activity);
    }

    private Dialog open(int kind) {
        switch (kind) {
            case 0: rateMng.showDialogA(activity); break;
            case 1: rateMng.showRateCustom(activity); break;
            case 2: rateMng.showRateCustomImage(activity); break;
            case 3: rateMng.showDialogSimpleRating(activity); break;
            case 4: rateMng.showDialogSimpleRatingImage(activity); break;
            case 5: rateMng.showDialogSmileyCompass(activity); break;
            case 6: rateMng.showDialogSmileyCompassSend(activity); break;
            default:
                // With VERSION_CODE 1 stored, the smiley-compass show opens DialogRateMore
                // instead. commit() writes at once, and the key is removed right after so only
                // this call sees it.
                prefs.edit().putInt("VERSION_CODE", 1).commit();
                rateMng.showDialogSmileyCompass(activity);
                prefs.edit().remove("VERSION_CODE").commit();
        }
        // getLatestDialog is the last dialog shown, so open relies on each show method showing its
        // dialog immediately.
        return ShadowDialog.getLatestDialog();
    }

    private List<TextView> bottomRows() {
        // executePendingTransactions runs the fragment transaction now, so the bottom sheet's
        // dialog exists before getLatestDialog is read.
        rateMng.showDialogBottomIos(activity, activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        // Rows are the TextView children of the first view under the content frame. Row 0 is the
        // title and the last row is Cancel, so item i sits at i + 1.
        ViewGroup list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    private static void rate(Dialog d, float value) {
        View bar = d.findViewById(R.id.ratingBar);
        View smile = d.findViewById(R.id.smile_rating);
        if (bar != null) ((RatingBar) bar).setRating(value);
        // For the smiley view, value picks a child by index: 4 clicks the fifth child, and 2.5
        // truncates to index 2.
        if (smile != null) ((ViewGroup) smile).getChildAt((int) value).performClick();
    }

    private String tap(Dialog d, int id) {
        return tap(d.findViewById(id));
    }

    private String tap(View item) {
        item.performClick();
        Intent i = shadowOf(activity).getNextStartedActivity();
        // An ACTION_VIEW intent reduces to its data URI, any other intent to its action (share
        // gives ACTION_CHOOSER), and no intent to "".
        String s = i == null ? "" : Intent.ACTION_VIEW.equals(i.getAction()) ? i.getDataString() : i.getAction();
        // trim turns a finish with no intent into plain "finish".
        return activity.isFinishing() ? (s + " finish").trim() : s;
    }

    @Test
    public void saveDataKeepsTheFirstNonEmptyIds() {
        // Null and empty ids store nothing. After that, the first non-empty developer and facebook
        // ids stick, so dev8 does not replace dev7.
        rateMng.saveData(activity, null, "");
        assertTrue(prefs.getAll().isEmpty());
        rateMng.saveData(activity, "dev7", null);
        rateMng.saveData(activity, "dev8", "fb7");
        rateMng.saveData(activity, "", null);
        assertEquals("dev7", prefs.getString("ID_DEVELOPER", null));
        assertEquals("fb7", prefs.getString("ID_FACEBOOK", null));
    }

    @Test
    public void eachShowOpensItsDialogWithMoreAndFacebookOnlyForStoredIds() {
        // The first pass has no stored ids, the second has both. Items 2 and 3 (facebook, more)
        // must be visible only in the second pass, and 0 entries skip dialogs lacking the item.
        for (boolean stored : new boolean[]{false, true}) {
            if (stored) rateMng.saveData(activity, "dev7", "fb7");
            for (int k = 0; k < TYPES.length; k++) {
                Dialog d = open(k);
                assertEquals(TYPES[k], d.getClass());
                assertTrue(d.isShowing());
                for (int i = 2; i < 4; i++) {
                    if (ITEMS[k][i] != 0) {
                        assertEquals(TYPES[k] + " " + i, stored,
                                d.findViewById(ITEMS[k][i]).getVisibility() == View.VISIBLE);
                    }
                }
                d.dismiss();
            }
            StringBuilder rows = new StringBuilder();
            for (TextView row : bottomRows()) rows.append(row.getText()).append(',');
            // Without ids, the bottom sheet leaves out the Facebook and More rows entirely,
            // instead of hiding them.
            assertEquals(stored ? "Rate this app,Rate,Share,Facebook,More,Late,Cancel,"
                    : "Rate this app,Rate,Share,Late,Cancel,", rows.toString());
        }
    }

    @Test
    public void tapsRunTheCallbacks() throws Exception {
        rateMng.saveData(activity, "dev7", "fb7");
        Dialog d = open(0);
        // Share dismisses the dialog and starts a chooser wrapping ACTION_SEND, whose text is the
        // web store link.
        d.findViewById(R.id.btn_share).performClick();
        assertFalse(d.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(WEB_STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(DEV, tap(open(0), R.id.btn_more));
        assertEquals(FB, tap(open(0), R.id.btn_facebook));
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebookApp);
        assertEquals("fb://page/fb7", tap(open(0), R.id.btn_facebook));
        // Rate opens the market URI and finishes the activity. A new activity follows, since a
        // finishing one would add " finish" to every later tap.
        assertEquals(STORE + " finish", tap(open(0), R.id.btn_rate));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        rateMng = UtilRateMng.getRateMng(activity);
        assertEquals("finish", tap(open(0), R.id.btn_late));
    }

    @Test
    public void everyOtherDialogRoutesEachItemToItsCallbackAndCloses() throws Exception {
        rateMng.saveData(activity, "dev7", "fb7");
        // Expected tap results in ITEMS order: rate, share, facebook, more, late.
        String[] expected = {STORE + " finish", Intent.ACTION_CHOOSER, FB, DEV, "finish"};
        for (int k = 1; k < TYPES.length; k++) {
            for (int i = 0; i < 5; i++) {
                if (ITEMS[k][i] == 0) continue;
                // A new activity and manager for each tap, because rate and late finish the
                // activity.
                fresh();
                Dialog d = open(k);
                // A rating of 4 comes first so rate takes the store path in the dialogs that have
                // a rating control.
                rate(d, 4);
                assertEquals(TYPES[k] + " " + i, expected[i], tap(d, ITEMS[k][i]));
                assertFalse(d.isShowing());
            }
        }
        for (int i = 0; i < 5; i++) {
            fresh();
            // i + 1 skips the title row.
            assertEquals(expected[i], tap(bottomRows().get(i + 1)));
        }
    }

    @Test
    public void lowRatingStoresVersionCodeAndNextShowOpensRateMore() {
        // 2.5 is below this dialog's threshold: rate finishes without opening the store, stores
        // VERSION_CODE 1, and the next show gives DialogRateMore.
        Dialog d = open(3);
        rate(d, 2.5f);
        assertEquals("finish", tap(d, R.id.txt_rate));
        assertFalse(d.isShowing());
        assertEquals(1, prefs.getInt("VERSION_CODE", -1));
        rateMng.showDialogSimpleRating(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRateMore);
    }

    @Test
    public void ratingDialogsRateFromTheirThresholdAndStoreBelowIt() throws Exception {
        // For dialogs 3 to 6, a rating that stays below the threshold and the lowest that opens
        // the store: 2.5 and 3 for the star dialogs, 1 and 2 for the smiley ones.
        float[][] lowAndThreshold = {{2.5f, 3}, {2.5f, 3}, {1, 2}, {1, 2}};
        for (int k = 3; k <= 6; k++) {
            prefs.edit().clear().commit();
            fresh();
            Dialog d = open(k);
            // Rate before any rating starts nothing, and only dialog 6 stays open afterwards.
            assertEquals("", tap(d, ITEMS[k][0]));
            assertEquals(k == 6, d.isShowing());
            rate(d, lowAndThreshold[k - 3][0]);
            assertEquals("finish", tap(d, ITEMS[k][0]));
            assertEquals(1, prefs.getInt("VERSION_CODE", -1));
            fresh();
            assertEquals(DialogRateMore.class, open(k).getClass());
            // With VERSION_CODE set to 0, the normal dialog shows again, and a rating at the
            // threshold opens the store and leaves the key at 0.
            prefs.edit().putInt("VERSION_CODE", 0).commit();
            d = open(k);
            assertEquals(TYPES[k], d.getClass());
            rate(d, lowAndThreshold[k - 3][1]);
            assertEquals(STORE + " finish", tap(d, ITEMS[k][0]));
            assertEquals(0, prefs.getInt("VERSION_CODE", -1));
        }
    }

    @Test
    public void rateOpensTheWebStoreWhenNoStoreAppIsThere() {
        // checkActivities(true) makes startActivity fail for intents nothing resolves. Only the
        // web store URL gets a resolver, so rate must fall back from the market URI to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE)), browser);
        assertEquals(WEB_STORE + " finish", tap(open(0), R.id.btn_rate));
    }
}
