package app.events.im.sdk.managers;

import androidx.annotation.Nullable;

import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;

/**
 * The groups kept on this device: a group as GroupManager keeps it, without asking the server.
 */
public final class GroupDao {
    private static final GroupDao INSTANCE = new GroupDao();

    public static GroupDao instance() {
        return INSTANCE;
    }

    @Nullable
    public TeamInfo getTeam(String teamId) {
        return GroupManager.getInstance().getTeam(teamId, DataFetchType.LOCAL);
    }
}
