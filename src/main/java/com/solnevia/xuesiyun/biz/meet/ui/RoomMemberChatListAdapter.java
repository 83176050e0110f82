/*
 * Lays out a meeting room's chat messages as left or right bubbles in a RecyclerView list.
 * getItemViewType picks the row type from the message type and from whether the sender id equals
 * the logged-in user's id. onCreateViewHolder then inflates the matching layout, and each holder's
 * bind fills in text or an image, the avatar and a name line. Image rows load through Glide and
 * size their bubble from the decoded bitmap via resizeLayoutParams. Taps on the bubble and on the
 * image go to one shared OnItemClickListener, which may be unset.
 */
package com.solnevia.xuesiyun.biz.meet.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.solnevia.xuesiyun.room.entity.Member;
import com.solnevia.xuesiyun.room.entity.Message;
import com.solnevia.xuesiyun.room.operation.ChatRecordOperation;
import com.solnevia.xuesiyun.utils.GlideUtils;
import com.solnevia.xuesiyun.widget.RecyclerListAdapter;

public class RoomMemberChatListAdapter extends RecyclerListAdapter<Message> {
    /**
     * Bubble size in pixels for the longer side of an image. The shorter side is scaled from it
     * and never drops below MAX_IMAGE_SIZE / 3.
     */
    public static final int MAX_IMAGE_SIZE = 400;
    /**
     * Keys for the switch in onCreateViewHolder; getItemViewType returns -1 as a third, unnamed
     * type.
     */
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;

    /**
     * Built once from the activity in the constructor and reused for every row inflation.
     */
    public LayoutInflater inflater;
    /**
     * May stay null; every click handler checks it before calling, so taps are then ignored.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Passed to Glide.with, so image loads follow this activity's lifecycle.
     */
    public Activity activity;

    public RoomMemberChatListAdapter(Activity context) {
        super(context);
        this.activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // text and image messages are shown; own messages go to the right
        return getItem(position).getType() == Message.TYPE_TEXT || getItem(position).getType() == Message.TYPE_IMAGE ? (getItem(position).getSenderId()==SettingUtils.getInstance().getUserIdLong() ? TYPE_RIGHT : TYPE_LEFT) : -1;
    }

    /**
     * Replaces any earlier listener. The click handlers read this field at tap time, so rows that
     * are already bound use the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_LEFT:
                view = inflater.inflate(R.layout.room_meet_chat_left_item, parent, false);
                return new LeftViewHolder(view);
            case TYPE_RIGHT:
                view = inflater.inflate(R.layout.room_meet_chat_right_item, parent, false);
                return new RightViewHolder(view);
            // -1, a message that is neither text nor image, gets an empty row and stays hidden.
            default:
                return new ViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Sets the bubble's width and height on lp in place and returns the same object. It keeps the
     * bitmap's aspect ratio with the long side at MAX_IMAGE_SIZE and clamps anything beyond 3:1.
     * For example, 800x400 gives 400x200, 1300x400 exceeds 3:1 and gives 400x133, and 300x600
     * gives 200x400. A square bitmap falls to the else branch and gives 400x400.
     */
    private ViewGroup.LayoutParams resizeLayoutParams(ViewGroup.LayoutParams lp, Bitmap bitmap) {
        // A zero side would divide by zero below, so such a bitmap gets a square 400x400 bubble.
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            lp.width = MAX_IMAGE_SIZE;
            lp.height = MAX_IMAGE_SIZE;
            return lp;
        }
        if (bitmap.getWidth() > bitmap.getHeight()) {
            // Wider than 3:1 is clamped to a fixed 400x133 strip, since integer division turns
            // 400/3 into 133.
            if (bitmap.getWidth() > bitmap.getHeight() * 3) {
                lp.width = MAX_IMAGE_SIZE;
                lp.height = MAX_IMAGE_SIZE / 3;
            } else {
                lp.width = MAX_IMAGE_SIZE;
                // Multiplying before dividing keeps integer precision: 1000x600 gives 400*600/1000
                // = 240.
                lp.height = MAX_IMAGE_SIZE * bitmap.getHeight() / bitmap.getWidth();
            }
        } else {
            if (bitmap.getHeight() > bitmap.getWidth() * 3) {
                lp.width = MAX_IMAGE_SIZE / 3;
                lp.height = MAX_IMAGE_SIZE;
            } else {
                lp.width = MAX_IMAGE_SIZE * bitmap.getWidth() / bitmap.getHeight();
                lp.height = MAX_IMAGE_SIZE;
            }
        }

        return lp;
    }

    /**
     * onContentClick is for a tap on the whole bubble; onImageClick receives the adapter position
     * the row had when it was bound.
     */
    public interface OnItemClickListener {
        void onContentClick();

        void onImageClick(int position);
    }

    /**
     * Row for messages from other users: it shows the sender's avatar and nickname and marks
     * messages sent to a single receiver.
     */
    public class LeftViewHolder extends ViewHolder {
        public ImageView avatarView;
        public TextView messageText;
        public ImageView messageImage;
        public TextView nameText;
        public RelativeLayout mainLayout;

        public LeftViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_avatar);
            messageText = itemView.findViewById(R.id.message_txt);
            messageImage = itemView.findViewById(R.id.message_img);
            nameText = itemView.findViewById(R.id.user_name);
            mainLayout = itemView.findViewById(R.id.main_layout);
        }

        @Override
        public void bind(Message item, final int position) {
            super.bind(item, position);
            if (item.getType() == Message.TYPE_IMAGE) {
                messageText.setVisibility(View.GONE);
                messageImage.setVisibility(View.VISIBLE);
                String image = item.getContent();
                RequestOptions options = new RequestOptions();
                // SIZE_ORIGINAL decodes the image at full size, so resizeLayoutParams sees the
                // real dimensions. DiskCacheStrategy.ALL caches both the source data and the
                // decoded result on disk.
                options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_placeholder).override(Target.SIZE_ORIGINAL);
                // Resizing waits for the decoded drawable, because the bitmap's own size drives
                // the bubble size. The target is bound to the view, so it cancels the row's
                // earlier load and shows the placeholder.
                Glide.with(activity).load(image).centerCrop().apply(options).into(new DrawableImageViewTarget(messageImage) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            // getBitmap can return null; the view is then left as it was.
                            if (bitmap != null) {
                                messageImage.setLayoutParams(resizeLayoutParams(messageImage.getLayoutParams(), bitmap));
                                messageImage.setImageBitmap(bitmap);
                            }
                        } else if (drawable instanceof GifDrawable) {
                            Bitmap bitmap = ((GifDrawable) drawable).getFirstFrame();
                            if (bitmap != null) {
                                messageImage.setLayoutParams(resizeLayoutParams(messageImage.getLayoutParams(), bitmap));
                                messageImage.setImageBitmap(bitmap);
                            }
                        }
                    }
                });

                // The position passed on is the one this row was bound with.
                messageImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onImageClick(position);
                        }
                    }
                });
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageImage.setVisibility(View.GONE);
                messageText.setText(item.getContent());
                // Clears the image listener, so a recycled row that showed an image stops
                // reporting image taps while it shows text.
                messageImage.setOnClickListener(null);
            }

            // Set on every bind, so a tap anywhere on the bubble layout reports onContentClick for
            // both text and image messages.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onContentClick();
                    }
                }
            });
            // The name and avatar come from the sender. If the sender is unknown, the name is
            // blanked and the avatar is reset to the default.
            Member member = ChatRecordOperation.getInstance().getMember(item.getSenderId());
            if (member != null) {
                GlideUtils.getInstance().loadCircleIcon(activity,member.getAvatarUrl(), R.drawable.icon_indentity, avatarView);
                // A positive receiver id marks a private message. The sender's name is followed by
                // a colored HTML label, rendered through Html.fromHtml.
                if(item.getReceiverId() > 0){
                    String str = member.getNickname()+" "+"<font color=\"#01BEAD\">"+"私聊你"+"</font>";
                    nameText.setText(Html.fromHtml(str));
                }else {
                    nameText.setText(member.getNickname());
                }

            } else {
                GlideUtils.getInstance().loadCircleIcon(activity, null, R.drawable.icon_indentity, avatarView);
                nameText.setText("");
            }
        }
    }

    /**
     * Row for the current user's own messages: the avatar is always the logged-in user's, and the
     * name line shows who a private message went to.
     */
    public class RightViewHolder extends ViewHolder {
        public ImageView avatarView;
        public TextView messageText;
        public RelativeLayout mainLayout;
        public ImageView messageImage;
        public TextView nameText;

        public RightViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.user_avatar);
            messageText = itemView.findViewById(R.id.message_txt);
            mainLayout = itemView.findViewById(R.id.main_layout);
            messageImage = itemView.findViewById(R.id.message_img);
            nameText = itemView.findViewById(R.id.user_name);
        }

        @Override
        public void bind(Message item, final int position) {
            super.bind(item, position);
            if (item.getType() == Message.TYPE_IMAGE) {
                messageText.setVisibility(View.GONE);
                messageImage.setVisibility(View.VISIBLE);
                String image = item.getContent();
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_placeholder).override(Target.SIZE_ORIGINAL);
                Glide.with(activity).load(image).centerCrop().apply(options).into(new DrawableImageViewTarget(messageImage) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null) {
                                messageImage.setLayoutParams(resizeLayoutParams(messageImage.getLayoutParams(), bitmap));
                                messageImage.setImageBitmap(bitmap);
                            }
                        } else if (drawable instanceof GifDrawable) {
                            Bitmap bitmap = ((GifDrawable) drawable).getFirstFrame();
                            if (bitmap != null) {
                                messageImage.setLayoutParams(resizeLayoutParams(messageImage.getLayoutParams(), bitmap));
                                messageImage.setImageBitmap(bitmap);
                            }
                        }
                    }
                });

                messageImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onImageClick(position);
                        }
                    }
                });
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageImage.setVisibility(View.GONE);
                messageText.setText(item.getContent());
                messageImage.setOnClickListener(null);
            }

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onContentClick();
                    }
                }
            });

            // The avatar comes from the stored settings rather than from the message, with
            // default_head_trtc passed as the fallback resource.
            GlideUtils.getInstance().loadCircleIcon(activity, SettingUtils.getInstance().getAvatar(), R.drawable.default_head_trtc, avatarView);

            long receiverId = item.getReceiverId();
            // For a private message, the line names the receiver, looked up by receiver id, and
            // uses fixed label text when that member is unknown.
            if(receiverId > 0){
                Member member = ChatRecordOperation.getInstance().getMember(receiverId);
                if(member != null){
                    String str = "私聊 "+"<font color=\"#01BEAD\">"+member.getNickname()+"</font>";
                    nameText.setText(Html.fromHtml(str));
                }else {
                    nameText.setText(Html.fromHtml("私聊 "+"<font color=\"#01BEAD\">"+"其他人"+"</font>"));
                }
            }else {
                // Otherwise the line shows the sender's nickname, falling back to the name stored
                // in settings when the sender is not a known member.
                Member member = ChatRecordOperation.getInstance().getMember(item.getSenderId());
                if(member != null){
                    nameText.setText(member.getNickname());
                }else {
                    nameText.setText(SettingUtils.getInstance().getName());
                }
            }

        }
    }

}
