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
 * it): each user's calendar events, which the app copies into the phone's calendar. In memory.
 */
public final class CalendarEndpoints {
    static final String PATH = "/syncalendar/synCalendar/getCalendar";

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
}
