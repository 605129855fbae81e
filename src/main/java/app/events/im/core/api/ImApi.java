package app.events.im.core.api;

import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
}
