/*
 * Shows one row per message in chatModels and, while binding, looks up the other party for that
 * message id in the local database. It opens ChatActivity when a row is tapped. onBindViewHolder
 * records each position's display name and user id in nameMap and userIdMap, and onClick reads
 * them back, so a click depends on that row having been bound. Every database lookup and update
 * runs on the thread that calls bind or click.
 */
package com.symevia.barbaragordan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.symevia.barbaragordan.App;
import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.chatview.ChatActivity;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.UserInfo;

import java.util.HashMap;
import java.util.List;

public class LastMessageAdapter extends RecyclerView.Adapter<LastMessageAdapter.ViewHolder> {
    /**
     * Positions index into this list; updatelist swaps it for a new one.
     */
    List<MessageModel> chatModels;
    String senderPrivateKey, receiverPrivateKey;
    String ANONYMOUS = "Anonymous";
    /**
     * A single field overwritten by every bind, so after binding it holds the name of the last row
     * bound.
     */
    String name = ANONYMOUS;
    Context context;
    /**
     * Both maps are keyed by adapter position and filled during binding for onClick to read.
     */
    HashMap<Integer, String> nameMap = new HashMap<>();
    HashMap<Integer, String> userIdMap = new HashMap<>();

    public LastMessageAdapter(List<MessageModel> chatModels, Context context) {
        this.chatModels = chatModels;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            MessageModel messageModel = chatModels.get(position);
            // Rows whose initiator is true give the other party in receiverId. When none exist,
            // the else branch falls back to rows whose initiator is false and uses senderId.
            List<MessageModel> models = App.get().getDB().messageDao().findByMessageIdAndInitiator(messageModel.getMessageId(), true);

            if (models.size() > 0) {
                String receiverId = models.get(0).getReceiverId();
                UserInfo userInfo = App.get().getDB().userInfoDao().findByUserId(receiverId);
                // findByUserId returns null when the receiver is not stored locally. The row then
                // shows Anonymous with no picture instead of a recycled row's name and picture.
                name = userInfo != null ? userInfo.getName() : ANONYMOUS;

                // Stored per position because the click handler has no other path to the name and
                // id shown in this row.
                nameMap.put(position, name);
                userIdMap.put(position, receiverId);

                holder.tvName.setText(name);
                Picasso.with(context).load(userInfo != null ? userInfo.getProfilePic() : null).into(holder.profile);
            } else {
                // On this branch the name is always Anonymous and the default icon is shown. The
                // user id is recorded only if a non-initiator row exists; otherwise userIdMap
                // keeps whatever it already held for this position.
                models = App.get().getDB().messageDao().findByMessageIdAndInitiator(messageModel.getMessageId(), false);
                if (models.size() > 0) {
                    String senderId = models.get(0).getSenderId();
                    userIdMap.put(position, senderId);
                }
                name = ANONYMOUS;
                nameMap.put(position, name);
                holder.tvName.setText(name);
                holder.profile.setImageResource(R.drawable.ic_action_name);
            }

            // Unread messages get a green timestamp and read ones a gray timestamp. The color is
            // set on both paths because views are recycled.
            if (!messageModel.isRead()) {
                holder.timeStamp.setTextColor(Color.GREEN);
            } else {
                holder.timeStamp.setTextColor(Color.GRAY);
            }
            holder.message.setText(messageModel.getMessage());
            holder.timeStamp.setText(convertTimestamp(messageModel.getTimeStamp()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //for time stamp; one that is missing or not a number shows blank
    private CharSequence convertTimestamp(String mileSegundos) {
        CharSequence converted;

        // Only all-digit strings are converted: "abc", "-5" or "" show blank. A digit string too
        // long for a long makes parseLong throw, and that exception reaches the catch in
        // onBindViewHolder.
        if (null != mileSegundos && mileSegundos.matches("\\d+")) {
            // Formats the time relative to now, to a resolution of seconds, as in "5 minutes ago".
            converted = DateUtils.getRelativeTimeSpanString(Long.parseLong(mileSegundos), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);

        } else {
            converted = "";
        }
        return converted;
    }

    @Override
    public int getItemCount() {
        return chatModels.size();
    }

    /**
     * Replaces the list and redraws every row. nameMap and userIdMap are left as they are until
     * rows are bound again.
     */
    public void updatelist(List<MessageModel> chatModels) {
        this.chatModels = chatModels;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView message;
        TextView timeStamp;
        TextView tvName;
        RoundedImageView profile;

        public ViewHolder(final View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            timeStamp = itemView.findViewById(R.id.timestamp);
            tvName = itemView.findViewById(R.id.name);
            profile = itemView.findViewById(R.id.profile_pic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) during a layout change: nothing happens.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Marks every stored message with this message id as read, updating rows one at a time
            // before the chat opens.
            List<MessageModel> messageModels = App.get().getDB().messageDao().findByMessageId(chatModels.get(getAdapterPosition()).getMessageId());
            for (int i = 0; i < messageModels.size(); i++) {
                MessageModel ml = messageModels.get(i);
                ml.setRead(true);
                App.get().getDB().messageDao().update(ml);
            }
            int position = getAdapterPosition();
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("messageId", chatModels.get(position).getMessageId());
            // Both values come from the maps and are null for a position that has not been bound.
            intent.putExtra(context.getString(R.string.name), nameMap.get(position));
            intent.putExtra("receiverIdOnline", userIdMap.get(position));
            context.startActivity(intent);
        }
    }
}
