/*
 * Gson model of a conference version; field names match the answer's JSON keys, and the nested
 * ParticipantListBean holds one entry per participant. Only version and start time have setters.
 * MainActivity uses the start-time setter to build date header rows that carry nothing else.
 */
package com.solnevia.xuesiyun.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One held version of a conference room, as the server lists it; times are ISO-8601 with offset.
 */
public class ConferenceVersionBean {
    private String title;
    private String room_code;
    private long version;
    private String room_url;
    /**
     * MainActivity takes the yyyy-MM-dd day of this value to decide where date headers go.
     */
    private String start_time;
    private String end_time;
    private String corp_name;
    private long host_id;
    private String host_nick;
    private String creator_nick;
    private String creator_avatar_url;
    /**
     * The key "class" is a Java keyword, so Gson maps it onto this field by name.
     */
    @SerializedName("class")
    private boolean is_class;
    private List<ParticipantListBean> participant_list;
    /**
     * Typed as Object, so Gson fills each element with generic JSON values such as maps, lists,
     * strings or doubles.
     */
    private List<Object> replays;

    public String getTitle() {
        return title;
    }

    public String getRoom_code() {
        return room_code;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getRoom_url() {
        return room_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public long getHost_id() {
        return host_id;
    }

    public String getHost_nick() {
        return host_nick;
    }

    public String getCreator_nick() {
        return creator_nick;
    }

    public String getCreator_avatar_url() {
        return creator_avatar_url;
    }

    public boolean isClass() {
        return is_class;
    }

    public List<ParticipantListBean> getParticipant_list() {
        return participant_list;
    }

    public List<Object> getReplays() {
        return replays;
    }

    /**
     * Has the same fields as ParticipantBean but is not Parcelable; its values are read only
     * through getters.
     */
    public static class ParticipantListBean {
        private long user_id;
        private String nick;
        private String avatar_url;
        private boolean is_creator;
        private boolean is_host;

        public long getUser_id() {
            return user_id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public boolean isIs_creator() {
            return is_creator;
        }

        public boolean isIs_host() {
            return is_host;
        }
    }
}
