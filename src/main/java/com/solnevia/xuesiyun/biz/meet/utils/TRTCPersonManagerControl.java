/*
 * Keeps a single process-wide store of the current meeting room's details and its member list,
 * created lazily under a lock. Other code sets both and reads them back, and findMember looks a
 * member up by user id.
 */
package com.solnevia.xuesiyun.biz.meet.utils;

import com.solnevia.xuesiyun.bean.RoomDetailBean;
import com.solnevia.xuesiyun.bean.WebRoomMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting room the user is in and its members, as the meeting room screen sets them.
 */
public class TRTCPersonManagerControl {
    public static TRTCPersonManagerControl instance;

    public static synchronized TRTCPersonManagerControl getInstance() {
        if (instance == null) {
            instance = new TRTCPersonManagerControl();
        }
        return instance;
    }

    public RoomDetailBean roomInfo;
    /**
     * Starts empty, so findMember returns null instead of failing before any members are set.
     */
    public List<WebRoomMemberBean> members = new ArrayList<>();

    public RoomDetailBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomDetailBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setMembers(List<WebRoomMemberBean> members) {
        // The given list is kept as it is, so later changes made by the caller show up here.
        this.members = members;
    }

    /**
     * Scans the members in order and returns the first whose user id matches, or null when none
     * does.
     */
    public WebRoomMemberBean findMember(int userId) {
        for (WebRoomMemberBean member : members) {
            if (member.getUser_id() == userId) {
                return member;
            }
        }
        return null;
    }
}
