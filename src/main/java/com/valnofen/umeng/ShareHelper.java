/*
 * Wraps the Umeng SDK in static calls. initSdk and configurePlatforms register the app key and
 * per-platform credentials that later shares rely on, so they belong at startup. A share runs from
 * showShareDialog to the dialog's index into getSharePlatforms and then to share, which sends a
 * web link. handleActivityResult and releaseShareApi pass the activity's result and its end to the
 * SDK. The analytics calls mark profile sign-in and each activity's resume and pause.
 */
package com.valnofen.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valnofen.wankegame.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Umeng share and analytics entry points.
 */
public class ShareHelper {
    // Keys are issued per app by Umeng and each platform; put the real ones here for a release.
    private static final String UMENG_APP_KEY = "umeng_app_key";
    /**
     * Channel label passed to UMConfigure.init to tag this build's analytics.
     */
    private static final String CHANNEL = "official";
    /**
     * Platform credentials read only by configurePlatforms.
     */
    private static final String WX_APP_ID = "wx_app_id";
    private static final String WX_APP_SECRET = "wx_app_secret";
    private static final String QQ_APP_ID = "qq_app_id";
    private static final String QQ_APP_KEY = "qq_app_key";
    private static final String WB_APP_KEY = "wb_app_key";
    private static final String WB_APP_SECRET = "wb_app_secret";
    private static final String WB_REDIRECT_URL = "http://sns.whalecloud.com";

    /**
     * Platforms in dialog order; the dialog's index is an index into this list.
     */
    private static final List<ShareItem> PLATFORMS = Collections.unmodifiableList(Arrays.asList(
            new ShareItem("微信", R.drawable.ic_share_wechat, SHARE_MEDIA.WEIXIN),
            new ShareItem("朋友圈", R.drawable.ic_share_wechat_circle, SHARE_MEDIA.WEIXIN_CIRCLE),
            new ShareItem("QQ", R.drawable.ic_share_qq, SHARE_MEDIA.QQ),
            new ShareItem("QQ空间", R.drawable.ic_share_qzone, SHARE_MEDIA.QZONE),
            new ShareItem("微博", R.drawable.ic_share_sina, SHARE_MEDIA.SINA)));

    /**
     * debug only switches SDK logging; the init call itself runs either way.
     */
    public static void initSdk(Context context, boolean debug) {
        UMConfigure.setLogEnabled(debug);
        UMConfigure.init(context, UMENG_APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void configurePlatforms() {
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);
        // One QQ pair serves both the QQ and QZONE entries of the platform list.
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(WB_APP_KEY, WB_APP_SECRET, WB_REDIRECT_URL);
    }

    public static void signInProfile(String userId) {
        // Later analytics events are tied to userId until UmengHelper.signOutProfile runs.
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void resumeAnalytics(Activity activity) {
        // Pair with pauseAnalytics in the same activity so the page session has both ends.
        MobclickAgent.onResume(activity);
    }

    public static void pauseAnalytics(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void showShareDialog(FragmentActivity activity, ShareDialogFragment.OnShareSelectListener listener) {
        // Each call adds a new fragment under the tag share.
        ShareDialogFragment.newInstance(listener).show(activity.getSupportFragmentManager(), "share");
    }

    public static List<ShareItem> getSharePlatforms() {
        // The list is unmodifiable: add or remove throws UnsupportedOperationException.
        return PLATFORMS;
    }

    /**
     * Shares info as a web link to the item's platform; the result goes to listener.
     */
    public static void share(Activity activity, ShareItem item, ShareInfo info, UMShareListener listener) {
        UMWeb web = new UMWeb(info.getTargetUrl());
        web.setTitle(info.getTitle());
        web.setDescription(info.getContent());
        // isEmpty is true for null and for an empty string, so either skips the thumbnail instead
        // of building a UMImage from no URL.
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            web.setThumb(new UMImage(activity, info.getImageUrl()));
        }
        // setCallback routes the SDK's start, result, error and cancel events to listener.
        new ShareAction(activity).setPlatform(item.getMedia()).withMedia(web).setCallback(listener).share();
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the activity result so the SDK can finish a share or login that came back
        // through it.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void releaseShareApi(Activity activity) {
        UMShareAPI.get(activity).release();
    }
}
