/*
 * Builds a bottom-sheet list of rating actions from a comma-separated label string and drops each
 * choice whose id is not stored. A tap is mapped back by its label to the matching
 * OnEventDialogListener callback.
 */
package com.module.librate.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.kcode.bottomlib.BottomDialog;
import com.module.librate.R;
import com.module.librate.event.OnEventDialogListener;
import com.module.librate.methor.CommonVLRate;
import com.module.librate.methor.SharedPreferRateMng;

public class DialogBottomIos {

    private Activity mContext;
    private OnEventDialogListener dialogListener;

    public DialogBottomIos(Activity mContext, OnEventDialogListener dialogListener) {
        this.mContext = mContext;
        this.dialogListener = dialogListener;
    }

    /**
     * show dialog bottom
     *
     * @param supportFragment
     */
    public void createDialogBottom(FragmentManager supportFragment) {
        // These labels must match the case strings in the click handler below, because taps are
        // dispatched by label text.
        String data = "Rate,Share,Facebook,More,Late";
        final SharedPreferRateMng rateMng = SharedPreferRateMng.getSharedPre(mContext);
        String more = rateMng.getStringMngService(CommonVLRate.ID_DEVELOPER, null);
        String facebook = rateMng.getStringMngService(CommonVLRate.ID_FACEBOOK, null);
        // Rate leads the string, so removing ",More" or ",Facebook" never leaves a stray comma.
        // Example: with neither id stored, the list becomes Rate, Share, Late.
        if (TextUtils.isEmpty(more)) {
            data = data.replace(",More", "");
        }

        if (TextUtils.isEmpty(facebook)) {
            data = data.replace(",Facebook", "");
        }

        final String[] item = data.split(",");
        BottomDialog dialog = BottomDialog.newInstance(
                mContext.getString(R.string.rate),
                "Cancel",
                item);

        dialog.show(supportFragment, "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int id) {
                // The code treats id as an index into item, so a tap resolves to the label at that
                // position after any removals.
                switch (item[id]) {
                    case "Rate":
                        dialogListener.onClickRateListener();
                        break;
                    case "Share":
                        dialogListener.onClickShareListener();
                        break;
                    case "Facebook":
                        dialogListener.onClickFacebookListener();
                        break;
                    case "More":
                        dialogListener.onClickMoreListener();
                        break;
                    case "Late":
                        dialogListener.onClickLateListener();
                        break;
                }
            }
        });
    }

}
