/*
 * Callback for reporting that a banner failed to load.
 */
package com.jalvonix.libhopebasepro.event;

public interface OnAdsBannerListener {
    void onErrorLoadBannerListener();
}
