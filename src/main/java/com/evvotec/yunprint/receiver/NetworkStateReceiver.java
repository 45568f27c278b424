/*
 * Reacts to connectivity broadcasts by checking whether the mobile or wifi network is connected.
 * When neither is connected, it logs that. If ApiClient allows an error to be shown, it also
 * records the current time under remember_time and shows a long toast.
 */
package com.evvotec.yunprint.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.http.ApiClient;
import com.socks.library.KLog;

public class NetworkStateReceiver extends BroadcastReceiver {

    private ConnectivityManager cm;

    public static final String NetworkTag = "NetworkStateTag";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lookup is repeated on each broadcast, so the field holds only the most recent
        // manager.
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // devices without a mobile or wifi radio report null for that type
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
        // Other network types are not checked, so a device connected only some other way is
        // treated as offline here.
        if (!mobConnected && !wifiConnected) {
            KLog.e(NetworkTag, "network is not work");
            if (ApiClient.canShowError()){
                // The time is stored only when the toast is shown, so remember_time marks the last
                // offline warning.
                Remember.putLong("remember_time",System.currentTimeMillis());
                Toast.makeText(BaseApp.getInstance(), "未连接网络", Toast.LENGTH_LONG).show();
            }

        } else {
            KLog.e(NetworkTag, "network is working");
        }
    }
}
