/*
 * Robolectric tests for the wallet screens: balance and free days, recharge cards and their
 * payment, spending and top-up records, prepaid cards, sent coupons and redeem codes. State is
 * arranged by writing to the server's store or calling the API directly, then the screens are
 * opened and their views compared with it. Alipay's PayTask.payV2 returns resultStatus 4000, so a
 * recharge goes as far as the server order and then ends unpaid. Server answers arrive
 * asynchronously and are awaited, and one test checks that an answer arriving after its screen is
 * destroyed shows no dialog.
 */
package com.evvotec.yunprint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.exchange.ExchangeActivity;
import com.evvotec.yunprint.ui.exchange.ExchangeInfoActivity;
import com.evvotec.yunprint.ui.wallet.MyWalletActivity;
import com.evvotec.yunprint.ui.wallet.RechargeActivity;
import com.evvotec.yunprint.ui.wallet.RechargeRecordActivity;
import com.evvotec.yunprint.ui.wallet.WalletActivity;
import com.evvotec.yunprint.ui.wallet.card.CardActivity;
import com.evvotec.yunprint.ui.wallet.card.CouponQusActivity;
import com.evvotec.yunprint.ui.wallet.card.SendCouponActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WalletTest extends ServerTest {

    /**
     * Pays from the wallet, as the pay screen does.
     */
    private void payFromWallet(UserInfo user, int orderId) {
        // Posts to the per-order pay URL with the order id and the wallet pay fields, blocking
        // until the server answers.
        ApiClient.getRetrofitInstance().orderPay(server.url() + "/order/pay/" + orderId + "?token=" + user.getToken(),
                new FormBody.Builder().add("orderId", orderId + "").add("payType", "yinwow").add("payment", "2").build())
                .toBlocking().first();
    }

    @Test
    public void theWalletsShowFreeDaysAndBalanceAndOpenEachEntry() throws Exception {
        UserInfo user = loginAs("13800000500");
        // Set in the store before the screen opens, so its first load reads 12.
        server.store().users.get(user.getId()).balance = 12;
        // as the personal page stored it
        Remember.putInt("leftdat", 7);
        final WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("剩余免费打印7天", text(wallet, R.id.tvleftDay));
        // The balance is shown with two decimals: 12 becomes "12.00".
        waitFor("the balance", () -> "12.00".equals(text(wallet, R.id.tvMoney)));
        // Entries and screens are parallel arrays; entry i must start screen i.
        int[] entries = {R.id.tvRecharge, R.id.rlItem0, R.id.rlItem1, R.id.rlItem2, R.id.rlItem3};
        Class<?>[] screens = {RechargeActivity.class, CardActivity.class, MyWalletActivity.class,
                ExchangeActivity.class, SendCouponActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(wallet, entries[i]);
            assertEquals(screens[i].getName(), startedScreen(wallet));
        }
        final MyWalletActivity mine = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Matched with contains because the text holds more than the bare amount.
        waitFor("the balance", () -> text(mine, R.id.tvMoney).contains("12.00"));
        click(mine, R.id.tvRecharge);
        assertEquals(RechargeActivity.class.getName(), startedScreen(mine));
        click(mine, R.id.tvRechargeRecord);
        assertEquals(RechargeRecordActivity.class.getName(), startedScreen(mine));
    }

    @Test
    public void aRechargeIsSubmittedAndItsPaymentEndsUnpaid() throws Exception {
        loginAs("13800000501");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("priceStr", "20元")).setup().get();
        final RecyclerView cards = (RecyclerView) recharge.findViewById(R.id.recyclerView);
        // Waits until the server's three recharge cards are listed.
        waitFor("the cards", () -> cards.getAdapter().getItemCount() == 3);
        int grey = recharge.getResources().getColor(R.color.text_gery_99);
        // The first card's amount is grey and the second's is not.
        assertEquals(grey, ((TextView) row(cards, 0).findViewById(R.id.tvAmount)).getCurrentTextColor());
        assertTrue(grey != ((TextView) row(cards, 1).findViewById(R.id.tvAmount)).getCurrentTextColor());
        click(recharge, R.id.btn_order_pay);
        // The toast comes after PayTask.payV2 returns resultStatus 4000, so the payment ends
        // unpaid.
        waitFor("Alipay's answer", () -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The recharge order the server created, R1, records card 2.
        assertEquals("2", server.store().recharges.get("R1").get("cardId"));
        // what the app hands Alipay asks for the card's 20 yuan
        String alipay = ApiClient.getRetrofitInstance().orderPay(server.url() + "/alipay/recharge/order/pay/app/R1?token=" + DataUtils.getToken(),
                new FormBody.Builder().add("orderId", "R1").build()).toBlocking().first().getData().getAsString();
        // Fetches the same order string the app passes to Alipay and checks it charges 20.00, the
        // card's 20 yuan.
        assertTrue(alipay.contains("total_amount=20.00"));
        // A failed payment leaves the recharge screen open.
        assertTrue(!recharge.isFinishing());
    }

    @Test
    public void recordsListWhatWasPaidAndPutInPageByPage() throws Exception {
        UserInfo user = loginAs("13800000502");
        // With no free sheets each one-page order is paid from the balance of 10.
        server.store().users.get(user.getId()).freeSheets = 0;
        server.store().users.get(user.getId()).balance = 10;
        for (int i = 0; i < 11; i++) {
            OrderInfo order = order(user, "page" + i + ".pdf", 1);
            payFromWallet(user, order.getId());
        }
        // Redeems a code through orderPay, which takes a full URL, so it can post to the redeem
        // endpoint.
        ApiClient.getRetrofitInstance().orderPay(server.url() + "/coupon/exchange?token=" + user.getToken(),
                new FormBody.Builder().add("code", "PRINT2026").add("token", user.getToken()).build()).toBlocking().first();
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        // The spending list lives in the first fragment, which exists once setup has run.
        final RecyclerView consumed = (RecyclerView) records.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView);
        // Eleven payments give a first page of 10.
        waitFor("the first page", () -> data(consumed) == 10);
        // Binding row 10, the last, asks for the next page, which brings the data to 11.
        row(consumed, 10);
        waitFor("the next page", () -> data(consumed) == 11);
        ((TabLayout) records.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second fragment is created only when its tab is selected, so the wait covers both
        // its creation and its view.
        waitFor("the recharge list", () -> records.getSupportFragmentManager().getFragments().size() == 2
                && records.getSupportFragmentManager().getFragments().get(1).getView() != null);
        final RecyclerView putIn = (RecyclerView) records.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.recyclerView);
        // The redeemed code is the only top-up record.
        waitFor("the redeemed fund", () -> data(putIn) == 1);
        assertEquals("转转兑换码支付", ((TextView) row(putIn, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * Counts the adapter's data, which leaves out any header, footer or load-more rows that
     * getItemCount includes.
     */
    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void cardsShowTheirDaysAndNoneShowsTheEmptyView() throws Exception {
        UserInfo user = loginAs("13800000503");
        final CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        // A newly registered user has one card, so the pager shows one page and no empty view.
        waitFor("the new user's card", () -> ((ViewPager) cards.findViewById(R.id.centerViewPager)).getAdapter().getCount() == 1);
        assertEquals(View.GONE, cards.findViewById(R.id.flEmpty).getVisibility());
        // With the store's cards cleared, a new screen gets an empty list and must show flEmpty.
        server.store().cards.clear();
        final CardActivity none = Robolectric.buildActivity(CardActivity.class).setup().get();
        waitFor("the empty view", () -> none.findViewById(R.id.flEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sentCouponsAreListedSharedAndAReceiverWithoutAccountShowsNoName() throws Exception {
        UserInfo user = loginAs("13800000504");
        // A balance of 20 covers two coupons of 5.
        server.store().users.get(user.getId()).balance = 20;
        for (int i = 0; i < 2; i++) {
            // Each pass submits a coupon order and pays it; the orders are numbered C1 and C2,
            // which the pay URL uses.
            ApiClient.getRetrofitInstance().orderPay(server.url() + "/coupon/order/submit?token=" + user.getToken(),
                    new FormBody.Builder().add("couponCardPrice", "5").add("signName", "新年快乐").build()).toBlocking().first();
            ApiClient.getRetrofitInstance().orderPay(server.url() + "/coupon/order/pay/C" + (i + 1) + "?token=" + user.getToken(),
                    new FormBody.Builder().build()).toBlocking().first();
        }
        // the second was received by a user who has since left
        Store.SentCoupon received = server.store().sentCoupons.get(1);
        // Marks the second coupon received with no receiving user, so the list must cope with a
        // null user.
        received.couponStatus = 2;
        received.recUser = null;
        SendCouponActivity sent = Robolectric.buildActivity(SendCouponActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) sent.findViewById(R.id.recyclerView);
        waitFor("the coupons", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("已领取", ((TextView) row(list, 1).findViewById(R.id.tvCouponStatus)).getText().toString());
        // A missing receiver shows an empty name rather than failing.
        assertEquals("", ((TextView) row(list, 1).findViewById(R.id.tvUserName)).getText().toString());
        tapRow(list, 0);
        waitFor("the share", () -> started(sent) != null);
        // Tapping the first coupon shares its receive link, built from the server URL and the
        // coupon id C1.
        assertEquals(server.url() + "/coupon/receive/C1", started(sent).getStringExtra(Intent.EXTRA_TEXT));
        click(sent, R.id.tv_right_aciton);
        assertEquals(CouponQusActivity.class.getName(), startedScreen(sent));
    }

    @Test
    public void aRedeemAnsweredAfterTheScreenClosedShowsNothing() throws Exception {
        UserInfo user = loginAs("13800000506");
        ActivityController<ExchangeActivity> exchange = Robolectric.buildActivity(ExchangeActivity.class).setup();
        ((EditText) exchange.get().findViewById(R.id.edtExchange)).setText("print2026");
        exchange.get().findViewById(R.id.tvExchangeSubmit).performClick();
        // the server redeems the code, and the user leaves before its answer is handled
        long end = System.currentTimeMillis() + 30000;
        // The redeem request runs off the main thread; polling the store for the balance of 5, for
        // at most 30 seconds, confirms the server has handled it before the screen is closed.
        while (server.store().users.get(user.getId()).balance != 5 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The screen is destroyed before its answer reaches the main thread.
        exchange.pause().stop().destroy();
        end = System.currentTimeMillis() + 1000;
        // Drains the main looper for a second, so any answer still queued is delivered to the
        // destroyed screen.
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // No dialog may appear; this holds only because no dialog was shown earlier in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRedeemCodeIsCheckedByTheServerAndASuccessOffersSharing() throws Exception {
        UserInfo user = loginAs("13800000505");
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.edtExchange)).setText("NOSUCHCODE");
        click(exchange, R.id.tvExchangeSubmit);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        // The server refuses an unknown code with this message.
        assertEquals("兑换码无效或已使用", ((TextView) refused.findViewById(R.id.tvMessageInfo2)).getText().toString());
        refused.findViewById(R.id.tvClose).performClick();
        // Closing the refusal opens no other dialog, so the latest dialog is still the refusal.
        assertEquals(refused, ShadowDialog.getLatestDialog());

        ((EditText) exchange.findViewById(R.id.edtExchange)).setText("print2026");
        click(exchange, R.id.tvExchangeSubmit);
        // Waits until a dialog other than the refusal is shown.
        waitFor("the success", () -> ShadowDialog.getLatestDialog() != refused);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("兑换成功", ((TextView) success.findViewById(R.id.tvMessageInfo)).getText().toString());
        // The redeemed amount, 5, is added to the new user's balance.
        assertEquals(5, server.store().users.get(user.getId()).balance, 0.001);
        success.findViewById(R.id.tvClose).performClick();
        // Closing the success dialog leaves a share dialog as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareWechat).performClick();
        waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        click(exchange, R.id.tv_right_aciton);
        Intent rules = Shadows.shadowOf(exchange).getNextStartedActivity();
        assertEquals(ExchangeInfoActivity.class.getName(), rules.getComponent().getClassName());
        // The rules screen is built from the very intent the exchange screen started, so any
        // extras it passes are kept.
        ExchangeInfoActivity info = Robolectric.buildActivity(ExchangeInfoActivity.class, rules).setup().get();
        assertEquals(info.getString(R.string.exchange_rules), text(info, R.id.tvExchangeInfo));
    }
}
