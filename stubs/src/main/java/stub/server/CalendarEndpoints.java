package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement server's office-platform schedule (part of ConnectStubServer, which routes to
 * it): each user's calendar events, which the app copies into the phone's calendar, and the same
 * events as the calendar module's list (the conversation tab's schedule count). In memory.
 */
public final class CalendarEndpoints {
    static final String PATH = "/syncalendar/synCalendar/getCalendar";
    static final String LIST_DATA = "/mip-calendar/calendarmain/listData";

    private final ConnectStubServer server;
    /** account -> the user's events */
    public final Map<String, List<JsonObject>> events = new ConcurrentHashMap<>();

    CalendarEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    public JsonObject addEvent(String account, String id, String title, long startTime, long endTime) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("title", title);
        e.addProperty("startTime", startTime);
        e.addProperty("endTime", endTime);
        e.addProperty("allDay", false);
        events.computeIfAbsent(account, k -> new CopyOnWriteArrayList<>()).add(e);
        return e;
    }

    JsonElement route(String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(40001, "access token expired", null);
        JsonArray list = new JsonArray();
        for (JsonObject e : events.getOrDefault(account, new CopyOnWriteArrayList<>())) list.add(e);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return result(0, "", o);
    }

    /** The events between the query's start and end (single events: fdRecurrentSet "N"). */
    JsonElement listData(Map<String, String> q, String token) {
        String tk = token != null ? token : q.get("accessToken");
        String account = tk == null ? null : server.tokens.get(tk);
        JsonObject o = new JsonObject();
        o.addProperty("success", account != null);
        if (account == null) return o;
        long start = Long.parseLong(q.get("start")), end = Long.parseLong(q.get("end"));
        JsonArray list = new JsonArray();
        for (JsonObject e : events.getOrDefault(account, new CopyOnWriteArrayList<>())) {
            if (e.get("endTime").getAsLong() < start || e.get("startTime").getAsLong() > end) continue;
            JsonObject c = new JsonObject();
            c.addProperty("fdRecurrentSet", "N");
            c.add("start", e.get("startTime"));
            c.add("end", e.get("endTime"));
            list.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        o.add("data", d);
        return o;
    }
}
