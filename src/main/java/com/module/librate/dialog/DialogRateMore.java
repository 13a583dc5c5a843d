/*
 * Fallback dialog that UtilRateMng shows once the stored version value is no longer below the
 * current one. It offers more apps, share, Facebook and later, but no rate choice. Each tap goes
 * to the OnEventDialogListener, and then the dialog closes.
 */
package com.module.librate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.module.librate.R;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.methor.CommonVLRate;
import com.module.librate.methor.SharedPreferRateMng;
import com.module.librate.view.CustomItemRate;

/**
 * Dialog show more
 */
public class DialogRateMore extends Dialog implements View.OnClickListener {

    private Context context;
    private OnEventDialogListener listener;

    public DialogRateMore(Context context, OnEventDialogListener listener) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_3;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more_store);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Must be assigned before initView, which uses it to reach SharedPreferRateMng.
        this.context = context;
        this.listener = listener;
        initView();// find view
    }

    private void initView() {
        CustomItemRate cirMore = findViewById(R.id.cir_more);
        CustomItemRate cirShare = findViewById(R.id.cir_share);
        CustomItemRate cirFacebook = findViewById(R.id.cir_facebook);
        CustomItemRate cirLate = findViewById(R.id.cir_late);
        // event view click
        cirMore.setOnClickListener(this);
        cirShare.setOnClickListener(this);
        cirFacebook.setOnClickListener(this);
        cirLate.setOnClickListener(this);
        String facebookId = SharedPreferRateMng.getSharedPre(context).getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        String developerId = SharedPreferRateMng.getSharedPre(context).getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        // The Facebook and more-apps items are hidden when their id was never saved. Their
        // listener calls can be reached only once saveData has stored a non-empty id.
        if (TextUtils.isEmpty(facebookId)) {
            cirFacebook.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(developerId)) {
            cirMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cir_more) {
            listener.onClickMoreListener();
        } else if (i == R.id.cir_share) {
            listener.onClickShareListener();
        } else if (i == R.id.cir_late) {
            listener.onClickLateListener();
        } else if (i == R.id.cir_facebook) {
            listener.onClickFacebookListener();
        }
        // Every tap dismisses the dialog, whichever item was pressed.
        dismiss();
    }
}
