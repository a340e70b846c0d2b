package com.symevia.barbaragordan.chatview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.util.Preferences;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.List;

/**
 * Binds conversation messages to bubbles. Messages whose sender equals userId go on the right and
 * all others on the left.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    private static final int RIGHT_MSG = 0;
    private static final int LEFT_MSG = 1;
    private List<MessageModel> chatModels;
    private String userId;
    private Context context;


    /**
     * The list is held by reference, not copied. Changes the caller makes show up only after
     * updatelist or another notify call.
     */
    public ChatMessageAdapter(List<MessageModel> chatModels, String userId, Context context) {
        this.chatModels = chatModels;
        this.userId = userId;
        this.context = context;
        Preferences.init(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == RIGHT_MSG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_right, parent, false);
            return (new ViewHolder(view));
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Bind errors are printed and skipped, leaving the recycled row's old contents in place.
        try {
            MessageModel chatModel = chatModels.get(position);
            viewHolder.setTxtMessage(chatModel.getMessage());
            viewHolder.setTvTimestamp(chatModel.getTimeStamp());

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    //The items to the left of the screen i.e. from other people will have a viewtype of 1
    //While those on the right i.e. messages from you will have a viewtype of 0
    public int getItemViewType(int position) {

        if (chatModels.get(position).getSenderId().equals(userId)) {
            return (RIGHT_MSG);
        } else {
            return (LEFT_MSG);
        }
    }

    @Override
    public int getItemCount() {
        return chatModels.size();
    }

    /**
     * Swaps in the new list and redraws every row. There are no per-item change events, so no item
     * animations run.
     */
    public void updatelist(List<MessageModel> chatModels){
        this.chatModels=chatModels;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        EmojiconTextView txtMessage;
        TextView tvTimestamp;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTimestamp = itemView.findViewById(R.id.timestamp);
            txtMessage = itemView.findViewById(R.id.txtMessage);

        }

        public void setTxtMessage(String message) {
            // The null checks let both bubble layouts share this holder even if one lacks a view.
            if (txtMessage == null) return;
            txtMessage.setText(message);
        }

        public void setTvTimestamp(String timeStamp) {
            if (tvTimestamp == null) return;
            tvTimestamp.setText(converteTimestamp(timeStamp));
        }


        /**
         * The timestamp is epoch milliseconds stored as text and shown relative to now at
         * one-second granularity, for example "5 minutes ago". A null value, or one that is not a
         * number, shows as empty text.
         */
        private CharSequence converteTimestamp(String mileSegundos) {
            CharSequence data = "";
            if (mileSegundos != null && mileSegundos.matches("\\d+")) {
                data = DateUtils.getRelativeTimeSpanString(Long.parseLong(mileSegundos), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
            }
            return data;
        }
    }
}
