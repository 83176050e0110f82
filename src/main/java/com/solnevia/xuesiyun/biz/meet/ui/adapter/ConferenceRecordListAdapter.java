/*
 * Lists conference records grouped under date headers. A record of type 1 becomes a header row
 * showing its start date, and every other type becomes a record row. A record row highlights
 * itself when its room code matches currentRecord, shows the host, times and room code, sends taps
 * to OnItemClickListener, and sends long presses to a DoodleFilePopup whose choices reach
 * OnLongItemClickListener. Rows of type 5 show the no-data layout and ignore both taps and long
 * presses. Each bind reads currentRecord, so setCurrentRecord must be called before binding for
 * the highlight to apply; currentRecord may stay null.
 */
package com.solnevia.xuesiyun.biz.meet.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.bean.ConferenceRecordBean;
import com.solnevia.xuesiyun.popup.DoodleFilePopup;
import com.solnevia.xuesiyun.utils.DateUtils;
import com.solnevia.xuesiyun.utils.GlideUtils;
import com.solnevia.xuesiyun.utils.SoftKeyboardUtils;
import com.solnevia.xuesiyun.utils.Util;
import com.solnevia.xuesiyun.widget.RecyclerListAdapter;

import java.util.Date;

public class ConferenceRecordListAdapter extends RecyclerListAdapter<ConferenceRecordBean> {
    /**
     * getItemViewType returns TYPE_PARENT for record type 1 and TYPE_CHILD for every other type.
     */
    public static final int TYPE_PARENT = 1;
    public static final int TYPE_CHILD = 0;
    public ConferenceRecordListAdapter.OnItemClickListener onItemClickListener;
    public ConferenceRecordListAdapter.OnLongItemClickListener onLongItemClickListener;
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * The record the user is in now. It drives the row highlight and the teacher or host label.
     * While it is null, no row is highlighted and the label falls back to host.
     */
    public ConferenceRecordBean currentRecord;

    public ConferenceRecordListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getType() == 1) {
            return TYPE_PARENT;
        } else {
            return TYPE_CHILD;
        }
    }

    public void setOnItemClickListener(ConferenceRecordListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(ConferenceRecordListAdapter.OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public void setCurrentRecord(ConferenceRecordBean currentRecord) {
        this.currentRecord = currentRecord;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PARENT:
                return new ParentViewHolder(inflater.inflate(R.layout.room_item_parent_layout, parent, false));
            case TYPE_CHILD:
                return new ChildViewHolder(inflater.inflate(R.layout.room_child_item_layout, parent, false));
            default:
                return null;
        }
    }


    /**
     * Date header row that sits above a group of records.
     */
    public class ParentViewHolder extends ViewHolder {
        public TextView dateView;

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.record_time);
        }

        @Override
        public void bind(ConferenceRecordBean room, int position) {
            super.bind(room, position);
            Date today = new Date();
            // start_time is turned into milliseconds by DateUtils and then compared with now as a
            // day distance. A distance of 0 colors the header teal; any other distance colors it
            // dark gray.
            Date startDay = new Date(DateUtils.forStringZoneTimeToToMillis(room.getStart_time()));
            long diffDay = DateUtils.getTimeDistance(today, startDay);
            if (diffDay == 0) {
                dateView.setTextColor(Color.parseColor("#01BEAD"));
            } else {
                dateView.setTextColor(Color.parseColor("#303033"));
            }
            // The label joins the month and day, the weekday, and a day word from DateUtils, all
            // taken from the same start_time string.
            dateView.setText(DateUtils.formatTrans(room.getStart_time(), "MM月dd日 ") + DateUtils.getChineseWeekDay(room.getStart_time()) +
                    " " + DateUtils.getToday(room.getStart_time()));
        }
    }

    public class ChildViewHolder extends ViewHolder {
        public TextView startTimeView;
        public TextView endTimeView;
        public TextView hostTitleView;
        public TextView roomTitleView;
        public TextView roomCodeView;
        public TextView isNowView;
        public ImageView hostHeadView;
        public RelativeLayout mainLayout;
        public RelativeLayout noDataLayout;
        public RelativeLayout haveDataLayout;
        public TextView enrollmentView;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            startTimeView = itemView.findViewById(R.id.start_time);
            endTimeView = itemView.findViewById(R.id.end_time);
            hostTitleView = itemView.findViewById(R.id.host_title);
            roomTitleView = itemView.findViewById(R.id.room_title);
            roomCodeView = itemView.findViewById(R.id.room_code);
            isNowView = itemView.findViewById(R.id.is_now);
            hostHeadView = itemView.findViewById(R.id.host_head);
            mainLayout = itemView.findViewById(R.id.main_layout);
            noDataLayout = itemView.findViewById(R.id.no_data_rl);
            haveDataLayout = itemView.findViewById(R.id.have_data_rl);
            enrollmentView = itemView.findViewById(R.id.enrollment_tv);
        }

        @Override
        public void bind(ConferenceRecordBean room, int position) {
            super.bind(room, position);
            // A type 5 row shows only the no-data layout. Its other views are hidden, not cleared.
            if (room.getType() == 5) {
                noDataLayout.setVisibility(View.VISIBLE);
                haveDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                haveDataLayout.setVisibility(View.VISIBLE);
                if (currentRecord != null) {
                    // Rows are matched by room code, so currentRecord's room code must not be null
                    // when currentRecord is set.
                    if (currentRecord.getRoom_code().equals(room.getRoom_code())) {
                        isNowView.setVisibility(View.VISIBLE);
                        mainLayout.setBackgroundColor(Color.parseColor("#E9EEFC"));
                    } else {
                        isNowView.setVisibility(View.GONE);
                        mainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    isNowView.setVisibility(View.GONE);
                    mainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                startTimeView.setText(DateUtils.formatTrans(room.getStart_time(), "HH:mm"));
                GlideUtils.getInstance().loadCircleIcon(activity, room.getHost_avatar_url(), R.drawable.cent_defalut_ico, hostHeadView);
                // The concatenation makes the argument a String, so a null nickname shows as the
                // text null.
                enrollmentView.setText(room.getHost_nick() + "");
                // The end time goes through different DateUtils helpers than the start time: it is
                // parsed to milliseconds first, then formatted.
                endTimeView.setText(DateUtils.formatDate4(DateUtils.timeStringToMillis2(room.getEnd_time())));
                roomTitleView.setText(room.getTitle());

                // The formatted room code and the record's corp name are joined by a middle dot.
                String code = Util.formatCode(room.getRoom_code());
                roomCodeView.setText(code + " · " + room.getCorp_name());

                // Only the record's creator sees a role label. Teacher or host is chosen from
                // currentRecord.isClass(), not from this row's record, and it defaults to host
                // when no current record is set.
                if (SettingUtils.getInstance().getUserIdLong() != room.getCreator_id()) {
                    hostTitleView.setText("");
                } else if (currentRecord != null) {
                    if (currentRecord.isClass()) {
                        hostTitleView.setText(R.string.teacher);
                    } else {
                        hostTitleView.setText(R.string.host);
                    }
                } else {
                    hostTitleView.setText(R.string.host);
                }
            }
            // Listeners are attached again on each bind so they hold this row's record. Type 5
            // rows still get a listener, but it returns at once.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (room.getType() == 5) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(room);
                    }
                }
            });


            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (room.getType() == 5) {
                        return false;
                    }
                    // The start time is reformatted to "yyyy-MM-dd HH:mm:ss" before being converted to
                    // milliseconds.
                    String startDate = room.getStart_time();
                    long startMillis = SoftKeyboardUtils.getDateTolong(DateUtils.formatTrans(startDate, "yyyy-MM-dd HH:mm:ss"));
                    // Records that have already started get no edit label in the popup
                    if (System.currentTimeMillis() > startMillis) {
                        // The null label is the only difference from the branch below. Both popups
                        // wire the same two callbacks and dismiss the popup after either choice.
                        DoodleFilePopup popup = new DoodleFilePopup(activity, null);
                        popup.showAt(roomCodeView, 3,2);
                        popup.setOnClickListener(new DoodleFilePopup.OnClickListener() {
                            @Override
                            public void onActionClick() {
                                if (onLongItemClickListener != null) {
                                    onLongItemClickListener.onItemAction(room, position);
                                }
                                popup.dismiss();
                            }

                            @Override
                            public void onEditClick() {
                                if (onLongItemClickListener != null) {
                                    onLongItemClickListener.onItemEdit(room, position);
                                }
                                popup.dismiss();
                            }
                        });
                    } else {
                        DoodleFilePopup popup = new DoodleFilePopup(activity, "编辑");
                        popup.showAt(roomCodeView, 3,2);
                        popup.setOnClickListener(new DoodleFilePopup.OnClickListener() {
                            @Override
                            public void onActionClick() {
                                if (onLongItemClickListener != null) {
                                    onLongItemClickListener.onItemAction(room, position);
                                }
                                popup.dismiss();
                            }

                            @Override
                            public void onEditClick() {
                                if (onLongItemClickListener != null) {
                                    onLongItemClickListener.onItemEdit(room, position);
                                }
                                popup.dismiss();
                            }
                        });
                    }

                    // The long press is consumed, so lifting the finger does not also open the record.
                    return true;
                }
            });
        }

    }

    /**
     * Receives the tapped record itself rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(ConferenceRecordBean room);
    }

    public interface OnLongItemClickListener {
        /** position is the adapter position captured at bind time. */
        void onItemEdit(ConferenceRecordBean room, int position);

        /**
         * Both callbacks fire only from the long-press popup, and each one gets the same record
         * and position.
         */
        void onItemAction(ConferenceRecordBean room, int position);
    }

}
