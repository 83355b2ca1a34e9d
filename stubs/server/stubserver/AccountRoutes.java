/*
 * Part of the backend replacement (see StubServer): the account — log in, register and reset the
 * password with an SMS code, the profile changes of updateUserInfo (nickname, password; StartRoutes
 * keeps the device token and hands the rest here), the avatar upload, the app config (the beauty
 * shop's start URL), the version check and the file it announces. Seed data: account.json (users,
 * settings, the latest version). Users, SMS codes and uploads are kept in memory.
 *
 * Passwords arrive as the client's MainApplication.encrypt wraps them: the lowercase hex MD5 of the
 * rest (SignUtil.sign), the date yyyyMMdd (also the IV), then Base64 of DESede/CBC/PKCS5 keyed by
 * the phone padded in front with '*' to 24 characters.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class AccountRoutes {
    static final String SHOP = "www.shop.example";
    static final String API = "/server/api/";

    /** A user as the server keeps it. */
    public static final class User {
        public String userId;
        public String phone;
        public String password;
        public String name;
        public String pic;
        public String money;
        public String roles;
        public String sfmUid;
        public String token;
        /** The last avatar uploaded, as sent. */
        public byte[] avatar;
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final JsonObject settings;
    private final JsonObject latestVersion;
    private final Random random = new Random();
    private int uploads;

    private AccountRoutes(JsonObject seed) {
        for (var e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = o.get("userId").getAsString();
            u.phone = o.get("phone").getAsString();
            u.password = o.get("password").getAsString();
            u.name = o.get("name").getAsString();
            u.pic = o.get("pic").getAsString();
            u.money = o.get("money").getAsString();
            u.roles = o.get("roles").getAsString();
            u.sfmUid = o.get("sfmUid").getAsString();
            u.token = o.get("token").getAsString();
            users.put(u.phone, u);
        }
        settings = seed.getAsJsonObject("settings");
        latestVersion = seed.getAsJsonObject("latestVersion");
    }

    static AccountRoutes mount(StubServer s) {
        AccountRoutes r = new AccountRoutes(Data.seed("account.json"));
        s.route(SHOP, API + "user/public/login", r::login);
        s.route(SHOP, API + "user/public/regist", r::register);
        s.route(SHOP, API + "user/public/resetPwd", r::resetPassword);
        s.route(SHOP, API + "activateCode/public/getSmsCode", r::smsCode);
        s.route("www.app-server.example", API + "user/custom/uploadHeadPic", r::uploadHeadPic);
        s.route("www.service.example", "/app/mobile/getconfig", r::config);
        s.route("www.appsite.example", "/app/mobile/getconfig", r::config);
        s.route("www.service.example", "/app/mobile/getVersion", r::version);
        URI download = URI.create(r.latestVersion.get("downloadUrl").getAsString());
        s.route(download.getHost(), download.getPath(), r::download);
        return r;
    }

    // ---- for tests ----

    /** Adds the user (or gives a known one this password and name); answers it. */
    public synchronized User addUser(String phone, String password, String name) {
        User u = users.get(phone);
        if (u == null) {
            u = newUser(phone);
        }
        u.password = password;
        u.name = name;
        return u;
    }

    /** The user of this phone, or null. */
    public User user(String phone) {
        return users.get(phone);
    }

    /** The user whose access token this is, or null. */
    public User userByToken(String token) {
        for (User u : users.values()) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    /** The SMS code last sent to the phone for codeType ("1" register, "2" reset), or null. */
    public String smsCode(String phone, String codeType) {
        return smsCodes.get(phone + "/" + codeType);
    }

    /** The password inside the client's encrypted form, or null when its signature or cipher is wrong. */
    public static String decrypt(String phone, String encrypted) {
        if (encrypted.length() < 41) {
            return null;
        }
        String signed = encrypted.substring(32);
        if (!md5(signed).equals(encrypted.substring(0, 32))) {
            return null;
        }
        String key = phone.length() < 24 ? "*".repeat(24 - phone.length()) + phone : phone.substring(0, 24);
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(signed.substring(0, 8).getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(signed.substring(8))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---- routes ----

    Response login(Request q) {
        User u = users.get(q.param("userIdentifier"));
        if (u == null) {
            return Response.json(Data.fail(1, "用户不存在"));
        }
        if (!u.password.equals(decrypt(u.phone, q.param("password")))) {
            return Response.json(Data.fail(2, "密码错误"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("access_token", u.token);
        data.addProperty("money", u.money);
        data.addProperty("name", u.name);
        data.addProperty("pic", u.pic);
        data.addProperty("roles", u.roles);
        data.addProperty("sfmUid", u.sfmUid);
        data.addProperty("username", u.phone);
        data.addProperty("userId", u.userId);
        JsonObject answer = Data.ok(data);
        answer.addProperty("message", "登录成功");
        return Response.json(answer);
    }

    synchronized Response register(Request q) {
        String phone = q.param("phone");
        if (phone.isEmpty() || !phone.equals(q.param("userIdentifier"))) {
            return Response.json(Data.fail(1, "请输入正确的手机号码"));
        }
        if (users.containsKey(phone)) {
            return Response.json(Data.fail(2, "该手机号已注册"));
        }
        Response refused = checkCode(phone, "1", q.param("smsCode"));
        if (refused != null) {
            return refused;
        }
        String password = decrypt(phone, q.param("password"));
        if (password == null) {
            return Response.json(Data.fail(4, "密码无效"));
        }
        User u = newUser(phone);
        u.password = password;
        smsCodes.remove(phone + "/1");
        return Response.json(message(Data.ok(null), "注册成功"));
    }

    synchronized Response resetPassword(Request q) {
        String phone = q.param("phone");
        User u = users.get(phone);
        if (u == null) {
            return Response.json(Data.fail(1, "该手机号未注册"));
        }
        Response refused = checkCode(phone, "2", q.param("smsCode"));
        if (refused != null) {
            return refused;
        }
        String password = decrypt(phone, q.param("newPassword"));
        if (password == null) {
            return Response.json(Data.fail(4, "密码无效"));
        }
        u.password = password;
        smsCodes.remove(phone + "/2");
        return Response.json(message(Data.ok(null), "修改成功"));
    }

    /** Sends (keeps) a new six-digit code: type "1" for a phone not yet registered, "2" for a registered one. */
    Response smsCode(Request q) {
        String phone = q.param("phone");
        String type = q.param("codeType");
        if (phone.isEmpty() || !(type.equals("1") || type.equals("2"))) {
            return Response.json(Data.fail(1, "请输入正确的手机号码"));
        }
        if (type.equals("1") && users.containsKey(phone)) {
            return Response.json(Data.fail(2, "该手机号已注册"));
        }
        if (type.equals("2") && !users.containsKey(phone)) {
            return Response.json(Data.fail(2, "该手机号未注册"));
        }
        smsCodes.put(phone + "/" + type, String.format("%06d", random.nextInt(1_000_000)));
        return Response.json(message(Data.ok(null), "验证码已发送"));
    }

    /**
     * The nickname or password change of updateUserInfo, after StartRoutes has checked the token
     * (and kept a device token): the old password must match.
     */
    synchronized Response updateUserInfo(Request q) {
        User u = userByToken(q.param("access_token"));
        if (u == null) {
            return Response.json(Data.fail(-1, "请先登录"));
        }
        if (q.params.containsKey("oldPassword")) {
            if (!u.password.equals(decrypt(u.phone, q.param("oldPassword")))) {
                return Response.json(Data.fail(3, "原密码错误"));
            }
            String password = decrypt(u.phone, q.param("newPassword"));
            if (password == null) {
                return Response.json(Data.fail(4, "密码无效"));
            }
            u.password = password;
        }
        if (q.params.containsKey("nickName")) {
            u.name = q.param("nickName");
        }
        return Response.json(message(Data.ok(null), "修改成功"));
    }

    /** The multipart avatar (part "pfile") of the token's user: kept, answered with its new relative path. */
    synchronized Response uploadHeadPic(Request q) {
        User u = userByToken(q.param("access_token"));
        if (u == null) {
            return Response.json(Data.fail(-1, "请先登录"));
        }
        byte[] file = part(q, "pfile");
        if (file == null || file.length == 0) {
            return Response.json(Data.fail(5, "请选择图片"));
        }
        u.avatar = file;
        u.pic = "upload/head/" + u.userId + "_" + (++uploads) + ".jpeg";
        JsonObject data = new JsonObject();
        data.addProperty("pic", u.pic);
        return Response.json(Data.ok(data));
    }

    Response config(Request q) {
        JsonObject answer = new JsonObject();
        answer.add("settings", settings.deepCopy());
        return Response.json(answer);
    }

    Response version(Request q) {
        return Response.json(latestVersion.deepCopy());
    }

    /** The file at the version's downloadUrl: bytes, not a package signed as the app. */
    Response download(Request q) {
        return new Response(200, "application/vnd.android.package-archive",
                ("ddhk " + latestVersion.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private User newUser(String phone) {
        User u = new User();
        u.userId = String.valueOf(users.size() + 1);
        while (userByToken("token-" + u.userId) != null) {
            u.userId = String.valueOf(Integer.parseInt(u.userId) + 1);
        }
        u.phone = phone;
        u.password = "";
        u.name = "";
        u.pic = "upload/head/default.png";
        u.money = "0";
        u.roles = "member";
        u.sfmUid = "sfm" + (1000 + Integer.parseInt(u.userId));
        u.token = "token-" + u.userId;
        users.put(phone, u);
        return u;
    }

    private Response checkCode(String phone, String type, String code) {
        String sent = smsCodes.get(phone + "/" + type);
        return sent != null && sent.equals(code) ? null : Response.json(Data.fail(3, "验证码错误"));
    }

    private static JsonObject message(JsonObject answer, String message) {
        answer.addProperty("message", message);
        return answer;
    }

    /** The content of the multipart part of this name, or null. */
    static byte[] part(Request q, String name) {
        String type = q.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps every byte as one char
        for (String part : new String(q.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start >= 0 && part.substring(0, start).contains("name=\"" + name + "\"")) {
                String content = part.substring(start + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
