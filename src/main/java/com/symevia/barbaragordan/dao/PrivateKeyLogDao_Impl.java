/*
 * Implements PrivateKeyLogDao against a RoomDatabase for a table whose only column is userId. The
 * constructor prepares insertion, deletion and update adapters plus a shared full-table DELETE.
 * Write methods run these inside a transaction that commits only when no exception escapes, and
 * getAll copies each cursor row into a new PrivateKeyLog. Deletes and updates find their row by
 * userId alone.
 */
package com.symevia.barbaragordan.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.symevia.barbaragordan.model.PrivateKeyLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PrivateKeyLogDao_Impl implements PrivateKeyLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPrivateKeyLog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrivateKeyLog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPrivateKeyLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrivateKeyLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivateKeyLog = new EntityInsertionAdapter<PrivateKeyLog>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement, and insertAll's transaction
        // then rolls back every row of the batch.
        return "INSERT OR ABORT INTO `PrivateKeyLog`(`userId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateKeyLog value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__deletionAdapterOfPrivateKeyLog = new EntityDeletionOrUpdateAdapter<PrivateKeyLog>(__db) {
      @Override
      public String createQuery() {
        // A null userId binds NULL, and = NULL matches no row, so such a delete removes nothing.
        return "DELETE FROM `PrivateKeyLog` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateKeyLog value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfPrivateKeyLog = new EntityDeletionOrUpdateAdapter<PrivateKeyLog>(__db) {
      @Override
      public String createQuery() {
        // Both placeholders receive the same userId, so a matched row is written back with the
        // value it already holds.
        return "UPDATE OR ABORT `PrivateKeyLog` SET `userId` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateKeyLog value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM privatekeylog";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<PrivateKeyLog> users) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failing row leaves none of it inserted.
      __insertionAdapterOfPrivateKeyLog.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PrivateKeyLog user) {
    __db.beginTransaction();
    try {
      // handle reports how many rows were removed, which this method drops.
      __deletionAdapterOfPrivateKeyLog.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PrivateKeyLog repos) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPrivateKeyLog.handle(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before and released after the transaction, so the reused statement is held for the
    // whole delete.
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
  public List<PrivateKeyLog> getAll() {
    final String _sql = "SELECT * FROM privatekeylog";
    // No arguments, so the pooled query is acquired with a count of zero and released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if the table has no userId column; otherwise each row becomes one PrivateKeyLog,
      // and an empty table gives an empty list.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final List<PrivateKeyLog> _result = new ArrayList<PrivateKeyLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrivateKeyLog _item;
        _item = new PrivateKeyLog();
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
