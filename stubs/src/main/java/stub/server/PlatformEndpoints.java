package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement server's platform endpoints (part of ConnectStubServer, which routes to it):
 * the org directory (departments and the server's users), the app's push binding, and the
 * module store. Everything is kept in memory.
 */
public final class PlatformEndpoints {

    public static final class Dept {
        public String id;
        public String name;
        public String nameEn;
        public String parentId;
    }

    private final ConnectStubServer server;
    private final Gson gson = new Gson();
    public final Map<String, Dept> depts = new LinkedHashMap<>();
    /** account -> department id */
    public final Map<String, String> userDept = new ConcurrentHashMap<>();
    /** account -> position name */
    public final Map<String, String> positions = new ConcurrentHashMap<>();
    /** account -> the accounts in the user's contact list */
    public final Map<String, List<String>> contacts = new ConcurrentHashMap<>();
    /** account -> (uid of a colleague -> the account's remark on them) */
    public final Map<String, Map<String, String>> memos = new ConcurrentHashMap<>();
    public int orgVersion = 1;
    /** push alias (account) -> the last bind request */
    public final Map<String, JsonObject> pushBindings = new ConcurrentHashMap<>();
    /** module identifier -> module (the store's catalogue) */
    public final Map<String, JsonObject> modules = new LinkedHashMap<>();
    /** the app version published for update, or null when none is */
    public volatile JsonObject appVersion;
    /** device id -> ids of the data-erase requests waiting for it */
    public final Map<String, List<String>> eraseRequests = new ConcurrentHashMap<>();

    PlatformEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    public synchronized Dept addDept(String id, String name, String parentId) {
        Dept d = new Dept();
        d.id = id;
        d.name = name;
        d.nameEn = name;
        d.parentId = parentId;
        depts.put(id, d);
        return d;
    }

    public void putUserInDept(String account, String deptId, String position) {
        userDept.put(account, deptId);
        if (position != null) positions.put(account, position);
    }

    public synchronized JsonObject addModule(String identifier, String name, String version, String categoryName) {
        JsonObject m = new JsonObject();
        m.addProperty("identifier", identifier);
        m.addProperty("name", name);
        m.addProperty("version", version);
        m.addProperty("buildNo", version);
        m.addProperty("categoryName", categoryName);
        m.addProperty("platform", 2);
        m.addProperty("mobileWorkbench", true);
        m.addProperty("supportMobile", true);
        modules.put(identifier, m);
        return m;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        if (path.equals("/push/bind")) return pushBind(body);
        if (path.startsWith("/org/v5/app/")) {
            ConnectStubServer.User me = userOf(token);
            if (me == null) return result(40001, "access token expired", null);
            return org(path.substring("/org/v5/app/".length()), q, body, me);
        }
        if (path.equals("/contacts/v5/app/contacts/updateMemo")) {
            ConnectStubServer.User me = userOf(token);
            if (me == null) return result(40001, "access token expired", null);
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            if (byUid(form.get("fUid")) == null) return result(61001, "user not found", null);
            Map<String, String> mine = memos.computeIfAbsent(me.account, a -> new ConcurrentHashMap<>());
            String memo = form.get("memo");
            if (memo == null || memo.isEmpty()) mine.remove(form.get("fUid")); else mine.put(form.get("fUid"), memo);
            return result(0, "", null);
        }
        if (path.startsWith("/mam/v5/app/")) {
            ConnectStubServer.User me = userOf(token);
            if (me == null) return result(40001, "access token expired", null);
            return mam(path.substring("/mam/v5/app/".length()), q);
        }
        return null;
    }

    private ConnectStubServer.User userOf(String token) {
        String account = token == null ? null : server.tokens.get(token);
        return account == null ? null : server.users.get(account);
    }

    // ------------------------------------------------------------------ push

    private JsonElement pushBind(byte[] body) {
        JsonObject b = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!b.has("alias") || b.get("alias").isJsonNull()) {
            JsonObject r = new JsonObject();
            r.addProperty("status", 400);
            r.addProperty("msg", "alias missing");
            return r;
        }
        pushBindings.put(b.get("alias").getAsString(), b);
        JsonObject r = new JsonObject();
        r.addProperty("status", 200);
        r.addProperty("msg", "ok");
        return r;
    }

    // ------------------------------------------------------------------- org

    private JsonElement org(String op, Map<String, String> q, byte[] body, ConnectStubServer.User me) {
        switch (op) {
            case "emp/get": {
                ConnectStubServer.User u = byUid(q.get("uid"));
                if (u == null) return result(61001, "user not found", null);
                JsonObject o = emp(u);
                String memo = memos.getOrDefault(me.account, new ConcurrentHashMap<>()).get(u.uid);
                if (memo != null) {
                    JsonObject extras = new JsonObject();
                    extras.addProperty("memo", memo);
                    o.addProperty("privateExtras", extras.toString());
                }
                return result(0, "", o);
            }
            case "emp/list":
                return result(0, "", emps(split(q.get("uids")), false));
            case "emp/listByEmpIds":
                return result(0, "", emps(split(q.get("empIds")), true));
            case "dept/emps": {
                List<ConnectStubServer.User> list = new ArrayList<>();
                for (ConnectStubServer.User u : server.users.values()) {
                    if (eq(userDept.get(u.account), q.get("deptId"))) list.add(u);
                }
                return result(0, "", page(list, num(q.get("page")), num(q.get("pageCount"))));
            }
            case "dept/children": {
                JsonArray arr = new JsonArray();
                String parent = empty(q.get("deptId")) ? null : q.get("deptId");
                for (Dept d : depts.values()) {
                    if (eq(d.parentId, parent)) arr.add(dept(d));
                }
                return result(0, "", arr);
            }
            case "dept/parents": {
                List<JsonObject> path = new ArrayList<>();
                for (Dept d = depts.get(q.get("deptId")); d != null; d = d.parentId == null ? null : depts.get(d.parentId)) {
                    path.add(0, dept(d));
                }
                JsonArray arr = new JsonArray();
                path.forEach(arr::add);
                return result(0, "", arr);
            }
            case "dept/userCount": {
                int n = 0;
                for (ConnectStubServer.User u : server.users.values()) {
                    if (under(userDept.get(u.account), q.get("deptId"))) n++;
                }
                return result(0, "", gson.toJsonTree(n));
            }
            case "dept/search": {
                List<Dept> found = new ArrayList<>();
                String k = lower(q.get("keyword"));
                for (Dept d : depts.values()) {
                    if (lower(d.name).contains(k)) found.add(d);
                }
                JsonArray arr = new JsonArray();
                for (Dept d : slice(found, num(q.get("page")), num(q.get("pageCount")))) arr.add(dept(d));
                return result(0, "", arr);
            }
            case "emp/search": {
                List<ConnectStubServer.User> found = new ArrayList<>();
                String k = lower(q.get("keyword"));
                for (ConnectStubServer.User u : server.users.values()) {
                    boolean match = lower(u.name).contains(k) || lower(u.account).contains(k)
                            || lower(u.empId).contains(k) || (!k.isEmpty() && lower(u.tel).contains(k));
                    if (match && (empty(q.get("deptId")) || under(userDept.get(u.account), q.get("deptId")))) found.add(u);
                }
                JsonObject p = new JsonObject();
                p.addProperty("page", num(q.get("page")));
                p.addProperty("total", found.size());
                p.add("list", page(found, num(q.get("page")), num(q.get("pageCount"))));
                return result(0, "", p);
            }
            case "contact/groups": {
                JsonObject g = new JsonObject();
                g.addProperty("id", "contacts");
                g.addProperty("name", "contacts");
                JsonArray users = new JsonArray();
                for (String account : contacts.getOrDefault(me.account, new ArrayList<>())) {
                    ConnectStubServer.User u = server.users.get(account);
                    if (u != null) users.add(emp(u));
                }
                g.add("users", users);
                JsonArray arr = new JsonArray();
                arr.add(g);
                return result(0, "", arr);
            }
            case "contact/add":
            case "contact/remove": {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                ConnectStubServer.User other = byUid(form.get("contactUid"));
                if (other == null) return result(61001, "user not found", null);
                List<String> list = contacts.computeIfAbsent(me.account, a -> new CopyOnWriteArrayList<>());
                if (op.equals("contact/add")) {
                    if (!list.contains(other.account)) list.add(other.account);
                } else {
                    list.remove(other.account);
                }
                return result(0, "", gson.toJsonTree("ok"));
            }
            case "config": {
                JsonObject c = new JsonObject();
                for (Dept d : depts.values()) {
                    if (d.parentId == null) {
                        c.addProperty("rootId", d.id);
                        c.addProperty("rootName", d.name);
                        break;
                    }
                }
                c.addProperty("version", String.valueOf(orgVersion));
                c.addProperty("contactAccess", "");
                return result(0, "", c);
            }
            case "emp/extInfo": {
                ConnectStubServer.User u = byUid(q.get("uid"));
                if (u == null) return result(61001, "user not found", null);
                JsonObject e = new JsonObject();
                e.addProperty("sign", u.signature);
                e.addProperty("headPhoto", u.photo);
                return result(0, "", e);
            }
            case "emp/detailAccess": {
                JsonObject v = new JsonObject();
                JsonArray fields = new JsonArray();
                String[] codes = {"FD_Dept", "FD_Position", "FD_Mobile", "FD_Email"};
                for (int i = 0; i < codes.length; i++) {
                    JsonObject f = new JsonObject();
                    f.addProperty("fieldCode", codes[i]);
                    f.addProperty("fieldName", codes[i].substring(3));
                    f.addProperty("sequence", i);
                    fields.add(f);
                }
                v.add("fieldList", fields);
                v.addProperty("displayNull", false);
                v.addProperty("cacheInterval", 3600);
                return result(0, "", v);
            }
            default:
                return null;
        }
    }

    private ConnectStubServer.User byUid(String uid) {
        for (ConnectStubServer.User u : server.users.values()) {
            if (u.uid.equals(uid)) return u;
        }
        return null;
    }

    private JsonArray emps(List<String> ids, boolean byEmpId) {
        JsonArray arr = new JsonArray();
        for (ConnectStubServer.User u : server.users.values()) {
            if (ids.contains(byEmpId ? u.empId : u.uid)) arr.add(emp(u));
        }
        return arr;
    }

    private JsonObject emp(ConnectStubServer.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("appkey", "");
        o.addProperty("empId", u.empId);
        o.addProperty("sourceId", u.account);
        o.addProperty("account", u.account);
        o.addProperty("cn", u.name);
        o.addProperty("name", u.name);
        o.addProperty("mobile", u.tel);
        o.addProperty("telephonenumber", u.telephone);
        JsonObject extras = new JsonObject();
        extras.addProperty("address", u.officeAddress);
        o.addProperty("contactExtras", extras.toString());
        o.addProperty("mail", u.email);
        o.addProperty("photo", u.photo);
        o.addProperty("signature", u.signature);
        String deptId = userDept.get(u.account);
        o.addProperty("deptId", deptId);
        Dept d = deptId == null ? null : depts.get(deptId);
        o.addProperty("departmentname", d == null ? null : d.name);
        o.addProperty("departmentPathName", d == null ? null : path(d));
        o.addProperty("positionname", positions.get(u.account));
        return o;
    }

    private JsonObject dept(Dept d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("nameEn", d.nameEn);
        o.addProperty("parentId", d.parentId);
        boolean children = false;
        for (Dept c : depts.values()) children |= eq(c.parentId, d.id);
        o.addProperty("hasChildren", children);
        return o;
    }

    /** The department's names from the top department down to it, joined by "/". */
    private String path(Dept d) {
        String path = d.name;
        for (Dept p = d.parentId == null ? null : depts.get(d.parentId); p != null; p = p.parentId == null ? null : depts.get(p.parentId)) {
            path = p.name + "/" + path;
        }
        return path;
    }

    private boolean under(String deptId, String ancestor) {
        for (Dept d = deptId == null ? null : depts.get(deptId); d != null; d = d.parentId == null ? null : depts.get(d.parentId)) {
            if (d.id.equals(ancestor)) return true;
        }
        return false;
    }

    private JsonArray page(List<ConnectStubServer.User> list, int page, int pageCount) {
        JsonArray arr = new JsonArray();
        for (ConnectStubServer.User u : slice(list, page, pageCount)) arr.add(emp(u));
        return arr;
    }

    /** Pages count from 1; a page count of 0 means everything. */
    private static <T> List<T> slice(List<T> list, int page, int pageCount) {
        if (pageCount <= 0) return list;
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageCount);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + pageCount));
    }

    // ------------------------------------------------------------ module store

    private JsonElement mam(String op, Map<String, String> q) {
        switch (op) {
            case "module/list": {
                JsonArray arr = new JsonArray();
                for (JsonObject m : modules.values()) arr.add(m);
                return result(0, "", arr);
            }
            case "monitor/waitingExecute": {
                JsonArray arr = new JsonArray();
                for (String id : eraseRequests.getOrDefault(String.valueOf(q.get("deviceId")), new ArrayList<>())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    arr.add(o);
                }
                return result(0, "", arr);
            }
            case "app/checkUpdate": {
                JsonObject d = new JsonObject();
                d.add("latestVersion", appVersion);
                return result(0, "", d);
            }
            default:
                return null;
        }
    }

    /** Publishes an app version: update checks offer it from now on. */
    public void publishAppVersion(String version, String bundleUrl, String releaseNote, boolean force) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("bundle", bundleUrl);
        v.addProperty("releaseNote", releaseNote);
        v.addProperty("forceUpdate", force);
        v.addProperty("newVersion", true);
        appVersion = v;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        if (s == null) return list;
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) list.add(p.trim());
        }
        return list;
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return map;
    }
}
