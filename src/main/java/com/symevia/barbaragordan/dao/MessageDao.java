/*
 * Declares the Room queries for stored messages: single and list inserts, deletes and updates by
 * entity, full-table reads and deletes, and lookups keyed on message_id.
 */
package com.symevia.barbaragordan.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.symevia.barbaragordan.model.MessageModel;

import java.util.List;

@Dao
public interface MessageDao {
    @Insert
    void insertAll(List<MessageModel> messages);

    @Insert
    void insert(MessageModel message);

    @Delete
    void delete(MessageModel queue);

    @Delete
    void delete(List<MessageModel> queue);

    @Update
    void update(MessageModel message);

    @Query("DELETE FROM messagemodel")
    void deleteAll();

    @Query("SELECT * FROM messagemodel")
    List<MessageModel> getAll();

    /**
     * IS, unlike =, also lets a null id match rows whose message_id is NULL.
     */
    @Query("SELECT * FROM messagemodel WHERE message_id is :id")
    List<MessageModel> findByMessageId(String id);

    @Query("SELECT * FROM messagemodel WHERE message_id is :id AND initiator IS :initiator")
    List<MessageModel> findByMessageIdAndInitiator(String id,boolean initiator);

    /**
     * Returns one row per distinct message_id; SQLite takes the other columns from some row of
     * each group, then orders the groups by that row's uid.
     */
    @Query("SELECT * FROM messagemodel GROUP BY message_id ORDER BY uid ")
    List<MessageModel> findMessages();
}
