package com.symevia.barbaragordan.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A log of the users, by userId, whose private key has been handled.
 */
@Entity
public class PrivateKeyLog {

    /**
     * Primary key, so each userId appears at most once.
     */
    @PrimaryKey
    @NonNull
    private String userId = "";

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }
}
