/*
 * main runs the class through JUnitCore, so launch executes inside a Robolectric-built application
 * with native graphics. launch looks up the activity that answers MAIN/LAUNCHER in the app's own
 * package and takes it through setup. It then walks the view tree with printViews and draws the
 * decor view into a bitmap that is written as PNG. Each failure's stack trace goes to standard
 * error.
 */
package com.eltaria.callhalloween.callmomo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start. Robolectric is the app's host here: this does the host's part only. It
 * resolves the launcher activity from the manifest, launches it, prints the texts its screen
 * shows and saves the screen as target/start-screen.png. It is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Running the class through JUnitCore lets RobolectricTestRunner build the Android
        // environment that a plain main would lack.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status tells the calling shell the outcome: 0 when launch passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // When the manifest declares no launcher activity in this package this is null, launch
        // then throws, and main reports exit code 1.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
        // Setting the explicit class gives the activity the same intent a launcher start would.
        intent.setClassName(context, launcher.activityInfo.name);
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup() runs create, start, post-create, resume and visible, so the views are laid out
        // before the decor view is read.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        System.out.println("Launched " + launcher.activityInfo.name + ": " + activity.getTitle());

        View screen = activity.getWindow().getDecorView();
        printViews(screen);
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
    }

    /**
     * Prints each view that has an id or shows a text: its id, its type and what it shows.
     */
    private static void printViews(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An id is printed by name only when it belongs to the app's own package. Framework ids
        // are left out, and ids with no resource entry get null from resourcePackage.
        String id = view.getId() != View.NO_ID && view.getContext().getPackageName().equals(resourcePackage(view))
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String shown = null;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint, which prints as hint "null" when none is set.
            shown = textView.getText().length() > 0 ? "\"" + textView.getText() + "\"" : "hint \"" + textView.getHint() + "\"";
        }
        if (id != null || shown != null) {
            System.out.println("  " + view.getClass().getSimpleName() + (id != null ? " " + id : "")
                    + (shown != null ? ": " + shown : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i));
            }
        }
    }

    /**
     * getResourcePackageName throws Resources.NotFoundException, a RuntimeException, for an id
     * with no resource entry; the null returned then makes the equals check false.
     */
    private static String resourcePackage(View view) {
        try {
            return view.getResources().getResourcePackageName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
