/*
 * Wraps a group chat's TeamInfo as a selection entry. The team id is the key, or empty when
 * absent; the group's name is the label; the team's app key is returned from appkey().
 */
package com.drarezo.contacts.choose.item;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.TeamInfo;

/**
 * A group chat, keyed by its team id.
 */
public class GroupSelectedItem extends SelectedItem {

    private final TeamInfo teamInfo;

    public GroupSelectedItem(@NonNull TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    @NonNull
    @Override
    public String uniqueKey() {
        return teamInfo.getTeam_id() == null ? "" : teamInfo.getTeam_id();
    }

    @Override
    public String name() {
        return teamInfo.getName();
    }

    @Override
    public String appkey() {
        return teamInfo.getApp_key();
    }
}
