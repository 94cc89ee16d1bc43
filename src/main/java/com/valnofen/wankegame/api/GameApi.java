/*
 * Builds the app's server requests as static methods. Each one fills a string parameter map and
 * hands it, with a URL from ApiUrls and a callback, to the HttpClient singleton as a GET or POST
 * tied to the calling Activity. Calls that need the signed-in user read the access token, or for
 * addGamePlayed the user id, from UserManager's login info at call time. Calls taking a
 * Refreshable share requestWithCallback, which reduces the response to a plain success signal.
 * Most others pass the typed response to the caller's callback, and two reports ignore it.
 */
package com.valnofen.wankegame.api;

import android.app.Activity;

import com.valnofen.wankegame.network.callback.ProgressCallback;
import com.valnofen.wankegame.network.callback.Refreshable;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.AppUpdateModel;
import com.valnofen.wankegame.mvp.model.AuthenticInfoModel;
import com.valnofen.wankegame.mvp.model.BannerItemModel;
import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.GameNewsDetailModel;
import com.valnofen.wankegame.mvp.model.GetGiftModel;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.GiftSetDetailModel;
import com.valnofen.wankegame.mvp.model.GiftSetItemModel;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏相关网络请求
 */

public class GameApi {

    /**
     * POST without parameters; the parsed AppUpdateModel response goes to the caller's callback
     * unchanged.
     */
    public static void checkAppUpdate(Activity activity, ResultCallback<BaseResponseModel<AppUpdateModel>> resultCallback) {
        HttpClient.getInstance().postFromActivity(activity, ApiUrls.APP_UPGRADE_URL,
                resultCallback);
    }

    /**
     * Like the other Refreshable requests, this goes through requestWithCallback, which
     * notifies the caller only on success.
     */
    public static void sendMobileCode(Activity activity, String mobile, Refreshable listener) {

        Map<String, String> params = new HashMap<>();
        // The number goes under the key mobile, as in bindMobile and forgetPassword; no token is
        // sent.
        params.put("mobile", mobile);

        requestWithCallback(activity, ApiUrls.SEND_MOBILE_CODE_URL, params, listener);
    }

    public static void register(Activity activity, String phone, String pwd, String verifyCode,
                                Refreshable listener) {

        Map<String, String> params = new HashMap<>();
        // The phone number is sent under username, the same key login uses, and the verification
        // code under code.
        params.put("username", phone);
        params.put("password", pwd);
        params.put("code", verifyCode);

        requestWithCallback(activity, ApiUrls.REGISTER_URL, params, listener);
    }

    /**
     * Unlike the Refreshable calls, the caller's own ResultCallback receives the parsed
     * LoginInfoModel; no access token is sent.
     */
    public static void login(Activity activity, String mobile, String pwd, ResultCallback<BaseResponseModel<LoginInfoModel>> resultCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("username", mobile);
        params.put("password", pwd);

        HttpClient.getInstance().postFromContext(activity, ApiUrls.LOGIN_URL,
                params, resultCallback);
    }

    /**
     * Wraps the request in a ProgressCallback tied to the activity. callback.onSuccess() runs only
     * after super.onSuccess and only on success, so nothing here notifies the caller on failure. A
     * null callback is allowed, and the returned list is discarded.
     */
    private static void requestWithCallback(Activity activity, String url,
                                            Map<String, String> params, final Refreshable callback) {
        // The activity serves both as the request context and, through the ProgressCallback
        // constructor, as the callback's activity.
        HttpClient.getInstance().postFromContext(activity, url,
                params, new ProgressCallback<BaseResponseModel<List<String>>>(activity) {

                    @Override
                    public void onSuccess(Response<BaseResponseModel<List<String>>> response) {
                        super.onSuccess(response);

                        if (callback != null)
                            callback.onSuccess();
                    }
                });
    }

    public static void getBanners(Activity context, ResultCallback<BaseResponseModel<List<BannerItemModel>>> callback) {
        // Plain GET with no parameters; the banner list is passed to the caller untouched.
        HttpClient.getInstance().getFromActivity(context, ApiUrls.BANNER_URL, callback);
    }

    public static void getGamesByPosition(Activity context, String position, ResultCallback<BaseResponseModel<List<GameItemModel>>> callback) {
        // Passes an empty string as the limit, so the request still carries a limit key, only with
        // no value.
        getGamesByPositionWithLimit(context, position, "", callback);
    }

    public static void getGamesByPositionWithLimit(Activity context, String position, String limit, ResultCallback<BaseResponseModel<List<GameItemModel>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pos", position);
        params.put("limit", limit);
        // Goes out as a GET with pos and limit; coming from getGamesByPosition, limit is the empty
        // string.
        HttpClient.getInstance().getWithParamsFromActivity(context, ApiUrls.GAME_POSITION_LIST_URL, params, callback);
    }

    public static void getGiftSetList(Activity context, ResultCallback<BaseResponseModel<List<GiftSetItemModel>>> callback) {
        // Always requests page 1 with page size 5, so callers have no way to ask for another page.
        // The raw Map skips generic checks, though both values put here are Strings.
        Map params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "5");
        HttpClient.getInstance().getWithParamsFromActivity(context, ApiUrls.GIFT_SET_LIST_URL, params, callback);
    }

    public static void getGiftSetDetail(Activity context, String setId, ResultCallback<BaseResponseModel<GiftSetDetailModel>> callback) {
        // GET with the set id under set_id; getGiftDetail below does the same with gift_id.
        Map<String, String> params = new HashMap<>();
        params.put("set_id", setId);
        HttpClient.getInstance().getWithParamsFromActivity(context, ApiUrls.GIFT_SET_INFO_URL, params, callback);
    }

    public static void getGiftDetail(Activity context, String giftId, ResultCallback<BaseResponseModel<GiftItemModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gift_id", giftId);
        HttpClient.getInstance().getWithParamsFromActivity(context, ApiUrls.GIFT_INFO_URL, params, callback);
    }

    public static void getGift(Activity context, String giftId, ProgressCallback<BaseResponseModel<GetGiftModel>> progressCallback) {
        // Posts gift_id plus the access token; takeGift below sends the same two parameters and
        // differs only in its URL. The caller supplies the ProgressCallback.
        Map<String, String> params = new HashMap<>();
        params.put("gift_id", giftId);
        // The token is read when the request is built, so it reflects the login state at that
        // moment.
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());
        HttpClient.getInstance().postFromContext(context, ApiUrls.GET_GIFT_URL, params, progressCallback);
    }

    public static void takeGift(Activity context, String giftId, ProgressCallback<BaseResponseModel<GetGiftModel>> progressCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("gift_id", giftId);
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());
        HttpClient.getInstance().postFromContext(context, ApiUrls.TAO_GIFT_URL, params, progressCallback);
    }

    public static void getGameDetail(Activity context, String gameId, ResultCallback<BaseResponseModel<GameInfoModel>> callback) {
        Map<String, String> params = new HashMap<>();
        // GET with game_id; getHotSearch below takes no parameters.
        params.put("game_id", gameId);
        HttpClient.getInstance().getWithParamsFromActivity(context, ApiUrls.GAME_INFO_URL, params, callback);
    }

    public static void getHotSearch(Activity context, ResultCallback<BaseResponseModel<List<GameInfoModel>>> callback) {
        HttpClient.getInstance().getFromActivity(context, ApiUrls.GAME_HOT_SEARCH_URL, callback);
    }

    public static void forgetPassword(Activity activity, String mobile, String verifyCode, String pwd,
                                      Refreshable listener) {

        // Identifies the account by mobile and code rather than a token. The argument order
        // mobile, code, password differs from register's phone, password, code.
        Map<String, String> params = new HashMap<>();
        params.put("code", verifyCode);
        params.put("mobile", mobile);
        params.put("password", pwd);

        requestWithCallback(activity, ApiUrls.FORGET_PWD_URL, params, listener);
    }

    public static void changePassword(Activity activity, String oldPwd, String pwd, String confirmPwd,
                                      Refreshable listener) {

        Map<String, String> params = new HashMap<>();
        // Both new password fields are sent as given; nothing here compares pwd with confirmPwd.
        params.put("oldpwd", oldPwd);
        params.put("newpwd", pwd);
        params.put("confirmpwd", confirmPwd);
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());

        requestWithCallback(activity, ApiUrls.CHANGE_PWD_URL, params, listener);
    }

    public static void bindMobile(Activity activity, String mobile, String verifyCode,
                                  Refreshable listener) {

        Map<String, String> params = new HashMap<>();
        // Sends the code, the mobile number and the signed-in user's access token.
        params.put("code", verifyCode);
        params.put("mobile", mobile);
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());

        requestWithCallback(activity, ApiUrls.BIND_MOBILE_URL, params, listener);
    }

    public static void changeMobile(Activity activity, String oldMobile, String newMobile,
                                    String verifyCode, Refreshable listener) {

        Map<String, String> params = new HashMap<>();
        // Posts to BIND_MOBILE_URL like bindMobile, adding the previous number under mobile_old.
        params.put("code", verifyCode);
        params.put("mobile", newMobile);
        params.put("mobile_old", oldMobile);
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());

        requestWithCallback(activity, ApiUrls.BIND_MOBILE_URL, params, listener);
    }

    public static void authenticate(Activity activity, String name, String idNo,
                                    Refreshable listener) {

        Map<String, String> params = new HashMap<>();
        // Sends the name as realname and the ID number as idcard, together with the access token.
        params.put("realname", name);
        params.put("idcard", idNo);
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());

        requestWithCallback(activity, ApiUrls.AUTHENTIC_URL, params, listener);
    }

    public static void getAuthenticInfo(Activity activity,
                                        ResultCallback<BaseResponseModel<AuthenticInfoModel>> callback) {

        Map<String, String> params = new HashMap<>();
        // POST carrying only the access token; the AuthenticInfoModel goes straight to the caller.
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());
        HttpClient.getInstance().postFromContext(activity, ApiUrls.AUTHENTIC_INFO_URL,
                params, callback);
    }

    public static void addGamePlayed(Activity activity, String gameId) {

        Map<String, String> params = new HashMap<>();
        // Identifies the user by the uid from login info, not by access token. The empty onSuccess
        // discards the result, and the callback is built with the activity.
        params.put("uid", UserManager.getInstance().getLoginInfo().getId());
        params.put("game_id", gameId);
        HttpClient.getInstance().postFromContext(activity, ApiUrls.ADD_USER_GAME_PLAYED_URL,
                params, new ResultCallback<BaseResponseModel<List<String>>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponseModel<List<String>>> response) {

                    }
                });
    }

    public static void getRecentlyPlayedGames(Activity activity,
                                              ResultCallback<BaseResponseModel<List<GameItemModel>>> callback) {

        Map<String, String> params = new HashMap<>();
        // The limit is fixed at 4 recent games.
        params.put("limit", "4");
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());
        HttpClient.getInstance().postFromContext(activity, ApiUrls.RECENTLY_USER_GAME_PLAYED_URL,
                params, callback);
    }

    public static void getArticleDetail(Activity activity, String articleId,
                                        ResultCallback<BaseResponseModel<GameNewsDetailModel>> callback) {

        Map<String, String> params = new HashMap<>();
        // GET with article_id; the detail model goes to the caller.
        params.put("article_id", articleId);
        HttpClient.getInstance().getWithParamsFromActivity(activity, ApiUrls.ARTICLE_INFO_URL, params, callback);
    }

    public static void reportGameDownload(Activity activity, String gameId) {

        Map<String, String> params = new HashMap<>();
        // Sends only game_id, with no user identity. The callback uses the no-argument
        // constructor, unlike addGamePlayed, and its empty onSuccess ignores the result.
        params.put("game_id", gameId);
        HttpClient.getInstance().postFromContext(activity, ApiUrls.UPDATE_GAME_DOWNLOAD_URL,
                params, new ResultCallback<BaseResponseModel<List<String>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseModel<List<String>>> response) {

                    }
                });
    }

    public static void deleteMyGift(Activity activity, String id, Refreshable listener) {

        Map<String, String> params = new HashMap<>();
        // Posts the given id under the key id with the access token; success reaches the listener
        // through requestWithCallback.
        params.put("id", id);
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());

        requestWithCallback(activity, ApiUrls.DEL_MY_GIFT_URL, params, listener);
    }
}
