package com.drarezo.im.api.model;

import java.io.Serializable;

/**
 * A group chat (team): its id, name, owner and member count, as the IM server describes it.
 */
public class TeamInfo implements Serializable {
    public String team_id;
    public String name;
    public String app_key;
    public String owner;
    public int member_num;
    /** The group's own settings as JSON (e.g. its assistant's switches), set by its clients. */
    public String client_custom;
    public transient Object tag;

    public String getTeam_id() { return team_id; }
    public void setTeam_id(String team_id) { this.team_id = team_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getApp_key() { return app_key; }
    public void setApp_key(String app_key) { this.app_key = app_key; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public int getMember_num() { return member_num; }
    public void setMember_num(int member_num) { this.member_num = member_num; }
    public String getClientCustom() { return client_custom; }
    public void setClientCustom(String clientCustom) { this.client_custom = clientCustom; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
