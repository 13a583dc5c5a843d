/*
 * Callback contract with one method per dialog button click: rate, late, Facebook, share and more.
 */
package com.module.librate.event;

public interface OnEventDialogListener {

    public void onClickRateListener();

    public void onClickLateListener();

    public void onClickFacebookListener();

    public void onClickShareListener();

    public void onClickMoreListener();

}
