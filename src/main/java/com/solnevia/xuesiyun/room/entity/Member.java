/*
 * Holds one room participant's user id, display name, avatar URL, role and times, tagged with the
 * room code and version it was cached under; ChatRecordOperation fills it from member data.
 */
package com.solnevia.xuesiyun.room.entity;

public class Member {
    public long userId;
    public String roomCode;
    /**
     * Paired with roomCode; ChatRecordOperation stamps the room version that is current when the
     * member is stored.
     */
    public long roomVersion;
    /**
     * Epoch milliseconds; ChatRecordOperation sets this and enterTime from new Date().getTime().
     */
    public long updateTime;
    public String nickname;
    public String avatarUrl;
    public int role;
    public long enterTime;

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setRoomVersion(long roomVersion) {
        this.roomVersion = roomVersion;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getRoomVersion() {
        return roomVersion;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getNickname() {
        return nickname;
    }


    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }
}
