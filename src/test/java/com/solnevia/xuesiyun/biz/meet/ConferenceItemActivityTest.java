/*
 * Checks the conference detail screen, built from one of the server's conferences passed as a JSON
 * string extra. It covers the participant list and whether the chat record button shows.
 */
package com.solnevia.xuesiyun.biz.meet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solnevia.xuesiyun.AppTest;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.biz.meet.ui.activity.ConferenceItemActivity;
import com.solnevia.xuesiyun.biz.meet.ui.activity.ParticipantActivity;
import com.solnevia.xuesiyun.room.entity.Message;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConferenceItemActivityTest extends AppTest {

    private ConferenceItemActivity open(int conference) throws Exception {
        Intent intent = new Intent(app, ConferenceItemActivity.class)
                .putExtra("mConferenceBean", server.conferences.getJSONObject(conference).toString());
        return Robolectric.buildActivity(ConferenceItemActivity.class, intent).setup().get();
    }

    @Test
    public void participantsAreListedWithCreatorAndHostMarked() throws Exception {
        ConferenceItemActivity item = open(0);
        item.participantLayout.performClick();
        ParticipantActivity participants = startNext(ParticipantActivity.class);
        ListView list = participants.findViewById(R.id.lv_participant);

        assertEquals(2, list.getAdapter().getCount());
        // The first participant carries both the creator and the host marks, each in parentheses
        // after the name.
        assertEquals("王老师 (创建者) (主持人)", list.getAdapter().getItem(0));
        assertEquals("李明", list.getAdapter().getItem(1));
    }

    @Test
    public void chatRecordButtonOnlyWhenTheRoomHoldsMessages() throws Exception {
        assertEquals(View.GONE, open(0).mChatRecord.getVisibility());

        // After one message is added to room 123456789, conference 0 shows the button and
        // conference 1 does not.
        ChatRecordOperation.getInstance().switchRoom("123456789", 3);
        ChatRecordOperation.getInstance().addMessage(new Message());
        assertEquals(View.VISIBLE, open(0).mChatRecord.getVisibility());
        assertEquals(View.GONE, open(1).mChatRecord.getVisibility());
    }
}
