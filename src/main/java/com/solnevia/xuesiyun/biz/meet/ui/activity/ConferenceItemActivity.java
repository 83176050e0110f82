/*
 * Shows the details of one conference or course, parsed from a JSON string extra named
 * mConferenceBean, and opens the participant and chat-record screens from it. onCreate picks
 * labels from the stored host type, then refreshViews parses the intent extra through
 * populateViews and sets the playback entry's visibility. onNewIntent repeats that parse for each
 * new intent. populateViews stores the bean, room code and version in fields that the click
 * handler reads later, so clicks see whatever the last successful parse left behind. A presenter
 * is created and released through attachPresenter and detachPresenter, and its success callback
 * posts a refresh event and closes the screen.
 */
package com.solnevia.xuesiyun.biz.meet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.MiaApplication;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.bean.ConferenceVersionBean;
import com.solnevia.xuesiyun.bean.ParticipantBean;
import com.solnevia.xuesiyun.biz.meet.presenter.ConferenceItemPresenter;
import com.solnevia.xuesiyun.biz.meet.presenter.ConferenceItemPresenterImpl;
import com.solnevia.xuesiyun.biz.meet.ui.view.ConferenceItemActivityView;
import com.solnevia.xuesiyun.event.OnRefreshMeetEvent;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;
import com.solnevia.xuesiyun.utils.DateUtils;
import com.solnevia.xuesiyun.utils.GlideUtils;
import com.solnevia.xuesiyun.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 会议信息   教师信息
 */
public class ConferenceItemActivity extends BaseActivity implements ConferenceItemActivityView {
    public static String TAG = ConferenceItemActivity.class.getSimpleName();
    public MenuItem menuItem;
    public int industryType = -1;


    @BindView(R.id.tv_title)
    public TextView tvTitle;           //会议标题
    @BindView(R.id.tv_meet_id)
    public TextView tvMeetID;          //会议id
    @BindView(R.id.tv_meet_url)
    public TextView tvMeetUrl;         //会议链接
    @BindView(R.id.tv_meet_creator)
    public TextView tvCreator;         //会议创建者
    @BindView(R.id.img_head)
    public ImageView imgHead;


    @BindView(R.id.meet_studio)
    public TextView mStudio;

    @BindView(R.id.meet_title)
    public TextView mMeetTitle;

    @BindView(R.id.meet_id)
    public TextView mMeetId;

    @BindView(R.id.meet_start_time)
    public TextView mMeetStartTime;

    @BindView(R.id.duration)
    public TextView mMeetDuration;

    @BindView(R.id.meet_people)
    public TextView mMeetPeople;

    @BindView(R.id.rl_participant)
    public RelativeLayout participantLayout;

    @BindView(R.id.meet_url)
    public TextView mMeetUrl;

    @BindView(R.id.meet_creator)
    public TextView mMeetCreator;

    @BindView(R.id.video_playback)
    public TextView mVideoPlayback;

    @BindView(R.id.chat_record)
    public TextView mChatRecord;

    public ConferenceVersionBean conferenceBean;

    /**
     * Set in attachPresenter and nulled in detachPresenter, so it is non-null only between those
     * two calls.
     */
    public ConferenceItemPresenter presenter;
    public int pageIndex;
    /**
     * roomCode and version are copied from the last parsed bean. They stay at empty and -1 until a
     * parse succeeds, and a later null parse does not reset them.
     */
    public String roomCode = "";
    public long version = -1;

    /**
     * Compared with industryType in onCreate; the value 0 is handled separately as the course
     * case.
     */
    public static final int TYPE_MEETING = 1;
    public String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};


    @Override
    public int getLayoutResID() {
        return R.layout.conference_item;
    }

    @Override
    public void attachPresenter() {
        // The presenter receives the activity in its constructor and is then attached to it as its
        // view.
        presenter = new ConferenceItemPresenterImpl(this);
        presenter.attachView(this);

    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onIndustrySwitched(String industryName, int industryType) {
        MiaApplication.getInstance().switchIndustry(industryType);

    }

    @Override
    public void onOperationSuccess(JSONObject data) {
        // Subscribers to OnRefreshMeetEvent are notified before this screen finishes.
        EventBus.getDefault().post(new OnRefreshMeetEvent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The host type is read once per creation; onNewIntent does not read it again, so the
        // labels set below remain in place.
        industryType = SettingUtils.getInstance().getDefaultHostType();

        // 0 relabels the title and four captions as course fields, TYPE_MEETING only changes the
        // title, and any other value keeps the layout's default text.
        if (industryType == 0) {
            setActionBarTitle(getString(R.string.course_info));
            tvTitle.setText(R.string.course_name);
            tvMeetID.setText(R.string.course_id);
            tvMeetUrl.setText(R.string.course_url);
            tvCreator.setText(R.string.teacher);
        } else if (industryType == TYPE_MEETING) {
            setActionBarTitle(getString(R.string.meeting_info));
        }

        // Hidden at the start; refreshViews shows it only when the bean has at least one replay.
        mVideoPlayback.setVisibility(View.GONE);
        refreshViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // populateViews reads getIntent(), so without setIntent the old extra would be parsed
        // again instead of the new one.
        setIntent(intent);
        refreshViews();
    }

    private void refreshViews() {

        populateViews();
        // This check runs after populateViews, so it decides the final visibility of the playback
        // entry.
        if (conferenceBean != null && conferenceBean.getReplays() != null && conferenceBean.getReplays().size() > 0) {
            mVideoPlayback.setVisibility(View.VISIBLE);
        } else {
            mVideoPlayback.setVisibility(View.GONE);
        }
    }


    private void populateViews() {
        // When the parse returns null, the whole block below is skipped, so the views, roomCode
        // and version keep their earlier values.
        String bizData = getIntent().getStringExtra("mConferenceBean");
        conferenceBean = GsonUtils.fromJsonWithAlert(this, bizData, ConferenceVersionBean.class);

        if (conferenceBean != null) {
            roomCode = conferenceBean.getRoom_code();
            version = conferenceBean.getVersion();
            // switchRoom is called before getMessages near the end of this block, so the message
            // list is read only after switching to this conference's code and version.
            ChatRecordOperation.getInstance().switchRoom(roomCode, version);
            mMeetTitle.setText(conferenceBean.getTitle());
            // formatMeetId needs a room code of at least nine characters.
            mMeetId.setText(formatMeetId(conferenceBean.getRoom_code()));
            // Both times use the same pattern before getDiffTime, so the difference comes from
            // strings without seconds.
            String startTime = DateUtils.formatTrans(conferenceBean.getStart_time(), "yyyy年MM月dd日 HH:mm");
            mMeetStartTime.setText(startTime);
            String endTime = DateUtils.formatTrans(conferenceBean.getEnd_time(), "yyyy年MM月dd日 HH:mm");
            long duration = DateUtils.getDiffTime(startTime, endTime);
            mMeetDuration.setText(duration + "分钟");
            // A null participant list is shown as zero people.
            if (conferenceBean.getParticipant_list() != null)
                mMeetPeople.setText(conferenceBean.getParticipant_list().size() + "人");
            else
                mMeetPeople.setText("0人");
            mMeetUrl.setText(conferenceBean.getRoom_url());
            mMeetCreator.setText(conferenceBean.getCreator_nick());
            mStudio.setText(conferenceBean.getCorp_name());

            GlideUtils.getInstance().loadCircleIcon(this, conferenceBean.getCreator_avatar_url(), R.drawable.icon_indentity, imgHead);
            if (conferenceBean.getReplays() != null && conferenceBean.getReplays().size() > 0) {
                mVideoPlayback.setVisibility(View.GONE);
            } else {
                mVideoPlayback.setVisibility(View.GONE);
            }
            // Only the size is checked: a null or empty list hides the chat-record entry.
            List list = ChatRecordOperation.getInstance().getMessages();
            if (list != null && list.size() > 0) {
                mChatRecord.setVisibility(View.VISIBLE);
            } else {
                mChatRecord.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 格式化会议id
     */
    private String formatMeetId(String meetId) {
        // For example, "123456789" becomes "123-456-789", and "1234567890" also gives
        // "123-456-789" because characters after the ninth are dropped. An input shorter than nine
        // characters throws StringIndexOutOfBoundsException.
        return meetId.substring(0, 3) + "-" + meetId.substring(3, 6) + "-" + meetId.substring(6, 9);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Three views share this handler, which dispatches on the view id; the binding class attaches
     * it as the click listener.
     */
    @OnClick({R.id.rl_participant, R.id.video_playback, R.id.chat_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_participant:          //参会人员
                // Returns without action when there is no bean or no participant list; an empty
                // list also opens nothing.
                if (null == conferenceBean) {
                    return;
                }
                if (conferenceBean.getParticipant_list() == null) {
                    return;
                }

                int size = conferenceBean.getParticipant_list().size();
                if (size > 0) {
                    // Each participant is copied into a ParticipantBean so the list can travel as
                    // a parcelable ArrayList extra. The bean itself is also passed as JSON under
                    // the same key that this screen reads.
                    ArrayList<ParticipantBean> list = new ArrayList<>();
                    List<ConferenceVersionBean.ParticipantListBean> participants = conferenceBean.getParticipant_list();
                    for (int i = 0; i < size; i++) {
                        long user_id = participants.get(i).getUser_id();
                        String avatarUrl = participants.get(i).getAvatar_url();
                        String nick = participants.get(i).getNick();
                        boolean is_creator = participants.get(i).isIs_creator();
                        boolean is_host = participants.get(i).isIs_host();
                        list.add(new ParticipantBean(user_id, nick, avatarUrl, is_creator, is_host));
                    }
                    Intent intent = new Intent(ConferenceItemActivity.this, ParticipantActivity.class);
                    intent.putParcelableArrayListExtra("list", list);
                    intent.putExtra("mConferenceBean", GsonUtils.toJson(conferenceBean));
                    startActivity(intent);
                }
                break;
            case R.id.chat_record:    //聊天记录
                if (conferenceBean != null) {
                    // Writes the stored version back into the bean before serialising, so
                    // ChatRecordActivity receives the version that was passed to switchRoom.
                    conferenceBean.setVersion(version);
                    Intent intent = new Intent(ConferenceItemActivity.this, ChatRecordActivity.class);
                    String bizData = GsonUtils.toJson(conferenceBean);
                    intent.putExtra("mConferenceBean", bizData);
                    startActivity(intent);
                } else {
                    // With no bean, only a toast appears and no screen is launched.
                    ToastUtils.show("数据异常，请退出界面之后重试");
                    return;
                }

                break;
            // Clicks on the playback entry have no action.
            case R.id.video_playback:
                //视频回放
                break;
        }
    }

}
