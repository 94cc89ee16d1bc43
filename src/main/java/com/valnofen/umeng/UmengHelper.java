package com.valnofen.umeng;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics account calls.
 */
public class UmengHelper {
    /**
     * Ends the signed-in analytics profile (on logout).
     */
    public static void signOutProfile() {
        MobclickAgent.onProfileSignOff();
    }
}
