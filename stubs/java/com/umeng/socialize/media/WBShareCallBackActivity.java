// Stand-in for Umeng share SDK (com.umeng.socialize), which no registry here serves: only the members this project calls.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Entry for Weibo's share answer; shares here never go to Weibo, so there is none to hand on. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
