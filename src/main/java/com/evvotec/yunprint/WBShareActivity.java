/*
 * Inherits all Weibo share-callback handling from UMeng's activity, adding nothing of its own.
 */
package com.evvotec.yunprint;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
