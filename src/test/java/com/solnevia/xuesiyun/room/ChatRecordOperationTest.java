/*
 * Robolectric tests of ChatRecordOperation, the singleton chat store for the current room's
 * messages and members, and of the two adapters that draw it: RoomMemberChatListAdapter and
 * ChatRecordListAdapter, which is also given a ConferenceVersionBean. Every test first calls
 * enterRoom, then adds messages with insertMessage (an IM element, a sender id and an optional
 * recipient) or addMessage. It then copies getMessages into a fresh adapter and binds rows by hand
 * with bind. Rows are checked for side (left or right holder), name text, time visibility and
 * image size. Image sizes appear only some time after binding, so those tests wait with await
 * before reading them.
 */
package com.solnevia.xuesiyun.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.bean.ConferenceVersionBean;
import com.solnevia.xuesiyun.bean.RoomDetailBean;
import com.solnevia.xuesiyun.bean.WebRoomMemberBean;
import com.solnevia.xuesiyun.biz.meet.ui.RoomMemberChatListAdapter;
import com.solnevia.xuesiyun.biz.meet.ui.adapter.ChatRecordListAdapter;
import com.solnevia.xuesiyun.biz.meet.utils.TRTCPersonManagerControl;
import com.solnevia.xuesiyun.biz.meet.ui.activity.CorpPersonnelActivity;
import com.solnevia.xuesiyun.room.entity.Message;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;
import com.solnevia.xuesiyun.utils.GsonUtils;
import com.solnevia.xuesiyun.widget.RecyclerListAdapter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make the PNGs written by image() hold real pixels, so they decode to the sizes
 * asked for.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatRecordOperationTest extends AppTest {
    /**
     * Set by enterRoom, which every test calls before touching the store.
     */
    private ChatRecordOperation chat;

    /**
     * Signs in, gives TRTCPersonManagerControl room 987654321 at version 1 with member 1002, then
     * switches the chat store to that same code and version. Member 1001 is added to the store
     * directly with upsertMemberBean. In these tests 1001 is treated as the signed-in user: its
     * rows bind right-hand, and the record list marks them (我).
     */
    private void enterRoom() throws Exception {
        signIn("13800000001");
        chat = ChatRecordOperation.getInstance();
        TRTCPersonManagerControl.getInstance().setRoomInfo(GsonUtils.getGson().fromJson("{\"room_code\":\"987654321\",\"version\":1}", RoomDetailBean.class));
        TRTCPersonManagerControl.getInstance().setMembers(List.of(GsonUtils.getGson().fromJson("{\"user_id\":1002,\"nick\":\"李明\"}", WebRoomMemberBean.class)));
        chat.switchRoom("987654321", 1);
        chat.upsertMemberBean(GsonUtils.getGson().fromJson("{\"user_id\":1001,\"nick\":\"王老师\"}", WebRoomMemberBean.class));
    }

    private static TIMTextElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    /**
     * Creates a holder of the view type for the position, with a bare FrameLayout as parent, then
     * binds that position into it, as a RecyclerView would for a new row. Calling onBindViewHolder
     * again on the returned holder imitates a recycled row.
     */
    private static <T> RecyclerListAdapter<T>.ViewHolder bind(RecyclerListAdapter<T> adapter, int position) {
        RecyclerListAdapter<T>.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(adapter.context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void cachesRoomChatAndShowsItLeftAndRight() throws Exception {
        enterRoom();
        // Three rows in order: 1001 to everyone, 1002 to everyone, and 1002 to 1001 alone.
        chat.insertMessage(text("大家好"), "1001", null);
        chat.insertMessage(text("开始吧"), "1002", null);
        chat.insertMessage(text("稍等"), "1002", "1001");
        RoomMemberChatListAdapter adapter = roomAdapter(Robolectric.buildActivity(CorpPersonnelActivity.class).setup().get());

        // Row 0 is 1001's own message and binds right-hand with 1001's nickname. Rows 1 and 2 come
        // from 1002 and bind left. Stored messages also carry the code of the room switched to.
        // The private row shows the sender's nickname followed by a private-chat suffix.
        RoomMemberChatListAdapter.RightViewHolder own = (RoomMemberChatListAdapter.RightViewHolder) bind(adapter, 0);
        assertEquals("大家好", own.messageText.getText().toString());
        assertEquals("王老师", own.nameText.getText().toString());
        RoomMemberChatListAdapter.LeftViewHolder member = (RoomMemberChatListAdapter.LeftViewHolder) bind(adapter, 1);
        assertEquals("李明", member.nameText.getText().toString());
        assertEquals("987654321", chat.getMessages().get(1).getRoomCode());
        RoomMemberChatListAdapter.LeftViewHolder whisper = (RoomMemberChatListAdapter.LeftViewHolder) bind(adapter, 2);
        assertEquals("李明 私聊你", whisper.nameText.getText().toString());
    }

    @Test
    public void switchRoomKeepsOrDropsTheCache() throws Exception {
        enterRoom();
        // An empty image element is enough for the stored message to get TYPE_IMAGE.
        chat.insertMessage(new TIMImageElem(), "1002", null);
        assertEquals(Message.TYPE_IMAGE, chat.getMessages().get(0).getType());

        // Switching to the same code and version keeps the cached message and the known members. A
        // new version of the same room drops both, so getMember(1001) then gives null.
        chat.switchRoom("987654321", 1);
        assertEquals(1, chat.getMessages().size());
        assertEquals("李明", chat.getMember(1002).getNickname());
        chat.switchRoom("987654321", 2);
        assertTrue(chat.getMessages().isEmpty());
        assertNull(chat.getMember(1001));

        // With no room (null code, version 0), both insertMessage and upsertMemberBean are
        // dropped, so both lists stay empty.
        chat.switchRoom(null, 0);
        chat.insertMessage(text("无房间"), "1002", null);
        chat.upsertMemberBean(GsonUtils.getGson().fromJson("{\"user_id\":1003}", WebRoomMemberBean.class));
        assertTrue(chat.getMessages().isEmpty());
        assertTrue(chat.getMembers().isEmpty());
    }

    /**
     * Adds an image message from 1002 whose content is a file path. It goes through addMessage
     * instead of insertMessage, so no IM element is involved.
     */
    private void addImage(String path) {
        Message message = new Message();
        message.setSenderId(1002);
        message.setType(Message.TYPE_IMAGE);
        message.setContent(path);
        chat.addMessage(message);
    }

    /**
     * Fills a new adapter with the store's messages in order, so adapter positions equal
     * getMessages indexes.
     */
    private RoomMemberChatListAdapter roomAdapter(Activity activity) {
        RoomMemberChatListAdapter room = new RoomMemberChatListAdapter(activity);
        for (Message message : chat.getMessages()) room.add(message);
        return room;
    }

    /**
     * Writes a transparent ARGB_8888 PNG of the given size to the cache dir, named by its size
     * (for example 800x200.png). Returns its absolute path for use as an image message's content.
     */
    private String image(int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void imageBubblesAreSizedToTheirPicture() throws Exception {
        enterRoom();
        chat.upsertMemberBean(TRTCPersonManagerControl.getInstance().findMember(1002));
        String wide = image(800, 200);
        String tall = image(300, 600);
        addImage(wide);
        addImage(tall);
        Activity activity = Robolectric.buildActivity(CorpPersonnelActivity.class).setup().get();
        RoomMemberChatListAdapter room = roomAdapter(activity);
        ChatRecordListAdapter record = recordAdapter(activity, 1);
        ViewGroup.LayoutParams roomWide = ((RoomMemberChatListAdapter.LeftViewHolder) bind(room, 0)).messageImage.getLayoutParams();
        ViewGroup.LayoutParams roomTall = ((RoomMemberChatListAdapter.LeftViewHolder) bind(room, 1)).messageImage.getLayoutParams();
        ViewGroup.LayoutParams recordWide = ((ChatRecordListAdapter.LeftViewHolder) bind(record, 0)).messageImageView.getLayoutParams();
        ViewGroup.LayoutParams recordTall = ((ChatRecordListAdapter.LeftViewHolder) bind(record, 1)).messageImageView.getLayoutParams();
        // Sizes are set after binding, so the test waits until both tall rows reach height 400
        // before checking the four layout params.
        await(() -> recordTall.height == 400 && roomTall.height == 400);

        // Worked sizes: the 800x200 picture (4:1) gets width 400 in the room list and height 400/3
        // = 133 by integer division. The record list keeps the full 4:1, giving 400x100. The
        // 300x600 picture (1:2) gets 200x400 in both lists.
        assertEquals(400, roomWide.width);
        assertEquals(133, roomWide.height); // beyond 3:1 the bubble keeps 3:1
        assertEquals(200, roomTall.width);
        assertEquals(400, recordWide.width);
        assertEquals(100, recordWide.height);
        assertEquals(200, recordTall.width);
    }

    /**
     * Works like roomAdapter, but first sets conferenceVersion by parsing the conference at the
     * given index of server.conferences as a ConferenceVersionBean. Which conference is chosen
     * changes whether a private row shows its time.
     */
    private ChatRecordListAdapter recordAdapter(Activity activity, int conference) throws Exception {
        ChatRecordListAdapter record = new ChatRecordListAdapter(activity);
        record.conferenceVersion = GsonUtils.getGson().fromJson(server.conferences.getJSONObject(conference).toString(), ConferenceVersionBean.class);
        for (Message message : chat.getMessages()) record.add(message);
        return record;
    }

    @Test
    public void otherElementsAndSendersNotInTheStoreBindWithoutBubblesOrNames() throws Exception {
        enterRoom();
        chat.switchRoom("987654321", 2); // a new session: no member known yet
        chat.insertMessage(new TIMCustomElem(), "1002", null);
        chat.insertMessage(text("系统"), null, null);
        chat.insertMessage(text("我先到"), "1001", null);
        // A custom element is stored as TYPE_CUSTOM, and a null sender id is stored as 0.
        assertEquals(Message.TYPE_CUSTOM, chat.getMessages().get(0).getType());
        assertEquals(0, chat.getMessages().get(1).getSenderId());
        assertNull(chat.getMember(1001));
        Activity activity = Robolectric.buildActivity(CorpPersonnelActivity.class).setup().get();
        RoomMemberChatListAdapter room = roomAdapter(activity);
        ChatRecordListAdapter record = recordAdapter(activity, 1);

        // The custom row does not bind right-hand in either adapter, and the sender-0 row gets an
        // empty name. 1001's row still binds right-hand with only the (我) mark, although 1001 has
        // no member entry in this version.
        assertFalse(bind(room, 0) instanceof RoomMemberChatListAdapter.RightViewHolder);
        assertFalse(bind(record, 0) instanceof ChatRecordListAdapter.RightViewHolder);
        assertEquals("", ((ChatRecordListAdapter.LeftViewHolder) bind(record, 1)).nameView.getText().toString());
        assertEquals("(我)", ((ChatRecordListAdapter.RightViewHolder) bind(record, 2)).nameView.getText().toString());
    }

    @Test
    public void reusedRecordRowsHideTheHostTimeForAPrivateMessage() throws Exception {
        enterRoom();
        // Row 0 is 1002 to everyone, row 1 is 1002 to 1001, row 2 is 1001 to everyone, and row 3
        // is 1001 to 1002.
        chat.insertMessage(text("开始"), "1002", null);
        chat.insertMessage(text("稍等"), "1002", "1001");
        chat.insertMessage(text("好的"), "1001", null);
        chat.insertMessage(text("收到"), "1001", "1002");
        Activity activity = Robolectric.buildActivity(CorpPersonnelActivity.class).setup().get();
        ChatRecordListAdapter hostIsOther = recordAdapter(activity, 1);
        // A left holder bound to a public row shows its time. Rebinding that same holder to the
        // private row 1 must hide it, so a recycled row does not keep the earlier VISIBLE state.
        // The right side is checked the same way with conference 0.
        ChatRecordListAdapter.LeftViewHolder left = (ChatRecordListAdapter.LeftViewHolder) bind(hostIsOther, 0);
        assertEquals(View.VISIBLE, left.timeView.getVisibility());
        hostIsOther.onBindViewHolder(left, 1);
        assertEquals(View.GONE, left.timeView.getVisibility());

        ChatRecordListAdapter hostIsMe = recordAdapter(activity, 0);
        ChatRecordListAdapter.RightViewHolder right = (ChatRecordListAdapter.RightViewHolder) bind(hostIsMe, 2);
        assertEquals(View.VISIBLE, right.timeView.getVisibility());
        hostIsMe.onBindViewHolder(right, 3);
        assertEquals(View.GONE, right.timeView.getVisibility());
    }

    /**
     * True only if the view's drawable is a BitmapDrawable holding this exact Bitmap instance; it
     * compares identity, not pixels.
     */
    private static boolean shows(ImageView view, Bitmap bitmap) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == bitmap;
    }

    @Test
    public void reusedImageRowsDropTheEarlierPicture() throws Exception {
        enterRoom();
        chat.upsertMemberBean(TRTCPersonManagerControl.getInstance().findMember(1002));
        addImage(image(800, 200));
        // The second path does not exist, so its row has no picture to load; what matters is
        // whether the first picture is cleared.
        addImage("/nonexistent/later.png");
        Activity activity = Robolectric.buildActivity(CorpPersonnelActivity.class).setup().get();
        RoomMemberChatListAdapter room = roomAdapter(activity);
        ChatRecordListAdapter record = recordAdapter(activity, 1);
        RoomMemberChatListAdapter.LeftViewHolder roomRow = (RoomMemberChatListAdapter.LeftViewHolder) bind(room, 0);
        ChatRecordListAdapter.LeftViewHolder recordRow = (ChatRecordListAdapter.LeftViewHolder) bind(record, 0);
        // Heights 133 and 100 are the wide picture's sizes in the room and record lists. Once both
        // are reached, both drawables hold the first bitmaps.
        await(() -> roomRow.messageImage.getLayoutParams().height == 133 && recordRow.messageImageView.getLayoutParams().height == 100);
        Bitmap roomFirst = ((BitmapDrawable) roomRow.messageImage.getDrawable()).getBitmap();
        Bitmap recordFirst = ((BitmapDrawable) recordRow.messageImageView.getDrawable()).getBitmap();

        // Rebinding both holders to row 1 imitates recycling; neither may still show the first
        // row's bitmap.
        room.onBindViewHolder(roomRow, 1);
        record.onBindViewHolder(recordRow, 1);
        assertFalse(shows(roomRow.messageImage, roomFirst));
        assertFalse(shows(recordRow.messageImageView, recordFirst));
    }
}
