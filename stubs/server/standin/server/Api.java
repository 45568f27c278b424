package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static standin.server.StandInServer.Failure;
import static standin.server.StandInServer.log;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.result;

/**
 * The app's own API as the stand-in serves it: users and login, app settings, notices.
 */
class Api {
    private final StandInServer server;
    private final Store store;
    private final Random random = new Random();

    Api(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        store.seed();
        users();
        content();
        files();
        new Orders(server).register();
        new Terminals(server).register();
        new Services(server).register();
        new Wallet(server).register();
        new Social(server).register();
    }

    private void users() {
        server.route("GET", "/user/getAuthCode/(.*)", r -> {
            String tel = r.path(1);
            if (!tel.matches("1[3-9]\\d{9}")) {
                throw new Failure(400, "手机号码不正确");
            }
            Long last = store.authCodeTimes.get(tel);
            if (last != null && System.currentTimeMillis() - last < 60000) {
                throw new Failure(400, "验证码已发送，请稍后再试");
            }
            String code = String.format("%04d", random.nextInt(10000));
            store.authCodes.put(tel, code);
            store.authCodeTimes.put(tel, System.currentTimeMillis());
            log("SMS code for " + tel + ": " + code);
            return result(StandInServer.OK, "验证码已发送", null);
        });
        server.route("POST", "/user/regist/", r -> {
            String tel = checkCode(r);
            if (store.userByTel(tel) != null) {
                throw new Failure(400, "该手机号已注册，请直接登录");
            }
            Store.User user = store.newUser();
            user.tel = tel;
            user.nickname = "用户" + tel.substring(7);
            user.freedays = 7;
            user.freeSheets = 10;
            store.newUserCard(user);
            return result(StandInServer.OK, "注册成功", user);
        });
        server.route("POST", "/user/login/", r -> {
            String tel = checkCode(r);
            Store.User user = store.userByTel(tel);
            if (user == null) {
                throw new Failure(400, "该手机号未注册，请先注册");
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            return result(StandInServer.OK, "登录成功", user);
        });
        server.route("POST", "/user/thirdLogin/", r -> {
            String platformId = r.param("op") + ":" + r.param("platformId");
            Store.User user = null;
            for (Store.User u : store.users.values()) {
                if (platformId.equals(u.platformId)) {
                    user = u;
                }
            }
            if (user == null) {
                user = store.newUser();
                user.platformId = platformId;
                user.nickname = r.param("nickname");
                user.avatar = r.param("avatar");
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            return result(StandInServer.OK, "登录成功", user);
        });
        server.route("POST", "/user/commitPushKey", r -> {
            Store.User user = store.userByToken(r.param("token"));
            user.pushKey = r.param("deviceToken");
            return ok(user);
        });
        server.route("GET", "/user/balance", r ->
                ok(String.format("%.2f", store.userByToken(r.param("token")).balance)));
        server.route("POST", "/user/edit/(\\d+)", r -> {
            Store.User user = store.userByToken(r.param("token"));
            if (user.id != Integer.parseInt(r.path(1))) {
                throw new Failure(403, "只能修改自己的资料");
            }
            user.nickname = r.param("nickname", user.nickname);
            user.avatar = r.param("avatar", user.avatar);
            return result(StandInServer.OK, "修改成功", user);
        });
        chat();
    }

    /**
     * Customer service chat: a user signs in under their id, then reads and sends messages.
     */
    private void chat() {
        server.route("POST", "/im/login", r -> {
            if (!String.valueOf(store.userByToken(r.param("token")).id).equals(r.param("userName"))) {
                throw new Failure(403, "账号不符");
            }
            store.chatUsers.add(r.param("userName"));
            return ok(null);
        });
        server.route("GET", "/im/messages", r -> {
            String me = signedIn(r.param("userName"));
            List<Map<String, String>> conversation = new ArrayList<>();
            for (Map<String, String> message : store.messages) {
                if ((message.get("from").equals(me) && message.get("to").equals(r.param("to")))
                        || (message.get("to").equals(me) && message.get("from").equals(r.param("to")))) {
                    conversation.add(message);
                }
            }
            return ok(conversation);
        });
        server.route("POST", "/im/messages", r -> {
            Map<String, String> message = new LinkedHashMap<>();
            message.put("from", signedIn(r.param("from")));
            message.put("to", r.param("to"));
            message.put("content", r.param("content"));
            store.messages.add(message);
            return ok(message);
        });
    }

    private String signedIn(String userName) throws Failure {
        if (!store.chatUsers.contains(userName)) {
            throw new Failure(401, "请先登录客服");
        }
        return userName;
    }

    private String checkCode(Request r) throws Failure {
        String tel = r.param("tel", "");
        String code = store.authCodes.get(tel);
        if (code == null || !code.equals(r.param("code"))) {
            throw new Failure(400, "验证码错误");
        }
        return tel;
    }

    private void files() {
        server.route("GET", "/files/(.+)", r -> {
            byte[] data = store.files.get(r.path(1));
            if (data == null) {
                throw new Failure(404, "文件不存在");
            }
            return StandInServer.Raw.range(data, r.path(1).endsWith(".pdf") ? "application/pdf" : "application/octet-stream", r.range);
        });
        server.route("POST", "/userfile/upload", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Store.CloudFile file = new Store.CloudFile();
            file.id = UUID.randomUUID().toString().replace("-", "");
            file.name = r.param("name");
            file.size = r.intParam("size", 0);
            file.url = r.param("url");
            file.origin_url = r.param("origin_url");
            file.totalPage = r.intParam("totalPage", 0);
            int dot = file.name == null ? -1 : file.name.lastIndexOf('.');
            file.ext = dot < 0 ? "" : file.name.substring(dot + 1);
            file.createAt = StandInServer.now();
            file.userId = user.id;
            store.cloudFiles.add(0, file);
            return ok(file);
        });
        server.route("GET", "/userfile", r -> {
            Store.User user = store.userByToken(r.param("token"));
            List<Store.CloudFile> mine = new ArrayList<>();
            for (Store.CloudFile file : store.cloudFiles) {
                if (file.userId == user.id) {
                    mine.add(file);
                }
            }
            return ok(page(mine, r.intParam("page", 1)));
        });
        server.route("GET", "/userfile/delete/(.+)", r -> {
            Store.User user = store.userByToken(r.param("token"));
            boolean removed = store.cloudFiles.removeIf(f -> f.id.equals(r.path(1)) && f.userId == user.id);
            if (!removed) {
                throw new Failure(404, "文件不存在");
            }
            return ok(null);
        });
    }

    /**
     * One page of ten, counting from 1.
     */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * 10);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }

    private void content() {
        server.route("GET", "/conf/app", r -> ok(store.appConfig));
        server.route("GET", "/version", r -> ok(new ArrayList<>(store.updates)));
        server.route("GET", "/activity/current", r -> {
            store.userByToken(r.param("token"));
            return ok(store.notices.isEmpty() ? null : store.notices.get(store.notices.size() - 1));
        });
        server.route("GET", "/statistics/activity/suspension/view/(.*)", r -> {
            store.userByToken(r.param("token"));
            for (Store.Notice notice : store.notices) {
                if (notice.id.equals(r.path(1))) {
                    notice.views++;
                }
            }
            return ok(null);
        });
        server.route("GET", "/banner/get", r -> {
            store.userByToken(r.param("token"));
            return ok(store.banner);
        });
    }
}
