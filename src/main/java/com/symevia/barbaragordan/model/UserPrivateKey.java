/*
 * A Room row that ties one userId to its private key as text; Room reads and writes the public
 * fields directly.
 */
package com.symevia.barbaragordan.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user's private key, keyed by userId.
 */
@Entity
public class UserPrivateKey {

    @PrimaryKey
    @NonNull
    public String userId = "";
    @ColumnInfo(name = "private_key")
    public String privateKey;
}
