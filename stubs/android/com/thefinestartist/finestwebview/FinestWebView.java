package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for FinestWebView, which no registry serves: Builder.show(url) opens the page in
 * FinestWebViewActivity.
 */
public class FinestWebView {
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Ignored here, unlike FinestWebView, which shows or hides its icon menu.
         */
        public Builder showIconMenu(boolean show) {
            return this;
        }

        public Builder showSwipeRefreshLayout(boolean show) {
            return this;
        }

        public void show(String url) {
            activity.startActivity(new Intent(activity, FinestWebViewActivity.class).putExtra("url", url));
        }
    }
}
