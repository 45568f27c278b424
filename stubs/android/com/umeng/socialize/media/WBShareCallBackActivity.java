package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for Umeng share's Weibo callback screen.
 */
public class WBShareCallBackActivity extends Activity {
}
