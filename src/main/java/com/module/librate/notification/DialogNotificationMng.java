/*
 * Two-button confirmation dialog with an optional title that reports OK or cancel to a
 * caller-supplied listener and then closes itself. The constructor first styles a transparent,
 * untitled, animated window and may raise it to an overlay window type. It then inflates the
 * layout and wires the buttons, and the listener is stored after initView. Clicks only arrive once
 * the dialog is shown, so the listener is in place by then.
 */
package com.module.librate.notification;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.module.librate.R;

public class DialogNotificationMng extends Dialog implements View.OnClickListener {

    private TextView txtDialogMngTitle;


    private OnClickDialogListener onClickDialogListener;

    public DialogNotificationMng(Context context, boolean isSystemAlert, String titleMng, OnClickDialogListener onClickDialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 (O) onward, and older versions
        // use TYPE_SYSTEM_ALERT; either way the app needs the overlay permission to show it.
        if (isSystemAlert) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        setContentView(R.layout.notification_dialog);
        initView();
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.onClickDialogListener = onClickDialogListener;
        // A null or empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(titleMng)) {
            txtDialogMngTitle.setText(titleMng);
        }
    }

    private void initView() {
        txtDialogMngTitle = findViewById(R.id.txt_dialog_mng_title);
        Button btnOkMng = findViewById(R.id.btn_ok_mng);
        Button btnCancelMng = findViewById(R.id.btn_cancel_mng);
        btnOkMng.setOnClickListener(this);
        btnCancelMng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok_mng) {
            onClickDialogListener.onClickButtonOkListener();
        } else if (id == R.id.btn_cancel_mng) {
            onClickDialogListener.onClickButtonCancelListener();
        }
        // dismiss runs after either callback; cancelling by back press or outside touch calls
        // neither listener method.
        dismiss();
    }

    public interface OnClickDialogListener {
        public void onClickButtonOkListener();

        public void onClickButtonCancelListener();
    }
}
