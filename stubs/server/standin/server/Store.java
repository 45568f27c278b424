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
    /**
     * Files the server keeps and serves back under /files/{key}.
     */
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Map<String, Object>> updates = new ArrayList<>();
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
        service.put("wx", "yinwow_service");
        Map<String, Object> wxshare = new LinkedHashMap<>();
        wxshare.put("title", "印娃自助打印");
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

        banner = new LinkedHashMap<>();
        banner.put("id", "1");
        banner.put("name", "印娃打印节");
        banner.put("content", "本周打印满10元送5元");
        banner.put("pic", server.url() + "/static/banner1.png");
        banner.put("link", server.url() + "/static/banner1.html");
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
        return server.url() + "/files/" + key;
    }

    User userByTel(String tel) {
        for (User user : users.values()) {
            if (tel.equals(user.tel)) {
                return user;
            }
        }
        return null;
    }

    User newUser() {
        User user = new User();
        user.id = users.size() + 1;
        user.token = UUID.randomUUID().toString().replace("-", "");
        users.put(user.id, user);
        return user;
    }
}
