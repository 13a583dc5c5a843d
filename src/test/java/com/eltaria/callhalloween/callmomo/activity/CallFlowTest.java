/*
 * Robolectric tests of the call screens in their order: the set-up screen with its dial and start
 * button, the ringing screen, the accepted call and the ended call. setUp registers fake media for
 * the two raw sounds, records every MediaPlayer the app creates into players, and zeroes animator
 * durations. Callers are written straight into the package-named SharedPreferences that the
 * screens read. Time moves only when the main looper is idled, so the delays are checked to the
 * millisecond.
 */
package com.eltaria.callhalloween.callmomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltaria.callhalloween.callmomo.R;
import com.eltaria.callhalloween.callmomo.manager.UtilCommon;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {
    /**
     * Filled by the create listener in creation order. Tests that launch several screens clear it
     * between launches so assertLoops sees only one player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The preference file named after the package, which is where the screens read and write
        // the caller and the history.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        for (int res : new int[]{R.raw.wait_call_momo, R.raw.momo_dm_ghe}) {
            // Without registered media info ShadowMediaPlayer cannot set up these sources. 5000 ms
            // is the fake duration and 0 the preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://" + context.getPackageName() + "/" + res),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A zero duration scale makes animations end at once, so idling measures only the handler
        // delays.
        ValueAnimator.setDurationScale(0f);
    }

    @Test
    public void startSchedulesOneRingingScreenAfterTheDialDelay() {
        ActivitySetCall activity = launch(ActivitySetCall.class).get();
        View dial = activity.findViewById(R.id.progessbar_settime);
        // The touch lands 100 px from the bottom centre of the dial, 3 degrees up from the right.
        // The screen then shows a countdown of 3, which the timing below relies on.
        float x = dial.getWidth() / 2f + 100 * (float) Math.cos(Math.toRadians(3));
        float y = dial.getHeight() - 100 * (float) Math.sin(Math.toRadians(3));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ((EditText) activity.findViewById(R.id.edt_name)).setText(" Momo Ann ");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("0123 456");
        View start = activity.findViewById(R.id.imv_start);

        // Start saves the caller and begins the countdown; the second click at 2000 ms must not
        // schedule another call.
        start.performClick();
        idle(0);
        // The name was typed with surrounding spaces, so the stored value shows it is trimmed
        // while the phone is kept as typed.
        assertEquals("Momo Ann", prefs.getString(UtilCommon.KEY_NAME, null));
        assertEquals("0123 456", prefs.getString(UtilCommon.KEY_PHONE, null));
        assertEquals("Countdown timer: 3", text(activity, R.id.txt_time));
        idle(2000);
        start.performClick();
        idle(3000);
        // The idles add up to 5000 ms after the first click, and nothing has started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(10);
        // The ringing screen starts within the next 10 ms.
        assertNext(activity, ActivityWaitCall.class);
        idle(10000);
        // 10000 ms more bring no second start, so only one call was scheduled.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ringingShowsCallerLoopsRingtoneAndEachButtonLeadsOnAndStopsIt() {
        saveCaller("Momo Ann", "0123 456");
        int[] buttons = {R.id.call_of, R.id.call_on};
        Class<?>[] next = {ActivityEndCallMoMo.class, ActivityAcceptCall.class};
        // One round per button: index 0 declines and expects the ended-call screen, index 1
        // accepts and expects the accepted-call screen.
        for (int i = 0; i < 2; i++) {
            ActivityController<ActivityWaitCall> controller = launch(ActivityWaitCall.class);
            Activity activity = controller.get();
            assertEquals("Momo Ann", text(activity, R.id.name_wait));
            assertEquals("0123 456", text(activity, R.id.number_user_wait));
            // Exactly one player must exist, and it must be playing the ringtone resource in a
            // loop.
            MediaPlayer player = assertLoops(R.raw.wait_call_momo);

            activity.findViewById(buttons[i]).performClick();
            assertTrue(activity.isFinishing());
            assertNext(activity, next[i]);
            // Tearing the activity down must release the player, which the shadow reports as END.
            controller.pause().stop().destroy();
            assertEquals(State.END, shadowOf(player).getState());
            // Cleared so the next round's assertLoops counts only its own player.
            players.clear();
        }
    }

    @Test
    public void acceptedCallLoopsVoiceStoresHistoryNewestFirstAndHangUpStopsIt() throws Exception {
        saveCaller("First", "111");
        // A first accepted call is opened and closed only to leave one history entry behind.
        launch(ActivityAcceptCall.class).pause().stop().destroy();
        players.clear();
        saveCaller("Second", "222");
        ActivityController<ActivityAcceptCall> controller = launch(ActivityAcceptCall.class);
        Activity activity = controller.get();
        assertEquals("Second", text(activity, R.id.name_accept));
        assertEquals("222", text(activity, R.id.number_user_accept));
        MediaPlayer player = assertLoops(R.raw.momo_dm_ghe);
        // History is a JSON array in the preferences. After two calls the second caller must come
        // first.
        JSONArray history = new JSONArray(prefs.getString(UtilCommon.TIME_HISTORY, null));
        assertEquals(2, history.length());
        assertEquals("Second", history.getJSONObject(0).getString("name"));
        assertEquals("First", history.getJSONObject(1).getString("name"));

        // Hanging up finishes the activity, and the player ends when the activity is destroyed.
        activity.findViewById(R.id.call_off_accept).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void endedCallShowsCallerThenOpensSetupAfterTwoSeconds() {
        saveCaller("Momo Ann", "0123 456");
        // The time is taken before launch, so the idle below stops 1 ms short of two seconds after
        // the screen came up, however long setup took.
        long shown = SystemClock.uptimeMillis();
        Activity activity = launch(ActivityEndCallMoMo.class).get();
        assertEquals("Momo Ann", text(activity, R.id.name_end));
        assertEquals("0123 456", text(activity, R.id.number_user_end));
        idle(shown + 1999 - SystemClock.uptimeMillis());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This last millisecond reaches 2000 ms, and the set-up screen opens.
        idle(1);
        assertTrue(activity.isFinishing());
        assertNext(activity, ActivitySetCall.class);

        ActivityController<ActivityEndCallMoMo> left = launch(ActivityEndCallMoMo.class);
        // While stopped, 3000 ms start nothing. 2000 ms after the resume the set-up screen opens
        // once, and 5000 ms more bring no second start.
        left.pause().stop();
        idle(3000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        left.restart().resume();
        idle(2000);
        assertNext(left.get(), ActivitySetCall.class);
        idle(5000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsKeepTheLayoutTextOnEveryCallScreen() {
        // Empty strings are saved rather than left out, so the screens must treat an empty value
        // like a missing one.
        saveCaller("", "");
        int[][] ids = {{R.id.name_wait, R.id.number_user_wait},
                {R.id.name_accept, R.id.number_user_accept}, {R.id.name_end, R.id.number_user_end}};
        Class<?>[] screens = {ActivityWaitCall.class, ActivityAcceptCall.class, ActivityEndCallMoMo.class};
        for (int i = 0; i < 3; i++) {
            Activity activity = launch(screens[i].asSubclass(Activity.class)).get();
            // The expected texts are the layouts' own defaults.
            assertEquals("Momo", text(activity, ids[i][0]));
            assertEquals("Unknown number", text(activity, ids[i][1]));
        }
    }

    private <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        // setup() takes each screen from create to resume, the state the assertions need.
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup();
    }

    private void saveCaller(String name, String phone) {
        // commit() writes synchronously, so the next launch reads the new caller.
        prefs.edit().putString(UtilCommon.KEY_NAME, name).putString(UtilCommon.KEY_PHONE, phone).commit();
    }

    private MediaPlayer assertLoops(int res) {
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        // The player must have been created from the given raw resource.
        assertEquals(res, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        return player;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertNext(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent it returns, so a later call sees only newer
        // starts.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void idle(long ms) {
        // Advances the main looper's clock and runs each task that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
