/*
 * Checks two dialog classes through the shared check(). The one given a title shows it, while the
 * one given an empty or null title shows "Are you sure?" and uses an application overlay window.
 * Showing each and clicking ok on the first and cancel on the second must call the matching
 * listener method and dismiss the dialog.
 */
package com.module.librate.notification;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.TextView;

import com.module.librate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationDialogsTest {
    /**
     * Collects callback names and the shown state after each click; the expected end text is "ok
     * closed cancel closed".
     */
    private final StringBuilder calls = new StringBuilder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void check(Dialog titled, Dialog plain, int titleId) {
        assertEquals("Delete all?", ((TextView) titled.findViewById(titleId)).getText().toString());
        assertEquals("Are you sure?", ((TextView) plain.findViewById(titleId)).getText().toString());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, plain.getWindow().getAttributes().type);
        for (Dialog d : new Dialog[]{titled, plain}) {
            d.show();
            d.findViewById(d == titled ? R.id.btn_ok_mng : R.id.btn_cancel_mng).performClick();
            // isShowing is read after the click, so " closed " shows that the click dismissed the
            // dialog; trim drops the outer spaces.
            calls.append(d.isShowing() ? " open " : " closed ");
        }
        assertEquals("ok closed cancel closed", calls.toString().trim());
    }

    @Test
    public void notificationDialogShowsTitleAndCallsBackOnOkAndCancel() {
        NotificationDialog.OnClickDialogListener listener = new NotificationDialog.OnClickDialogListener() {
            public void onClickButtonOkListener() {
                calls.append("ok");
            }

            public void onClickButtonCancelListener() {
                calls.append("cancel");
            }
        };
        check(new NotificationDialog(activity, false, "Delete all?", listener),
                new NotificationDialog(activity, true, "", listener), R.id.txt_title_dialog);
    }

    @Test
    public void dialogNotificationMngShowsTitleAndCallsBackOnOkAndCancel() {
        DialogNotificationMng.OnClickDialogListener listener = new DialogNotificationMng.OnClickDialogListener() {
            public void onClickButtonOkListener() {
                calls.append("ok");
            }

            public void onClickButtonCancelListener() {
                calls.append("cancel");
            }
        };
        check(new DialogNotificationMng(activity, false, "Delete all?", listener),
                new DialogNotificationMng(activity, true, null, listener), R.id.txt_dialog_mng_title);
    }
}
