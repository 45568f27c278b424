package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.StandInServer.Failure;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.result;

/**
 * Invitations and their ranking, the notice list, feedback and company applications.
 */
class Social {
    private static final String CODE_PREFIX = "yinwa";
    private final StandInServer server;
    private final Store store;

    Social(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/user/invite_code", r -> ok(invite(store.userByToken(r.param("token")), null)));
        server.route("POST", "/user/invite_code", r -> {
            Store.User user = store.userByToken(r.param("token"));
            String code = r.param("inviteCode", "");
            if (!code.startsWith(CODE_PREFIX) || code.length() == CODE_PREFIX.length()) {
                throw new Failure(400, "邀请码格式不对");
            }
            for (Store.User other : store.users.values()) {
                if (other != user && code.equals(other.inviteCode)) {
                    throw new Failure(400, "邀请码已被使用");
                }
            }
            user.inviteCode = code;
            return result(StandInServer.OK, "修改成功", invite(user, null));
        });
        server.route("POST", "/invite", r -> ok(invite(store.userByToken(r.param("token")), r.param("aid"))));
        server.route("GET", "/invite/friends/count", r -> {
            Store.User user = store.userByToken(r.param("token"));
            return ok(java.util.Collections.singletonMap("count", friends(user)));
        });
        server.route("GET", "/invite/ranking", r -> {
            store.userByToken(r.param("token"));
            List<Store.User> ranking = new ArrayList<>(store.users.values());
            ranking.sort((a, b) -> friends(b) - friends(a));
            return ok(ranking.subList(0, Math.min(10, ranking.size())));
        });
        server.route("GET", "/activity", r -> {
            store.userByToken(r.param("token"));
            List<Store.Notice> newest = new ArrayList<>(store.notices);
            java.util.Collections.reverse(newest);
            return ok(Api.page(newest, r.intParam("page", 1)));
        });
        server.route("GET", "/feedback/questions", r -> {
            store.userByToken(r.param("token"));
            return ok(store.feedbackQuestions);
        });
        server.route("POST", "/feedback/(system|order|doc/transform)", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("kind", r.path(1));
            feedback.put("userId", user.id);
            for (String field : new String[]{"oId", "title", "fileType", "content", "contact"}) {
                feedback.put(field, r.param(field));
            }
            feedback.put("imgUrl", r.params("imgUrl"));
            if (r.param("content", "").trim().isEmpty()) {
                throw new Failure(400, "请填写反馈内容");
            }
            store.feedbacks.add(feedback);
            return result(StandInServer.OK, "感谢您的反馈", null);
        });
        server.route("POST", "/company/apply", r -> {
            Store.User user = store.userByToken(r.param("token"));
            Map<String, Object> application = new LinkedHashMap<>();
            application.put("userId", user.id);
            for (String field : new String[]{"name", "contact", "reason", "tel"}) {
                if (r.param(field, "").trim().isEmpty()) {
                    throw new Failure(400, "请填写完整的申请信息");
                }
                application.put(field, r.param(field));
            }
            store.applications.add(application);
            return result(StandInServer.OK, "提交成功", null);
        });
    }

    /**
     * The user's invite code, made on first use, and the page a friend opens: the invitation, or
     * with an activity id that activity's page.
     */
    private Map<String, String> invite(Store.User user, String aid) {
        if (user.inviteCode == null) {
            user.inviteCode = CODE_PREFIX + (100000 + user.id);
        }
        Map<String, String> invite = new LinkedHashMap<>();
        invite.put("inviteCode", user.inviteCode);
        invite.put("view_url", server.url() + (aid == null ? "/invite/" : "/activity/" + aid + "/invite/") + user.inviteCode);
        return invite;
    }

    private int friends(Store.User user) {
        int count = 0;
        for (Store.User other : store.users.values()) {
            if (other.invitedBy == user.id) {
                count++;
            }
        }
        return count;
    }
}
