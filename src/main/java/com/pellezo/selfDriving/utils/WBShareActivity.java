/*
 * Extends the Umeng Weibo share callback activity without adding any behaviour of its own.
 */
package com.pellezo.selfDriving.utils;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    /**
     * @功能描述 : 新浪微博分享 需要添加此Activity
     */
}
