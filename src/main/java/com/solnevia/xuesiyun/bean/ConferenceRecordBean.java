package com.solnevia.xuesiyun.bean;

/**
 * A row of the home list: a conference (type 0) or the date header before a day's conferences
 * (type 1). It serializes to the form ConferenceVersionBean reads.
 */
public class ConferenceRecordBean extends ConferenceVersionBean {
    private int type;
    private long creator_id;
    private String host_avatar_url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreator_id() {
        return creator_id;
    }

    public String getHost_avatar_url() {
        return host_avatar_url;
    }
}
