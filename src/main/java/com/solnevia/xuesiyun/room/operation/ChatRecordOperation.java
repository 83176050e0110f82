/*
 * Keeps an in-memory cache, through one shared instance, of the current room's chat messages and
 * members, with members also indexed by user id. switchRoom sets the current room and empties the
 * cache when the room or its version changes. Until a non-null room code is set, messages and
 * members passed in are dropped. insertMessage turns a TIM element into a Message and appends it.
 * If the sender is not cached yet, it looks them up in TRTCPersonManagerControl and adds them as a
 * member.
 */
package com.solnevia.xuesiyun.room.operation;

import android.content.Context;

import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.MiaApplication;
import com.solnevia.xuesiyun.bean.WebRoomMemberBean;
import com.solnevia.xuesiyun.biz.meet.utils.TRTCPersonManagerControl;
import com.solnevia.xuesiyun.room.entity.Member;
import com.solnevia.xuesiyun.room.entity.Message;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatRecordOperation {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    public static volatile ChatRecordOperation instance;

    public static ChatRecordOperation getInstance() {
        if (instance == null) {
            synchronized (ChatRecordOperation.class) {
                if (instance == null) {
                    instance = new ChatRecordOperation();
                }
            }
        }
        return instance;
    }

    public String roomCode;
    /**
     * Returned directly by getMessages, so callers see and can change the live list.
     */
    public ArrayList<Message> messages = new ArrayList<>();
    public long roomVersion;
    public ArrayList<Member> members = new ArrayList<>();
    /**
     * Holds the same Member objects as members; both are written together inside synchronized
     * (members) when a member is added.
     */
    public HashMap<Long, Member> membersById = new HashMap<>();
    public  Context context;
    public ChatRecordOperation() {
       // The field starts null, so this always takes the application context.
       if (context==null)context = MiaApplication.getInstance().getApplicationContext();
    }


    public void switchRoom(String roomCode,long roomVersion) {
        // A null code empties the cache and leaves roomCode null, after which addMessage and both
        // upsert methods ignore their input.
        if (roomCode==null){
            messages.clear();
            members.clear();
            membersById.clear();
         }else if (this.roomCode == null || !roomCode.equalsIgnoreCase(this.roomCode)
                || roomVersion != this.roomVersion) {
            // Reached when the code differs ignoring case or the version differs: going from
            // "AB12" version 3 to "ab12" version 3 skips this, while version 4 clears the cache.
            messages.clear();
            members.clear();
            membersById.clear();
        }
         this.roomCode = roomCode;
        this.roomVersion = roomVersion;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    /**
     * For a known id, only nickname, avatar, room, version and update time are copied onto the
     * cached member; its role and enter time stay, and newMember itself is not stored.
     */
    public void upsertMember(Member newMember) {
        if (this.roomCode == null ) return;
        Member member = membersById.get(newMember.getUserId());
        if (member == null) {
            synchronized (members) {
                members.add(newMember);
                membersById.put(newMember.getUserId(), newMember);
            }
        } else {
            member.setNickname(newMember.getNickname());
            member.setAvatarUrl(newMember.getAvatarUrl());
            member.setRoomCode(roomCode);
            member.setRoomVersion(roomVersion);
            member.setUpdateTime(new Date().getTime());
        }
    }
    // 按房间成员信息添加或更新成员
    public void upsertMemberBean(WebRoomMemberBean memberBean) {

        // Nothing is stored when there is no current room or memberBean is null.
        if (this.roomCode == null || memberBean==null ) return;
        // Unlike upsertMember, an update here also resets enterTime to now. A new member gets the
        // current room version and both times from this call.
        Member member = membersById.get(memberBean.getUser_id());
        if (member == null) {
            member = new Member();
            member.setNickname(memberBean.getNick());
            member.setAvatarUrl(memberBean.getAvatar_url());
            member.setUserId(memberBean.getUser_id());
            member.setRoomCode(roomCode);
            member.setRoomVersion(roomVersion);
            member.setUpdateTime(new Date().getTime());
            member.setEnterTime(new Date().getTime());
            synchronized (members) {
                members.add(member);
                membersById.put(member.getUserId(), member);
            }
        } else {
            member.setNickname(memberBean.getNick());
            member.setAvatarUrl(memberBean.getAvatar_url());
            member.setUserId(memberBean.getUser_id());
            member.setRoomCode(roomCode);
            member.setRoomVersion(roomVersion);
            member.setUpdateTime(new Date().getTime());
            member.setEnterTime(new Date().getTime());
        }
    }

    public List<Member> getMembers() {

        // Returns the live list, not a copy.
        return members;
    }

    public Member getMember(long userId) {
        return membersById.get(userId);
    }

    public void addMessage(Message message) {
        // Messages are appended without any duplicate check.
        if (this.roomCode == null) return;
        messages.add(message);
    }

    public Message insertMessage(TIMElem timElem, String senderId, String receiverId) {
        Message message = new Message();
        // Room code and version come from TRTCPersonManagerControl's room info, not from this
        // cache's current room, so they can differ from roomCode.
        message.setRoomCode(TRTCPersonManagerControl.getInstance().getRoomInfo().getRoom_code());
        message.setRoomVersion(TRTCPersonManagerControl.getInstance().getRoomInfo().getVersion());
        message.setTimestamp(new Date().getTime());

        if (senderId != null) {
            // Long.valueOf throws NumberFormatException for a non-numeric id; receiverId follows
            // the same rule.
            message.setSenderId(Long.valueOf(senderId));
        } else {
            message.setSenderId(0);
        }
        if (receiverId != null) {
            message.setReceiverId(Long.valueOf(receiverId));
        } else {
            message.setReceiverId(0);
        }
        // Text and image elements are read; any other element is kept as TYPE_CUSTOM with no
        // content.
        if (timElem.getType() == TIMElemType.Image) {
            String path = "";
            TIMImageElem timImageElem = (TIMImageElem) timElem;
            // Only the first image in the element's list is kept; an empty list leaves content as
            // an empty string.
            if (timImageElem.getImageList().size() > 0) {
                path =timImageElem.getImageList().get(0).getUrl();
            }
            message.setContent(path);
            message.setType(Message.TYPE_IMAGE);
        } else if (timElem.getType() == TIMElemType.Text) {
            message.setContent(((TIMTextElem) timElem).getText());
            message.setType(Message.TYPE_TEXT);
        } else {
            message.setType(Message.TYPE_CUSTOM);
        }
        message.setOwnerId(SettingUtils.getInstance().getUserIdLong());
        // addMessage drops the message when no room is set, yet it is still returned to the
        // caller.
        addMessage(message);
        // A null sender was stored as 0 above.
        long userId = message.getSenderId();
        Member member = membersById.get(userId);
        if (member == null) {
            // The cast keeps only the low 32 bits, so ids above Integer.MAX_VALUE are looked up
            // under a different number.
            WebRoomMemberBean webRoomMemberBean = TRTCPersonManagerControl.getInstance().findMember((int)userId);
            if (webRoomMemberBean!=null){
                Member newMember = new Member();
                newMember.setRoomCode(this.roomCode);
                newMember.setRoomVersion(this.roomVersion);
                newMember.setUpdateTime(new Date().getTime());
                newMember.setNickname(webRoomMemberBean.getNick());
                newMember.setAvatarUrl(webRoomMemberBean.getAvatar_url());
                newMember.setUserId(webRoomMemberBean.getUser_id());
                newMember.setEnterTime(new Date().getTime());
                // The id lookup just missed, so upsertMember adds this object unless roomCode is
                // null.
                upsertMember(newMember);
            }
        }
        return message;
    }


}
