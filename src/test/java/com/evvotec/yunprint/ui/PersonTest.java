/*
 * Tests the personal page, the profile and settings screens, and the customer service chat, each
 * built by Robolectric for a user logged in on the test server. Tests change the server's store
 * directly and wait for the screens to show the change. After an edit they check both the store
 * and the local copies in DataUtils and Remember. Navigation is checked by the class name of the
 * activity that each click starts.
 */
package com.evvotec.yunprint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotec.imchat.ui.LoginActivity;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.exchange.ExchangeActivity;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.ui.order.OrderStatusActivity;
import com.evvotec.yunprint.ui.person.NewPersonActivity;
import com.evvotec.yunprint.ui.person.ProfileActivity;
import com.evvotec.yunprint.ui.person.SettingActivity;
import com.evvotec.yunprint.ui.person.login.NewLoginActivity;
import com.evvotec.yunprint.ui.wallet.card.SendCouponActivity;
import com.evvotec.yunprint.ui.wallet.WalletActivity;
import com.evvotec.yunprint.ui.web.WebActionActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PersonTest extends ServerTest {

    @Test
    public void thePersonalPageShowsFreeDaysAndBalanceAndOpensEachEntry() throws Exception {
        UserInfo user = loginAs("13800000400");
        // topped up at the counter
        server.store().users.get(user.getId()).balance = 8.5;
        final NewPersonActivity page = Robolectric.buildActivity(NewPersonActivity.class).setup().get();
        waitFor("the balance", () -> "¥ 8.50".equals(text(page, R.id.tvMoney)));
        // The free days come from the server and are also kept in Remember under leftdat.
        waitFor("the free days", () -> "7天".equals(text(page, R.id.tv_last_day)));
        assertEquals(7, Remember.getInt("leftdat", 0));
        // The default name ends with the last four digits of the phone number, 0400 here.
        assertEquals("用户0400", text(page, R.id.tv_user_name));
        // entries and screens are parallel arrays: clicking entry i must start screen i, so both
        // change together.
        int[] entries = {R.id.tv_user_name, R.id.iv_right_aciton, R.id.ll_my_share, R.id.tv_go_share_act,
                R.id.tv_go_feedback, R.id.ll_my_order, R.id.llMyWallet};
        Class<?>[] screens = {ProfileActivity.class, SettingActivity.class, ExchangeActivity.class,
                SendCouponActivity.class, FeedbackActivity.class, OrderStatusActivity.class, WalletActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(page, entries[i]);
            assertEquals(screens[i].getName(), startedScreen(page));
        }
    }

    @Test
    public void customerServiceDialsCopiesTheWeChatIdAndChats() throws Exception {
        UserInfo user = loginAs("13800000401");
        openHome();
        NewPersonActivity page = Robolectric.buildActivity(NewPersonActivity.class).setup().get();
        click(page, R.id.tv_show_service_dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_service_phone).performClick();
        // The phone row starts a dial intent, which only fills in the number, not a call.
        Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        click(page, R.id.tv_show_service_dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_service_weixin).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied id is the one in the app config held by DataUtils.
        assertEquals(DataUtils.getAPPConfig().getService().getWx(), clipboard.getText().toString());
        click(page, R.id.tv_show_service_dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_service_online).performClick();
        // The online row's intent opens the chat LoginActivity, built from it below.
        Intent online = Shadows.shadowOf(page).getNextStartedActivity();

        final LoginActivity chat = Robolectric.buildActivity(LoginActivity.class, online).setup().get();
        final String me = String.valueOf(user.getId());
        // Signing in to chat records the user's id, as a string, among the server's chat users.
        waitFor("the chat sign-in", () -> server.store().chatUsers.contains(me));
        ((EditText) chat.findViewById(R.id.edt_message)).setText("打印机没纸了");
        click(chat, R.id.btn_send);
        final ListView messages = (ListView) chat.findViewById(R.id.lv_messages);
        waitFor("the message", () -> messages.getCount() == 1);
        // The message is addressed to "0", the id the reply below comes from.
        assertEquals("0", server.store().messages.get(0).get("to"));

        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("from", "0");
        reply.put("to", me);
        reply.put("content", "马上处理");
        // The reply is added straight to the store; a second chat screen built from the same
        // intent loads the conversation with the sent message first and the reply second.
        server.store().messages.add(reply);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, online).setup().get();
        final ListView history = (ListView) again.findViewById(R.id.lv_messages);
        waitFor("the conversation", () -> history.getCount() == 2);
        // The reply is shown with the service prefix before its content.
        assertEquals("客服：马上处理", history.getItemAtPosition(1));
    }

    @Test
    public void theAvatarAndNicknameAreChangedOnTheServerAndKept() throws Exception {
        UserInfo user = loginAs("13800000402");
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        click(profile, R.id.rl_user_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_file).performClick();
        Intent pick = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(Environment.getExternalStorageDirectory(), "me.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A 300 by 300 JPEG is written so the picked file can really be decoded and uploaded.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // the picture store fails the first time
        server.down.add("/");
        // receiveResult delivers the picked file to the screen as if the content picker had
        // returned it.
        Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the failure", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.store().users.get(user.getId()).avatar);
        server.down.clear();
        Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the new avatar", () -> server.store().users.get(user.getId()).avatar != null);
        String avatar = server.store().users.get(user.getId()).avatar;
        // The new avatar URL ends with the name of a file the server stored.
        assertTrue(server.store().files.containsKey(avatar.substring(avatar.lastIndexOf('/') + 1)));
        // The local user copy is updated too, which can happen after the server's record changes.
        waitFor("the stored user", () -> avatar.equals(DataUtils.getUserInfo().getAvatar()));

        click(profile, R.id.tv_right_aciton);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("小王");
        // The positive button sends the nickname to the server; the profile field and the local
        // user then show it.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new name", () -> "小王".equals(text(profile, R.id.edt_user_name)));
        assertEquals("小王", server.store().users.get(user.getId()).nickname);
        assertEquals("小王", DataUtils.getUserInfo().getNickname());
    }

    @Test
    public void settingsClearTheCacheSwitchPushAndLogOut() throws Exception {
        loginAs("13800000403");
        File temp = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "page.png");
        FileOutputStream out = new FileOutputStream(temp);
        // 4096 bytes in the temp directory make the cache size shown larger than 0KB.
        out.write(new byte[4096]);
        out.close();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse("0KB".equals(text(settings, R.id.tv_cache_size)));
        click(settings, R.id.fl_clear_cache);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(temp.exists());
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh screen computes the size again, and it matches the label the first screen shows
        // after clearing.
        assertEquals(text(settings, R.id.tv_cache_size), text(reopened, R.id.tv_cache_size));

        ((CompoundButton) settings.findViewById(R.id.sb_ios)).setChecked(false);
        assertFalse(Remember.getBoolean("PUSH_STATUS", true));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("getui_stand_in", 0).getBoolean("push_on", true));

        click(settings, R.id.flUserAgreement);
        assertEquals(WebActionActivity.class.getName(), startedScreen(settings));
        click(settings, R.id.fl_help_us_dev);
        assertEquals(FeedbackActivity.class.getName(), startedScreen(settings));
        click(settings, R.id.fl_logout);
        Dialog logout = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.btn_logout).performClick();
        // Logging out opens the login screen, clears is_login and removes the stored user.
        assertEquals(NewLoginActivity.class.getName(), startedScreen(settings));
        assertFalse(Remember.getBoolean("is_login", true));
        assertNull(DataUtils.getUserInfo());
    }
}
