package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the stand-in server holds: the users it registered, the codes it sent, and the content it
 * starts with (app settings, notices, terminals).
 */
public class Store {
    private final StandInServer server;

    public static class User {
        public int id;
        public String tel;
        public String nickname;
        public String avatar;
        public String token;
        public int freedays;
        public transient String platformId;
        public transient String pushKey;
        public transient double balance;
        public transient int freeSheets;
        public transient String inviteCode;
        /**
         * The user whose invitation this one signed up through, or 0.
         */
        public transient int invitedBy;
    }

    public static class Order {
        public int id;
        public int userId;
        public String signature;
        public int type;
        public int printMode;
        public String fileName;
        public int num;
        public int startPage;
        public int endPage;
        public String color;
        public String paperColor;
        public String dataUrl;
        public List<String> imgUrl = new ArrayList<>();
        public int totalPage;
        public int totalSize;
        public int paperType;
        public int printType;
        public String fileId;
        public float realPrice;
        public int status;
        public String printCode;
        public String createAt;
        public int refund;
        public String refundAt;
        public String refund_reason;
        public int display;
        public transient long createdMillis;
        public transient int lessFree;
        public transient int terminalId;
        public transient String refundDescription;
        public transient List<String> refundPictures = new ArrayList<>();
        public transient String auditAt;
    }

    public static class Terminal {
        public int id;
        public int type;
        public String namecode;
        public String address;
        public List<Double> loc;
        public transient String qrcodeTag;
        public transient List<Integer> boundUsers = new ArrayList<>();
    }

    public static class CloudFile {
        public String id;
        public String name;
        public int size;
        public String url;
        public String origin_url;
        public String ext;
        public String createAt;
        public int userId;
        public transient int totalPage;
    }

    public static class Card {
        public int id;
        public int userId;
        public int free;
        public String topicName;
        public String topicPic;
        public int type;
        public int days;
        public int leftDays;
    }

    /**
     * A coupon bought to be given away: unclaimed (1) until someone takes it (2).
     */
    public static class SentCoupon {
        public String id;
        public transient int userId;
        public transient boolean paid;
        public Map<String, String> recUser;
        public int couponStatus = 1;
        public double couponPrice;
        public double realPrice;
        public int couponType;
        public String couponTopicPic;
        public String couponTopicName;
        public String couponTopicContent;
        public String couponName;
        public String couponDescription;
    }

    public static class Notice {
        public String id;
        public String title;
        public String subTitle;
        public String pic;
        public String btnTitle;
        public String view_url;
        public transient int views;
    }

    public final Map<String, String> authCodes = new HashMap<>();
    public final Map<String, Long> authCodeTimes = new HashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<CloudFile> cloudFiles = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Terminal> terminals = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<SentCoupon> sentCoupons = new ArrayList<>();
    /**
     * Redeem codes the server accepts once each, with the fund in yuan each gives.
     */
    public final Map<String, Double> redeemCodes = new HashMap<>();
    /**
     * Recharges asked for: id to {id, userId, cardId}.
     */
    public final Map<String, Map<String, Object>> recharges = new HashMap<>();
    /**
     * Recharge cards: {id, priceStr, extraStr, price, extra}.
     */
    public final List<Map<String, Object>> rechargeCards = new ArrayList<>();
    /**
     * Wallet records: what was paid from a wallet and what was put into it.
     */
    public final List<Map<String, Object>> records = new ArrayList<>();
    /**
     * Conversion tasks: id to {id, originalAddr, targetAddr}.
     */
    public final Map<String, Map<String, String>> tasks = new HashMap<>();
    /**
     * Files the server keeps and serves back under /files/{key}.
     */
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Map<String, Object>> updates = new ArrayList<>();
    /**
     * Chat: the users signed in to it, and the messages {from, to, content} in the order sent.
     */
    public final java.util.Set<String> chatUsers = new java.util.HashSet<>();
    public final List<Map<String, String>> messages = new ArrayList<>();
    /**
     * Feedback and file-problem reports, and company applications, as sent.
     */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    public final List<Map<String, Object>> applications = new ArrayList<>();
    public final List<Map<String, String>> feedbackQuestions = new ArrayList<>();
    public Map<String, Object> banner;
    public Map<String, Object> appConfig;

    Store(StandInServer server) {
        this.server = server;
    }

    /**
     * The content a fresh server starts with; its own addresses point at the server.
     */
    void seed() {
        Map<String, Object> print = new LinkedHashMap<>();
        print.put("pricePerPage", 0.2);
        print.put("pricePerDoublePage", 0.3);
        print.put("priceOfPic", 1.0);
        print.put("priceOfCertificate", 5.0);
        Map<String, Object> service = new LinkedHashMap<>();
        service.put("mobile", "4000000000");
        service.put("wx", "print_service");
        Map<String, Object> wxshare = new LinkedHashMap<>();
        wxshare.put("title", "自助打印");
        wxshare.put("description", "手机文件一键打印");
        wxshare.put("imgUrl", server.url() + "/static/share.png");
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("userfile.size.limit.max", "20");
        other.put("print.horizontal", "true");
        appConfig = new LinkedHashMap<>();
        appConfig.put("print", print);
        appConfig.put("service", service);
        appConfig.put("wxshare", wxshare);
        appConfig.put("other", other);

        Notice notice = new Notice();
        notice.id = "1";
        notice.title = "新用户首单免费";
        notice.subTitle = "注册即送免费打印天数";
        notice.pic = server.url() + "/static/notice1.png";
        notice.btnTitle = "分享领取";
        notice.view_url = server.url() + "/static/notice1.html";
        notices.add(notice);

        for (String[] question : new String[][]{{"文件打开乱码", "文字或排版显示不对"}, {"文件转换失败", "上传后一直在转换"},
                {"打印效果不对", "打出来的和预览不一样"}}) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", question[0]);
            item.put("subTitle", question[1]);
            feedbackQuestions.add(item);
        }

        rechargeCard("1", 10, 0);
        rechargeCard("2", 20, 2);
        rechargeCard("3", 50, 8);
        redeemCodes.put("PRINT2026", 5.0);

        terminal(1001, 1, "YW1001", "北京市东城区东长安街1号", 39.9100, 116.3980, "tag1001");
        terminal(1002, 2, "YW1002", "北京市西城区西长安街2号", 39.9050, 116.4000, "tag1002");
        terminal(1003, 2, "YW1003", "天津市和平区南京路3号", 39.1200, 117.2000, "tag1003");

        banner = new LinkedHashMap<>();
        banner.put("id", "1");
        banner.put("name", "打印节");
        banner.put("content", "本周打印满10元送5元");
        banner.put("pic", server.url() + "/static/banner1.png");
        banner.put("link", server.url() + "/static/banner1.html");
    }

    private void rechargeCard(String id, double price, double extra) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        card.put("priceStr", String.format("%.0f元", price));
        card.put("extraStr", extra > 0 ? String.format("送%.0f元", extra) : "");
        card.put("price", price);
        card.put("extra", extra);
        rechargeCards.add(card);
    }

    private void terminal(int id, int type, String namecode, String address, double lat, double lng, String tag) {
        Terminal terminal = new Terminal();
        terminal.id = id;
        terminal.type = type;
        terminal.namecode = namecode;
        terminal.address = address;
        terminal.loc = java.util.Arrays.asList(lng, lat);
        terminal.qrcodeTag = tag;
        terminals.add(terminal);
    }

    User userByToken(String token) throws StandInServer.Failure {
        for (User user : users.values()) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        throw new StandInServer.Failure(401, "请先登录");
    }

    /**
     * Keeps a file and answers its address on this server.
     */
    public String keep(String key, byte[] data) {
        files.put(key, data);
        return fileUrl(key);
    }

    /**
     * The address on this server of the file kept under that key.
     */
    public String fileUrl(String key) {
        return server.url() + "/files/" + key;
    }

    Order order(int id, User user) throws StandInServer.Failure {
        for (Order order : orders) {
            if (order.id == id && order.userId == user.id) {
                return order;
            }
        }
        throw new StandInServer.Failure(404, "订单不存在");
    }

    User userByTel(String tel) {
        for (User user : users.values()) {
            if (tel.equals(user.tel)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The card every new user gets: seven free days.
     */
    void newUserCard(User user) {
        Card card = new Card();
        card.id = cards.size() + 1;
        card.userId = user.id;
        card.free = 1;
        card.type = 1;
        card.topicName = "新用户专享卡";
        card.days = 7;
        card.leftDays = 7;
        cards.add(card);
    }

    User newUser() {
        User user = new User();
        user.id = users.size() + 1;
        user.token = UUID.randomUUID().toString().replace("-", "");
        users.put(user.id, user);
        return user;
    }
}
