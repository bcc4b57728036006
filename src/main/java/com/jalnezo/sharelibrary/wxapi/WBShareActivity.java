/*
 * Adds nothing of its own; all behavior comes from the inherited share-callback activity.
 */
package com.jalnezo.sharelibrary.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
