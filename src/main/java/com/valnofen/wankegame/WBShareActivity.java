/*
 * Inherits all its behaviour from the Umeng WBShareCallBackActivity and adds nothing.
 */
package com.valnofen.wankegame;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
