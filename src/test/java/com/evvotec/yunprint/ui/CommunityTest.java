/*
 * Drives the invitation, notice, coupon web page, feedback, file-problem and company-application
 * screens under Robolectric against the test server inherited from ServerTest. Each test checks
 * both what the screens show and what the server's store recorded. Every test logs in with its own
 * phone number and builds activities with Robolectric. It feeds them input through views, dialogs
 * or the WebView's JavaScript interface, and uses waitFor for asynchronous replies. Failures are
 * forced by adding paths to server.down and clearing them afterwards, so the same screen can
 * retry. Intents started by one screen are read back and used to build the next activity.
 */
package com.evvotec.yunprint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.business.BusinessActivity;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.ui.feedback.FeedbackDetailActivity;
import com.evvotec.yunprint.ui.feedback.FeedbackFileActivity;
import com.evvotec.yunprint.ui.notice.NoticeListActivity;
import com.evvotec.yunprint.ui.notice.detail.NoticeDetailActivity;
import com.evvotec.yunprint.ui.share.ShareActivity;
import com.evvotec.yunprint.ui.share.ShareRankingActivity;
import com.evvotec.yunprint.ui.splash.SplashActivity;
import com.evvotec.yunprint.ui.wallet.RechargeActivity;
import com.evvotec.yunprint.ui.web.WebActionActivity;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.FormBody;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommunityTest extends ServerTest {

    /**
     * Sets the text straight on the EditText, without key events; the cast fails if the id names
     * another kind of view.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls until the activity's latest started intent is an ACTION_SEND share, then reads it
     * again, because waitFor only reports the condition; callers take the shared link from
     * EXTRA_TEXT.
     */
    private static Intent shared(Activity activity) throws Exception {
        waitFor("the share", () -> started(activity) != null && Intent.ACTION_SEND.equals(started(activity).getAction()));
        return started(activity);
    }

    @Test
    public void invitingFriendsShowsTheCountEditsTheCodeSharesAndRanks() throws Exception {
        // The id of this user is written below as the inviter of each friend, so the share screen
        // can count them.
        UserInfo me = loginAs("13800000600");
        openHome();
        for (String tel : new String[]{"13800000601", "13800000602"}) {
            // Each friend gets a real account: an auth code is requested, read back from the
            // server's store and used to register.
            ApiClient.getRetrofitInstance().userAuthCode(tel).toBlocking().first();
            UserInfo friend = ApiClient.getRetrofitInstance().userRegist(new FormBody.Builder().add("tel", tel)
                    .add("code", server.authCode(tel)).build()).toBlocking().first().getData();
            // signed up on the page my invitation opened
            server.store().users.get(friend.getId()).invitedBy = me.getId();
        }
        // The share screen is built only after both friends are linked, so its first request
        // already sees a count of 2.
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Both values come from asynchronous requests, so the test waits for them instead of
        // reading them right after setup.
        waitFor("the friends", () -> "2 人".equals(text(share, R.id.tv_get_num)));
        waitFor("the code", () -> "100001".equals(text(share, R.id.tv_edit_code)));
        click(share, R.id.ll_edit_code);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("8888");
        // Confirming the dialog sends the typed code; the store keeps it with the "yinwa" prefix,
        // while the screen shows only the typed part.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new code", () -> "8888".equals(text(share, R.id.tv_edit_code)));
        assertEquals("yinwa8888", server.store().users.get(me.getId()).inviteCode);
        click(share, R.id.tv_get_friend);
        // The share text is the server's invite URL, built from the full stored code rather than
        // the shown part.
        assertEquals(server.url() + "/invite/yinwa8888", shared(share).getStringExtra(Intent.EXTRA_TEXT));

        // One click can start more than one intent, so the loop drains started intents until it
        // finds the ranking screen; intents without a component count as non-matching.
        click(share, R.id.tv_right_aciton);
        Intent ranking = Shadows.shadowOf(share).getNextStartedActivity();
        while (!ShareRankingActivity.class.getName().equals(ranking.getComponent() == null ? null : ranking.getComponent().getClassName())) {
            ranking = Shadows.shadowOf(share).getNextStartedActivity();
        }
        ShareRankingActivity board = Robolectric.buildActivity(ShareRankingActivity.class, ranking).setup().get();
        assertEquals("yinwa8888", text(board, R.id.tv_invite_code));
        final RecyclerView list = (RecyclerView) board.findViewById(R.id.recycler_view);
        // Three rows are expected, and the first one is the inviting user, named by the last four
        // digits of the phone number.
        waitFor("the ranking", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("用户0600", ((TextView) row(list, 0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void noticesPageOpenTheirDetailAndShareItsInvitation() throws Exception {
        UserInfo user = loginAs("13800000610");
        openHome();
        // The badge is set to 1 first, so the check after opening proves the list screen resets it
        // to 0.
        Remember.putInt("badge_num", 1);
        // Adds eleven notices with ids 2 to 12; together with what the store already holds, the
        // test expects 12 in all, a full first page of 10 and a second page of 2.
        for (int i = 2; i <= 12; i++) {
            Store.Notice notice = new Store.Notice();
            notice.id = "" + i;
            notice.title = "活动" + i;
            notice.view_url = server.url() + "/static/notice" + i + ".html";
            server.store().notices.add(notice);
        }
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        assertEquals(0, Remember.getInt("badge_num", 1));
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_act_list);
        final List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        // The adapter's data list is shared with the screen, so its size grows as pages arrive.
        waitFor("the first page", () -> data.size() == 10);
        // the next page fails, then comes when the footer is tapped
        server.down.add("/activity");
        // Reaching position 10, the load-more footer, asks for the next page while /activity is
        // down, so the footer shows its failure view.
        row(list, 10);
        waitFor("the retry", () -> row(list, 10).findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
        server.down.remove("/activity");
        // Tapping the failed footer retries, and with /activity back up the last two notices
        // arrive.
        tapRow(list, 10);
        waitFor("the next page", () -> data.size() == 12);
        // The newest notice comes first, so the oldest added notice, 活动2, lands at index 10 and
        // 活动12 at index 0.
        assertEquals("活动2", ((NoticeInfo) data.get(10)).getTitle());
        // a refresh that the server refuses stops the spinner
        String token = server.store().users.get(user.getId()).token;
        // A token the server does not know makes the refresh fail; the real token is put back
        // afterwards so the later requests succeed.
        server.store().users.get(user.getId()).token = "expired";
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) notices.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection reads
        // it so a refresh can be fired without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on by hand first, so the wait below proves the screen turns it off
        // after the refused request.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("the spinner to stop", () -> !refresh.isRefreshing());
        server.store().users.get(user.getId()).token = token;
        tapRow(list, 0);
        // Tapping row 0 starts the detail screen with the whole NoticeInfo as a serializable
        // extra.
        Intent open = started(notices);
        NoticeInfo newest = (NoticeInfo) open.getSerializableExtra("EXTRA_NOTICE_INFO");
        assertEquals("活动12", newest.getTitle());

        // The detail screen is built from the intent the list started, so it gets the same extras
        // as in the app.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        assertEquals("活动12", text(detail, R.id.tv_view_title));
        WebView page = (WebView) detail.findViewById(R.id.web_detail);
        assertEquals(newest.getView_url(), Shadows.shadowOf(page).getLastLoadedUrl());
        click(detail, R.id.tv_share_get);
        // Tapping share swaps the page for the invitation view, shown by the title changing to 分享.
        waitFor("the invitation", () -> "分享".equals(text(detail, R.id.tv_view_title)));
        click(detail, R.id.iv_share_weixin);
        // Only the link's prefix is checked: it holds the notice id 12, and the rest of the link
        // is not pinned.
        assertTrue(shared(detail).getStringExtra(Intent.EXTRA_TEXT).startsWith(server.url() + "/activity/12/invite/"));

        // as the push notification opens it
        NoticeDetailActivity pushed = Robolectric.buildActivity(NoticeDetailActivity.class, new Intent()
                .putExtra("EXTRA_FAVORABLE", server.url() + "/static/notice3.html").putExtra("EXTRA_ACTID", "3")
                .putExtra("extra_value", "活动3")).setup().get();
        // In the push path the title comes from extra_value and the page from EXTRA_FAVORABLE,
        // without a NoticeInfo extra.
        assertEquals("活动3", text(pushed, R.id.tv_view_title));
        assertEquals(server.url() + "/static/notice3.html",
                Shadows.shadowOf((WebView) pushed.findViewById(R.id.web_detail)).getLastLoadedUrl());
    }

    @Test
    public void theWebPageShowsPagesFollowsLinksAndBuysACouponFromTheWallet() throws Exception {
        UserInfo user = loginAs("13800000620");
        // The balance of 30 must cover the coupon price of 10 passed to the pay bridge; 20 is
        // expected to remain.
        server.store().users.get(user.getId()).balance = 30;
        // extra_str gives the title and extra_value gives the page loaded into the WebView.
        WebActionActivity agreement = Robolectric.buildActivity(WebActionActivity.class, new Intent()
                .putExtra("extra_str", "用户协议").putExtra("extra_value", "https://docs.example/user_agreement.html")).setup().get();
        assertEquals("用户协议", text(agreement, R.id.tv_view_title));
        assertEquals("https://docs.example/user_agreement.html",
                Shadows.shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());

        // App deep links are routed by path: recharge.html starts RechargeActivity and index.html
        // starts SplashActivity.
        WebActionActivity recharge = Robolectric.buildActivity(WebActionActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("yinwow://yinwow/app/link/recharge.html"))).setup().get();
        assertEquals(RechargeActivity.class.getName(), started(recharge).getComponent().getClassName());
        WebActionActivity home = Robolectric.buildActivity(WebActionActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("yinwow://yinwow/app/link/index.html"))).setup().get();
        assertEquals(SplashActivity.class.getName(), started(home).getComponent().getClassName());

        // With no extras the screen opens the coupon shop, titled 送打印券.
        final WebActionActivity shop = Robolectric.buildActivity(WebActionActivity.class).setup().get();
        assertEquals("送打印券", text(shop, R.id.tv_view_title));
        // The screen fetches the balance and caches it in Remember as a string with two decimals,
        // so 30 becomes "30.00".
        waitFor("the balance", () -> "30.00".equals(Remember.getString("remember_money", null)));
        WebView page = (WebView) shop.findViewById(R.id.webView);
        // a page beside the pay bridge loads no plain-http scripts
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        ((WebActionActivity.AndroidFun) Shadows.shadowOf(page).getJavascriptInterface("yinwow")).pay(
                "{\"couponCardId\":\"7\",\"name\":\"春节\",\"couponCardPrice\":10,\"couponCardType\":2,"
                        + "\"topicContent\":\"新年好\",\"topicPicSmall\":\"" + server.url() + "/static/coupon.png\",\"topicId\":\"3\"}");
        // The JSON passed to pay above carries a price of 10, which the sheet shows as 10.0元; the
        // wait checks for the doPay button, so that a different dialog is not taken for the sheet.
        waitFor("the pay sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.doPay) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("10.0元", ((TextView) sheet.findViewById(R.id.tvPriceNum)).getText().toString());
        // Row 2 of the sheet's list is picked as the payment method; the checks at the end expect
        // it to be the wallet, since the balance falls by the price.
        tapRow((RecyclerView) sheet.findViewById(R.id.recyclerView), 2);
        sheet.findViewById(R.id.doPay).performClick();
        // After doPay the newest dialog is a confirmation, and tvDetermine confirms the purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDetermine).performClick();
        Intent share = shared(shop);
        // The link carries C1, the id the store gave the coupon, and the coupon is marked paid.
        assertEquals(server.url() + "/coupon/receive/C1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(server.store().sentCoupons.get(0).paid);
        assertEquals(20, server.store().users.get(user.getId()).balance, 0.001);
    }

    @Test
    public void feedbackIsKeptByTheServerAndAnEmptyOneIsRefused() throws Exception {
        UserInfo user = loginAs("13800000630");
        final FeedbackActivity general = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Sending an empty form is refused on the device with a toast, before any request is made.
        click(general, R.id.tv_right_aciton);
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        type(general, R.id.tv_feedback_text, "希望支持彩色打印");
        type(general, R.id.edt_contant, "13800000630");
        // With /feedback/system down the request fails, a 网络错误 toast appears and the screen stays
        // open so the user can send again.
        server.down.add("/feedback/system");
        click(general, R.id.tv_right_aciton);
        waitFor("the failure", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(general.isFinishing());
        // Clearing server.down brings every path back at once.
        server.down.clear();
        click(general, R.id.tv_right_aciton);
        waitFor("the feedback", () -> general.isFinishing());
        // The store keeps each feedback as a map; the general screen sends kind system and the
        // typed content.
        assertEquals("system", server.store().feedbacks.get(0).get("kind"));
        assertEquals("希望支持彩色打印", server.store().feedbacks.get(0).get("content"));

        // Passing an order in extra_orderinfo makes the same screen send order feedback to
        // /feedback/order, carrying the order id.
        OrderInfo order = order(user, "essay.pdf", 1);
        final FeedbackActivity aboutOrder = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent().putExtra("extra_orderinfo", order)).setup().get();
        type(aboutOrder, R.id.tv_feedback_text, "打印不清楚");
        server.down.add("/feedback/order");
        // The toast shadow is reset, so the next wait cannot pass on the 网络错误 toast left by the
        // earlier failure.
        ShadowToast.reset();
        click(aboutOrder, R.id.tv_right_aciton);
        waitFor("the failure", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        server.down.clear();
        click(aboutOrder, R.id.tv_right_aciton);
        waitFor("the order feedback", () -> server.store().feedbacks.size() == 2);
        assertEquals("order", server.store().feedbacks.get(1).get("kind"));
        // The order id is stored as a string, so the expected value is built by string
        // concatenation.
        assertEquals("" + order.getId(), server.store().feedbacks.get(1).get("oId"));
    }

    @Test
    public void aFileProblemIsReportedWithItsTypeAndPicture() throws Exception {
        loginAs("13800000640");
        FeedbackFileActivity topics = Robolectric.buildActivity(FeedbackFileActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) topics.findViewById(R.id.recyclerView);
        // Topics load asynchronously, so the wait needs at least four rows before row 0 is tapped.
        waitFor("the topics", () -> list.getAdapter().getItemCount() >= 4);
        tapRow(list, 0);
        Intent open = started(topics);
        assertEquals(FeedbackDetailActivity.class.getName(), open.getComponent().getClassName());

        final FeedbackDetailActivity report = Robolectric.buildActivity(FeedbackDetailActivity.class, open).setup().get();
        // llRefundType opens a dialog of file types, and its row 0 is pdf.
        click(report, R.id.llRefundType);
        tapRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0);
        assertEquals("pdf", text(report, R.id.tvFileType));
        type(report, R.id.edtRefundDesc, "第二页的表格错位");
        click(report, R.id.llAddImage);
        // Choosing the file source starts a picker intent; the test keeps it so it can deliver the
        // result to it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_file).performClick();
        Intent pick = Shadows.shadowOf(report).getNextStartedActivity();
        // A real 200 by 100 JPEG is written to external storage so the screen has an image to read
        // and upload.
        File photo = new File(Environment.getExternalStorageDirectory(), "table.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries the file's Uri, as a picker would return it with RESULT_OK.
        Shadows.shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        final LinearLayout pictures = (LinearLayout) report.findViewById(R.id.llImageLayout);
        // A child count of 2 marks the chosen picture as added to the image row.
        waitFor("the picture", () -> pictures.getChildCount() == 2);
        // With "/" marked down, the image upload fails, so the screen shows 图片上传失败 and no feedback
        // reaches the store.
        server.down.add("/");
        click(report, R.id.ivSubmit);
        waitFor("the failure", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().feedbacks.isEmpty());
        server.down.clear();
        click(report, R.id.ivSubmit);
        waitFor("the report", () -> report.isFinishing());
        java.util.Map<String, Object> sent = server.store().feedbacks.get(0);
        // The kind and the title 文件打开乱码 come from the topic picked in row 0, not from anything
        // typed.
        assertEquals("doc/transform", sent.get("kind"));
        assertEquals("pdf", sent.get("fileType"));
        assertEquals("文件打开乱码", sent.get("title"));
        // The picture uploaded on the second try comes back as one URL in imgUrl.
        assertEquals(1, ((List<?>) sent.get("imgUrl")).size());
    }

    @Test
    public void aCompanyApplicationNeedsEveryFieldAndIsKept() throws Exception {
        loginAs("13800000650");
        final BusinessActivity apply = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        // An empty form is refused, and the first required field reported is the company name.
        click(apply, R.id.tv_right_aciton);
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.edt_bussiness_name, "星光文印");
        type(apply, R.id.edt_contact, "王经理 13800000650");
        type(apply, R.id.tv_feedback_text, "员工日常打印");
        // Once name, contact and purpose are all filled, the application is sent and the screen
        // finishes.
        click(apply, R.id.tv_right_aciton);
        waitFor("the application", () -> apply.isFinishing());
        assertEquals("星光文印", server.store().applications.get(0).get("name"));
    }
}
