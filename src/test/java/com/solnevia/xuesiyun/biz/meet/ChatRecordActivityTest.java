/*
 * Checks the chat record screen for a past conference. The test fills ChatRecordOperation's
 * singleton with a room, two members and three messages, then opens conference 1's detail screen
 * and taps its chat record button. It builds the ChatRecordActivity this starts and checks the
 * header and the rows placed left or right by sender. It also checks that tapping the image row
 * opens a pager, and that a tap on the pager's page closes it again.
 */
package com.solnevia.xuesiyun.biz.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.bean.WebRoomMemberBean;
import com.solnevia.xuesiyun.biz.meet.ui.activity.ChatRecordActivity;
import com.solnevia.xuesiyun.biz.meet.ui.activity.ConferenceItemActivity;
import com.solnevia.xuesiyun.biz.meet.ui.adapter.ChatRecordListAdapter;
import com.solnevia.xuesiyun.room.entity.Message;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;
import com.solnevia.xuesiyun.utils.GsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class ChatRecordActivityTest extends AppTest {

    private void message(long sender, int type, String content) {
        Message message = new Message();
        message.setSenderId(sender);
        message.setType(type);
        message.setContent(content);
        ChatRecordOperation.getInstance().addMessage(message);
    }

    private void member(String json) {
        ChatRecordOperation.getInstance().upsertMemberBean(GsonUtils.getGson().fromJson(json, WebRoomMemberBean.class));
    }

    @Test
    @Config(qualifiers = "h800dp") // all three rows on screen, the image one with its placeholder
    public void showsTheRoomsMessagesAndOpensAnImage() throws Exception {
        signIn("13800000001");
        // The room is selected before any member or message is added, so they belong to this room.
        ChatRecordOperation.getInstance().switchRoom("987654321", 1);
        // Member 1001 is the signed-in user, so its row uses the right-hand holder with the (我)
        // suffix; 1002 appears as host.
        member("{\"user_id\":1001,\"nick\":\"王老师\"}");
        member("{\"user_id\":1002,\"nick\":\"李明\"}");
        message(1001, Message.TYPE_TEXT, "大家好");
        message(1002, Message.TYPE_TEXT, "开始吧");
        message(1002, Message.TYPE_IMAGE, "file:///nonexistent/board.png");
        // The detail screen takes the conference as a JSON string extra.
        Intent intent = new Intent(app, ConferenceItemActivity.class)
                .putExtra("mConferenceBean", server.conferences.getJSONObject(1).toString());
        Robolectric.buildActivity(ConferenceItemActivity.class, intent).setup().get().mChatRecord.performClick();
        ChatRecordActivity chat = startNext(ChatRecordActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("会议主题： 教研周会", chat.mSubject.getText().toString());
        assertEquals("主持人: 李明", chat.mHost.getText().toString());
        assertEquals(3, chat.adapter.getItemCount());
        ChatRecordListAdapter.RightViewHolder own = (ChatRecordListAdapter.RightViewHolder) chat.mBaseActivityRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("王老师(我)", own.nameView.getText().toString());
        assertEquals("大家好", own.messageTextView.getText().toString());
        ChatRecordListAdapter.LeftViewHolder host = (ChatRecordListAdapter.LeftViewHolder) chat.mBaseActivityRecyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("李明(主持人)", host.nameView.getText().toString());
        assertEquals(View.VISIBLE, host.timeView.getVisibility());

        ChatRecordListAdapter.LeftViewHolder image = (ChatRecordListAdapter.LeftViewHolder) chat.mBaseActivityRecyclerView.findViewHolderForAdapterPosition(2);
        // Tapping the image opens a pager holding just that one image; tapping the pager's page
        // hides it.
        image.messageImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.br_viewPager.getVisibility());
        assertEquals(1, chat.imageAdapter.getCount());
        assertTrue(chat.br_viewPager.getChildCount() > 0);
        chat.br_viewPager.getChildAt(0).performClick();
        assertEquals(View.GONE, chat.br_viewPager.getVisibility());
    }
}
