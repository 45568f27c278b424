/*
 * Feeds push payloads straight into PushDemoReceiver.onReceive and checks what each payload type
 * does. An activity payload raises the stored badge count and posts a notification whose tap opens
 * NoticeDetailActivity with the activity id. The invite payloads set stored flags and post
 * EventBus events, and a notice payload posts a notification with its own title. The test
 * registers itself on the default EventBus, which ServerTest's teardown resets.
 */
package com.evvotec.yunprint.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.ui.notice.detail.NoticeDetailActivity;
import com.norveto.baselib.utils.Remember;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushDemoReceiverTest extends ServerTest {
    /**
     * Records the type of every BaseEvent received, in arrival order, so the whole sequence can be
     * compared as one string.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event.getType());
    }

    private static void push(String payload) {
        Bundle extras = new Bundle();
        // The action code and the taskid and messageid values are the same for every push; only
        // the payload varies.
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload.getBytes());
        extras.putString("taskid", "t1");
        extras.putString("messageid", "m1");
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly, so no intent filter or broadcast dispatch takes part.
        new PushDemoReceiver().onReceive(app, new Intent().putExtras(extras));
    }

    @Test
    public void eachPayloadTypeDoesItsWork() {
        EventBus.getDefault().register(this);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        push("{\"type\":\"activity\",\"object\":{\"id\":\"9\",\"view_url\":\"http://x/9\"},\"apn\":{\"alert\":\"打印节开始啦\"}}");
        assertEquals(1, Remember.getInt("badge_num", 0));
        // Reads back notification id 1000; the later notice push is checked under the same id, so
        // it replaces this notification.
        Notification shown = Shadows.shadowOf(notifications).getNotification(1000);
        Intent target = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NoticeDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("9", target.getStringExtra("EXTRA_ACTID"));

        push("{\"type\":\"invite_accepted\"}");
        push("{\"type\":\"invite_ordered\"}");
        assertTrue(Remember.getBoolean("invite_accepted", false));
        assertTrue(Remember.getBoolean("invite_ordered", false));
        // The expected list covers every event posted since registration, in order, including any
        // event from the activity push.
        assertEquals("[1604, 274, 274]", events.toString());

        push("{\"type\":\"notice\"}");
        assertEquals("消息通知", Shadows.shadowOf(Shadows.shadowOf(notifications).getNotification(1000)).getContentTitle());
    }
}
