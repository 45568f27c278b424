/*
 * Removes both the Wi-Fi and the mobile network info from the shadow ConnectivityManager, sends
 * the connectivity-change broadcast twice in a row, and checks that the app shows its no-network
 * toast only once.
 */
package com.evvotec.yunprint.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evvotec.yunprint.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class NetworkStateReceiverTest extends ServerTest {

    @Test
    public void withoutANetworkItSaysSoAtMostOnceInAWhile() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idles the main looper so that both broadcasts are delivered before the toasts are
        // counted.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("未连接网络", ShadowToast.getTextOfLatestToast());
        // A count of one means the second broadcast, which came straight after the first, showed
        // no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
