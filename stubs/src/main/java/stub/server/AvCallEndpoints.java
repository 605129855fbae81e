/*
 * route merges the query with a form body when the body does not start with '{', while room
 * creation parses the body as JSON instead. The methods that change rooms are synchronized on this
 * instance. A user counts as busy while in call (status 3) in another open room; such invitees get
 * status 6 and are left out of group notices. Every sig() call issues a new random signature and
 * overwrites userSigs, so joinToken repeats the one just issued. After a reject or quit, the room
 * ends when no other member is invited or in call, or when a single-chat member quits; a group
 * room then sends END. Room ids start at 100001.
 */
package stub.server;

import static stub.server.ConnectStubServer.str;
import static stub.server.PlatformEndpoints.form;
import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replacement server's call rooms (part of ConnectStubServer, which routes /vconn/ to it):
 * the vconn/v5 room endpoints the call manager uses. Rooms and their members are kept in memory;
 * member status: 1 invited, 2 refused, 3 in the call, 4 left, 6 busy. A group room tells the
 * group's members about created rooms, invitations, refusals and the room's end with a group
 * av-chat notice (IM type 4, subType 404) on the group session.
 */
public final class AvCallEndpoints {

    /** The stand-in TRTC application id the rooms are entered with. */
    public static final int SDK_APP_ID = 1;

    public static final class Member {
        public String userId;
        public int userStatus = 1;
        /** 1 the room's creator, 2 an invitee */
        public int userType = 2;
        public int userSoundStatus = 1;
        public int userVideoStatus = 1;
        public String client = "";
    }

    public static final class Room {
        public String roomId;
        public String sceneId;
        /** 1 group, 2 single */
        public int sceneType;
        /** 1 video, 2 audio */
        public int roomType;
        /** 1 open, 2 ended */
        public int roomStatus = 1;
        public String creator;
        public long createdAt;
        public final Map<String, Member> members = new LinkedHashMap<>();
    }

    private final ConnectStubServer server;
    private final AtomicInteger roomIds = new AtomicInteger(100000);
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** userId -> the last user signature issued */
    public final Map<String, String> userSigs = new ConcurrentHashMap<>();

    AvCallEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>(q);
        if (body.length > 0 && body[0] != '{') p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        switch (path) {
            case "/vconn/v5/app/room":
                return create(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            case "/vconn/v5/app/room/user/join":
                return join(p);
            case "/vconn/v5/app/room/user/reject":
                return setStatus(p, 2, "REJECT");
            case "/vconn/v5/app/room/user/quit":
                return setStatus(p, 4, null);
            case "/vconn/v5/app/room/user/invite":
                return invite(p);
            case "/vconn/v5/app/room/user/changeMute":
                return change(p, true);
            case "/vconn/v5/app/room/user/changeVideo":
                return change(p, false);
            case "/vconn/netease/room/user/changeDevice":
                return result(0, "", null);
            case "/vconn/v5/app/getToken":
                return token(p.get("userId"));
            case "/vconn/v5/app/room/detail":
                return detail(rooms.get(String.valueOf(p.get("roomId"))));
            case "/vconn/v5/app/room/detailBySId":
                return bySid(p.get("sId"));
            default:
                return null;
        }
    }

    private synchronized JsonElement create(JsonObject r) {
        String creator = str(r, "userId");
        if (creator == null || !server.users.containsKey(creator)) return result(1001, "unknown user", null);
        Room room = new Room();
        room.roomId = String.valueOf(roomIds.incrementAndGet());
        room.sceneId = str(r, "sceneId");
        room.sceneType = r.has("sceneType") ? r.get("sceneType").getAsInt() : 2;
        room.roomType = r.has("appRoomType") ? r.get("appRoomType").getAsInt() : 2;
        room.creator = creator;
        room.createdAt = System.currentTimeMillis();
        Member host = member(room, creator);
        host.userType = 1;
        host.userStatus = 3;
        host.client = String.valueOf(str(r, "client"));
        JsonArray busy = new JsonArray();
        JsonArray invited = new JsonArray();
        List<String> targets = new ArrayList<>();
        if (r.has("inviteeList") && r.get("inviteeList").isJsonArray()) {
            for (JsonElement e : r.getAsJsonArray("inviteeList")) {
                String uid = e.getAsString();
                if (uid.equals(creator)) continue;
                Member m = member(room, uid);
                if (inOtherCall(uid, room)) {
                    m.userStatus = 6;
                    busy.add(user(m));
                } else {
                    invited.add(user(m));
                    targets.add(uid);
                }
            }
        }
        rooms.put(room.roomId, room);
        JsonObject d = new JsonObject();
        d.addProperty("roomId", room.roomId);
        d.addProperty("roomType", String.valueOf(room.roomType));
        d.addProperty("roomStatus", String.valueOf(room.roomStatus));
        d.addProperty("sceneId", room.sceneId);
        d.addProperty("createdAt", String.valueOf(room.createdAt));
        d.addProperty("timestamp", String.valueOf(room.createdAt));
        d.addProperty("createrToken", sig(creator));
        d.addProperty("joinToken", userSigs.get(creator));
        d.addProperty("sdkAppId", SDK_APP_ID);
        d.add("busyRoomUsers", busy);
        d.add("invitedRoomUsers", invited);
        if (room.sceneType == 1) groupNotice(room, creator, "CREATE", targets);
        return result(0, "", d);
    }

    private synchronized JsonElement join(Map<String, String> p) {
        Room room = rooms.get(String.valueOf(p.get("roomId")));
        String uid = p.get("userId");
        if (room == null || room.roomStatus != 1) return result(1002, "room closed", null);
        Member m = member(room, uid);
        m.userStatus = 3;
        m.client = String.valueOf(p.get("client"));
        JsonObject d = new JsonObject();
        d.addProperty("token", sig(uid));
        d.addProperty("joinToken", userSigs.get(uid));
        d.addProperty("sdkAppId", SDK_APP_ID);
        d.addProperty("roomId", room.roomId);
        return result(0, "", d);
    }

    private synchronized JsonElement invite(Map<String, String> p) {
        Room room = rooms.get(String.valueOf(p.get("roomId")));
        if (room == null || room.roomStatus != 1) return result(1002, "room closed", null);
        List<String> targets = new ArrayList<>();
        for (String uid : String.valueOf(p.get("targetUserIds")).split(",")) {
            if (uid.isEmpty() || !server.users.containsKey(uid)) continue;
            Member m = member(room, uid);
            m.userStatus = inOtherCall(uid, room) ? 6 : 1;
            if (m.userStatus == 1) targets.add(uid);
        }
        if (room.sceneType == 1) groupNotice(room, p.get("userId"), "INVITE", targets);
        JsonObject v = new JsonObject();
        v.addProperty("success", true);
        v.addProperty("code", 0);
        return result(0, "", v);
    }

    private synchronized JsonElement setStatus(Map<String, String> p, int status, String notice) {
        Room room = rooms.get(String.valueOf(p.get("roomId")));
        String uid = p.get("userId");
        if (room == null || !room.members.containsKey(uid)) return result(1003, "not in the room", null);
        room.members.get(uid).userStatus = status;
        if (notice != null && room.sceneType == 1) {
            List<String> who = new ArrayList<>();
            who.add(uid);
            groupNotice(room, uid, notice, who);
        }
        boolean anyoneLeft = false;
        for (Member m : room.members.values()) {
            if (m.userStatus == 3 || m.userStatus == 1) {
                // one person alone in the room (nobody else invited or talking) ends it
                if (!m.userId.equals(uid)) anyoneLeft = true;
            }
        }
        if (!anyoneLeft || room.sceneType == 2 && status == 4) {
            room.roomStatus = 2;
            if (room.sceneType == 1) groupNotice(room, uid, "END", new ArrayList<>());
        }
        return result(0, "", new com.google.gson.JsonPrimitive(true));
    }

    private synchronized JsonElement change(Map<String, String> p, boolean sound) {
        Room room = rooms.get(String.valueOf(p.get("roomId")));
        String uid = p.get("userId");
        if (room == null || !room.members.containsKey(uid)) return result(1003, "not in the room", null);
        int code = Integer.parseInt(String.valueOf(p.get("code")));
        if (sound) room.members.get(uid).userSoundStatus = code;
        else room.members.get(uid).userVideoStatus = code;
        return result(0, "", new com.google.gson.JsonPrimitive(true));
    }

    private JsonElement token(String userId) {
        if (userId == null) return result(1001, "unknown user", null);
        JsonObject d = new JsonObject();
        d.addProperty("expire", 24 * 3600 * 1000L);
        d.addProperty("sdk_appid", SDK_APP_ID);
        d.addProperty("user_id", userId);
        d.addProperty("user_sig", sig(userId));
        d.addProperty("token", userSigs.get(userId));
        return result(0, "", d);
    }

    private JsonElement detail(Room room) {
        if (room == null) return result(1002, "no such room", null);
        JsonObject d = new JsonObject();
        d.addProperty("roomId", room.roomId);
        d.addProperty("createdAt", room.createdAt);
        d.addProperty("timestamp", room.createdAt);
        d.addProperty("sceneId", room.sceneId);
        d.addProperty("roomType", room.roomType);
        d.addProperty("roomStatus", room.roomStatus);
        JsonArray users = new JsonArray();
        for (Member m : room.members.values()) users.add(user(m));
        d.add("roomUsers", users);
        return result(0, "", d);
    }

    private JsonElement bySid(String sid) {
        for (Room room : rooms.values()) {
            if (room.roomStatus == 1 && room.sceneId != null && room.sceneId.equals(sid)) return detail(room);
        }
        return result(0, "", null);
    }

    private Member member(Room room, String uid) {
        Member m = room.members.get(uid);
        if (m == null) {
            m = new Member();
            m.userId = uid;
            room.members.put(uid, m);
        }
        return m;
    }

    private boolean inOtherCall(String uid, Room except) {
        for (Room r : rooms.values()) {
            if (r != except && r.roomStatus == 1 && r.members.containsKey(uid) && r.members.get(uid).userStatus == 3) return true;
        }
        return false;
    }

    private String sig(String uid) {
        String s = "sig-" + UUID.randomUUID();
        userSigs.put(uid, s);
        return s;
    }

    private JsonObject user(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", m.userId);
        o.addProperty("appUserId", m.userId);
        o.addProperty("accid", m.userId);
        o.addProperty("userStatus", m.userStatus);
        o.addProperty("userType", m.userType);
        o.addProperty("userSoundStatus", m.userSoundStatus);
        o.addProperty("userVideoStatus", m.userVideoStatus);
        return o;
    }

    /** A group av-chat notice on the room's group session, from the user who caused it. */
    private void groupNotice(Room room, String from, String operation, List<String> targets) {
        JsonObject body = new JsonObject();
        body.addProperty("operation", operation);
        body.addProperty("roomId", room.roomId);
        body.addProperty("roomType", room.roomType);
        JsonArray t = new JsonArray();
        for (String uid : targets) t.add(uid);
        body.add("targetUserIds", t);
        JsonObject m = new JsonObject();
        m.addProperty("sId", room.sceneId);
        m.addProperty("fId", from);
        ConnectStubServer.User u = server.users.get(from);
        if (u != null) m.addProperty("fName", u.name);
        m.addProperty("type", 4);
        m.addProperty("subType", 404);
        m.addProperty("body", body.toString());
        server.serverMessage(m);
    }
}
