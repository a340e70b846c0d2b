/*
 * Declares Room operations for PrivateKeyLog rows: list insert, single delete and update, and
 * full-table read and delete.
 */
package com.symevia.barbaragordan.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.symevia.barbaragordan.model.PrivateKeyLog;

import java.util.List;

@Dao
public interface PrivateKeyLogDao {

    /**
     * Takes a list, so inserting one entry needs a single-element list.
     */
    @Insert
    void insertAll(List<PrivateKeyLog> users);

    @Delete
    void delete(PrivateKeyLog user);

    @Update
    void update(PrivateKeyLog repos);

    @Query("DELETE FROM privatekeylog")
    void deleteAll();

    @Query("SELECT * FROM privatekeylog")
    List<PrivateKeyLog> getAll();
}
