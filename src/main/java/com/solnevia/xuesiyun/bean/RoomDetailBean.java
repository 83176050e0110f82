/*
 * Parcelable state of the room the user is in; BoardManagerControl keeps the current one. Its only
 * constructor reads from a Parcel, so within this code an instance comes from CREATOR.
 */
package com.solnevia.xuesiyun.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The meeting room the user is in: its code and version, whether the user owns the shared board
 * and whether the board preview is open.
 */
public class RoomDetailBean implements Parcelable {
    private String room_code;
    private long version;
    private boolean share_owner;
    private boolean open_board_preview;

    /**
     * The field order here must match writeToParcel: room code, version, then the share-owner byte
     * before the board-preview byte.
     */
    protected RoomDetailBean(Parcel in) {
        room_code = in.readString();
        version = in.readLong();
        share_owner = in.readByte() != 0;
        open_board_preview = in.readByte() != 0;
    }

    public String getRoom_code() {
        return room_code;
    }

    public long getVersion() {
        return version;
    }

    public boolean isShareOwner() {
        return share_owner;
    }

    public boolean isOpen_board_preview() {
        return open_board_preview;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(room_code);
        dest.writeLong(version);
        // Each boolean is one byte, 1 or 0, read back as true when nonzero.
        dest.writeByte((byte) (share_owner ? 1 : 0));
        dest.writeByte((byte) (open_board_preview ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the bean from a Parcel.
     */
    public static final Creator<RoomDetailBean> CREATOR = new Creator<RoomDetailBean>() {
        @Override
        public RoomDetailBean createFromParcel(Parcel in) {
            return new RoomDetailBean(in);
        }

        @Override
        public RoomDetailBean[] newArray(int size) {
            return new RoomDetailBean[size];
        }
    };
}
