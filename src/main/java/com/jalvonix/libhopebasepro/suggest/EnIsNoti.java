package com.jalvonix.libhopebasepro.suggest;

/**
 * Which cached ads list a fetch fills: IS_NOTI for notifications, IS_NOTI_ACTIVITY for the
 * activity path.
 */
public enum EnIsNoti {
    IS_NOTI, IS_NOTI_ACTIVITY
}
