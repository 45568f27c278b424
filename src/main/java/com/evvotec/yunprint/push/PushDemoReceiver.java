/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra in the intent's
 * bundle. For a payload broadcast, it first sends a feedback receipt. It then parses the payload
 * as JSON and dispatches on its "type" field: it posts a system notification, records flags
 * through Remember, and posts BaseEvent messages on the default EventBus so other screens can
 * react. Each non-null payload is also appended, newline-terminated, to the shared static
 * payloadData buffer. The online-state and tag-setting broadcasts are only logged.
 */
package com.evvotec.yunprint.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.notice.detail.NoticeDetailActivity;
import com.igexin.sdk.PushManager;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * Shared by all receiver instances and not cleared in this class. It builds up the text of
     * each payload received, one per line, including payloads whose JSON failed to parse.
     */
    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without an "action" extra reads as 0 from getInt, which matches no case below
        // and falls through to default.
        KLog.e("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // Only the notice and activity branches use this manager.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                String messageid = bundle.getString("messageid");
                String taskId = bundle.getString("taskid");
                // The receipt is sent before the payload is checked, so it goes out even when the
                // payload is null. Its boolean result is only printed.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                if (payload != null) {
                    // The bytes are decoded with the platform default charset, as new
                    // String(byte[]) does.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "receiver payload : " + data);

                    //收到通知
                    try {
                        // A malformed payload or a missing "type" makes the JSON calls throw. The
                        // catch below swallows the exception, so no notification or event is
                        // produced, but the raw text is still appended to payloadData.
                        JSONObject json = new JSONObject(data);
                        String type = json.getString("type");
                        // The comparison is case-sensitive, so a type that matches no branch, such
                        // as "Notice", is only appended to payloadData.
                        if (type.equals("notice")) {
                            // This branch ignores the rest of the JSON and always shows a fixed
                            // title and text. Tapping the notification opens HomeActivity.
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle("消息通知")
                                            .setContentText("新消息");

                            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                            mBuilder.setAutoCancel(true);
                            Intent resultIntent = new Intent(context, HomeActivity.class);
                            // Request code 0 with FLAG_UPDATE_CURRENT makes a matching pending
                            // intent for HomeActivity be reused, with its extras replaced.
                            PendingIntent resultPendingIntent =
                                    PendingIntent.getActivity(
                                            context,
                                            0,
                                            resultIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT
                                    );
                            mBuilder.setContentIntent(resultPendingIntent);
                            // Notification id 1000 is shared with the activity branch, so a newer
                            // notice or activity alert replaces the one still shown instead of
                            // stacking.
                            notificationManager.notify(1000, mBuilder.build());
                        } else if (type.equals("message")) {
                            // plain messages need no handling
                        } else if (type.equals("activity")) {
                            // getJSONObject and getString throw when a key is absent. A payload
                            // lacking object, id, view_url or apn therefore stops before the badge
                            // is touched. One lacking apn.alert stops after the badge is set but
                            // before the event is posted.
                            JSONObject jsonObject = json.getJSONObject("object");
                            String id = jsonObject.getString("id");
                            String viewUrl = jsonObject.getString("view_url");
                            Log.d("GetuiSdkDemo", "receiver payload : " + viewUrl);
                            JSONObject apn = json.getJSONObject("apn");
                            // The badge is set to 1 rather than incremented, so any number of
                            // activity pushes leaves the same value.
                            Remember.putInt("badge_num", 1);
                            String alert = apn.getString("alert");
                            // The event is posted even when the alert is empty, so the badge can
                            // update without a system notification.
                            EventBus.getDefault().post(new BaseEvent(GlobalConfig.EVENT_BUS_PUSH_BADGE, "", null));
                            if (!TextUtils.isEmpty(alert)) {
                                NotificationCompat.Builder mBuilder =
                                        new NotificationCompat.Builder(context)
                                                .setSmallIcon(R.mipmap.ic_launcher)
                                                .setContentTitle("印娃")
                                                .setContentText(alert);

                                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                                mBuilder.setAutoCancel(true);
                                // Tapping opens NoticeDetailActivity with the view URL, the
                                // activity id and the alert text as extras under these three keys.
                                Intent resultIntent = new Intent(context, NoticeDetailActivity.class);
                                resultIntent.putExtra("EXTRA_FAVORABLE", viewUrl);
                                resultIntent.putExtra("EXTRA_ACTID", id);
                                resultIntent.putExtra("extra_value", alert);
                                // Request code 0 and FLAG_UPDATE_CURRENT match any earlier pending
                                // intent for NoticeDetailActivity, so its extras are overwritten
                                // with this push's values.
                                PendingIntent resultPendingIntent =
                                        PendingIntent.getActivity(
                                                context,
                                                0,
                                                resultIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT
                                        );
                                mBuilder.setContentIntent(resultPendingIntent);
                                notificationManager.notify(1000, mBuilder.build());
                            }
                        } else if (type.equals("invite_accepted")) {
                            // invite_accepted and invite_ordered each set their own flag to true
                            // and post the same EVENT_BUS_PUSH event. A subscriber must read the
                            // flags to tell which one happened.
                            Remember.putBoolean("invite_accepted", true);
                            EventBus.getDefault().post(new BaseEvent(GlobalConfig.EVENT_BUS_PUSH, "", null));
                        } else if (type.equals("invite_ordered")) {
                            Remember.putBoolean("invite_ordered", true);
                            EventBus.getDefault().post(new BaseEvent(GlobalConfig.EVENT_BUS_PUSH, "", null));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after the try block, so it is reached whether or not parsing
                    // succeeded.
                    payloadData.append(data);
                    payloadData.append("\n");
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                bundle.getString("clientid");
                break;
            case 10006:
                break;
            case 10007:
                //  查询个单推 SDK服务状态是否在线
                boolean online = bundle.getBoolean("onlineState");
                Log.d("GetuiSdkDemo", "online = " + online);
                break;
            case 10009:
                //设置标签以及别名返回消息
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");
                // The code string is parsed to choose a message. A code not listed, for example
                // 20007, falls to default and keeps the initial unknown-error text.
                int resultCode = Integer.valueOf(code);
                String message = "设置标签失败, 未知异常";
                switch (resultCode) {
                    case 0:
                        message = "设置标签成功";
                        break;
                    case 20001:
                        message = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;
                    case 20002:
                        message = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;
                    case 20003:
                        message = "设置标签失败, 标签重复";
                        break;
                    case 20004:
                        message = "设置标签失败, 服务未初始化成功";
                        break;
                    case 20005:
                        message = "设置标签失败, 未知异常";
                        break;
                    case 20006:
                        message = "设置标签失败, tag 为空";
                        break;
                    case 20008:
                        message = "还未登陆成功";
                        break;
                    case 20009:
                        message = "该应用已经在黑名单中,请联系售后支持!";
                        break;
                    case 20010:
                        message = "已存 tag 超过限制";
                        break;
                    default:
                        break;
                }

                // Both the raw code and the mapped message reach only the debug log. Nothing else
                // sees the tag result.
                Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = "
                        + code);
                Log.d("GetuiSdkDemo", "settag result sn = " + message);
                break;
            default:
                break;
        }
    }
}
