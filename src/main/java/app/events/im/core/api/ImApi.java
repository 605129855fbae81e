package app.events.im.core.api;

import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.Response;
import com.drarezo.im.core.ConnectManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * The IM groups (teams) the client knows: the local store, and the IM group manager for a lookup
 * that needs the server.
 */
public class ImApi {
    private static final ImApi INSTANCE = new ImApi();

    final Map<String, TeamInfo> teams = new ConcurrentHashMap<>();

    public static ImApi getInstance() {
        return INSTANCE;
    }

    /**
     * @param notify whether listeners hear about a changed team (none are kept locally)
     */
    public TeamInfo getTeam(String teamId, DataFetchType type, boolean notify) {
        TeamInfo team = teams.get(teamId);
        if (team == null && type != DataFetchType.LOCAL) {
            team = GroupManager.get().getTeam(teamId, type);
            if (team != null) teams.put(teamId, team);
        }
        return team;
    }

    public List<TeamInfo> getTeams() {
        return new ArrayList<>(teams.values());
    }

    /**
     * Creates a group of the given accounts (the creator among them) on the IM server (IM call
     * `team.create`) and keeps it. Blocks: call off the main thread.
     */
    public TeamInfo create(String[] uids, String[] appKeys, String[] nicks, String icon, String creator, String name, int businessType, String classId) {
        JsonObject data = new JsonObject();
        JsonArray members = new JsonArray();
        for (int i = 0; i < uids.length; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("account", uids[i]);
            member.addProperty("app_key", appKeys[i]);
            member.addProperty("nick", nicks[i]);
            members.add(member);
        }
        data.add("members", members);
        data.addProperty("icon", icon);
        data.addProperty("creator", creator);
        data.addProperty("name", name);
        data.addProperty("businessType", businessType);
        data.addProperty("classId", classId);
        return keep("team.create", data);
    }

    /** Creates a group of the people of the given departments (IM call `team.dept.create`). */
    public Observable<TeamInfo> createByDepart(String appKey, String name, int businessType, String[] deptIds) {
        return Observable.fromCallable(() -> {
            JsonObject data = new JsonObject();
            JsonArray depts = new JsonArray();
            for (String deptId : deptIds) depts.add(deptId);
            data.add("deptIds", depts);
            data.addProperty("appKey", appKey);
            data.addProperty("name", name);
            data.addProperty("businessType", businessType);
            return keep("team.dept.create", data);
        });
    }

    private TeamInfo keep(String cid, JsonObject data) {
        Response response = ConnectManager.getInstance().newCall(cid, data).execute();
        if (!response.isSuccessful()) throw new ImResponseException(response.getMsg().getErr());
        TeamInfo team = IMMessage.getGson().fromJson(response.getMsg().getData(), TeamInfo.class);
        teams.put(team.getTeam_id(), team);
        return team;
    }
}
