package com.drarezo.im.api.model;

import java.io.Serializable;

/**
 * A member of a group chat (team): account and appkey, nickname in the group, and role
 * ("1" owner, "2" manager, "3" member; a smaller role outranks a larger one).
 */
public class Member implements Serializable {
    public static final String ROLE_OWNER = "1";
    public static final String ROLE_MANAGER = "2";
    public static final String ROLE_MEMBER = "3";

    private String team_id;
    private String account;
    private String accountApp;
    private String nick;
    private String role = ROLE_MEMBER;

    public String getTeam_id() { return team_id; }
    public void setTeam_id(String team_id) { this.team_id = team_id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getAccountApp() { return accountApp; }
    public void setAccountApp(String accountApp) { this.accountApp = accountApp; }
    public String getNick() { return nick; }
    /** The nickname in the group (as the meeting and chat code read it). */
    public String getNick_in_team() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }

    public boolean isOwner() {
        return ROLE_OWNER.equals(role);
    }

    public boolean isManager() {
        return ROLE_MANAGER.equals(role);
    }

    /** An ordinary member: neither owner nor manager. */
    public boolean isGroupMember() {
        return ROLE_MEMBER.equals(role);
    }
}
