// Stand-in for Umeng share SDK (com.umeng.socialize), which no registry here serves: only the members this project calls.
package com.umeng.socialize.bean;

/** Share target platforms. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
