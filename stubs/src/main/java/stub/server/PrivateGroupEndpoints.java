package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replacement server's face-to-face groups (part of ConnectStubServer, which routes the IM
 * cids team.private.* to it): people who type the same four digits within DISTANCE_M of the
 * first of them, within TTL_MS, join one face-to-face group; entering it makes (or joins) its chat
 * group. Kept in memory.
 */
public final class PrivateGroupEndpoints {

    static final double DISTANCE_M = 1000;
    static final long TTL_MS = 10 * 60 * 1000L;

    /** One face-to-face group: where and when it was started, who joined, its chat group once entered. */
    public static final class Room {
        public final String id;
        public final String code;
        final double longitude;
        final double latitude;
        final long created;
        public final List<String> accounts = new CopyOnWriteArrayList<>();
        public final List<String> appKeys = new CopyOnWriteArrayList<>();
        public volatile String teamId;

        Room(String id, String code, double longitude, double latitude, long created) {
            this.id = id;
            this.code = code;
            this.longitude = longitude;
            this.latitude = latitude;
            this.created = created;
        }
    }

    private final ConnectStubServer server;
    private final AtomicInteger ids = new AtomicInteger();
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();

    PrivateGroupEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    /** The IM calls; an error goes into err (code, msg) and the answer is null. */
    JsonElement handle(ConnectStubServer.ImConnection c, String cid, JsonObject data, JsonObject err) {
        if ("team.private.create".equals(cid)) {
            String code = ConnectStubServer.str(data, "code");
            if (code == null || !code.matches("\\d{4}") || !data.has("longitude") || !data.has("latitude")) {
                err.addProperty("code", "12412");
                err.addProperty("msg", "four digits and a position are needed");
                return null;
            }
            Room room = join(c.account, c.appKey, code, data.get("longitude").getAsDouble(), data.get("latitude").getAsDouble());
            JsonObject res = new JsonObject();
            res.addProperty("group_id", room.id);
            JsonArray accounts = new JsonArray();
            JsonArray appKeys = new JsonArray();
            for (int i = 0; i < room.accounts.size(); i++) {
                accounts.add(room.accounts.get(i));
                appKeys.add(room.appKeys.get(i));
            }
            res.add("account", accounts);
            res.add("app_key", appKeys);
            return res;
        }
        // team.private.apply: a member of the face-to-face group enters its chat group
        Room room = rooms.get(String.valueOf(ConnectStubServer.str(data, "groupId")));
        if (room == null || !room.accounts.contains(c.account)) {
            err.addProperty("code", "12411");
            err.addProperty("msg", "not in this face-to-face group");
            return null;
        }
        synchronized (room) {
            if (room.teamId == null) {
                room.teamId = "team" + room.id;
                server.groups.put(room.teamId, new CopyOnWriteArrayList<>());
                StringBuilder name = new StringBuilder();
                for (String account : room.accounts) {
                    ConnectStubServer.User u = server.users.get(account);
                    if (name.length() > 0) name.append(", ");
                    name.append(u == null ? account : u.name);
                }
                server.groupNames.put(room.teamId, name.toString());
            }
        }
        List<String> members = server.groups.get(room.teamId);
        if (!members.contains(c.account)) members.add(c.account);
        JsonObject team = new JsonObject();
        team.addProperty("team_id", room.teamId);
        team.addProperty("name", server.groupNames.get(room.teamId));
        team.addProperty("app_key", c.appKey);
        team.addProperty("owner", members.get(0));
        team.addProperty("member_num", members.size());
        return team;
    }

    /**
     * account joins the live face-to-face group of these digits near this point (a new one when
     * there is none); the others in it are told.
     */
    public synchronized Room join(String account, String appKey, String code, double longitude, double latitude) {
        long now = System.currentTimeMillis();
        Room room = null;
        for (Room r : rooms.values()) {
            if (r.code.equals(code) && now - r.created < TTL_MS && distance(r.latitude, r.longitude, latitude, longitude) <= DISTANCE_M) {
                room = r;
                break;
            }
        }
        if (room == null) {
            room = new Room("f2f" + ids.incrementAndGet(), code, longitude, latitude, now);
            rooms.put(room.id, room);
        }
        if (!room.accounts.contains(account)) {
            room.accounts.add(account);
            room.appKeys.add(appKey);
            JsonObject notice = new JsonObject();
            notice.addProperty("code", code);
            notice.addProperty("account", account);
            notice.addProperty("appKey", appKey);
            for (ConnectStubServer.ImConnection other : server.connections) {
                if (other.account != null && !other.account.equals(account) && room.accounts.contains(other.account)) {
                    server.push(other, "team.private.join", notice);
                }
            }
        }
        return room;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
