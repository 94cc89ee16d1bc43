/*
 * Static helpers that each open one screen: a dedicated activity, a shared container activity told
 * which fragment to show by class name (with an optional argument bundle and title), or another
 * app through an implicit intent. Pages with a title bar go through CommonTitleBarActivity.start,
 * pages without one through CommonFrgContainerActivity.start. Besides navigating,
 * openH5GameWithLogin reports the game to GameApi for users with an id, and openImagePreview
 * measures the tapped view to build the preview data. No state is kept between calls; each helper
 * needs a live Activity to start from.
 */
package com.valnofen.wankegame.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.download.DownloadManagerFragment;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.ImageInfo;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.H5GameHomeActivity;
import com.valnofen.wankegame.ui.act.ImagePreviewActivity;
import com.valnofen.wankegame.ui.act.MainActivity;
import com.valnofen.wankegame.ui.act.SearchActivity;
import com.valnofen.wankegame.ui.act.base.BaseTitleWebViewActivity;
import com.valnofen.wankegame.ui.act.base.CommonFrgContainerActivity;
import com.valnofen.wankegame.ui.act.base.CommonTitleBarActivity;
import com.valnofen.wankegame.ui.frg.game.GameNewsDetailFragment;
import com.valnofen.wankegame.ui.frg.login.BindMobileFragment;
import com.valnofen.wankegame.ui.frg.login.ChangeBindMobileFragment;
import com.valnofen.wankegame.ui.frg.login.LoginFragment;
import com.valnofen.wankegame.ui.frg.login.PasswordModifyFragment;
import com.valnofen.wankegame.ui.frg.login.PasswordRetrieveFragment;
import com.valnofen.wankegame.ui.frg.login.RegisterFragment;
import com.valnofen.wankegame.ui.frg.maintab.game.H5GameFragment;
import com.valnofen.wankegame.ui.frg.maintab.game.played.GamePlayedFragment;
import com.valnofen.wankegame.ui.frg.maintab.gift.GiftDetailFragment;
import com.valnofen.wankegame.ui.frg.maintab.gift.GiftSetDetailFragment;
import com.valnofen.wankegame.ui.frg.maintab.gift.GiftSetListFragment;
import com.valnofen.wankegame.ui.frg.maintab.mine.AuthenticFragment;
import com.valnofen.wankegame.ui.frg.maintab.mine.AuthenticInfoFragment;
import com.valnofen.wankegame.ui.frg.maintab.mine.BusinessCooperationFragment;
import com.valnofen.wankegame.ui.frg.maintab.mine.CustomerServiceFragment;
import com.valnofen.wankegame.ui.frg.maintab.mine.GiftListFragment;
import com.valnofen.wankegame.ui.frg.maintab.mine.SafetySettingFragment;

import java.util.ArrayList;
import java.util.List;

public class PageJumper {


    /**
     * 打开h5游戏
     */
    public static void openH5GameWithLogin(Activity activity, String index,String gameId) {
        // The played record is sent only when UserManager reports an id; the game page opens
        // either way.
        if (UserManager.getInstance().hasId()) {
            GameApi.addGamePlayed(activity, gameId);
        }
        H5GameHomeActivity.start(activity, index);
    }

    /**
     * Same as openH5GameWithLogin, without recording the game.
     */
    public static void openH5Game(Activity activity, String index) {
        H5GameHomeActivity.start(activity, index);
    }

    public static void openMainActivity(Activity act) {
        Intent intent = new Intent(act, MainActivity.class);
        // overridePendingTransition has to follow startActivity directly to apply to this
        // transition.
        act.startActivity(intent);
        // 淡入淡出过渡效果
        act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 拨号
     *
     * @param phone 电话号码
     */
    public static void dialPhone(Activity act, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK starts the dialer in its own task, apart from this app's back stack.
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(dialIntent);
    }


    /**
     * qq临时聊天窗口
     */
    public static void openQqChat(Activity activity, String qqNumber) {
        // The number is put straight into a custom-scheme URI; the app that registers this scheme
        // handles the ACTION_VIEW.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber + "&version=1";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent();
            // This action string is the same as Intent.ACTION_VIEW.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Reached when startActivity throws, for example when no installed app can open the
            // url.
            ToastUtil.showToast("浏览链接地址错误!");
        }
    }

    /**
     * 用户协议
     */
    public static void openUserAgreement(Activity activity) {
        // Opens the page inside the app's own web view activity, with the given title.
        BaseTitleWebViewActivity.openWebPage(activity, "用户协议", "http://h5.app.example/user/agreementarticle");
    }

    /**
     * 联系客服
     */
    public static void openCustomerService(Activity activity) {
        // The fragment is named by getName of its class, so moving or renaming the class keeps
        // this call in step.
        CommonTitleBarActivity.start(activity, CustomerServiceFragment.class.getName(), "联系客服");
    }

    /**
     * 商务合作
     */
    public static void openBusinessCooperation(Activity activity) {
        CommonTitleBarActivity.start(activity, BusinessCooperationFragment.class.getName(), "商务合作");
    }

    /**
     * 通过手Q打开二维码链接
     */
    public static void openQqQrCode(Activity activity, String qqNumber) {
        Intent intent = new Intent();
        // Only data is set, with no action; if no app resolves the intent, startActivity throws
        // and the toast below is shown.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqNumber));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.showToast("您的手机未安装手机QQ或安装的版本不支持");
        }
    }

    /**
     * 打开登录界面
     */
    public static void openLogin(Activity activity) {
        CommonTitleBarActivity.start(activity, LoginFragment.class.getName(), "登录");
    }

    /**
     * 打开注册界面
     */
    public static void openRegister(Activity activity) {
        CommonTitleBarActivity.start(activity, RegisterFragment.class.getName(), "注册");
    }

    /**
     * 打开找回密码界面
     */
    public static void openPasswordRetrieve(Activity activity) {
        CommonTitleBarActivity.start(activity, PasswordRetrieveFragment.class.getName(), "找回密码");
    }


    /**
     * 打开所有礼包界面
     */
    public static void openAllGifts(Activity activity) {
        CommonTitleBarActivity.start(activity, GiftSetListFragment.class.getName(), "全部合集");
    }


    /**
     * 打开礼包栏目
     */
    public static void openGiftCategory(Activity activity, String categoryId, String name) {
        // This overload passes an argument bundle built by GiftSetDetailFragment.newArguments, and
        // uses the category name from the caller as the title.
        CommonTitleBarActivity.start(activity, GiftSetDetailFragment.class.getName(), GiftSetDetailFragment.newArguments(categoryId), name);
    }


    /**
     * 打开礼包详情
     */
    public static void openGiftDetail(Activity activity, String giftId) {
        // Opens in the container without a title bar; the fragment gets giftId through its
        // argument bundle.
        CommonFrgContainerActivity.start(activity, GiftDetailFragment.class.getName(), GiftDetailFragment.newArguments(giftId));
    }

    /**
     * 打开个人中心更多页面
     */
    public static void openMineSubPage(Activity activity) {
        // Shows GiftListFragment in the container without a title bar.
        CommonFrgContainerActivity.start(activity, GiftListFragment.class.getName());
    }

    /**
     * 打开游戏详情页
     */
    public static void openGameHome(Activity activity, String gameId) {
        GameHomeActivity.start(activity, gameId);
    }

    /**
     * 打开搜索界面
     */
    public static void openSearch(Activity activity) {
        SearchActivity.start(activity);
    }

    /**
     * 打开安全设置界面
     */
    public static void openSafetySetting(Activity activity) {
        CommonTitleBarActivity.start(activity, SafetySettingFragment.class.getName(), "安全设置");
    }

    /**
     * 打开修改密码界面
     */
    public static void openPasswordModify(Activity activity) {
        CommonTitleBarActivity.start(activity, PasswordModifyFragment.class.getName(), "修改密码");
    }

    /**
     * 打开手机绑定界面
     */
    public static void openBindMobile(Activity activity) {
        CommonTitleBarActivity.start(activity, BindMobileFragment.class.getName(), "绑定手机号");
    }

    /**
     * 打开修改绑定手机界面
     */
    public static void openChangeBindMobile(Activity activity) {
        CommonTitleBarActivity.start(activity, ChangeBindMobileFragment.class.getName(), "更换绑定手机号");
    }


    /**
     * 打开实名认证界面
     */
    public static void openAuthentic(Activity activity) {
        CommonTitleBarActivity.start(activity, AuthenticFragment.class.getName(), "实名认证");
    }

    /**
     * 打开实名认证信息(已认证详情信息)
     */
    public static void openAuthenticInfo(Activity activity) {
        // Uses the same title as openAuthentic and differs only in the fragment shown.
        CommonTitleBarActivity.start(activity, AuthenticInfoFragment.class.getName(), "实名认证");
    }

    /**
     * 打开下载管理界面
     */
    public static void openDownloadManager(Activity activity) {
        CommonFrgContainerActivity.start(activity, DownloadManagerFragment.class.getName());
    }

    /**
     * 打开H5游戏页面
     */
    public static void openH5GamePage(Activity activity) {
        CommonFrgContainerActivity.start(activity, H5GameFragment.class.getName());
    }

    /**
     * 打开我玩过的游戏
     */
    public static void openGamePlayed(Activity activity) {
        CommonFrgContainerActivity.start(activity, GamePlayedFragment.class.getName());
    }

    /**
     * 创建游戏文章详情界面
     *
     * @param news_id 文章id
     */
    public static void openGameNewsDetail(Activity context, String newsId) {
        // The title is fixed; the article id reaches the fragment through newArguments.
        CommonTitleBarActivity.start(context, GameNewsDetailFragment.class.getName(),
                GameNewsDetailFragment.newArguments(newsId), "文章详情");
    }

    /**
     * 图片预览
     */
    public static void openImagePreview(Activity activity, int currentPosition, ImageView item, List<String> imgList) {
        // Every ImageInfo gets the size and window position of the same tapped view; only the
        // image URL differs per entry. The view must already be laid out, or its width and height
        // read as 0. An empty imgList yields an empty list.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            int width = item.getWidth();
            int height = item.getHeight();
            ImageInfo imageinfo = new ImageInfo();
            imageinfo.imageViewWidth = width;//imageinfo是一个javabean，封装了当前图片的状态值：长 宽 x y
            imageinfo.imageViewHeight = height;
            int location[] = new int[2];
            item.getLocationInWindow(location);
            imageinfo.imageViewX = location[0];//获取x坐标
            // Window coordinates include the status bar, so its height is taken off to give a y
            // relative to the area below it.
            imageinfo.imageViewY = location[1] - statusBarHeight;//获取y坐标
            imageinfo.setBigImageUrl(imgList.get(i));
            imageInfoList.add(imageinfo);
        }
        // currentPosition is passed through unchecked and should index into imgList.
        ImagePreviewActivity.start(activity, currentPosition, imageInfoList);
    }
}
