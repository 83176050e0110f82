package com.solnevia.xuesiyun.event;

/**
 * The index of the page picked in BrowseActivity.
 */
public class DoodlePreViewEvent {
    private final int position;

    public DoodlePreViewEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
