package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the maker's REST gateway and IM server, which can't be had here: one small
 * in-memory server on loopback. REST over HTTP (account, user info, sticker, server scope) and
 * the IM protocol over TCP (frames of app.net.message.ImMessage carrying com.drarezo.im.JsonMsg).
 * It keeps users, sessions, groups, messages and stickers in memory and relays IM messages
 * between the connections of their recipients.
 */
public final class ConnectStubServer {

    /** IM frame types: JSON message, server ping, client pong. */
    public static final byte TYPE_JSON = 1;
    public static final byte TYPE_PING = 102;
    public static final byte TYPE_PONG = 103;

    private final Gson gson = new Gson();
    private HttpServer http;
    private ServerSocket imSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** accessToken -> account */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** accounts whose organisation binds them to one device (the login asks the app to bind) */
    public final java.util.Set<String> deviceBindRequired = ConcurrentHashMap.newKeySet();
    /** account -> the device id it is bound to */
    public final Map<String, String> boundDevices = new ConcurrentHashMap<>();
    /** server-scope config items (code -> value) answered besides the IM server's */
    public final Map<String, JsonObject> serverScope = new ConcurrentHashMap<>();
    /** accessToken -> the device id the login came from */
    private final Map<String, String> tokenDevices = new ConcurrentHashMap<>();
    /** account -> the captcha its login asks for (codes 66702 none sent, 66703 a wrong one) */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** token password (auto login) -> account */
    public final Map<String, String> tokenPasswords = new ConcurrentHashMap<>();
    public final Map<String, List<String>> groups = new ConcurrentHashMap<>();
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    /** group kinds offered for group creation, by id (fields of GroupTypeInfo) */
    public final Map<String, JsonObject> groupTypes = new java.util.concurrent.ConcurrentSkipListMap<>();
    /** group id -> group name (the id when none is set) */
    public final Map<String, String> groupNames = new ConcurrentHashMap<>();
    /** account -> sid -> time the account removed the session */
    public final Map<String, Map<String, Long>> deletedSessions = new ConcurrentHashMap<>();
    public final List<ImConnection> connections = new CopyOnWriteArrayList<>();
    public final AtomicInteger pongs = new AtomicInteger();
    public final Map<Integer, JsonObject> stickerPackages = new ConcurrentHashMap<>();
    public final Map<Integer, JsonObject> stickers = new ConcurrentHashMap<>();
    public final List<JsonObject> replyStickers = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** message ids are unique across server instances, as a real server's are across restarts */
    private static final AtomicLong MIDS = new AtomicLong(1000);
    private final AtomicLong clock = new AtomicLong();
    private final AtomicInteger pushSq = new AtomicInteger(-1);
    /** org directory, push binding and module store */
    public final PlatformEndpoints platform = new PlatformEndpoints(this);
    /** call rooms */
    public final AvCallEndpoints avcall = new AvCallEndpoints(this);
    /** contacts: virtual-number calls */
    public final ContactsEndpoints contacts = new ContactsEndpoints(this);
    public final ChatEndpoints chat = new ChatEndpoints(this);
    /** roaming history */
    public final RoamingEndpoints roaming = new RoamingEndpoints(this);
    /** favourites */
    public final FavoritesEndpoints favorites = new FavoritesEndpoints(this);
    public final LightAppEndpoints lightApp = new LightAppEndpoints(this);
    /** online meetings */
    public final MeetingEndpoints meeting = new MeetingEndpoints(this);
    /** IM file channel and OSS */
    public final FileEndpoints files = new FileEndpoints(this);
    /** net disk */
    public final NetDiskEndpoints netDisk = new NetDiskEndpoints(this);
    /** attendance: clock-ins, records, reminders */
    public final AttendanceEndpoints attendance = new AttendanceEndpoints(this);
    /** workplace cards */
    public final WorkplaceEndpoints workplace = new WorkplaceEndpoints(this);
    /** app store comments, scores and screenshots */
    public final AppStoreEndpoints appStore = new AppStoreEndpoints(this);
    /** the office platform's schedule, synced into the phone's calendar */
    public final CalendarEndpoints calendar = new CalendarEndpoints(this);
    /** service accounts */
    public final ServiceNoEndpoints serviceNo = new ServiceNoEndpoints(this);
    /** group apps and group assistants */
    public final GroupEndpoints group = new GroupEndpoints(this);
    /** the conversation tab's to-do counts */
    public final TodoEndpoints todo = new TodoEndpoints(this);
    /** face-to-face groups */
    public final PrivateGroupEndpoints privateGroup = new PrivateGroupEndpoints(this);
    /** the mail server setting and the users' mail accounts */
    public final MailEndpoints mail = new MailEndpoints(this);

    public static final class User {
        public String account;
        public String password;
        public String empId;
        public String uid;
        public String name;
        /** the mobile number */
        public String tel = "";
        /** the office phone the user edits in my info */
        public String telephone = "";
        public String officeAddress = "";
        public String signature = "";
        public String email = "";
        public String photo = "";
        /** sticker package ids the user has added, in order */
        public final List<Integer> packages = new CopyOnWriteArrayList<>();
        /** the user's own custom sticker ids, first is top */
        public final List<Integer> custom = new CopyOnWriteArrayList<>();
    }

    public static ConnectStubServer start() throws IOException {
        ConnectStubServer s = new ConnectStubServer();
        s.startServers(0, 0);
        return s;
    }

    /** Start example / manual runs: `java stub.server.ConnectStubServer [httpPort imPort]`. */
    public static void main(String[] args) throws Exception {
        ConnectStubServer s = new ConnectStubServer();
        s.startServers(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        s.addUser("zhangsan", "123456", "10001", "Zhang San");
        s.addUser("lisi", "123456", "10002", "Li Si");
        System.out.println("REST " + s.httpBaseUrl() + "  IM 127.0.0.1:" + s.imPort());
        Thread.currentThread().join();
    }

    private void startServers(int httpPort, int imPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handleHttp);
        http.setExecutor(pool);
        http.start();
        imSocket = new ServerSocket(imPort, 50, loopback);
        pool.execute(this::acceptLoop);
        seedStickers();
    }

    public void stop() {
        if (http != null) http.stop(0);
        try {
            if (imSocket != null) imSocket.close();
        } catch (IOException ignored) {
        }
        for (ImConnection c : connections) c.close();
        pool.shutdownNow();
    }

    public String httpBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int imPort() {
        return imSocket.getLocalPort();
    }

    public User addUser(String account, String password, String empId, String name) {
        User u = new User();
        u.account = account;
        u.password = password;
        u.empId = empId;
        u.uid = account;
        u.name = name;
        users.put(account, u);
        return u;
    }

    public void addGroup(String groupId, String... members) {
        List<String> list = new CopyOnWriteArrayList<>();
        Collections.addAll(list, members);
        groups.put(groupId, list);
    }

    private long now() {
        // strictly increasing, so message order and sync cursors are unambiguous
        long t = System.currentTimeMillis();
        return clock.updateAndGet(prev -> Math.max(prev + 1, t));
    }

    // ------------------------------------------------------------------ REST

    private void handleHttp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String token = ex.getRequestHeaders().getFirst("accessToken");
            if (files.handle(ex, path, body)) return;
            byte[] file = lightApp.file(path);
            if (file == null) file = netDisk.download(path, query, ex.getRequestHeaders().getFirst("Range"), token);
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            if (path.equals("/mucext/v5/app/initech/jumpSsoUrl2")) {
                // the SSO jump: a signed-in token goes on to the page it names
                if (userOf(query.get("accessToken")) == null) {
                    send(ex, 200, gson.toJson(expired()));
                    return;
                }
                ex.getResponseHeaders().set("Location", query.get("jumpUrl"));
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return;
            }
            JsonElement res = route(path, query, body, contentType, token);
            if (res == null) {
                send(ex, 404, "{\"code\":404,\"msg\":\"not found: " + path + "\"}");
            } else {
                send(ex, 200, gson.toJson(res));
            }
        } catch (Exception e) {
            send(ex, 500, "{\"code\":500,\"msg\":" + gson.toJson(String.valueOf(e)) + "}");
        }
    }

    private JsonElement route(String path, Map<String, String> q, byte[] body, String contentType, String token) throws Exception {
        switch (path) {
            case "/mucext/v5/app/longi/login":
                return login(parseForm(new String(body, StandardCharsets.UTF_8)));
            case "/mucext/v5/app/longi/checkLoginFirst": {
                User u = users.get(lower(q.get("account")));
                if (u == null) return result(61001, "account not found", null);
                JsonObject d = new JsonObject();
                d.addProperty("account", u.account);
                d.addProperty("firstLogin", false);
                return result(0, "", d);
            }
            case "/mucext/v5/app/longi/updatePwd":
            case "/mucext/v5/app/longi/updatePwdOnSign": {
                JsonObject b = json(body);
                User u = users.get(lower(str(b, "account")));
                String appKey = str(b, "appKey");
                if (u == null) return result(61001, "account not found", null);
                if (!u.password.equals(decrypt(appKey, str(b, "oldPassword")))) {
                    return result(61018, "wrong password", null);
                }
                u.password = decrypt(appKey, str(b, "newPassword"));
                return result(0, "", new com.google.gson.JsonPrimitive("ok"));
            }
            case "/mucext/v5/app/emp/updateDetail": {
                User u = userOf(token);
                if (u == null) return expired();
                JsonObject b = json(body);
                if (b.has("telephoneNumber")) u.telephone = str(b, "telephoneNumber");
                if (b.has("officeAddress")) u.officeAddress = str(b, "officeAddress");
                return result(0, "", new com.google.gson.JsonPrimitive("ok"));
            }
            case "/muc/v5/app/emp/userInfo": {
                User u = userOf(token);
                return u == null ? expired() : result(0, "", userDetail(u));
            }
            case "/muc/v5/app/emp/updateSignature": {
                User u = userOf(token);
                if (u == null) return expired();
                u.signature = str(json(body), "signature");
                return result(0, "", new com.google.gson.JsonPrimitive("ok"));
            }
            case "/muc/v5/app/emp/uploadPhoto": {
                User u = userOf(token);
                if (u == null) return expired();
                u.photo = "photo/" + u.empId + "/" + body.length;
                JsonObject d = new JsonObject();
                d.addProperty("photoUrl", u.photo);
                return result(0, "", d);
            }
            case "/muc/v5/app/idm/singleSignOn": {
                Map<String, String> p = parseForm(new String(body, StandardCharsets.UTF_8));
                User u = users.get(lower(p.get("account")));
                if (u == null) return result(61001, "account not found", null);
                JsonObject d = new JsonObject();
                d.addProperty("siamtgt", "TGT-" + UUID.randomUUID());
                return result(0, "", d);
            }
            case "/deviceBind/bind": {
                // binds the account to the device its login came from
                User u = userOf(token);
                if (u == null) return expired();
                boundDevices.put(u.account, String.valueOf(tokenDevices.get(token)));
                return result(0, "", new com.google.gson.JsonPrimitive(true));
            }
            case "/sysconfig/v5/app/getServers/scope": {
                JsonArray list = new JsonArray();
                JsonObject im = new JsonObject();
                im.addProperty("code", "im_server");
                JsonObject v = new JsonObject();
                v.addProperty("ip", "127.0.0.1");
                v.addProperty("port", imPort());
                im.add("value", v);
                list.add(im);
                for (Map.Entry<String, JsonObject> e : serverScope.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("code", e.getKey());
                    item.add("value", e.getValue());
                    list.add(item);
                }
                return result(0, "", list);
            }
            case "/im/v5/app/groupType/list": {
                if (userOf(token) == null) return expired();
                JsonArray list = new JsonArray();
                for (JsonObject t : groupTypes.values()) list.add(t);
                return result(0, "", list);
            }
            case "/im/v5/app/groupType/exist": {
                if (userOf(token) == null) return expired();
                return result(0, "", new com.google.gson.JsonPrimitive(groupTypes.containsKey(String.valueOf(q.get("id")))));
            }
            default:
                if (path.startsWith("/emoticon/")) return sticker(path.substring("/emoticon/".length()), q, body, token);
                if (path.startsWith("/vconn/")) return avcall.route(path, q, body);
                if (path.startsWith(MeetingEndpoints.PREFIX)) return meeting.route(path, q, body, token);
                if (path.equals(MailEndpoints.NEW_MAIL_COUNT)) return mail.newMailCount(q, token);
                if (path.equals(CalendarEndpoints.LIST_DATA)) return calendar.listData(q, token);
                if (path.startsWith("/mxmail/")) return contacts.route(path, q, body, token);
                if (path.startsWith(ChatEndpoints.PRAISE)) return chat.route(path, body, token);
                if (path.startsWith(RoamingEndpoints.PREFIX)) return roaming.route(path, q, token);
                if (path.startsWith(FavoritesEndpoints.PREFIX)) return favorites.route(path, q, body, token);
                if (path.startsWith(LightAppEndpoints.PREFIX)) return lightApp.route(path, q, body, token);
                if (path.startsWith(NetDiskEndpoints.PREFIX)) return netDisk.route(path, q, body, contentType, token);
                if (path.startsWith(AttendanceEndpoints.PREFIX)) return attendance.route(path, q, body, token);
                if (path.startsWith(WorkplaceEndpoints.PREFIX)) return workplace.route(path, q, body, token);
                if (path.startsWith(AppStoreEndpoints.PREFIX)) return appStore.route(path, q, token);
                if (path.equals(CalendarEndpoints.PATH)) return calendar.route(token);
                if (path.startsWith(ServiceNoEndpoints.PREFIX)) return serviceNo.route(path, q, body, token);
                if (path.startsWith(GroupEndpoints.APPS) || path.startsWith(GroupEndpoints.ASSISTANTS)) return group.route(path, q, body, token);
                if (path.startsWith(TodoEndpoints.PREFIX)) return todo.route(path, q, token);
                if (path.startsWith(MailEndpoints.PREFIX)) return mail.route(path, q, body, token);
                return platform.route(path, q, body, token);
        }
    }

    private JsonObject login(Map<String, String> p) throws Exception {
        String account = lower(p.get("account"));
        User u = users.get(account == null ? "" : account);
        if (u == null) return result(61001, "account not found", null);
        String captcha = captchas.get(u.account);
        if (captcha != null) {
            String sent = null;
            try {
                sent = JsonParser.parseString(p.get("extras")).getAsJsonObject().get("verifyCode").getAsString();
            } catch (Exception ignored) {
            }
            if (sent == null || sent.isEmpty()) return result(66702, "verify code required", null);
            if (!captcha.equals(sent)) return result(66703, "wrong verify code", null);
        }
        String password = p.get("password");
        boolean ok = false;
        if (password != null) {
            // a token password from an earlier login, or the password encrypted with the appKey
            ok = account.equals(tokenPasswords.get(password));
            if (!ok) {
                try {
                    ok = u.password.equals(decrypt(p.get("appKey"), password));
                } catch (Exception ignored) {
                }
            }
        }
        if (!ok) return result(61018, "wrong account or password", null);
        String bound = boundDevices.get(u.account);
        if (bound != null && !bound.equals(p.get("deviceId"))) return result(60101, "bound to another device", null);
        String token = "T" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.account);
        if (p.get("deviceId") != null) tokenDevices.put(token, p.get("deviceId"));
        String tokenPwd = "P" + UUID.randomUUID().toString().replace("-", "");
        tokenPasswords.put(tokenPwd, u.account);
        JsonObject d = new JsonObject();
        d.addProperty("accessToken", token);
        d.addProperty("doDeviceBind", deviceBindRequired.contains(u.account) && !boundDevices.containsKey(u.account));
        JsonObject ui = new JsonObject();
        ui.addProperty("uid", u.uid);
        ui.addProperty("empId", u.empId);
        ui.addProperty("name", u.name);
        ui.addProperty("account", u.account);
        // the password change sends it as the account (updatePwd looks users up by account)
        ui.addProperty("employeeNumber", u.account);
        ui.addProperty("email", u.email);
        d.add("userInfo", ui);
        JsonObject tp = new JsonObject();
        tp.addProperty("tokenPwd", tokenPwd);
        d.add("tokenPwdInfo", tp);
        return result(0, "", d);
    }

    private JsonObject userDetail(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.uid);
        d.addProperty("empId", u.empId);
        d.addProperty("name", u.name);
        d.addProperty("telephoneNumber", u.telephone);
        d.addProperty("officeAddress", u.officeAddress);
        d.addProperty("signature", u.signature);
        d.addProperty("email", u.email);
        d.addProperty("photoUrl", u.photo);
        return d;
    }

    // --------------------------------------------------------------- stickers

    private void seedStickers() {
        for (int p = 1; p <= 2; p++) {
            JsonObject pack = new JsonObject();
            pack.addProperty("id", p);
            pack.addProperty("name", "Package " + p);
            pack.addProperty("type", 1);
            pack.addProperty("lastUpdateTime", String.valueOf(p));
            JsonArray ids = new JsonArray();
            for (int i = 0; i < 3; i++) {
                int sid = p * 100 + i;
                JsonObject s = new JsonObject();
                s.addProperty("id", sid);
                s.addProperty("packageId", p);
                s.addProperty("name", "s" + sid);
                stickers.put(sid, s);
                ids.add(sid);
            }
            pack.add("stickerIds", ids);
            stickerPackages.put(p, pack);
        }
    }

    private JsonElement sticker(String op, Map<String, String> q, byte[] body, String token) {
        User u = userOf(token);
        if (u == null) return expired();
        switch (op) {
            case "packageList": {
                // every package, with the user's own ones flagged and ordered by seq
                JsonArray arr = new JsonArray();
                for (JsonObject p : stickerPackages.values()) {
                    JsonObject copy = p.deepCopy();
                    int id = p.get("id").getAsInt();
                    copy.addProperty("userAdd", u.packages.contains(id));
                    copy.addProperty("seq", u.packages.contains(id) ? u.packages.size() - u.packages.indexOf(id) : 0);
                    arr.add(copy);
                }
                return result(0, "", arr);
            }
            case "showEmoticonList": {
                JsonArray arr = new JsonArray();
                int pid = Integer.parseInt(q.get("id"));
                for (JsonObject s : stickers.values()) {
                    if (s.get("packageId").getAsInt() == pid) arr.add(s);
                }
                return result(0, "", arr);
            }
            case "listCustomEmoticon": {
                JsonArray arr = new JsonArray();
                for (Integer id : u.custom) arr.add(stickers.get(id));
                return result(0, "", arr);
            }
            case "addCustomEmoticon": {
                int id = ids.incrementAndGet();
                JsonObject s = new JsonObject();
                s.addProperty("id", id);
                s.addProperty("packageId", -1);
                s.addProperty("size", body.length);
                stickers.put(id, s);
                u.custom.add(id);
                return result(0, "", s);
            }
            case "topCustomEmoticon": {
                // the picked stickers go first; the answer is each picked sticker's new seq
                List<Integer> picked = intList(json(body), "ids");
                u.custom.removeAll(picked);
                u.custom.addAll(0, picked);
                JsonArray seqs = new JsonArray();
                for (Integer id : picked) seqs.add(u.custom.size() - 1 - u.custom.indexOf(id));
                return result(0, "", seqs);
            }
            case "removeCustomEmoticon":
                u.custom.removeAll(intList(json(body), "ids"));
                return result(0, "", null);
            case "addEmoticonPackageToUser": {
                int id = json(body).get("id").getAsInt();
                if (!stickerPackages.containsKey(id)) return result(70001, "no such package", null);
                if (!u.packages.contains(id)) u.packages.add(id);
                return result(0, "", null);
            }
            case "removeEmoticonPackageToUser":
                u.packages.remove((Integer) json(body).get("id").getAsInt());
                return result(0, "", null);
            case "sortPackage": {
                // {"sortList":[{"id","seq"}]}: higher seq first
                List<JsonObject> order = new ArrayList<>();
                for (JsonElement e : json(body).getAsJsonArray("sortList")) order.add(e.getAsJsonObject());
                order.sort((a, b) -> Integer.compare(b.get("seq").getAsInt(), a.get("seq").getAsInt()));
                List<Integer> sorted = new ArrayList<>();
                for (JsonObject o : order) {
                    int id = o.get("id").getAsInt();
                    if (u.packages.contains(id)) sorted.add(id);
                }
                for (Integer id : u.packages) if (!sorted.contains(id)) sorted.add(id);
                u.packages.clear();
                u.packages.addAll(sorted);
                return result(0, "", null);
            }
            case "reply/save": {
                JsonObject r = json(body);
                r.addProperty("senderId", u.account);
                r.addProperty("senderName", u.name);
                r.addProperty("senderAppKey", String.valueOf(str(r, "appKey")));
                r.addProperty("timestamp", now());
                replyStickers.add(r);
                return result(0, "", null);
            }
            case "reply/list": {
                JsonArray arr = new JsonArray();
                for (JsonObject r : replyStickers) {
                    if (String.valueOf(q.get("mid")).equals(str(r, "mid"))) arr.add(r);
                }
                return result(0, "", arr);
            }
            default:
                return null;
        }
    }

    private static List<Integer> intList(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsInt());
        }
        return list;
    }

    // ----------------------------------------------------------------- IM

    private void acceptLoop() {
        while (!imSocket.isClosed()) {
            try {
                Socket s = imSocket.accept();
                ImConnection c = new ImConnection(s);
                connections.add(c);
                pool.execute(c::readLoop);
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends a ping frame to every connection of the account; the client answers with a pong. */
    public void ping(String account) {
        for (ImConnection c : connections) {
            if (account.equals(c.account)) c.writeFrame(TYPE_PING, new byte[0], new byte[0]);
        }
    }

    public List<ImConnection> online(String account) {
        List<ImConnection> list = new ArrayList<>();
        for (ImConnection c : connections) {
            if (account.equals(c.account)) list.add(c);
        }
        return list;
    }

    public final class ImConnection {
        final Socket socket;
        final DataOutputStream out;
        public volatile String account;
        public volatile String host;
        public volatile String os;
        public volatile String appKey;

        ImConnection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int len = in.readInt();
                    byte[] frame = new byte[len];
                    in.readFully(frame);
                    byte type = frame[0];
                    int cmdLen = ((frame[1] & 0xff) << 24) | ((frame[2] & 0xff) << 16) | ((frame[3] & 0xff) << 8) | (frame[4] & 0xff);
                    int bodyStart = 5 + cmdLen;
                    if (type == TYPE_PONG) {
                        pongs.incrementAndGet();
                    } else if (type == TYPE_JSON) {
                        String text = new String(frame, bodyStart, len - bodyStart, StandardCharsets.UTF_8);
                        onJson(this, JsonParser.parseString(text).getAsJsonObject());
                    }
                }
            } catch (Exception e) {
                // peer closed
            } finally {
                close();
            }
        }

        synchronized void writeFrame(byte type, byte[] cmd, byte[] body) {
            try {
                out.writeInt(1 + 4 + cmd.length + body.length);
                out.writeByte(type);
                out.writeInt(cmd.length);
                out.write(cmd);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void writeJson(JsonObject msg) {
            writeFrame(TYPE_JSON, new byte[0], gson.toJson(msg).getBytes(StandardCharsets.UTF_8));
        }

        public void close() {
            if (connections.remove(this) && account != null) {
                portsChanged(this, 1);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void reply(ImConnection c, JsonObject req, JsonElement data, String errCode, String errMsg) {
        JsonObject res = new JsonObject();
        res.add("sq", req.get("sq"));
        res.add("cid", req.get("cid"));
        res.add("sid", req.get("sid"));
        res.add("data", data);
        if (errCode != null) {
            JsonObject err = new JsonObject();
            err.addProperty("code", errCode);
            err.addProperty("msg", errMsg);
            res.add("err", err);
        }
        c.writeJson(res);
    }

    void push(ImConnection c, String cid, JsonElement data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("sq", pushSq.getAndDecrement());
        msg.addProperty("cid", cid);
        msg.addProperty("sid", "push");
        msg.add("data", data);
        c.writeJson(msg);
    }

    private void onJson(ImConnection c, JsonObject req) {
        String cid = str(req, "cid");
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        if (!"login".equals(cid) && c.account == null) {
            reply(c, req, null, "12403", "not logged in");
            return;
        }
        switch (String.valueOf(cid)) {
            case "login": {
                String account = tokens.get(String.valueOf(str(data, "token")));
                if (account == null || !account.equals(lower(str(data, "username")))) {
                    reply(c, req, null, "12402", "invalid token");
                    return;
                }
                // the host is the device id: an account bound to another device is refused
                String bound = boundDevices.get(account);
                if (bound != null && !bound.equals(str(data, "host"))) {
                    reply(c, req, null, "12408", "bound to another device");
                    return;
                }
                c.host = str(data, "host");
                c.appKey = str(data, "appKey");
                c.os = String.valueOf(str(data, "os"));
                // one connection per account and os: the older one is kicked
                for (ImConnection other : online(account)) {
                    if (other != c && c.os.equalsIgnoreCase(other.os)) {
                        JsonObject kick = new JsonObject();
                        kick.addProperty("from", c.host);
                        kick.addProperty("reason", "same account login");
                        push(other, "kicked", kick);
                        other.account = null;
                        other.close();
                    }
                }
                JsonArray ports = new JsonArray();
                for (ImConnection other : online(account)) ports.add(port(other));
                c.account = account;
                JsonObject res = new JsonObject();
                res.add("loginPorts", ports);
                JsonObject details = new JsonObject();
                details.addProperty("host", c.host);
                details.addProperty("os", c.os);
                details.addProperty("username", account);
                JsonObject loginRes = new JsonObject();
                loginRes.add("details", details);
                res.add("loginRes", loginRes);
                reply(c, req, res, null, null);
                portsChanged(c, 0);
                return;
            }
            case "sync.done":
                reply(c, req, new JsonObject(), null, null);
                return;
            case "msg.sync": {
                long since = data.has("since") ? data.get("since").getAsLong() : 0;
                JsonArray list = new JsonArray();
                for (JsonObject m : messages) {
                    if (m.get("timestamp").getAsLong() > since && recipients(m).contains(c.account) && !deleted(c.account, m)) list.add(m);
                }
                JsonObject res = new JsonObject();
                res.add("messages", list);
                reply(c, req, res, null, null);
                return;
            }
            case "msg.send": {
                JsonObject m = data.deepCopy();
                if (!c.account.equals(str(m, "fId"))) {
                    reply(c, req, null, "12404", "sender mismatch");
                    return;
                }
                String toId = str(m, "toId");
                String sId = str(m, "sId");
                boolean group = sId != null && groups.containsKey(sId);
                if (!group && (toId == null || !users.containsKey(toId))) {
                    reply(c, req, null, "12405", "unknown receiver");
                    return;
                }
                if (group && !groups.get(sId).contains(c.account)) {
                    reply(c, req, null, "12406", "not a group member");
                    return;
                }
                String mid = str(m, "mid");
                if (mid == null || mid.isEmpty() || mid.startsWith("local:")) mid = nextMid();
                m.addProperty("mid", mid);
                m.addProperty("timestamp", now());
                messages.add(m);
                JsonObject res = new JsonObject();
                res.addProperty("mid", mid);
                res.add("timestamp", m.get("timestamp"));
                reply(c, req, res, null, null);
                relay(m, c);
                return;
            }
            case "msg.recall": {
                JsonObject m = findMessage(str(data, "mid"));
                // 306: a group's owner recalls a member's message
                int cancel = data.has("subType") ? data.get("subType").getAsInt() : 305;
                List<String> team = m == null ? null : groups.get(str(m, "sId"));
                boolean manager = cancel == 306 && team != null && !team.isEmpty() && team.get(0).equals(c.account);
                if (m == null || !(c.account.equals(str(m, "fId")) || manager)) {
                    reply(c, req, null, "12407", "cannot recall");
                    return;
                }
                m.addProperty("msgDeliveryState", 4);
                JsonObject notice = new JsonObject();
                notice.addProperty("mid", nextMid());
                notice.add("sId", m.get("sId"));
                notice.addProperty("fId", manager ? c.account : str(m, "fId"));
                notice.add("toId", m.get("toId"));
                notice.addProperty("type", 3);
                notice.addProperty("subType", manager ? 306 : 305);
                JsonObject body = new JsonObject();
                JsonArray mids = new JsonArray();
                mids.add(str(m, "mid"));
                body.add("mids", mids);
                notice.addProperty("body", body.toString());
                notice.addProperty("timestamp", now());
                messages.add(notice);
                reply(c, req, new JsonObject(), null, null);
                relay(notice, c);
                return;
            }
            case "msg.read": {
                // a read notice goes to the senders of the read messages
                JsonArray mids = data.has("mids") ? data.getAsJsonArray("mids") : new JsonArray();
                for (JsonElement e : mids) {
                    JsonObject m = findMessage(e.getAsString());
                    if (m == null) continue;
                    JsonObject notice = new JsonObject();
                    notice.addProperty("mid", nextMid());
                    notice.add("sId", m.get("sId"));
                    notice.addProperty("fId", c.account);
                    notice.add("toId", m.get("fId"));
                    notice.addProperty("type", 3);
                    notice.addProperty("subType", 301);
                    JsonObject body = new JsonObject();
                    JsonArray one = new JsonArray();
                    one.add(e.getAsString());
                    body.add("mids", one);
                    notice.addProperty("body", body.toString());
                    notice.addProperty("timestamp", now());
                    messages.add(notice);
                    relay(notice, c);
                }
                reply(c, req, new JsonObject(), null, null);
                return;
            }
            case "msg.input": {
                // the typing notice goes to the session's other members that are online
                String sid = str(data, "sid");
                List<String> members = sid != null && groups.containsKey(sid) ? groups.get(sid)
                        : sid == null ? new ArrayList<>() : java.util.Arrays.asList(sid.replaceFirst("^mixin_", "").split("_@_"));
                JsonObject notice = data.deepCopy();
                notice.addProperty("fId", c.account);
                for (ImConnection other : connections) {
                    if (other != c && other.account != null && !other.account.equals(c.account) && members.contains(other.account)) push(other, "msg.input", notice);
                }
                reply(c, req, new JsonObject(), null, null);
                return;
            }
            case "team.create":
            case "team.dept.create": {
                // a new group: the creator first (its owner), then the named accounts or the
                // people of the named departments
                List<String> members = new ArrayList<>();
                members.add(c.account);
                if ("team.create".equals(cid)) {
                    for (JsonElement e : data.has("members") ? data.getAsJsonArray("members") : new JsonArray()) {
                        String account = str(e.getAsJsonObject(), "account");
                        if (account != null && !members.contains(account)) members.add(account);
                    }
                } else {
                    List<String> deptIds = new ArrayList<>();
                    if (data.has("deptId")) deptIds.add(str(data, "deptId"));
                    for (JsonElement e : data.has("deptIds") ? data.getAsJsonArray("deptIds") : new JsonArray()) deptIds.add(e.getAsString());
                    for (Map.Entry<String, String> e : platform.userDept.entrySet()) {
                        if (deptIds.contains(e.getValue()) && !members.contains(e.getKey())) members.add(e.getKey());
                    }
                }
                if (members.size() < 2) {
                    reply(c, req, null, "12410", "a group needs another member");
                    return;
                }
                String teamId = "team" + nextMid();
                groups.put(teamId, members);
                String name = str(data, "name");
                groupNames.put(teamId, name == null || name.isEmpty() ? teamId : name);
                JsonObject team = new JsonObject();
                team.addProperty("team_id", teamId);
                team.addProperty("name", groupNames.get(teamId));
                team.addProperty("app_key", c.appKey);
                team.addProperty("owner", c.account);
                team.addProperty("member_num", members.size());
                reply(c, req, team, null, null);
                return;
            }
            case "team.get":
            case "team.members": {
                // a group's details and members, for its members only
                String sid = str(data, "sid");
                List<String> members = sid == null ? null : groups.get(sid);
                if (members == null || !members.contains(c.account)) {
                    reply(c, req, null, "12409", "not a group member");
                    return;
                }
                if ("team.get".equals(cid)) {
                    JsonObject team = new JsonObject();
                    team.addProperty("team_id", sid);
                    team.addProperty("name", groupNames.getOrDefault(sid, sid));
                    team.addProperty("app_key", c.appKey);
                    team.addProperty("owner", members.isEmpty() ? null : members.get(0));
                    team.addProperty("member_num", members.size());
                    reply(c, req, team, null, null);
                } else {
                    JsonArray list = new JsonArray();
                    for (int i = 0; i < members.size(); i++) {
                        User u = users.get(members.get(i));
                        JsonObject m = new JsonObject();
                        m.addProperty("team_id", sid);
                        m.addProperty("account", members.get(i));
                        m.addProperty("nick", u == null ? members.get(i) : u.name);
                        // the creator (first member) owns the group
                        m.addProperty("role", i == 0 ? "1" : "3");
                        list.add(m);
                    }
                    reply(c, req, list, null, null);
                }
                return;
            }
            case "team.private.create":
            case "team.private.apply": {
                JsonObject err = new JsonObject();
                JsonElement res = privateGroup.handle(c, cid, data, err);
                reply(c, req, res, str(err, "code"), str(err, "msg"));
                return;
            }
            case "session.delete": {
                // the session's messages so far stay out of this account's later syncs
                String sid = str(data, "sid");
                if (sid == null) {
                    reply(c, req, null, "12408", "no sid");
                    return;
                }
                deletedSessions.computeIfAbsent(c.account, k -> new ConcurrentHashMap<>()).put(sid, now());
                reply(c, req, new JsonObject(), null, null);
                return;
            }
            case "user.online":
                reply(c, req, chat.onlineStatus(data), null, null);
                return;
            case "user.access":
                reply(c, req, chat.appAccess(data), null, null);
                return;
            case "logout":
                reply(c, req, new JsonObject(), null, null);
                c.close();
                return;
            default:
                reply(c, req, null, "12400", "unknown cid " + cid);
        }
    }

    private JsonObject port(ImConnection c) {
        JsonObject p = new JsonObject();
        p.addProperty("host", c.host);
        p.addProperty("os", c.os);
        return p;
    }

    private void portsChanged(ImConnection changed, int state) {
        String account = changed.account;
        if (account == null) return;
        JsonObject d = new JsonObject();
        d.addProperty("state", state);
        JsonArray ports = new JsonArray();
        ports.add(port(changed));
        d.add("loginPorts", ports);
        for (ImConnection other : online(account)) {
            if (other != changed) push(other, "ports", d);
        }
    }

    private static String nextMid() {
        return "m" + MIDS.incrementAndGet();
    }

    boolean deleted(String account, JsonObject m) {
        Map<String, Long> deleted = deletedSessions.get(account);
        Long at = deleted == null ? null : deleted.get(str(m, "sId"));
        return at != null && m.get("timestamp").getAsLong() <= at;
    }

    private JsonObject findMessage(String mid) {
        for (JsonObject m : messages) {
            if (String.valueOf(mid).equals(str(m, "mid"))) return m;
        }
        return null;
    }

    List<String> recipients(JsonObject m) {
        List<String> list = new ArrayList<>();
        String sId = str(m, "sId");
        if (sId != null && groups.containsKey(sId)) {
            list.addAll(groups.get(sId));
        } else {
            list.add(str(m, "fId"));
            if (str(m, "toId") != null) list.add(str(m, "toId"));
        }
        return list;
    }

    /** A message the server itself sends (call notices): stored and pushed to its recipients. */
    void serverMessage(JsonObject m) {
        m.addProperty("mid", "m" + ids.incrementAndGet());
        m.addProperty("timestamp", now());
        messages.add(m);
        relay(m, null);
    }

    private void relay(JsonObject m, ImConnection from) {
        List<String> to = recipients(m);
        for (ImConnection c : connections) {
            if (c != from && c.account != null && to.contains(c.account)) push(c, "msg.push", m);
        }
    }

    // ------------------------------------------------------------- helpers

    private User userOf(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : users.get(account);
    }

    private JsonObject expired() {
        return result(401, "access token expired", null);
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase();
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A request body as a JSON object (empty object for no body or one that is not an object). */
    static JsonObject json(byte[] body) {
        JsonElement e = body == null ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The app encrypts passwords with DES/CBC keyed by its appKey (IV = key), Base64 text (AlgorithmUtils.DES). */
    static String decrypt(String key, String base64) throws Exception {
        byte[] k = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        byte[] k8 = new byte[8];
        System.arraycopy(k, 0, k8, 0, Math.min(8, k.length));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k8, "DES"), new IvParameterSpec(k8));
        byte[] raw = Base64.getMimeDecoder().decode(base64.trim());
        return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i < 0) map.put(URLDecoder.decode(pair, "UTF-8"), "");
                else map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
