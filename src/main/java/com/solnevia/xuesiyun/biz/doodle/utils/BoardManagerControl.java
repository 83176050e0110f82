/*
 * A process-wide instance, made on first use, that holds the room the whiteboard belongs to.
 */
package com.solnevia.xuesiyun.biz.doodle.utils;

import com.solnevia.xuesiyun.bean.RoomDetailBean;

/**
 * The whiteboard's meeting: null while the user is in no meeting.
 */
public class BoardManagerControl {
    public static BoardManagerControl instance;

    /**
     * Synchronized so that two threads calling at first use cannot create two instances; the
     * meeting field itself is not guarded.
     */
    public static synchronized BoardManagerControl getInstance() {
        if (instance == null) {
            instance = new BoardManagerControl();
        }
        return instance;
    }

    public RoomDetailBean meetingInfo;

    public RoomDetailBean getMeetingInfo() {
        return meetingInfo;
    }

    public void setMeetingInfo(RoomDetailBean meetingInfo) {
        this.meetingInfo = meetingInfo;
    }
}
