/*
 * Connects ConferenceItemActivity's fields to the views of its layout and routes clicks on three
 * of those views to the activity's onClick. The constructor looks up each view by id under a root
 * view and fails through ButterKnife's Utils when a required view is missing or has the wrong
 * type. It keeps the three clickable views in fields of its own. unbind reverses all of this: it
 * clears every bound field on the activity and removes the click listeners, and it may run only
 * once.
 */
package com.solnevia.xuesiyun.biz.meet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.xuesiyun.R;

public class ConferenceItemActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    public ConferenceItemActivity target;

    /**
     * These three references are kept only so that unbind can remove their click listeners.
     */
    public View participantView;
    public View videoPlaybackView;
    public View chatRecordView;

    @UiThread
    public ConferenceItemActivity_ViewBinding(ConferenceItemActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConferenceItemActivity_ViewBinding(final ConferenceItemActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMeetID = Utils.findRequiredViewAsType(source, R.id.tv_meet_id, "field 'tvMeetID'", TextView.class);
        target.tvMeetUrl = Utils.findRequiredViewAsType(source, R.id.tv_meet_url, "field 'tvMeetUrl'", TextView.class);
        target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_meet_creator, "field 'tvCreator'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.mStudio = Utils.findRequiredViewAsType(source, R.id.meet_studio, "field 'mStudio'", TextView.class);
        target.mMeetTitle = Utils.findRequiredViewAsType(source, R.id.meet_title, "field 'mMeetTitle'", TextView.class);
        target.mMeetId = Utils.findRequiredViewAsType(source, R.id.meet_id, "field 'mMeetId'", TextView.class);
        target.mMeetStartTime = Utils.findRequiredViewAsType(source, R.id.meet_start_time, "field 'mMeetStartTime'", TextView.class);
        target.mMeetDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mMeetDuration'", TextView.class);
        target.mMeetPeople = Utils.findRequiredViewAsType(source, R.id.meet_people, "field 'mMeetPeople'", TextView.class);
        // Uses findRequiredView followed by castView because the plain View is also needed to hold
        // the listener and to be stored.
        View participant = Utils.findRequiredView(source, R.id.rl_participant, "field 'participantLayout' and method 'onClick'");
        target.participantLayout = Utils.castView(participant, R.id.rl_participant, "field 'participantLayout'", RelativeLayout.class);
        participantView = participant;
        // ButterKnife's debouncing listener filters rapid repeated clicks and forwards the rest to
        // the shared onClick.
        participant.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMeetUrl = Utils.findRequiredViewAsType(source, R.id.meet_url, "field 'mMeetUrl'", TextView.class);
        target.mMeetCreator = Utils.findRequiredViewAsType(source, R.id.meet_creator, "field 'mMeetCreator'", TextView.class);
        View videoPlayback = Utils.findRequiredView(source, R.id.video_playback, "field 'mVideoPlayback' and method 'onClick'");
        target.mVideoPlayback = Utils.castView(videoPlayback, R.id.video_playback, "field 'mVideoPlayback'", TextView.class);
        videoPlaybackView = videoPlayback;
        videoPlayback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View chatRecord = Utils.findRequiredView(source, R.id.chat_record, "field 'mChatRecord' and method 'onClick'");
        target.mChatRecord = Utils.castView(chatRecord, R.id.chat_record, "field 'mChatRecord'", TextView.class);
        chatRecordView = chatRecord;
        chatRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConferenceItemActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMeetID = null;
        target.tvMeetUrl = null;
        target.tvCreator = null;
        target.imgHead = null;
        target.mStudio = null;
        target.mMeetTitle = null;
        target.mMeetId = null;
        target.mMeetStartTime = null;
        target.mMeetDuration = null;
        target.mMeetPeople = null;
        target.participantLayout = null;
        target.mMeetUrl = null;
        target.mMeetCreator = null;
        target.mVideoPlayback = null;
        target.mChatRecord = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable after unbind.
        participantView.setOnClickListener(null);
        participantView = null;
        videoPlaybackView.setOnClickListener(null);
        videoPlaybackView = null;
        chatRecordView.setOnClickListener(null);
        chatRecordView = null;
    }
}
