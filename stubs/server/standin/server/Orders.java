package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.server.StandInServer.Failure;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.result;

/**
 * Orders as the stand-in serves them, newest first: priced from the app settings and the user's free sheets,
 * paid from the wallet, printed at a terminal, refunded. Status: 1 unpaid, 2 paid, 3 printed,
 * 4 expired, 5 refund under review, 6 refund refused, 7 refunded.
 */
class Orders {
    /**
     * Unpaid orders expire after this long.
     */
    static final long PAY_TIME = 900000L;
    /**
     * Refunds up to this much are paid back to the wallet at once; larger ones are reviewed.
     */
    static final double AUTO_REFUND = 4;

    private final StandInServer server;
    private final Store store;
    private final Random random = new Random();

    Orders(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("POST", "/order/submit/", this::submit);
        server.route("GET", "/order", r -> {
            Store.User user = store.userByToken(r.param("token"));
            int status = r.intParam("status", 0);
            List<Store.Order> mine = new ArrayList<>();
            for (Store.Order order : store.orders) {
                expire(order);
                // the refund tab's status 5 stands for every refund status: asked (5), refused (6)
                // and refunded (7)
                boolean refund = status == 5 && order.status >= 5 && order.status <= 7;
                if (order.userId == user.id && (status == 0 || order.status == status || refund)) {
                    mine.add(0, order);
                }
            }
            return ok(Api.page(mine, r.intParam("page", 1)));
        });
        server.route("GET", "/order/getOrder/(\\d+)", r -> {
            Store.Order order = store.order(Integer.parseInt(r.path(1)), store.userByToken(r.param("token")));
            expire(order);
            return ok(order);
        });
        server.route("POST", "/order/display/(\\d+)/del", r -> {
            store.order(Integer.parseInt(r.path(1)), store.userByToken(r.param("token"))).display = 1;
            return ok(null);
        });
        server.route("GET", "/order/payment", r -> {
            store.userByToken(r.param("token"));
            JsonObject payment = new JsonObject();
            payment.add("corp", new JsonArray());
            return ok(payment);
        });
        server.route("POST", "/order/pay/(\\d+)", this::payFromWallet);
        server.route("POST", "/(alipay|wxpay)/order/pay/app/(\\d+)", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Store.Order order = store.order(Integer.parseInt(r.path(2)), user);
            return Payments.appPayment(r.path(1), "order-" + order.id, order.realPrice);
        });
        server.route("POST", "/order/print/queue", r -> {
            Store.User user = store.userByToken(r.param("token"));
            int tid = r.json.getAsJsonObject().get("tid").getAsInt();
            Store.Terminal terminal = Terminals.terminal(store, tid);
            JsonArray ids = r.json.getAsJsonObject().getAsJsonArray("orderIds");
            if (ids.size() == 0) {
                throw new Failure(400, "请选择要打印的订单");
            }
            for (int i = 0; i < ids.size(); i++) {
                Store.Order order = store.order(ids.get(i).getAsInt(), user);
                if (order.status != 2) {
                    throw new Failure(400, "订单" + order.id + "不能打印");
                }
                if ((order.type == 2 || order.type == 4) && terminal.type <= 1) {
                    throw new Failure(400, "该终端不支持照片打印");
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                Store.Order order = store.order(ids.get(i).getAsInt(), user);
                order.status = 3;
                order.terminalId = terminal.id;
            }
            return result(StandInServer.OK, "已加入打印队列", null);
        });
        server.route("GET", "/refundReason", r -> {
            store.userByToken(r.param("token"));
            List<Map<String, String>> reasons = new ArrayList<>();
            for (String title : new String[]{"打印效果不满意", "终端故障未能打印", "订单信息填错了", "其他原因"}) {
                reasons.add(java.util.Collections.singletonMap("title", title));
            }
            return ok(reasons);
        });
        server.route("POST", "/order/refund/(\\d+)/apply", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Store.Order order = store.order(Integer.parseInt(r.path(1)), user);
            if (order.refund != 1 || order.status < 2 || order.status > 3) {
                throw new Failure(400, "该订单不能退款");
            }
            order.refund_reason = r.param("reason");
            order.refundDescription = r.param("description");
            order.refundPictures = r.params("imgurl");
            order.refundAt = StandInServer.now();
            if (order.realPrice <= AUTO_REFUND) {
                order.status = 7;
                order.auditAt = order.refundAt;
                user.balance += order.realPrice;
                Wallet.record(store, user, "订单退款", order.realPrice, Wallet.RECHARGE, 3);
            } else {
                order.status = 5;
            }
            return ok(null);
        });
        server.route("GET", "/order/refund/(\\d+)/proc", r -> {
            Store.Order order = store.order(Integer.parseInt(r.path(1)), store.userByToken(r.param("token")));
            List<Map<String, Object>> steps = new ArrayList<>();
            if (order.refundAt != null) {
                steps.add(step(0, order));
            }
            if (order.status == 7) {
                steps.add(step(2, order));
            }
            return ok(steps);
        });
    }

    private static Map<String, Object> step(int status, Store.Order order) {
        Map<String, Object> step = new java.util.LinkedHashMap<>();
        step.put("status", status);
        step.put("refund_reason", order.refund_reason);
        step.put("refundAt", order.refundAt);
        step.put("auditAt", order.auditAt);
        return step;
    }

    private Object submit(Request r) throws Failure {
        Store.User user = store.userByToken(r.param("token"));
        Store.Order order = new Store.Order();
        order.id = store.orders.size() + 1;
        order.userId = user.id;
        order.signature = r.param("signature");
        order.type = r.intParam("type", 1);
        order.printMode = r.intParam("printMode", 0);
        order.fileName = r.param("fileName");
        order.num = Math.max(1, r.intParam("num", 1));
        order.startPage = r.intParam("startPage", 0);
        order.endPage = r.intParam("endPage", 0);
        order.color = r.param("color");
        order.paperColor = order.color;
        order.dataUrl = r.param("dataUrl");
        for (String url : r.params("imgUrl")) {
            if (!url.isEmpty()) {
                // uploaded pictures are given back as URLs the server serves
                order.imgUrl.add(store.files.containsKey(url) ? store.fileUrl(url) : url);
            }
        }
        order.totalPage = r.intParam("totalPage", 0);
        order.paperType = r.intParam("paperType", 1);
        order.printType = r.intParam("printType", 1);
        order.fileId = r.param("fileId");
        if (order.fileName == null || (order.type != 2 && order.type != 4 && (order.dataUrl == null || "null".equals(order.dataUrl)))) {
            throw new Failure(400, "订单信息不完整");
        }
        price(order, user);
        order.status = order.realPrice > 0 ? 1 : 2;
        order.refund = order.realPrice > 0 ? 1 : 0;
        order.printCode = String.format("%08d%08d", random.nextInt(100000000), random.nextInt(100000000));
        order.createdMillis = System.currentTimeMillis();
        order.createAt = StandInServer.now();
        store.orders.add(order);
        Map<String, Object> response = new java.util.LinkedHashMap<>();
        response.put("orderId", order.id);
        response.put("num", order.num);
        response.put("status", order.status);
        response.put("fileName", order.fileName);
        response.put("printCode", order.printCode);
        response.put("realPrice", order.realPrice);
        response.put("lessFree", user.freeSheets);
        return result(StandInServer.OK, "下单成功", response);
    }

    /**
     * Documents: one sheet a page single-sided, or two pages a sheet double-sided, the free sheets
     * first. Pictures: one sheet each at the picture or ID-photo price. Tickets are free.
     */
    @SuppressWarnings("unchecked")
    private void price(Store.Order order, Store.User user) {
        Map<String, Object> print = (Map<String, Object>) store.appConfig.get("print");
        if (order.type == 3) {
            order.totalSize = 1;
            order.realPrice = 0;
            return;
        }
        if (order.type == 2 || order.type == 4) {
            order.totalSize = order.imgUrl.size();
            double unit = ((Number) print.get(order.type == 2 ? "priceOfPic" : "priceOfCertificate")).doubleValue();
            order.realPrice = cents(unit * order.totalSize * order.num);
            return;
        }
        int pages = order.endPage - order.startPage + 1;
        int single = order.printType == 2 ? pages % 2 : pages;
        int dual = order.printType == 2 ? pages / 2 : 0;
        order.totalSize = single + dual;
        double priceSingle = ((Number) print.get("pricePerPage")).doubleValue();
        double priceDouble = ((Number) print.get("pricePerDoublePage")).doubleValue();
        double total = (single * priceSingle + dual * priceDouble) * order.num;
        int sheets = order.totalSize * order.num;
        int free = Math.min(user.freeSheets, sheets);
        user.freeSheets -= free;
        order.lessFree = user.freeSheets;
        order.realPrice = cents(total - free * (dual > 0 ? priceDouble : priceSingle));
    }

    static float cents(double amount) {
        return Math.round(Math.max(0, amount) * 100) / 100f;
    }

    private Object payFromWallet(Request r) throws Failure {
        Store.User user = store.userByToken(r.param("token"));
        Store.Order order = store.order(Integer.parseInt(r.path(1)), user);
        expire(order);
        if (order.status != 1) {
            throw new Failure(400, order.status == 4 ? "订单已失效" : "订单无需支付");
        }
        if (!"2".equals(r.param("payment"))) {
            throw new Failure(400, "企业账户不可用");
        }
        if (user.balance < order.realPrice) {
            throw new Failure(400, "余额不足，请先充值");
        }
        user.balance = cents(user.balance - order.realPrice);
        order.status = 2;
        Wallet.record(store, user, order.fileName, order.realPrice, Wallet.CONSUME, 1);
        return ok(null);
    }

    static void expire(Store.Order order) {
        if (order.status == 1 && System.currentTimeMillis() - order.createdMillis > PAY_TIME) {
            order.status = 4;
        }
    }
}
