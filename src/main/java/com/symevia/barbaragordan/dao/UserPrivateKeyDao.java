package com.symevia.barbaragordan.dao;

import androidx.room.Dao;

/**
 * Room data-access interface for UserPrivateKey rows.
 */
@Dao
public interface UserPrivateKeyDao {
}
