/*
 * Shows the saved chat record of one conference. onCreate reads the conference from the intent as
 * JSON, then builds the list adapter, and only after that fills in the header and the messages,
 * because bindConferenceInfo needs both the conference and the adapter. The messages come from
 * ChatRecordOperation after it is switched to the conference's room code and version. Tapping an
 * image message opens a full-screen pager over every image message in the record.
 */
package com.solnevia.xuesiyun.biz.meet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.bean.ConferenceVersionBean;
import com.solnevia.xuesiyun.bean.DetailRequestBean;
import com.solnevia.xuesiyun.biz.file.ui.adapter.ImageListBigAdapter;
import com.solnevia.xuesiyun.biz.file.ui.adapter.OnImageItemClickListener;
import com.solnevia.xuesiyun.biz.meet.ui.adapter.ChatRecordListAdapter;
import com.solnevia.xuesiyun.imageselector.widget.CustomViewPager;
import com.solnevia.xuesiyun.room.entity.Message;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;
import com.solnevia.xuesiyun.utils.Contents;
import com.solnevia.xuesiyun.utils.DateUtils;
import com.solnevia.xuesiyun.utils.GsonUtils;
import com.szqhyxj.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordActivity extends BaseActivity implements ChatRecordListAdapter.OnItemClickListener {

    public static final String TAG = ChatRecordActivity.class.getSimpleName();

    @BindView(R.id.subject)
    public TextView mSubject;
    @BindView(R.id.date)
    public TextView mDate;
    @BindView(R.id.host)
    public TextView mHost;
    @BindView(R.id.base_activity_recycler_view)
    public SuperRecyclerView mBaseActivityRecyclerView;
    @BindView(R.id.tv_no_net)
    public TextView no_net_tv;
    @BindView(R.id.net_layout)
    public View netLayout;
    /**
     * Receives the conference through its conferenceVersion field before it is attached to the
     * list.
     */
    public ChatRecordListAdapter adapter;
    /**
     * Parsed from the intent in loadConference and read by setupRecyclerView and
     * bindConferenceInfo, so it must be set first.
     */
    public ConferenceVersionBean conference;
    @BindView(R.id.br_viewPager)
    public CustomViewPager br_viewPager;

    /**
     * Rebuilt on each image tap to feed the pager.
     */
    public ImageListBigAdapter imageAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_chat_record;
    }

    /**
     * No presenter is used, so both presenter hooks are empty.
     */
    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be bound before any view is touched below.
        ButterKnife.bind(this);
        setActionBarTitle(getString(R.string.chat_record));
        loadConference();
        // Both branches hide the banner; the first one also copies the stored network message into
        // it.
        if(!Contents.Net_Work.isEmpty()){
            netLayout.setVisibility(View.GONE);
            no_net_tv.setText(Contents.Net_Work);
        }else {
            netLayout.setVisibility(View.GONE);
        }
        setupRecyclerView();
        bindConferenceInfo();
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        netLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        netLayout.setVisibility(View.GONE);
        no_net_tv.setText(Contents.Net_Work);
    }

    @Override
    public void onWebConnected(boolean reconnect, String tip) {
        super.onWebConnected(reconnect, tip);
        netLayout.setVisibility(View.GONE);
    }

    @Override
    public void onWebDisconnected(String tip) {
        super.onWebDisconnected(tip);
        netLayout.setVisibility(View.GONE);
        no_net_tv.setText(Contents.Net_Work);
    }

    private void loadConference() {
        // The extra holds the conference as a JSON string, which Gson parses into
        // ConferenceVersionBean.
        String beanStr = getIntent().getStringExtra("mConferenceBean");
        conference = GsonUtils.fromJsonWithAlert(this, beanStr, ConferenceVersionBean.class);

    }

    private void setupRecyclerView() {
        adapter = new ChatRecordListAdapter(this);
        adapter.conferenceVersion = conference;

        mBaseActivityRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list starts at the top; the scroll call made while adding messages then moves it
        // toward the end.
        linearLayoutManager.setStackFromEnd(false);
        mBaseActivityRecyclerView.setLayoutManager(linearLayoutManager);
        mBaseActivityRecyclerView.initialize();
        adapter.setOnItemClickListener(this);
    }

    private void bindConferenceInfo() {
        mSubject.setText(getString(R.string.chat_record_subject) + " " + conference.getTitle());

        // The start shows full date and time, and the end shows only its last five characters, the
        // HH:mm part, for example a start followed by -15:30. The substring needs the formatted
        // end to be at least five characters long.
        String date = DateUtils.formatTrans(conference.getStart_time(), "yyyy-MM-dd HH:mm") + "-" + DateUtils.formatTrans(conference.getEnd_time(), "yyyy-MM-dd HH:mm").substring(DateUtils.formatTrans(conference.getEnd_time(), "yyyy-MM-dd HH:mm").length() - 5, DateUtils.formatTrans(conference.getEnd_time(), "yyyy-MM-dd HH:mm").length());

        mDate.setText(getString(R.string.chat_record_date) + " " + date);

        String host = conference.getHost_nick();
        // A missing host nickname becomes empty, so the label never shows the text null.
        if (host == null){
            host = "";
        }
        mHost.setText(host);
        // For classes the host is labeled as teacher; for other conferences, as host.
        if (conference.isClass()){
            mHost.setText(getString(R.string.teacher)+": "+host);
        }else
            mHost.setText(getString(R.string.host)+": "+host);

        // Switches to this conference's room code and version before its messages are read.
        ChatRecordOperation.getInstance().switchRoom(this.conference.getRoom_code(), this.conference.getVersion());
        List<Message> messages = ChatRecordOperation.getInstance().getMessages();
        // A null or empty list leaves the adapter empty.
        if (messages != null && messages.size() > 0){
            for (int i=0;i<messages.size();i++){
                this.adapter.add(messages.get(i));
                // Scrolls after each add to keep the view at the end of the list.
                mBaseActivityRecyclerView.scrollToPosition(adapter.getItemCount());
            }
        }

    }

    @Override
    public void onItemClick(int index) {
        ArrayList<DetailRequestBean.ImagesBean> list = new ArrayList<>();
        int position = 0;
        ArrayList<Message> updateList = ChatRecordOperation.getInstance().getMessages();
        for (int i = 0; i < updateList.size(); i++) {
            Message message = updateList.get(i);
            if (message.getType() == Message.TYPE_IMAGE) {
                DetailRequestBean.ImagesBean imagesBean = new DetailRequestBean.ImagesBean();
                imagesBean.setFile_url(message.getContent());
                list.add(imagesBean);
                if (index == i) {
                    position = list.size() - 1;
                }
            }
        }

        imageAdapter = new ImageListBigAdapter(this, list);
        br_viewPager.setAdapter(imageAdapter);
        br_viewPager.setCurrentItem(position);
        br_viewPager.setVisibility(View.VISIBLE);
        // Tapping any page hides the pager again; the adapter stays until the next image tap
        // replaces it.
        imageAdapter.setListener(new OnImageItemClickListener() {
            @Override
            public void onItemClick(int position, DetailRequestBean.ImagesBean bean) {
                br_viewPager.setVisibility(View.GONE);
            }
        });
    }
}
