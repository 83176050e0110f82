/*
 * A participant that can be passed in a Parcel, for example as an Intent extra. It holds the user
 * id, nick, avatar URL and the creator and host flags.
 */
package com.solnevia.xuesiyun.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParticipantBean implements Parcelable {
    private long user_id;
    private String nick;
    private String avatar_url;
    private boolean is_creator;
    private boolean is_host;

    public ParticipantBean(long user_id, String nick, String avatar_url, boolean is_creator, boolean is_host) {
        this.user_id = user_id;
        this.nick = nick;
        this.avatar_url = avatar_url;
        this.is_creator = is_creator;
        this.is_host = is_host;
    }

    protected ParticipantBean(Parcel in) {
        // Reads in exactly the order writeToParcel writes: the long, the two strings, then the
        // creator byte before the host byte. Swapping the order on either side swaps the flags.
        this(in.readLong(), in.readString(), in.readString(), in.readByte() != 0, in.readByte() != 0);
    }

    public String getNick() {
        return nick;
    }

    public boolean isIs_creator() {
        return is_creator;
    }

    public boolean isIs_host() {
        return is_host;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(user_id);
        dest.writeString(nick);
        dest.writeString(avatar_url);
        // Each boolean goes as one byte, 1 or 0.
        dest.writeByte((byte) (is_creator ? 1 : 0));
        dest.writeByte((byte) (is_host ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel uses the Parcel constructor.
     */
    public static final Creator<ParticipantBean> CREATOR = new Creator<ParticipantBean>() {
        @Override
        public ParticipantBean createFromParcel(Parcel in) {
            return new ParticipantBean(in);
        }

        @Override
        public ParticipantBean[] newArray(int size) {
            return new ParticipantBean[size];
        }
    };
}
