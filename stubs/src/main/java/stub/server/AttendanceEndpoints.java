/*
 * route takes the token from the header, or else from the accessToken query, and answers 401 when
 * it maps to no account; the account's record list is created on its first call. A beacon clock-in
 * matches a site by code first, then by great-circle distance (Earth radius 6371000 m) within the
 * site's radius. When no site matches, only isOuterWorker is answered and nothing is stored.
 * Otherwise the type is "b" when the account has no record on that calendar day (in the JVM's
 * default time zone) and "g" when it has. Times are read as "yyyy-MM-dd HH:mm:ss", and the
 * begin/end filter is inclusive. Record ids come from one synchronized counter shared by all
 * accounts.
 */
package stub.server;

import static stub.server.ConnectStubServer.json;
import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement server's attendance endpoints (hrclock, part of ConnectStubServer, which routes
 * to it): clock-in sites found by beacon code or GPS radius, clock-ins stored per account (first of
 * the day signs in "b", later ones sign out "g"), field-work clock-ins ("G") for accounts allowed
 * field work, the records of a time range, and the clock-in reminder settings. In memory.
 */
public final class AttendanceEndpoints {
    static final String PREFIX = "/hrclock/v5/app/";

    /** A clock-in site: beacon code, position and radius in metres. */
    public static final class Site {
        public String id, name, coding;
        public double latitude, longitude, radius;
    }

    private final ConnectStubServer server;
    public final List<Site> sites = new CopyOnWriteArrayList<>();
    /** accounts that may clock in for field work */
    public final Set<String> outworkers = ConcurrentHashMap.newKeySet();
    /** account -> its clock-in records, oldest first */
    public final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    /** account -> reminder settings */
    public final Map<String, JsonObject> notifyInfo = new ConcurrentHashMap<>();
    private int ids;

    AttendanceEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    public Site addSite(String id, String name, String coding, double latitude, double longitude, double radius) {
        Site s = new Site();
        s.id = id;
        s.name = name;
        s.coding = coding;
        s.latitude = latitude;
        s.longitude = longitude;
        s.radius = radius;
        sites.add(s);
        return s;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) throws ParseException {
        String t = token != null ? token : q.get("accessToken");
        String account = t == null ? null : server.tokens.get(t);
        if (account == null) return result(401, "access token expired", null);
        List<JsonObject> mine = records.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>());
        switch (path.substring(PREFIX.length())) {
            case "record/unitAddClockMain": {
                JsonObject b = json(body);
                Site site = siteOf(ConnectStubServer.str(b, "fdCoding"),
                        ConnectStubServer.str(b, "fdLatitude"), ConnectStubServer.str(b, "fdLongitude"));
                JsonObject d = new JsonObject();
                if (site == null) {
                    d.addProperty("isOuterWorker", outworkers.contains(account));
                    return result(0, "", d);
                }
                long time = parse(ConnectStubServer.str(b, "docCreateTime"));
                String type = signedIn(mine, time) ? "g" : "b";
                JsonObject rec = record(account, b, time, type, site.id, site.name);
                d.addProperty("fdType", type);
                d.addProperty("isOuterWorker", false);
                d.add("result", rec);
                return result(0, "", d);
            }
            case "record/addClockMain": {
                if (!outworkers.contains(account)) return result(403, "no field work", null);
                JsonObject b = json(body);
                String name = ConnectStubServer.str(b, "fdSiteName");
                if (name == null || name.trim().isEmpty()) return result(400, "site name missing", null);
                return result(0, "", record(account, b, parse(ConnectStubServer.str(b, "docCreateTime")),
                        ConnectStubServer.str(b, "fdType"), ConnectStubServer.str(b, "fdSiteId"), name));
            }
            case "record/getPageAllClockMain": {
                long begin = q.get("begin") == null ? Long.MIN_VALUE : parse(q.get("begin"));
                long end = q.get("end") == null ? Long.MAX_VALUE : parse(q.get("end"));
                int pageNum = Math.max(1, Integer.parseInt(q.getOrDefault("pageNum", "1")));
                int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "20")));
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject r : mine) {
                    long at = r.get("docCreateTime").getAsLong();
                    if (at >= begin && at <= end) hits.add(r);
                }
                JsonArray list = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < Math.min(hits.size(), pageNum * pageSize); i++) list.add(hits.get(i));
                JsonObject d = new JsonObject();
                d.addProperty("pageNum", pageNum);
                d.addProperty("pageSize", pageSize);
                d.addProperty("size", list.size());
                d.addProperty("total", hits.size());
                d.addProperty("pages", (hits.size() + pageSize - 1) / pageSize);
                d.addProperty("isLastPage", pageNum * pageSize >= hits.size());
                d.addProperty("hasNextPage", pageNum * pageSize < hits.size());
                d.add("list", list);
                return result(0, "", d);
            }
            case "notify/getNotifyInfo":
                return result(0, "", notifyInfo.get(account));
            case "notify/saveNotifyInfo": {
                JsonObject b = json(body);
                b.addProperty("uid", account);
                b.addProperty("id", account);
                notifyInfo.put(account, b);
                return result(0, "", new com.google.gson.JsonPrimitive("ok"));
            }
            default:
                return null;
        }
    }

    private Site siteOf(String coding, String latitude, String longitude) {
        for (Site s : sites) {
            if (coding != null && coding.equals(s.coding)) return s;
        }
        if (latitude == null || longitude == null || latitude.isEmpty() || longitude.isEmpty()) return null;
        double lat = Double.parseDouble(latitude), lon = Double.parseDouble(longitude);
        for (Site s : sites) {
            if (metres(lat, lon, s.latitude, s.longitude) <= s.radius) return s;
        }
        return null;
    }

    /** Whether the account already signed in on the day of the given time. */
    private static boolean signedIn(List<JsonObject> mine, long time) {
        String day = day(time);
        for (JsonObject r : mine) {
            if (day.equals(day(r.get("docCreateTime").getAsLong()))) return true;
        }
        return false;
    }

    private JsonObject record(String account, JsonObject b, long time, String type, String siteId, String siteName) {
        ConnectStubServer.User u = server.users.get(account);
        JsonObject r = new JsonObject();
        String id = String.valueOf(nextId());
        r.addProperty("id", id);
        r.addProperty("fdId", id);
        r.addProperty("fdNo", id);
        r.addProperty("docCreateTime", time);
        r.addProperty("docCreatorId", account);
        r.addProperty("fdUserId", u == null ? account : u.empId);
        r.addProperty("fdUserName", u == null ? account : u.name);
        r.addProperty("fdDeviceId", ConnectStubServer.str(b, "fdDeviceId"));
        r.addProperty("fdLatitude", ConnectStubServer.str(b, "fdLatitude"));
        r.addProperty("fdLongitude", ConnectStubServer.str(b, "fdLongitude"));
        r.addProperty("fdSiteId", siteId);
        r.addProperty("fdSiteName", siteName);
        r.addProperty("fdType", type);
        records.get(account).add(r);
        return r;
    }

    private synchronized int nextId() {
        return ++ids;
    }

    private static long parse(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

}
