/*
 * Implements MessageDao over a RoomDatabase. The constructor builds an insertion adapter, a
 * deletion adapter, an update adapter and a shared full-table DELETE, all bound to the same
 * database. Each write method wraps its adapter or statement in a transaction that commits only if
 * setTransactionSuccessful is reached. The read methods acquire a pooled RoomSQLiteQuery, bind any
 * arguments, run it, and copy every cursor row into a new MessageModel, turning the 0/1 integer
 * columns read and initiator back into booleans. Cursors are closed and queries released in
 * finally blocks, so a failure while mapping still frees them.
 */
package com.symevia.barbaragordan.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.symevia.barbaragordan.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against;
   * transactions are begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for MessageModel rows; insert and insertAll both go through it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageModel;

  /**
   * Matches rows on uid alone, so no other field of the passed model affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageModel;

  /**
   * Rewrites all nine columns of the row whose uid equals the model's current uid.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageModel;

  /**
   * Keeps the compiled full-table DELETE so repeated deleteAll calls reuse it between acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageModel = new EntityInsertionAdapter<MessageModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so a new model with uid 0 lets SQLite pick the value
        // when uid is the integer key, while a uid of 12 is written as 12; OR ABORT fails the
        // statement on a constraint conflict.
        return "INSERT OR ABORT INTO `MessageModel`(`uid`,`message_id`,`sender_id`,`receiver_id`,`time_stamp`,`message`,`read`,`initiator`,`key_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageModel value) {
        stmt.bindLong(1, value.getUid());
        // A null string goes through bindNull so the column stores SQL NULL; sender, receiver,
        // timestamp and message follow the same pattern.
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderId());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceiverId());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeStamp());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        // Booleans are stored as 1 or 0, the form the readers and findByMessageIdAndInitiator
        // expect.
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isInitiator() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getKeyId());
      }
    };
    this.__deletionAdapterOfMessageModel = new EntityDeletionOrUpdateAdapter<MessageModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MessageModel` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageModel value) {
        // Only uid is bound; a model whose uid matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfMessageModel = new EntityDeletionOrUpdateAdapter<MessageModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict instead of replacing other rows.
        return "UPDATE OR ABORT `MessageModel` SET `uid` = ?,`message_id` = ?,`sender_id` = ?,`receiver_id` = ?,`time_stamp` = ?,`message` = ?,`read` = ?,`initiator` = ?,`key_id` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageModel value) {
        stmt.bindLong(1, value.getUid());
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderId());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceiverId());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeStamp());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessage());
        }
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isInitiator() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getKeyId());
        // The tenth value feeds the WHERE clause and repeats the first, so the row is found by its
        // current uid and uid itself keeps that value; if no row has it, nothing changes.
        stmt.bindLong(10, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messagemodel";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<MessageModel> messages) {
    // All rows go in under one transaction: if any insert fails, endTransaction runs without
    // setTransactionSuccessful and none of the list is kept; an empty list commits with no rows
    // added.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageModel.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(MessageModel message) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageModel.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MessageModel queue) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is discarded here.
      __deletionAdapterOfMessageModel.handle(queue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<MessageModel> queue) {
    __db.beginTransaction();
    try {
      // Each model is deleted by its own uid inside the one transaction, so a failure partway
      // leaves every row in place.
      __deletionAdapterOfMessageModel.handleMultiple(queue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MessageModel message) {
    __db.beginTransaction();
    try {
      // A failing update, such as an OR ABORT conflict, leaves the transaction unmarked, so
      // endTransaction rolls it back.
      __updateAdapterOfMessageModel.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction, so this call owns it until the delete has committed or rolled back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<MessageModel> getAll() {
    final String _sql = "SELECT * FROM messagemodel";
    // The second argument is the number of bind arguments, zero because the query has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once per query; getColumnIndexOrThrow fails at once if the
      // table lacks one of the named columns.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfInitiator = _cursor.getColumnIndexOrThrow("initiator");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        _item.setTimeStamp(_cursor.getString(_cursorIndexOfTimeStamp));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        final boolean _tmpRead;
        // Any nonzero stored value reads as true, matching the 1/0 the adapters write.
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpInitiator;
        _tmpInitiator = _cursor.getInt(_cursorIndexOfInitiator) != 0;
        _item.setInitiator(_tmpInitiator);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageModel> findByMessageId(String id) {
    // The id is bound at position 1; a null id goes through bindNull and, under IS, selects rows
    // whose message_id is NULL.
    final String _sql = "SELECT * FROM messagemodel WHERE message_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfInitiator = _cursor.getColumnIndexOrThrow("initiator");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        _item.setTimeStamp(_cursor.getString(_cursorIndexOfTimeStamp));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        final boolean _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpInitiator;
        _tmpInitiator = _cursor.getInt(_cursorIndexOfInitiator) != 0;
        _item.setInitiator(_tmpInitiator);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageModel> findByMessageIdAndInitiator(String id, boolean initiator) {
    // Two placeholders: the id at 1 and the initiator flag at 2.
    final String _sql = "SELECT * FROM messagemodel WHERE message_id is ? AND initiator IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    final int _tmp;
    // Converting the flag to 1 or 0 lets IS compare it with the integer the adapters store.
    _tmp = initiator ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfInitiator = _cursor.getColumnIndexOrThrow("initiator");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        _item.setTimeStamp(_cursor.getString(_cursorIndexOfTimeStamp));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        final boolean _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpInitiator;
        _tmpInitiator = _cursor.getInt(_cursorIndexOfInitiator) != 0;
        _item.setInitiator(_tmpInitiator);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageModel> findMessages() {
    // With no aggregate, each group's columns come from one of its rows, so for a message_id
    // stored several times only one copy is returned.
    final String _sql = "SELECT * FROM messagemodel GROUP BY message_id ORDER BY uid ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiver_id");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfInitiator = _cursor.getColumnIndexOrThrow("initiator");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      // Rows map through the same column-to-setter steps as getAll, so a change to the table's
      // columns must be made in all four readers.
      final List<MessageModel> _result = new ArrayList<MessageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageModel _item;
        _item = new MessageModel();
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setMessageId(_cursor.getString(_cursorIndexOfMessageId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        _item.setTimeStamp(_cursor.getString(_cursorIndexOfTimeStamp));
        _item.setMessage(_cursor.getString(_cursorIndexOfMessage));
        final boolean _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead) != 0;
        _item.setRead(_tmpRead);
        final boolean _tmpInitiator;
        _tmpInitiator = _cursor.getInt(_cursorIndexOfInitiator) != 0;
        _item.setInitiator(_tmpInitiator);
        _item.setKeyId(_cursor.getInt(_cursorIndexOfKeyId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
