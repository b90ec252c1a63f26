package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static stubserver.Store.obj;
import static stubserver.Store.s;

/** Sign-in, SMS codes, the user's profile and VIP level, devices, messages, feedback, industries, QR login. */
class UserRoutes {

    static void register(Api a, Store st) {
        // SMS login: the app asks where to request a code, requests it, and signs in with phone + code.
        a.get("/bg3f7", r -> obj("url", "smscode"));
        a.post("/smscode", r -> {
            String phone = r.q("mobile", "");
            if (!phone.matches("1\\d{10}")) throw new Api.Fail(200, 7002, "手机号码格式不正确");
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            st.smsCodes.put(phone, code);
            return obj("code", code);
        });
        // Phone + SMS code, or a third-party account id with no password (signs up when new).
        a.post("/login", r -> {
            String login = r.header("X-Auth-Username");
            String password = r.header("X-Auth-Password");
            if (login == null || login.isEmpty()) throw new Api.Fail(401, 401, "用户名或密码错误");
            boolean smsOk = password != null && password.equals(st.smsCodes.get(login));
            boolean thirdParty = password == null || password.isEmpty() || "null".equals(password);
            // A third-party sign-in names the platform's account id, which only ever finds the account it created.
            JsonObject u = thirdParty ? st.find("users", "thirdPartyId", login) : st.userByLogin(login);
            if (!smsOk && !thirdParty && !passwordMatches(u, password))
                throw new Api.Fail(401, 401, "用户名或密码错误");
            if (smsOk) st.smsCodes.remove(login);
            boolean newUser = u == null;
            if (newUser) {
                u = obj("id", st.newId(), "userName", login, "gender", "0", "vipLevel", 0, "fansLevel", 0,
                        "point", 0, "coin", 0, "libForSearch", false, "libForCompare", false);
                if (smsOk) u.addProperty("phone", login);
                else {
                    u.addProperty("thirdPartyId", login);
                    u.addProperty("unionId", r.header("X-Union-Id"));
                }
                st.list("users").add(u);
            }
            return obj("token", st.newToken(u), "newUser", newUser);
        });
        // Account (phone or user name) + MD5 of the password; /zlauth and /bizauth are the partner accounts.
        for (String path : new String[]{"/auth", "/zlauth", "/bizauth"}) {
            a.post(path, r -> {
                JsonObject u = st.userByLogin(r.header("X-Auth-Username"));
                if (u == null || !passwordMatches(u, r.header("X-Auth-Password")))
                    throw new Api.Fail(200, 7003, "用户名或密码错误");
                return obj("token", st.newToken(u), "newUser", false);
            });
        }

        a.get("/app/user", r -> {
            String name = r.q("username");
            if (name != null) {
                r.user();
                JsonObject other = st.userByLogin(name);
                if (other == null) throw new Api.Fail(200, 7005, "用户不存在");
                return new Api.Named("user", Store.publicUser(other));
            }
            // ProfileUpdateFragment reads the user's fields at the top.
            return new Api.Flat("user", Store.publicUser(r.user()));
        });
        a.post("/app/user", r -> {
            JsonObject u = r.userOrNull();
            st.data.addProperty("appStarts", Store.i(st.data, "appStarts") + 1);
            if (u != null) u.addProperty("startCount", Store.i(u, "startCount") + 1);
            return null;
        });
        a.put("/app/user", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"userName", "gender", "title", "companyName", "companyId", "industry",
                    "realName", "email", "address", "idCard", "education", "position"}) {
                String v = s(r.obj(), k);
                if (v != null) u.addProperty(k, v);
            }
            return Store.publicUser(u);
        });
        Api.Handler level = r -> {
            JsonObject u = r.user();
            return new Api.Named("userVip", obj("expiredAt", u.has("expiredAt") ? u.get("expiredAt") : 0,
                    "fansLevel", Store.i(u, "fansLevel"), "point", Store.i(u, "point"), "vipLevel", Store.i(u, "vipLevel"),
                    "coin", Store.i(u, "coin")));
        };
        a.get("/userlevel", level);
        a.get("/vips/level", level); // read as StatusUserVipModel too
        a.put("/app/user/deviceinfo", r -> {
            JsonObject device = obj("channelId", r.field("channelId"), "deviceType", r.field("deviceType"));
            JsonObject u = r.userOrNull();
            if (u != null) u.add("device", device);
            else st.list("devices").add(device);
            return obj("content", r.field("channelId"));
        });
        a.put("/app/user/nickname", r -> set(r.user(), "userName", r.field("nickname")));
        a.put("/app/user/gender", r -> set(r.user(), "gender", r.field("gender")));
        a.put("/app/user/title", r -> set(r.user(), "title", r.field("title")));
        a.put("/app/user/libforcompare", r -> set(r.user(), "libForCompare", r.obj().get("libForCompare")));
        a.put("/app/user/libforsearch", r -> set(r.user(), "libForSearch", r.obj().get("libForSearch")));
        a.put("/app/user/industry", r -> {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : r.obj().has("industries") ? r.obj().getAsJsonArray("industries") : new JsonArray())
                sb.append(sb.length() == 0 ? "" : ",").append(s(Store.find(
                        st.data.getAsJsonObject("industries").getAsJsonArray("1"), "id", e.getAsString()), "text", e.getAsString()));
            return set(r.user(), "industry", sb.toString());
        });
        a.put("/app/user/company", r -> {
            JsonObject u = r.user();
            JsonObject c = st.need("companies", r.field("companyId"));
            u.addProperty("companyId", s(c, "id"));
            u.addProperty("companyName", s(c, "name"));
            u.addProperty("companyLinked", true);
            return s(c, "name");
        });
        a.post("/app/user/avatar", r -> {
            JsonObject u = r.user();
            String url = st.saveUpload("avatar-" + s(u, "id") + ".png", r.filePart());
            u.addProperty("avatarFile", url);
            return obj("content", url, "url", url);
        });
        a.get("/uploads/{name}", r -> {
            byte[] b = st.uploads.get(r.v("name"));
            if (b == null) throw new Api.Fail(404, 404, "not found");
            return new Api.Raw(200, "image/png", b);
        });
        a.get("/app/user/phone", r -> obj("phone", s(r.user(), "phone")));
        a.put("/app/user/credential", r -> {
            JsonObject u = r.user();
            String phone = r.field("phone");
            if (phone != null && s(u, "phone") != null && !phone.equals(s(u, "phone")))
                throw new Api.Fail(200, 7002, "手机号与账号不符");
            u.remove("password");
            u.addProperty("passwordMd5", r.field("password"));
            return null;
        });
        a.put("/v2/app/user/phone", r -> {
            JsonObject u = r.user();
            String phone = r.field("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new Api.Fail(200, 7002, "手机号码格式不正确");
            JsonObject owner = st.find("users", "phone", phone);
            if (owner != null && owner != u) {
                if (!"1".equals(r.field("force")))
                    return obj("errorCode", 2, "message", "该手机号已绑定其他账号，继续绑定将解除原账号的绑定，是否继续？");
                owner.remove("phone");
            }
            u.addProperty("phone", phone);
            return obj("errorCode", 0, "message", "手机号绑定成功");
        });
        a.delete("/v2/app/user/remove", r -> {
            JsonObject u = r.user();
            st.dropTokens(u);
            st.list("users").remove(u);
            return null;
        });

        // Messages and feedback: a user's feedback and the replies to it (data.json's); "new" until the list is read.
        a.get("/app/user/newmessage", r -> {
            JsonObject u = r.user();
            long seen = u.has("messagesSeenAt") ? u.get("messagesSeenAt").getAsLong() : 0;
            boolean fresh = false;
            for (JsonElement e : Store.where(st.list("feedbacks"), "userId", s(u, "id")))
                if (Store.i(e.getAsJsonObject(), "type") == 1 && e.getAsJsonObject().get("created").getAsLong() > seen) fresh = true;
            return obj("newMessage", fresh);
        });
        // System messages (MessageActivity), a bare list as the screen reads it.
        a.get("/app/user/newmessages", r -> {
            r.user();
            return Api.bare(st.list("messages"));
        });
        a.get("/usermsgs", r -> {
            JsonObject u = r.user();
            u.addProperty("messagesSeenAt", System.currentTimeMillis());
            return Store.where(st.list("feedbacks"), "userId", s(u, "id"));
        });
        Api.Handler feedback = r -> {
            JsonObject u = r.user();
            String content = r.field("content");
            if (content == null || content.trim().isEmpty()) throw new Api.Fail(200, 7002, "内容不能为空");
            JsonObject f = obj("id", st.newId(), "userId", s(u, "id"), "content", content, "bookId", r.field("bookId"),
                    "itemId", r.field("itemId"), "created", System.currentTimeMillis(), "type", 0);
            st.list("feedbacks").add(f); // replies (type 1) are data.json's
            return null; // the callers read a StatusValueModel
        };
        a.post("/feedbacks", r -> {
            Object f = feedback.handle(r);
            // submitFeedback (FeedbackFragment) posts to "/feedbacks/" and reads a bare "true".
            return r.path.endsWith("/") ? new Api.Raw(200, "text/plain", "true") : f;
        });

        // Industries, by type: 0 often-used-item filter tree, 1 the user's industries, 2 main categories, 3 scope tree.
        a.get("/industries", r -> {
            JsonObject all = st.data.getAsJsonObject("industries");
            String type = r.q("type", "1");
            if (!"1".equals(type)) return all.has(type) ? all.get(type) : new JsonArray();
            // Type 1 marks the industries the user has chosen (type 1) among the others (type 0).
            JsonObject u = r.userOrNull();
            java.util.List<String> mine = java.util.Arrays.asList(s(u, "industry", "").split(","));
            JsonArray list = new JsonArray();
            for (JsonElement e : all.getAsJsonArray("1")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("type", mine.contains(s(o, "text")) ? 1 : 0);
                list.add(o);
            }
            return list;
        });

        // QR login on the web: the web login issues the code (valid 5 minutes), scanning marks it, confirming binds it
        // to this user's session.
        a.post("/slogin", r -> {
            String id = java.util.UUID.randomUUID().toString();
            st.qrLogins.put(id, "issued@" + System.currentTimeMillis());
            return obj("qrId", id);
        });
        a.get("/slogin/{qrId}", r -> {
            st.qrLogins.put(r.v("qrId"), "scanned@" + qrIssued(st, r.v("qrId"), "issued@", "scanned@"));
            return null;
        });
        a.put("/slogin/{qrId}", r -> {
            JsonObject u = r.user();
            qrIssued(st, r.v("qrId"), "scanned@");
            st.qrLogins.put(r.v("qrId"), st.newToken(u));
            return null;
        });
    }

    /** When a QR code that is in one of the states was issued; 7005 when it was not issued, is used or expired. */
    static long qrIssued(Store st, String qrId, String... states) {
        String v = st.qrLogins.get(qrId);
        for (String state : states)
            if (v != null && v.startsWith(state) && System.currentTimeMillis() - Long.parseLong(v.substring(state.length())) < 300000L)
                return Long.parseLong(v.substring(state.length()));
        throw new Api.Fail(200, 7005, "二维码已失效");
    }

    /** Sets one field of the user; the answer carries no data (the callers read a StatusValueModel). */
    static JsonObject set(JsonObject u, String key, Object value) {
        u.add(key, Store.json(value));
        return null;
    }

    /** The password as typed or as the MD5 hex the app sends (DigestHelper). */
    static boolean passwordMatches(JsonObject u, String given) {
        if (u == null || given == null) return false;
        String plain = s(u, "password"), md5 = s(u, "passwordMd5");
        if (plain != null && (given.equals(plain) || given.equalsIgnoreCase(md5(plain)))) return true;
        return md5 != null && (given.equalsIgnoreCase(md5) || md5.equalsIgnoreCase(md5(given)));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
