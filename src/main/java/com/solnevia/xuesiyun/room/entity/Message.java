/*
 * Plain record of one chat message: room code and version, time, sender, receiver, local owner, a
 * type code and content.
 */
package com.solnevia.xuesiyun.room.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Message {



    /**
     * Codes for type: ChatRecordOperation gives TIM image elements TYPE_IMAGE, text elements
     * TYPE_TEXT and every other element TYPE_CUSTOM.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_CUSTOM = 3;

    /**
     * Source retention only, so the annotation is dropped at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG_TYPE {
    }

    public long id;
    /**
     * Set to the local user's id from SettingUtils when ChatRecordOperation builds the message.
     */
    public long ownerId;
    public String roomCode;
    public long roomVersion;
    public long timestamp;
    /**
     * Sender and receiver ids are 0 when ChatRecordOperation receives no id string.
     */
    public long senderId;
    public long receiverId;
    public int type;
    /**
     * Text for TYPE_TEXT, the first image URL or an empty string for TYPE_IMAGE, and null for
     * TYPE_CUSTOM.
     */
    public String content;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public long getRoomVersion() {
        return roomVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setRoomVersion(long roomVersion) {
        this.roomVersion = roomVersion;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getContent() {
        return content;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
