/*
 * A Room row for one user, keyed by userId, that also serves as the item type of the paged user
 * list. equals compares every stored field, while hashCode uses userId alone; the two stay
 * consistent because equal rows always share a userId. DIFF_CALLBACK builds on both, so a row
 * whose id matches but whose fields differ is redrawn in place rather than removed and added
 * again.
 */
package com.symevia.barbaragordan.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A user known to this device, keyed by userId. It arrives as USER_INFO and is shown in the user
 * list and the chat screen's header.
 */
@Entity
public class UserInfo {

    /**
     * Rows are the same item when their userId matches, and have the same contents when every
     * field matches.
     */
    public static final DiffUtil.ItemCallback<UserInfo> DIFF_CALLBACK = new DiffUtil.ItemCallback<UserInfo>() {
        // A matching userId means the same list item, so an update rebinds the row instead of
        // moving it.
        @Override
        public boolean areItemsTheSame(@NonNull UserInfo oldItem, @NonNull UserInfo newItem) {
            return oldItem.userId.equals(newItem.userId);
        }

        // Any changed field, for example online going from true to false, makes the row rebind.
        @Override
        public boolean areContentsTheSame(@NonNull UserInfo oldItem, @NonNull UserInfo newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Defaults to "" so the non-null primary key holds before setUserId is called; equals and
     * hashCode call methods on it without a null check.
     */
    @PrimaryKey
    @NonNull
    private String userId = "";
    private String name;
    @ColumnInfo(name = "gcm_id")
    private String gcmId;
    @ColumnInfo(name = "profile_pic")
    private String profilePic;
    @ColumnInfo(name = "time_stamp")
    private String timeStamp;
    /**
     * A long, so it is 0 when the sender's JSON leaves it out.
     */
    @ColumnInfo(name = "last_online")
    private long lastOnline;
    private boolean online;
    @ColumnInfo(name = "email_id")
    private String emailId;
    @ColumnInfo(name = "created_at")
    private String createdAt;

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getLastOnline() {
        return lastOnline;
    }

    public void setLastOnline(long lastOnline) {
        this.lastOnline = lastOnline;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserInfo)) return false;
        UserInfo other = (UserInfo) o;
        // Primitives are compared with ==, userId with equals because it is never null, and the
        // nullable strings through Objects.equals, where two nulls count as equal.
        return lastOnline == other.lastOnline && online == other.online && userId.equals(other.userId)
                && Objects.equals(name, other.name) && Objects.equals(gcmId, other.gcmId)
                && Objects.equals(profilePic, other.profilePic) && Objects.equals(timeStamp, other.timeStamp)
                && Objects.equals(emailId, other.emailId) && Objects.equals(createdAt, other.createdAt);
    }

    @Override
    public int hashCode() {
        // Two rows that are equal under equals share a userId, so they get the same hash.
        return userId.hashCode();
    }
}
