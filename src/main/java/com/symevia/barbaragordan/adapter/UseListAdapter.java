/*
 * Shows a paged list of users, each with name, picture and timestamp, and opens ChatActivity as
 * the conversation's initiator when a user is tapped. PagedListAdapter loads the pages and uses
 * UserInfo.DIFF_CALLBACK to work out which items changed. setContext must be called before rows
 * are bound or tapped, because Picasso and the Intent both use that context.
 */
package com.symevia.barbaragordan.adapter;

import androidx.paging.PagedListAdapter;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.symevia.barbaragordan.R;
import com.symevia.barbaragordan.chatview.ChatActivity;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.util.Util;

public class UseListAdapter extends PagedListAdapter<UserInfo, UseListAdapter.ViewHolder> {
    private Context context;

    public UseListAdapter() {
        // DIFF_CALLBACK decides whether two UserInfo items are the same and whether their contents
        // changed between lists.
        super(UserInfo.DIFF_CALLBACK);
    }

    /**
     * Must run before binding or clicks; until then context is null.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    protected UserInfo getItem(int position) {
        // Can return null for a placeholder, since UserViewModel builds its lists with
        // placeholders enabled.
        return super.getItem(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserInfo model = getItem(position);
        // For a placeholder nothing is set, so a recycled row keeps its old contents until the
        // real item loads.
        if (model != null) {
            holder.tvName.setText(model.getName());
            Picasso.with(context).load(model.getProfilePic()).into(holder.profile);
            // A null or empty timestamp blanks the field instead of calling the converter.
            if (model.getTimeStamp() != null && !model.getTimeStamp().isEmpty())
                holder.timeStamp.setText(Util.converteTimestamp(model.getTimeStamp()));
            else
                holder.timeStamp.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        ImageView profile;
        TextView timeStamp;

        private ViewHolder(final View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.text);
            profile = itemView.findViewById(R.id.profile_pic);
            timeStamp = itemView.findViewById(R.id.timestamp);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // A row can still be a placeholder when tapped, or have no position while the list
            // changes. In either case nothing happens.
            UserInfo model = pos == RecyclerView.NO_POSITION ? null : getItem(pos);
            if (model == null) {
                return;
            }
            Intent intent = new Intent(context, ChatActivity.class);
            // The same user id is passed as both receiverId and receiverIdOnline, and initiator is
            // set to true.
            intent.putExtra("receiverId", model.getUserId());
            intent.putExtra("receiverIdOnline", model.getUserId());
            intent.putExtra(context.getString(R.string.initiator), true);
            intent.putExtra(context.getString(R.string.name), model.getName());
            context.startActivity(intent);
        }
    }
}
