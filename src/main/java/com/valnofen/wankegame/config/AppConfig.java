/*
 * Holds app-wide settings: a debug switch taken from the build's LOG_ENABLED flag, and the
 * agreement page URL.
 */
package com.valnofen.wankegame.config;

import com.valnofen.wankegame.BuildConfig;

/**
 * 项目配置
 */
public class AppConfig {
    /**
     * debug模式
     */
    public static final boolean DEBUG = BuildConfig.LOG_ENABLED;

    public static final String AGREEMENT_URL = "https://h5.portal.example/user/agreementarticle";
}
