package com.valnofen.wankegame.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Input checks. checkPhone and checkPassword toast the reason when the input fails.
 */
public class ValidationUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请输入手机号码");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 6 to 16 characters.
     */
    public static boolean checkPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(context, "请输入密码");
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast(context, "密码长度为6-16位");
            return false;
        }
        return true;
    }

    /**
     * 2 to 15 Chinese characters; the middle dot of minority names is allowed.
     */
    public static boolean isChineseName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5\\u00b7]{2,15}");
    }

    public static boolean isQqInstalled(Context context) {
        return AppUtils.isAppInstalled(context, QQ_PACKAGE);
    }
}
