package stub.server;

import static stub.server.ConnectStubServer.str;
import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The replacement server's online meetings (part of ConnectStubServer, which routes /vmm/ to it):
 * the vmm/v5 endpoints of the messenger's meeting service. Meetings and their members are kept in
 * memory. A meeting has the service's id (the "mx" meeting id) and the meeting SDK's meeting code;
 * its creator presides. Member status: INVITED until the member joins, then JOINED. Codes: 80001
 * no such meeting, 80002 the meeting has ended, 80003 not a member, 80004 only a presider may end
 * it, 80005 the user is already in a started meeting. The meeting SDK's credentials (tencent/sdkToken,
 * tencent/idToken) are issued per user.
 */
public final class MeetingEndpoints {
    static final String PREFIX = "/vmm/";

    public static final class Member {
        public String uid;
        public String appKey;
        public String name;
        public String status = "INVITED";
    }

    public static final class Meeting {
        public String id;
        public String meetingId;
        public String password;
        public String subject;
        public String creator;
        public long startTime;
        public Long endTime;
        /** STARTED or ENDED */
        public String status = "STARTED";
        public final Map<String, Member> members = new LinkedHashMap<>();
    }

    private final ConnectStubServer server;
    private final AtomicLong ids = new AtomicLong(1);
    private final AtomicLong codes = new AtomicLong(800_000_001L);
    /** the service's meeting id -> meeting */
    public final Map<String, Meeting> meetings = new ConcurrentHashMap<>();
    /** the user id -> the meeting SDK token issued to that user */
    private final Map<String, String> sdkTokens = new ConcurrentHashMap<>();

    MeetingEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        String account = token == null ? null : server.tokens.get(token);
        ConnectStubServer.User me = account == null ? null : server.users.get(account);
        if (me == null) return result(401, "access token expired", null);
        JsonObject b = body.length > 0 && body[0] == '{'
                ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/vmm/v5/app/createAndInviteMeeting":
                return create(me, b);
            case "/vmm/v5/app/join":
                return join(me, str(b, "meetingId"));
            case "/vmm/v5/app/invite":
                return invite(me, b);
            case "/vmm/v5/app/terminateMeeting":
                return end(me, str(b, "meetingId"));
            case "/vmm/v5/app/reservation/detail": {
                Meeting m = meetings.get(String.valueOf(q.get("meetingInfoId")));
                return m == null ? result(80001, "meeting not found", null) : result(0, "", detail(m));
            }
            case "/vmm/v5/app/reservation/join/started":
                return list(me, false);
            case "/vmm/v5/app/hc/userCurrentMeeting":
                return list(me, true);
            case "/vmm/v5/app/syncMeetingStatus": {
                Meeting m = find(str(b, "meetingId"));
                return m == null ? result(80001, "meeting not found", null) : result(0, "", new JsonPrimitive(m.status));
            }
            case "/vmm/v5/app/meeting/getAccountInfo": {
                JsonObject a = new JsonObject();
                a.addProperty("accountId", me.uid);
                a.addProperty("accountToken", "MT-" + me.uid);
                a.addProperty("personalMeetingId", String.valueOf(800_000_000L + Math.abs(me.uid.hashCode() % 100_000)));
                return result(0, "", a);
            }
            case "/vmm/v5/app/tencent/sdkToken": {
                // the meeting SDK's credentials of this app, issued once per user and kept
                JsonObject t = new JsonObject();
                t.addProperty("SDKID", "stub-sdk-" + me.uid);
                t.addProperty("SDKToken", sdkTokens.computeIfAbsent(me.uid, u -> "ST-" + java.util.UUID.randomUUID()));
                t.addProperty("exp", String.valueOf(System.currentTimeMillis() / 1000 + 86_400));
                return result(0, "", t);
            }
            case "/vmm/v5/app/tencent/idToken": {
                // an id token for the user's SSO sign-in to the meeting SDK
                JsonObject t = new JsonObject();
                t.addProperty("userId", me.uid);
                t.addProperty("userName", q.getOrDefault("userName", ""));
                t.addProperty("idToken", "IT-" + java.util.UUID.randomUUID());
                t.addProperty("exp", String.valueOf(System.currentTimeMillis() / 1000 + 3_600));
                t.addProperty("sso", "wemeet://auth/sso?id_token=");
                return result(0, "", t);
            }
            default:
                return result(404, "no such endpoint: " + path, null);
        }
    }

    private JsonElement create(ConnectStubServer.User me, JsonObject b) {
        if (current(me.uid) != null) return result(80005, "already in a meeting", null);
        Meeting m = new Meeting();
        m.id = String.valueOf(ids.getAndIncrement());
        m.meetingId = String.valueOf(codes.getAndIncrement());
        m.password = str(b, "password");
        m.subject = str(b, "subject");
        m.creator = me.uid;
        m.startTime = System.currentTimeMillis();
        Member host = addMember(m, me.uid, null, me.name);
        host.status = "JOINED";
        addMembers(m, b.getAsJsonArray("invites"));
        addMembers(m, b.getAsJsonArray("members"));
        meetings.put(m.id, m);
        return result(0, "", detail(m));
    }

    private JsonElement join(ConnectStubServer.User me, String meetingId) {
        Meeting m = find(meetingId);
        if (m == null) return result(80001, "meeting not found", null);
        if (!"STARTED".equals(m.status)) return result(80002, "the meeting has ended", null);
        Meeting other = current(me.uid);
        if (other != null && other != m) return result(80005, "already in a meeting", null);
        addMember(m, me.uid, null, me.name).status = "JOINED";
        return result(0, "", detail(m));
    }

    private JsonElement invite(ConnectStubServer.User me, JsonObject b) {
        Meeting m = find(str(b, "meetingId"));
        if (m == null) return result(80001, "meeting not found", null);
        if (!"STARTED".equals(m.status)) return result(80002, "the meeting has ended", null);
        if (!m.members.containsKey(me.uid)) return result(80003, "not a member of the meeting", null);
        addMembers(m, b.getAsJsonArray("members"));
        return result(0, "", new JsonPrimitive(m.id));
    }

    private JsonElement end(ConnectStubServer.User me, String meetingId) {
        Meeting m = find(meetingId);
        if (m == null) return result(80001, "meeting not found", null);
        if (!me.uid.equals(m.creator)) return result(80004, "only the host may end the meeting", null);
        m.status = "ENDED";
        m.endTime = System.currentTimeMillis();
        return result(0, "", new JsonPrimitive(m.id));
    }

    /** Started meetings the user belongs to; joinedOnly: only those the user is in. */
    private JsonElement list(ConnectStubServer.User me, boolean joinedOnly) {
        JsonArray list = new JsonArray();
        for (Meeting m : meetings.values()) {
            Member mine = m.members.get(me.uid);
            if ("STARTED".equals(m.status) && mine != null && (!joinedOnly || "JOINED".equals(mine.status))) {
                list.add(detail(m));
            }
        }
        return result(0, "", list);
    }

    /** A meeting by the service's id or the meeting SDK's code. */
    private Meeting find(String id) {
        if (id == null) return null;
        Meeting m = meetings.get(id);
        if (m != null) return m;
        for (Meeting x : meetings.values()) {
            if (id.equals(x.meetingId)) return x;
        }
        return null;
    }

    private Meeting current(String uid) {
        for (Meeting m : meetings.values()) {
            Member mine = m.members.get(uid);
            if ("STARTED".equals(m.status) && mine != null && "JOINED".equals(mine.status)) return m;
        }
        return null;
    }

    private void addMembers(Meeting m, JsonArray list) {
        if (list == null) return;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String uid = str(o, "uid") != null ? str(o, "uid") : str(o, "accountId");
            if (uid != null && !uid.isEmpty()) addMember(m, uid, str(o, "appKey"), str(o, "name"));
        }
    }

    private Member addMember(Meeting m, String uid, String appKey, String name) {
        Member member = m.members.get(uid);
        if (member == null) {
            member = new Member();
            member.uid = uid;
            m.members.put(uid, member);
        }
        if (appKey != null) member.appKey = appKey;
        if (name != null && !name.isEmpty()) member.name = name;
        return member;
    }

    private JsonObject detail(Meeting m) {
        JsonObject d = new JsonObject();
        d.addProperty("id", m.id);
        d.addProperty("meetingId", m.meetingId);
        d.addProperty("accountId", m.creator);
        d.addProperty("usePwd", m.password != null && !m.password.isEmpty());
        d.addProperty("password", m.password);
        d.addProperty("subject", m.subject);
        d.addProperty("startTime", m.startTime);
        if (m.endTime != null) d.addProperty("endTime", m.endTime);
        d.addProperty("status", m.status);
        d.addProperty("state", "STARTED".equals(m.status) ? 1 : 2);
        d.addProperty("createEmpId", m.creator);
        JsonArray members = new JsonArray();
        JsonArray presiders = new JsonArray();
        for (Member x : m.members.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", x.uid);
            o.addProperty("accountId", x.uid);
            o.addProperty("appKey", x.appKey);
            o.addProperty("name", x.name);
            members.add(o);
            if (x.uid.equals(m.creator)) {
                presiders.add(o);
                d.addProperty("createUsername", x.name);
            }
        }
        d.add("members", members);
        d.add("presiders", presiders);
        return d;
    }
}
