package com.solnevia.xuesiyun.bean;

/**
 * A member of the meeting room as the room service lists it.
 */
public class WebRoomMemberBean {
    private long user_id;
    private String nick;
    private String avatar_url;

    public long getUser_id() {
        return user_id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
