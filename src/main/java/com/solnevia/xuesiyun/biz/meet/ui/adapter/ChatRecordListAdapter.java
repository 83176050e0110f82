/*
 * Renders a chat history of Message rows in a RecyclerView, as left bubbles for other senders and
 * right bubbles for the signed-in user. getItemViewType compares each sender id with the user id
 * from SettingUtils, onCreateViewHolder inflates the matching layout, and each holder's bind fills
 * in either text or an image loaded through Glide. bind then looks up the sender in
 * ChatRecordOperation for the avatar and name, and picks the header from three cases: a private
 * message, the host in conferenceVersion, or the user. conferenceVersion is public with no setter
 * here, and bind reads it for every message that is not private, so callers must assign it before
 * such rows are bound.
 */
package com.solnevia.xuesiyun.biz.meet.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.bean.ConferenceVersionBean;
import com.solnevia.xuesiyun.room.entity.Member;
import com.solnevia.xuesiyun.room.entity.Message;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;
import com.solnevia.xuesiyun.utils.GlideUtils;
import com.solnevia.xuesiyun.widget.RecyclerListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatRecordListAdapter extends RecyclerListAdapter<Message> {
    /**
     * View type codes: TYPE_LEFT for messages from other users and TYPE_RIGHT for the user's own.
     * getItemViewType returns -1 for any other message type.
     */
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;
    /**
     * Receives image taps. It stays null until setOnItemClickListener is called, and while it is
     * null the taps are ignored.
     */
    public OnItemClickListener onItemClickListener;
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Supplies the host id and the class flag that build the host's title suffix.
     */
    public ConferenceVersionBean conferenceVersion;

    /**
     * The Activity is kept as the Glide request context, and it also builds the inflater that
     * onCreateViewHolder uses.
     */
    public ChatRecordListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Only text and image messages get a bubble. Any other type returns -1, and
        // onCreateViewHolder gives -1 an empty row.
        long senderId = getItem(position).getSenderId();
        long userId = SettingUtils.getInstance().getUserIdLong();
        int type = getItem(position).getType();
        if (type == Message.TYPE_TEXT || type == Message.TYPE_IMAGE) {
            // Example: a message from sender 42, viewed by user 7, goes left. A message from
            // sender 7 goes right.
            return senderId != userId ? TYPE_LEFT : TYPE_RIGHT;
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LEFT:
                return new LeftViewHolder(inflater.inflate(R.layout.chat_record_left_item, parent, false));
            case TYPE_RIGHT:
                return new RightViewHolder(inflater.inflate(R.layout.chat_record_right_item, parent, false));
            default:
                // This row uses the base ViewHolder type, so none of the bubble fields exist or
                // get bound for it.
                return new ViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Target length in pixels of an image bubble's longer side. It is used for both sides when the
     * bitmap reports a zero width or height.
     */
    public static final int IMAGE_MAX_SIZE = 400;

    // Scales the longer side to IMAGE_MAX_SIZE while keeping the bitmap's aspect ratio
    private ViewGroup.LayoutParams fitImageSize(ViewGroup.LayoutParams layoutParams, Bitmap bitmap) {
        // A zero side would divide by zero in the branches below, so a square box of
        // IMAGE_MAX_SIZE is used instead.
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            layoutParams.width = IMAGE_MAX_SIZE;
            layoutParams.height = IMAGE_MAX_SIZE;
            return layoutParams;
        }
        // Example: an 800x200 bitmap gives 400x100, and a 300x600 bitmap gives 200x400. Integer
        // division truncates, so 300x700 gives 171x400. Equal sides take the else branch and give
        // 400x400.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            layoutParams.width = IMAGE_MAX_SIZE;
            layoutParams.height = bitmap.getHeight() * IMAGE_MAX_SIZE / bitmap.getWidth();
        } else {
            layoutParams.width = bitmap.getWidth() * IMAGE_MAX_SIZE / bitmap.getHeight();
            layoutParams.height = IMAGE_MAX_SIZE;
        }
        // The params object passed in is changed and returned. Callers set it back on the view,
        // which requests a new layout pass.
        return layoutParams;
    }


    /**
     * Holder for messages from other users. The views are looked up once when the row is inflated
     * and reused each time RecyclerView recycles it.
     */
    public class LeftViewHolder extends ViewHolder {
        public TextView timeView;
        public ImageView avatarView;
        public TextView messageTextView;
        public ImageView messageImageView;
        public TextView nameView;

        public LeftViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time);
            avatarView = itemView.findViewById(R.id.user_avatar);
            messageTextView = itemView.findViewById(R.id.message_txt);
            messageImageView = itemView.findViewById(R.id.message_img);
            nameView = itemView.findViewById(R.id.user_name);
        }

        @Override
        public void bind(Message message, int position) {
            super.bind(message, position);
            // Each branch resets visibility, text and the click listener, because a recycled row
            // may still show an image or text from an earlier bind.
            if (message.getType() == Message.TYPE_IMAGE) {
                messageTextView.setVisibility(View.GONE);
                messageImageView.setVisibility(View.VISIBLE);
                String url = message.getContent();
                RequestOptions requestOptions = new RequestOptions();
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk, so scrolling back to a row does not fetch the image again.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                // SIZE_ORIGINAL decodes the image at its own size, so fitImageSize gets the real
                // aspect ratio rather than the view's current bounds.
                requestOptions.placeholder(R.drawable.image_placeholder).override(Target.SIZE_ORIGINAL);
                // A custom target is used instead of loading straight into the ImageView, so the
                // view can be resized to the image's aspect ratio before the bitmap is set. Bound
                // to the view, it cancels the row's earlier load and shows the placeholder.
                Glide.with(activity).load(url).centerCrop().apply(requestOptions).into(new DrawableImageViewTarget(messageImageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Still images arrive as BitmapDrawable and animated ones as GifDrawable.
                        // A GIF shows only its first frame, as a still. Any other drawable type is
                        // never set, so the placeholder stays.
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                messageImageView.setLayoutParams(fitImageSize(messageImageView.getLayoutParams(), bitmap));
                                messageImageView.setImageBitmap(bitmap);
                            }
                        } else if (resource instanceof GifDrawable) {
                            Bitmap bitmap = ((GifDrawable) resource).getFirstFrame();
                            if (bitmap != null) {
                                messageImageView.setLayoutParams(fitImageSize(messageImageView.getLayoutParams(), bitmap));
                                messageImageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
                // position is captured at bind time, so a tap reports the index from this row's
                // last bind.
                messageImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
            } else {
                messageTextView.setVisibility(View.VISIBLE);
                messageImageView.setVisibility(View.GONE);
                messageTextView.setText(message.getContent());
                // Clears an image-tap listener left on a recycled row that last showed an image.
                messageImageView.setOnClickListener(null);
            }

            Member member = ChatRecordOperation.getInstance().getMember(message.getSenderId());
            // A sender who is not in the member store gets the default avatar and a blank name.
            String avatar = member != null ? member.getAvatarUrl() : null;
            GlideUtils.getInstance().loadCircleIcon(activity, avatar, R.drawable.icon_indentity, avatarView);
            String name = member != null ? member.getNickname() : "";
            // A positive receiver id marks a private message. The name gets a colored suffix
            // rendered through Html.fromHtml, and no time is shown.
            if (message.getReceiverId() > 0L) {
                String s = name + " <font color=\"#01BEAD\">" + "私聊你" + "</font>";
                nameView.setText(Html.fromHtml(s));
                timeView.setVisibility(View.GONE);
            } else {
                // Only the host's public messages show a timestamp. The suffix after the name
                // depends on conferenceVersion.isClass().
                if (message.getSenderId() == conferenceVersion.getHost_id()) {
                    String title = conferenceVersion.isClass() ? "(老师)" : "(主持人)";
                    nameView.setText(name + title);
                    // A new SimpleDateFormat on each bind uses the device's default locale and
                    // time zone. The timestamp is read as epoch milliseconds.
                    String time = new SimpleDateFormat("yyyy-MM-dd日 HH:mm:ss").format(new Date(message.getTimestamp()));
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(time);
                } else if (message.getSenderId() == SettingUtils.getInstance().getUserIdLong()) {
                    nameView.setText(name + "(我)");
                    timeView.setVisibility(View.GONE);
                } else {
                    nameView.setText(name);
                    timeView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holder for the user's own messages. Its image, text and avatar handling matches
     * LeftViewHolder, but its private-message label names the receiver instead of marking the
     * message as sent to the viewer.
     */
    public class RightViewHolder extends ViewHolder {
        public TextView timeView;
        public ImageView avatarView;
        public TextView messageTextView;
        public ImageView messageImageView;
        public TextView nameView;

        public RightViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time);
            avatarView = itemView.findViewById(R.id.user_avatar);
            messageTextView = itemView.findViewById(R.id.message_txt);
            messageImageView = itemView.findViewById(R.id.message_img);
            nameView = itemView.findViewById(R.id.user_name);


        }

        @Override
        public void bind(Message message, int position) {
            super.bind(message, position);
            if (message.getType() == Message.TYPE_IMAGE) {
                messageTextView.setVisibility(View.GONE);
                messageImageView.setVisibility(View.VISIBLE);
                String url = message.getContent();
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.placeholder(R.drawable.image_placeholder).override(Target.SIZE_ORIGINAL);
                Glide.with(activity).load(url).centerCrop().apply(requestOptions).into(new DrawableImageViewTarget(messageImageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                messageImageView.setLayoutParams(fitImageSize(messageImageView.getLayoutParams(), bitmap));
                                messageImageView.setImageBitmap(bitmap);
                            }
                        } else if (resource instanceof GifDrawable) {
                            Bitmap bitmap = ((GifDrawable) resource).getFirstFrame();
                            if (bitmap != null) {
                                messageImageView.setLayoutParams(fitImageSize(messageImageView.getLayoutParams(), bitmap));
                                messageImageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
                messageImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
            } else {
                messageTextView.setVisibility(View.VISIBLE);
                messageImageView.setVisibility(View.GONE);
                messageTextView.setText(message.getContent());
                messageImageView.setOnClickListener(null);
            }
            Member member = ChatRecordOperation.getInstance().getMember(message.getSenderId());
            // A sender who is not in the member store gets the default avatar and a blank name.
            String avatar = member != null ? member.getAvatarUrl() : null;
            GlideUtils.getInstance().loadCircleIcon(activity, avatar, R.drawable.icon_indentity, avatarView);
            String name = member != null ? member.getNickname() : "";
            // The plain name is set first. The private-message branch below replaces it with an
            // HTML label.
            nameView.setText(name);
            long receiverId = message.getReceiverId();
            if (receiverId > 0L) {
                timeView.setVisibility(View.GONE);
                // The receiver is looked up in the same member store. If the receiver is absent, a
                // fixed placeholder text is shown in place of the receiver's name.
                Member receiverMember = ChatRecordOperation.getInstance().getMember(receiverId);
                if (receiverMember != null) {
                    String receiverName = receiverMember.getNickname();
                    String s = name + " 私聊 " + "<font color=\"#01BEAD\">" + receiverName + "</font>";
                    nameView.setText(Html.fromHtml(s));
                } else {
                    String s = name + " 私聊 " + "<font color=\"#01BEAD\">" + "其他人" + "</font>";
                    nameView.setText(Html.fromHtml(s));
                }
            } else {
                if (message.getSenderId() == conferenceVersion.getHost_id()) {
                    String title = conferenceVersion.isClass() ? "(老师)" : "(主持人)";
                    nameView.setText(name + title);
                    String time = new SimpleDateFormat("yyyy-MM-dd日 HH:mm:ss").format(new Date(message.getTimestamp()));
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(time);
                } else if (message.getSenderId() == SettingUtils.getInstance().getUserIdLong()) {
                    nameView.setText(name + "(我)");
                    timeView.setVisibility(View.GONE);
                } else {
                    nameView.setText(name);
                    timeView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called with the adapter position captured when the tapped image row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
