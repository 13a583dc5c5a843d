/*
 * Variant of the two-button confirmation dialog that uses a custom layout and a drawable window
 * background instead of a transparent one, with no window animation set. It reports OK or cancel
 * to the supplied listener and closes itself. The title text is replaced only when a non-empty
 * title is given.
 */
package com.module.librate.notification;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.module.librate.R;

public class NotificationDialog extends Dialog implements View.OnClickListener {
    private OnClickDialogListener dialogListener;
    private TextView txtDialogMngTitle;


    public NotificationDialog(Context context, boolean isSystemAlert, String titleMng, OnClickDialogListener dialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.bgr__rate_while);
        // From API 26 (O) the overlay type must be TYPE_APPLICATION_OVERLAY; below that
        // TYPE_SYSTEM_ALERT is used.
        if (isSystemAlert) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        setContentView(R.layout.notification_dialog_custom);
        initView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.dialogListener = dialogListener;
        if (!TextUtils.isEmpty(titleMng)) {
            txtDialogMngTitle.setText(titleMng);
        }
    }

    private void initView() {
        // The title view id differs from the one in DialogNotificationMng's layout, while the two
        // button ids are the same.
        txtDialogMngTitle = findViewById(R.id.txt_title_dialog);
        Button btnOkMng = findViewById(R.id.btn_ok_mng);
        Button btnCancelMng = findViewById(R.id.btn_cancel_mng);
        btnOkMng.setOnClickListener(this);
        btnCancelMng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the listener runs means the callback executes with this dialog already
        // closing.
        dismiss();
        int id = v.getId();
        if (id == R.id.btn_ok_mng) {
            dialogListener.onClickButtonOkListener();
        } else if (id == R.id.btn_cancel_mng) {
            dialogListener.onClickButtonCancelListener();
        }
        dismiss();
    }

    public interface OnClickDialogListener {
        void onClickButtonOkListener();

        void onClickButtonCancelListener();
    }
}
