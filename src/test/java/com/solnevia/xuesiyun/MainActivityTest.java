/*
 * Checks the home screen and its conference list. The list tests sign in, build MainActivity, wait
 * until its adapter holds five rows from the server, and then inspect rows or open one. The
 * adapter tests build ConferenceRecordListAdapter on an unstarted MainActivity and use bind to
 * render one record, checking the header date styling, the current-record marker and the host
 * label.
 */
package com.solnevia.xuesiyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevia.xuesiyun.bean.ConferenceRecordBean;
import com.solnevia.xuesiyun.biz.account.ui.activity.VerificationPhoneActivity;
import com.solnevia.xuesiyun.biz.meet.ui.activity.ConferenceItemActivity;
import com.solnevia.xuesiyun.biz.meet.ui.adapter.ConferenceRecordListAdapter;
import com.solnevia.xuesiyun.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
    @Test
    public void withoutSessionOpensSignIn() {
        // With no saved session, the screen finishes itself during setup and starts the sign-in
        // screen instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(VerificationPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheUsersConferencesAndOpensOne() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows arrive from the server on another thread, hence the wait. Headers of type 1 sit at
        // positions 0 and 3, with records between them.
        await(() -> main.adapter.getItemCount() == 5);
        assertEquals(1, main.adapter.getItem(0).getType());
        assertEquals("高一数学 第三章", main.adapter.getItem(1).getTitle());
        assertEquals("教研周会", main.adapter.getItem(2).getTitle());
        assertEquals(1, main.adapter.getItem(3).getType());

        RecyclerView list = main.findViewById(R.id.rv_conference);
        // The click goes to the row's main_layout view. The detail screen then shows that record's
        // title, room number, duration and head count.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_layout).performClick();
        ConferenceItemActivity item = startNext(ConferenceItemActivity.class);
        assertEquals("高一数学 第三章", item.mMeetTitle.getText().toString());
        assertEquals("123-456-789", item.mMeetId.getText().toString());
        assertEquals("90分钟", item.mMeetDuration.getText().toString());
        assertEquals("2人", item.mMeetPeople.getText().toString());
    }

    @Test
    public void longPressOffersActionsWithoutOpeningTheRecord() throws Exception {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.adapter.getItemCount() == 5);
        RecyclerView list = main.findViewById(R.id.rv_conference);
        View row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main_layout);
        // The press is held for one second of looper time between down and up, longer than the
        // long-press timeout. The row then shows a popup, and the up event starts no screen.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Adds the record at index 0 and renders it into a new holder parented to a throwaway
     * FrameLayout. It then clears the list so the next call binds at index 0 again; the returned
     * view stays bound to the record.
     */
    private View bind(ConferenceRecordListAdapter adapter, ConferenceRecordBean record) {
        adapter.add(record);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        adapter.onBindViewHolder((ConferenceRecordListAdapter.ViewHolder) holder, 0);
        adapter.items.clear();
        return holder.itemView;
    }

    private ConferenceRecordBean record(int index) throws Exception {
        return GsonUtils.getGson().fromJson(server.conferences.getJSONObject(index).toString(), ConferenceRecordBean.class);
    }

    @Test
    public void headerOfTodayIsHighlighted() {
        // The activity is only created, not set up; it serves only as the adapter's context.
        ConferenceRecordListAdapter adapter = new ConferenceRecordListAdapter(Robolectric.buildActivity(MainActivity.class).get());
        ConferenceRecordBean header = new ConferenceRecordBean();
        header.setType(1);
        // Formats the current time in the same offset timestamp shape as the fixed value below, so
        // the header counts as today.
        header.setStart_time(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date()));
        TextView today = bind(adapter, header).findViewById(R.id.record_time);
        assertEquals(Color.parseColor("#01BEAD"), today.getCurrentTextColor());
        assertTrue(today.getText().toString().endsWith("今天"));

        // A fixed day other than today renders as month, day and weekday, in the darker colour and
        // with no today suffix.
        header.setStart_time("2026-01-05T12:00:00+00:00");
        TextView other = bind(adapter, header).findViewById(R.id.record_time);
        assertEquals(Color.parseColor("#303033"), other.getCurrentTextColor());
        assertEquals("01月05日 周一 ", other.getText().toString());
    }

    @Test
    public void currentRecordIsMarked() throws Exception {
        signIn("13800000002");
        ConferenceRecordListAdapter adapter = new ConferenceRecordListAdapter(Robolectric.buildActivity(MainActivity.class).get());
        // Record 0 is marked current before binding, so its row shows is_now and the tinted
        // background while record 1's row does not.
        adapter.setCurrentRecord(record(0));
        View current = bind(adapter, record(0));
        assertEquals(View.VISIBLE, current.findViewById(R.id.is_now).getVisibility());
        assertEquals(Color.parseColor("#E9EEFC"), ((ColorDrawable) current.findViewById(R.id.main_layout).getBackground()).getColor());
        View other = bind(adapter, record(1));
        assertEquals(View.GONE, other.findViewById(R.id.is_now).getVisibility());
        assertEquals("987-654-321 · 示例学校", ((TextView) other.findViewById(R.id.room_code)).getText().toString());
    }

    @Test
    public void hostLabelOnlyOnTheUsersOwnRecords() throws Exception {
        signIn("13800000002");
        ConferenceRecordListAdapter adapter = new ConferenceRecordListAdapter(Robolectric.buildActivity(MainActivity.class).get());
        // With no current record, user 1002's own record 1 shows the host label and record 0 shows
        // an empty one. Once record 0 is current, record 1 shows the teacher text instead.
        assertEquals("主持人", ((TextView) bind(adapter, record(1)).findViewById(R.id.host_title)).getText().toString());
        assertEquals("", ((TextView) bind(adapter, record(0)).findViewById(R.id.host_title)).getText().toString());
        adapter.setCurrentRecord(record(0));
        assertEquals("老师", ((TextView) bind(adapter, record(1)).findViewById(R.id.host_title)).getText().toString());
    }
}
