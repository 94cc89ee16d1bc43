package com.valnofen.wankegame.config;

/**
 * 网络请求错误码
 */
public class ErrorMessages {
    /**
     * 成功
     */
    public final static int RESULT_OK = 1;
    /**
     * Login expired (1000) and no mobile bound to the account (1001). Any change must still
     * match the codes the responses carry.
     */
    public final static int ERROR_CODE_LOGIN_EXPIRED = 1000;
    public final static int ERROR_CODE_MOBILE_UNBOUND = 1001;

    /**
     * 失败
     */
    public final static int RESULT_FAILED = 0;

    /**
     * 网络异常
     */
    public final static String NETWORK_ERROR_MESSAGE = "网络出错,请稍后再试";
    /**
     * 超时
     */
    public final static String TIMEOUT_MESSAGE = "请求超时,请稍后再试";
    /**
     * 请求错误
     */
    public final static String SERVER_ERROR_MESSAGE = "服务器异常,请稍后再试";
    /**
     * 数据错误
     */
    public final static String DATA_ERROR_MESSAGE = "数据异常,请稍后再试";
    /**
     * 连接错误
     */
    public final static String CONNECT_ERROR_MESSAGE = "网络连接出错,请稍后再试";
}
