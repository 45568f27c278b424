package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.server.StandInServer.Failure;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.result;

/**
 * The outside services the app uploads to and reads from: Qiniu's form upload with the server's
 * upload tokens, the document conversion service, and the Dropbox API over the files the server
 * holds.
 */
class Services {
    private final StandInServer server;
    private final Store store;
    private final Set<String> uploadTokens = new HashSet<>();

    Services(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/file/publictoken/", r -> {
            store.userByToken(r.param("token"));
            return fileToken(null);
        });
        server.route("GET", "/file/secrettoken/", r -> fileToken(r.param("filename")));
        // Qiniu form upload: token, key and file
        server.route("POST", "/", r -> {
            // Only checks that this server issued the token, unlike Qiniu, which verifies the
            // token's signature against the account's secret key and rejects a token past its
            // policy deadline.
            if (!uploadTokens.contains(r.param("token"))) {
                throw new Failure(401, "bad token");
            }
            byte[] data = r.files.get("file");
            String key = r.param("key", UUID.randomUUID().toString());
            store.keep(key, data);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            // The hash here is the Java array hash of the bytes in hex, unlike Qiniu, whose hash
            // is the file's SHA-1 based etag.
            answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(data)));
            return answer;
        });
        server.route("GET", "/user/refresh/(\\d+)", r -> {
            Store.User user = store.userByToken(r.param("token"));
            return result(StandInServer.OK, "成功", java.util.Collections.singletonMap("favorable", user.freeSheets));
        });
        conversion();
        dropbox();
    }

    /**
     * An upload token in Qiniu's form, access key, signature and put policy, which its SDK reads.
     */
    private Object fileToken(String filename) {
        String policy = "{\"scope\":\"yunprint\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", token);
        info.put("domain", server.url() + "/files/");
        info.put("downloadurl", filename == null ? null : store.fileUrl(filename));
        return ok(info);
    }

    /**
     * A document uploaded for conversion is kept; the PDF it becomes is ready at the first poll.
     * The stand-in converts by writing a one-page PDF that names the document.
     */
    private void conversion() {
        server.route("POST", "/api/v1/tasks", r -> {
            byte[] data = r.files.get("file");
            if (data == null) {
                throw new Failure(400, "no file");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            String name = r.fileNames.get("file");
            Map<String, String> task = new LinkedHashMap<>();
            task.put("id", id);
            task.put("originalAddr", store.keep(id + "-" + name, data));
            task.put("name", name);
            task.put("size", String.valueOf(data.length));
            store.tasks.put(id, task);
            return task(task, null);
        });
        server.route("GET", "/api/v1/tasks/(\\w+)", r -> {
            Map<String, String> task = store.tasks.get(r.path(1));
            if (task == null) {
                throw new Failure(404, "no task");
            }
            if (task.get("targetAddr") == null) {
                byte[] pdf = pdf(task.get("name") + " (" + task.get("size") + " bytes)");
                task.put("targetAddr", store.keep(task.get("id") + ".pdf", pdf));
            }
            return task(task, task.get("targetAddr"));
        });
    }

    private static Map<String, Object> task(Map<String, String> task, String targetAddr) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", task.get("id"));
        data.put("originalAddr", task.get("originalAddr"));
        data.put("targetAddr", targetAddr);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 200);
        body.put("data", data);
        return body;
    }

    /**
     * A one-page PDF showing a line of text.
     */
    static byte[] pdf(String text) {
        String content = "BT /F1 12 Tf 40 780 Td (" + text.replaceAll("[^\\x20-\\x7e]", "?").replace("(", "[").replace(")", "]") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Dropbox API v2: the signed-in account, the root folder (every file the server holds) and
     * file downloads.
     */
    private void dropbox() {
        // Answers with the same fixed account whatever access token is sent, unlike Dropbox, which
        // returns the account the bearer token belongs to.
        server.route("POST", "/2/users/get_current_account", r -> {
            JsonObject name = new JsonObject();
            for (String field : new String[]{"given_name", "surname", "familiar_name", "display_name", "abbreviated_name"}) {
                name.addProperty(field, "用户");
            }
            JsonObject account = new JsonObject();
            account.addProperty("account_id", "dbid:AAH4f99T0taONIb-OurWxbNQ6ywGRopQngc");
            account.add("name", name);
            account.addProperty("email", "user@dropbox.example");
            account.addProperty("email_verified", true);
            account.addProperty("disabled", false);
            account.addProperty("locale", "zh-CN");
            account.addProperty("referral_link", server.url());
            account.addProperty("is_paired", false);
            JsonObject type = new JsonObject();
            type.addProperty(".tag", "basic");
            account.add("account_type", type);
            return account;
        });
        // The request body is ignored, so every held file is listed at the root in one page,
        // unlike Dropbox, which lists only the folder named by the request's path.
        server.route("POST", "/2/files/list_folder", r -> {
            List<JsonObject> entries = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : store.files.entrySet()) {
                entries.add(metadata(file.getKey(), file.getValue().length));
            }
            JsonObject answer = new JsonObject();
            answer.add("entries", server.gson.toJsonTree(entries));
            answer.addProperty("cursor", "c");
            answer.addProperty("has_more", false);
            return answer;
        });
        server.route("POST", "/2/files/download", r -> {
            String arg = r.header("Dropbox-API-Arg");
            String path = new com.google.gson.JsonParser().parse(arg).getAsJsonObject().get("path").getAsString();
            String key = path.startsWith("/") ? path.substring(1) : path;
            // Dropbox paths ignore case, so path_lower finds a name with capitals
            for (String name : store.files.keySet()) {
                if (name.equalsIgnoreCase(key)) {
                    key = name;
                }
            }
            byte[] data = store.files.get(key);
            if (data == null) {
                throw new Failure(409, "path/not_found/");
            }
            StandInServer.Raw raw = new StandInServer.Raw(data, "application/octet-stream");
            // a header carries ASCII only: Dropbox escapes the rest of its JSON as \\uXXXX
            StringBuilder result = new StringBuilder();
            for (char c : metadata(key, data.length).toString().toCharArray()) {
                result.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
            }
            raw.header = new String[]{"Dropbox-API-Result", result.toString()};
            return raw;
        });
    }

    private static JsonObject metadata(String name, int size) {
        JsonObject entry = new JsonObject();
        entry.addProperty(".tag", "file");
        entry.addProperty("name", name);
        entry.addProperty("id", "id:" + Integer.toHexString(name.hashCode()) + "abcdefgh");
        // Modification times and rev are fixed values, the same for every file, unlike Dropbox,
        // which reports each file's own times and revision.
        entry.addProperty("client_modified", "2026-12-01T08:00:00Z");
        entry.addProperty("server_modified", "2026-12-01T08:00:00Z");
        entry.addProperty("rev", "0123456789abcdef");
        entry.addProperty("size", size);
        entry.addProperty("path_lower", "/" + name.toLowerCase());
        entry.addProperty("path_display", "/" + name);
        return entry;
    }
}
