package com.solnevia.xuesiyun.event;

/**
 * Asks the screens showing the meeting to refresh.
 */
public class OnRefreshMeetEvent {
}
