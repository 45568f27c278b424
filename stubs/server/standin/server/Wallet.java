package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The wallet: balance, recharges (asked for here, paid through the gateways that are not rebuilt),
 * its records, free days and cards, redeem codes, and coupons bought to be given away.
 */
class Wallet {
    static final int CONSUME = 1;
    static final int RECHARGE = 2;

    private final StandInServer server;
    private final Store store;

    Wallet(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/rechargeCard", r -> {
            store.userByToken(r.param("token"));
            return StandInServer.ok(store.rechargeCards);
        });
        server.route("GET", "/rechargeCard/recommend", r -> {
            store.userByToken(r.param("token"));
            double price = Double.parseDouble(r.param("price", "0"));
            java.util.List<Map<String, Object>> fit = new java.util.ArrayList<>();
            for (Map<String, Object> card : store.rechargeCards) {
                if (price > 0 && (Double) card.get("price") >= price) {
                    fit.add(card);
                    break;
                }
            }
            return StandInServer.ok(fit);
        });
        server.route("POST", "/user/recharge/submit", r -> {
            Store.User user = store.userByToken(r.param("token"));
            String cardId = r.param("rechargeCardId");
            Map<String, Object> chosen = null;
            for (Map<String, Object> card : store.rechargeCards) {
                if (card.get("id").equals(cardId)) {
                    chosen = card;
                }
            }
            if (chosen == null) {
                throw new StandInServer.Failure(400, "充值卡不存在");
            }
            Map<String, Object> recharge = new LinkedHashMap<>();
            recharge.put("id", "R" + (store.recharges.size() + 1));
            recharge.put("userId", user.id);
            recharge.put("cardId", cardId);
            recharge.put("price", chosen.get("price"));
            store.recharges.put((String) recharge.get("id"), recharge);
            return StandInServer.ok(java.util.Collections.singletonMap("id", recharge.get("id")));
        });
        server.route("POST", "/(alipay|wxpay)/recharge/order/pay/app/(\\w+)", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Map<String, Object> recharge = store.recharges.get(r.path(2));
            if (recharge == null || (Integer) recharge.get("userId") != user.id || !r.path(2).equals(r.param("orderId"))) {
                throw new StandInServer.Failure(400, "充值订单不存在");
            }
            return Payments.appPayment(r.path(1), r.path(2), (Double) recharge.get("price"));
        });
        server.route("GET", "/user/consume/detail", r -> records(r, CONSUME));
        server.route("GET", "/user/recharge/detail", r -> records(r, RECHARGE));
        server.route("GET", "/user/coupon/left", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Map<String, Object> left = new LinkedHashMap<>();
            left.put("leftDay", user.freedays);
            left.put("todayFree", user.freeSheets);
            return StandInServer.ok(left);
        });
        server.route("GET", "/coupon/my", r -> {
            Store.User user = store.userByToken(r.param("token"));
            java.util.List<Store.Card> mine = new java.util.ArrayList<>();
            for (Store.Card card : store.cards) {
                if (card.userId == user.id) {
                    mine.add(card);
                }
            }
            // a user without cards gets no list
            return StandInServer.ok(mine.isEmpty() ? null : mine);
        });
        server.route("POST", "/coupon/exchange", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Double fund = store.redeemCodes.remove(r.param("code", "").trim().toUpperCase());
            if (fund == null) {
                throw new StandInServer.Failure(400, "兑换码无效或已使用");
            }
            user.balance += fund;
            record(store, user, "兑换码充值", fund, RECHARGE, 2);
            return StandInServer.ok(null);
        });
        coupons();
    }

    /**
     * The coupon shop of the web page: a coupon is ordered, paid, then its share link given away.
     */
    private void coupons() {
        server.route("POST", "/coupon/order/submit", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Store.SentCoupon coupon = new Store.SentCoupon();
            coupon.id = "C" + (store.sentCoupons.size() + 1);
            coupon.userId = user.id;
            coupon.couponPrice = Double.parseDouble(r.param("couponCardPrice", "0"));
            coupon.realPrice = coupon.couponPrice;
            coupon.couponType = 2;
            coupon.couponName = r.param("signName");
            coupon.couponTopicName = r.param("signName");
            coupon.couponDescription = "打印基金" + coupon.couponPrice + "元";
            coupon.couponTopicContent = coupon.couponDescription;
            coupon.couponTopicPic = server.url() + "/static/coupon.png";
            store.sentCoupons.add(coupon);
            return StandInServer.ok(coupon);
        });
        server.route("POST", "/coupon/order/pay/(\\w+)", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Store.SentCoupon coupon = coupon(r.path(1), user);
            if (user.balance < coupon.realPrice) {
                throw new StandInServer.Failure(400, "余额不足，请先充值");
            }
            user.balance -= coupon.realPrice;
            coupon.paid = true;
            record(store, user, "购买" + coupon.couponName, coupon.realPrice, CONSUME, 1);
            return StandInServer.ok(null);
        });
        server.route("POST", "/(alipay|wxpay)/coupon/order/pay/app/(\\w+)", r -> {
            Store.SentCoupon coupon = coupon(r.path(2), store.userByToken(r.param("token")));
            return Payments.appPayment(r.path(1), coupon.id, coupon.realPrice);
        });
        server.route("GET", "/coupon/send/my", r -> {
            Store.User user = store.userByToken(r.param("token"));
            java.util.List<Store.SentCoupon> mine = new java.util.ArrayList<>();
            for (Store.SentCoupon coupon : store.sentCoupons) {
                if (coupon.userId == user.id && coupon.paid) {
                    mine.add(coupon);
                }
            }
            return StandInServer.ok(mine);
        });
        server.route("GET", "/coupon/send/share/(\\w+)", r -> {
            Store.SentCoupon coupon = coupon(r.path(1), store.userByToken(r.param("token")));
            return StandInServer.ok(java.util.Collections.singletonMap("wx", server.url() + "/coupon/receive/" + coupon.id));
        });
    }

    private Store.SentCoupon coupon(String id, Store.User user) throws StandInServer.Failure {
        for (Store.SentCoupon coupon : store.sentCoupons) {
            if (coupon.id.equals(id) && coupon.userId == user.id) {
                return coupon;
            }
        }
        throw new StandInServer.Failure(404, "卡券不存在");
    }

    private Object records(Request r, int kind) throws StandInServer.Failure {
        Store.User user = store.userByToken(r.param("token"));
        java.util.List<Map<String, Object>> mine = new java.util.ArrayList<>();
        for (Map<String, Object> record : store.records) {
            if (record.get("userId").equals(user.id) && record.get("kind").equals(kind)) {
                mine.add(record);
            }
        }
        return StandInServer.ok(Api.page(mine, r.intParam("page", 1)));
    }

    /**
     * A record of that kind (CONSUME or RECHARGE); a recharge's type says how the money came: 1
     * paid, 2 a redeem code, 3 a refund.
     */
    static void record(Store store, Store.User user, String title, double amount, int kind, int type) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("createAt", StandInServer.now());
        record.put("realPrice", String.format("%.2f", amount));
        record.put("showTitle", title);
        record.put("kind", kind);
        record.put("type", type);
        record.put("userId", user.id);
        store.records.add(0, record);
    }
}
