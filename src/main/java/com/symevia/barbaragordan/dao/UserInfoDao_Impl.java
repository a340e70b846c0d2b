/*
 * Maps UserInfo objects to and from rows of the userinfo table in a Room database, so callers
 * never handle SQL or cursors themselves. The constructor sets up insert, delete, update and
 * delete-all statements once, and each write method runs one of them inside its own transaction on
 * the shared __db. Read methods take one of two paths. Some run a one-shot query and copy each
 * cursor row into a new UserInfo. Others return a DataSource.Factory whose LimitOffsetDataSource
 * pages through the same row copying on demand. Every query reads the same nine columns, so a
 * schema change must be mirrored in every binder and every row-reading loop.
 */
package com.symevia.barbaragordan.dao;

import androidx.paging.DataSource;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import android.database.Cursor;

import com.symevia.barbaragordan.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the prepared adapters and the database reference, instances keep no state between
 * calls; each read method acquires and releases its own query object.
 */
public class UserInfoDao_Impl implements UserInfoDao {
  /**
   * Every statement and query runs against this database, and it also supplies the begin,
   * mark-successful and end calls used by the write methods.
   */
  private final RoomDatabase __db;
  /**
   * Its bind fills nine placeholders in exactly the column order written in the INSERT text, so
   * the SQL and the binder must change together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserInfo;
  /**
   * Binds ten values: the nine columns, then the userId again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserInfo;
  /**
   * Reusable DELETE of every row; each acquire must be paired with a release so the compiled
   * statement can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  /**
   * Only builds the adapter objects here; the SQL of each is compiled when it is first acquired,
   * not at construction.
   */
  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception instead of
        // replacing or skipping the row; the placeholder positions 1 to 9 follow this column list.
        return "INSERT OR ABORT INTO `UserInfo`(`userId`,`name`,`gcm_id`,`profile_pic`,`time_stamp`,`last_online`,`online`,`email_id`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Each nullable String field goes through bindNull when absent, because bindString does
        // not accept null; the first argument is the 1-based placeholder position in the INSERT
        // text.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getGcmId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGcmId());
        }
        if (value.getProfilePic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfilePic());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeStamp());
        }
        // last_online is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(6, value.getLastOnline());
        final int _tmp;
        // SQLite has no boolean column type, so online is stored as 1 for true and 0 for false;
        // the readers below turn it back with a nonzero test.
        _tmp = value.isOnline() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getEmailId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedAt());
        }
      }
    };
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by userId alone; the other fields of the passed object play no part. A
        // null userId binds NULL, and NULL = NULL is never true in SQL, so in that case nothing is
        // deleted.
        return "DELETE FROM `UserInfo` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // userId appears in both SET and WHERE, and both values come from the same object, so an
        // update rewrites the other columns of the matching row but never moves a row to a new id.
        // If no row has that userId, nothing changes and no error is raised.
        return "UPDATE OR ABORT `UserInfo` SET `userId` = ?,`name` = ?,`gcm_id` = ?,`profile_pic` = ?,`time_stamp` = ?,`last_online` = ?,`online` = ?,`email_id` = ?,`created_at` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Positions 1 to 9 repeat the insert binder exactly; keep the two in step whenever a
        // column is added or reordered.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getGcmId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGcmId());
        }
        if (value.getProfilePic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfilePic());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeStamp());
        }
        stmt.bindLong(6, value.getLastOnline());
        final int _tmp;
        _tmp = value.isOnline() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getEmailId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedAt());
        }
        // The tenth placeholder feeds the WHERE clause, so this binding must stay last to line up
        // with it.
        if (value.getUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so userinfo here names the same table as
        // `UserInfo` in the insert, update and delete texts.
        final String _query = "DELETE FROM userinfo";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<UserInfo> userInfo) {
    // Wrapping the whole list in one transaction makes it all-or-nothing. For example, if the
    // third of five rows aborts, the exception skips setTransactionSuccessful, endTransaction
    // rolls back the first two rows, and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(UserInfo userInfo) {
    // Same transaction pattern as insertAll, for a single row; endTransaction sits in finally, so
    // the transaction is closed even when insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserInfo userInfo) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this object. Its affected-row count is discarded, so
      // callers cannot tell whether a row existed.
      __deletionAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserInfo userinfo) {
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is dropped. An update for an unknown userId
      // completes silently.
      __updateAdapterOfUserInfo.handle(userinfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is taken before the transaction begins and released only after it ends,
    // inside finally, so a failing delete still hands it back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of the table in one statement; the returned row count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> getAll() {
    final String _sql = "SELECT * FROM userinfo";
    // acquire hands out a pooled query object sized for zero arguments. It must be released only
    // after the cursor is closed, which the finally block does in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is read to the end before returning, so the list is a snapshot that later writes
    // to the table do not change.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name rather than per row; getColumnIndexOrThrow
      // throws if the table lacks a column this mapping expects.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGcmId = _cursor.getColumnIndexOrThrow("gcm_id");
      final int _cursorIndexOfProfilePic = _cursor.getColumnIndexOrThrow("profile_pic");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfLastOnline = _cursor.getColumnIndexOrThrow("last_online");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // Presizing with the row count avoids regrowing the list; an empty table gives an empty
      // list, never null.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        // A fresh UserInfo per row, filled through setters. getString returns null for a NULL
        // column, so absent values stay null on the object.
        _item = new UserInfo();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpGcmId;
        _tmpGcmId = _cursor.getString(_cursorIndexOfGcmId);
        _item.setGcmId(_tmpGcmId);
        final String _tmpProfilePic;
        _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
        _item.setProfilePic(_tmpProfilePic);
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final long _tmpLastOnline;
        _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
        _item.setLastOnline(_tmpLastOnline);
        final boolean _tmpOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        // Any nonzero stored value reads as true: 1 gives true, as would 2, while 0 gives false.
        _tmpOnline = _tmp != 0;
        _item.setOnline(_tmpOnline);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      // Row order is whatever SQLite returns, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo findByUserId(String id) {
    // IS, unlike =, lets a null id match rows whose userId is NULL. LIMIT 1 keeps at most one row;
    // if several rows share the id, no ORDER BY fixes which one is returned.
    final String _sql = "SELECT * FROM userinfo WHERE userId IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder gets NULL or the id string; bindString would not accept null, hence
    // the branch.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGcmId = _cursor.getColumnIndexOrThrow("gcm_id");
      final int _cursorIndexOfProfilePic = _cursor.getColumnIndexOrThrow("profile_pic");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfLastOnline = _cursor.getColumnIndexOrThrow("last_online");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final UserInfo _result;
      // moveToFirst is false on an empty result, so an unknown user yields null rather than an
      // exception, and callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpGcmId;
        _tmpGcmId = _cursor.getString(_cursorIndexOfGcmId);
        _result.setGcmId(_tmpGcmId);
        final String _tmpProfilePic;
        _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
        _result.setProfilePic(_tmpProfilePic);
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final long _tmpLastOnline;
        _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
        _result.setLastOnline(_tmpLastOnline);
        final boolean _tmpOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp != 0;
        _result.setOnline(_tmpOnline);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result.setEmailId(_tmpEmailId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing after the cursor closes returns the query object to its pool; skipping this
      // would leave it checked out.
      _statement.release();
    }
  }

  @Override
  public List<UserInfo> findListByUserId(String id) {
    // Same IS match as findByUserId but without LIMIT, so every row with that userId is returned;
    // an unknown id gives an empty list.
    final String _sql = "SELECT * FROM userinfo WHERE userId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGcmId = _cursor.getColumnIndexOrThrow("gcm_id");
      final int _cursorIndexOfProfilePic = _cursor.getColumnIndexOrThrow("profile_pic");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfLastOnline = _cursor.getColumnIndexOrThrow("last_online");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpGcmId;
        _tmpGcmId = _cursor.getString(_cursorIndexOfGcmId);
        _item.setGcmId(_tmpGcmId);
        final String _tmpProfilePic;
        _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
        _item.setProfilePic(_tmpProfilePic);
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final long _tmpLastOnline;
        _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
        _item.setLastOnline(_tmpLastOnline);
        final boolean _tmpOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp != 0;
        _item.setOnline(_tmpOnline);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserInfo> findListByOnlineTimeLessThan(long onlineSince) {
    // Strict less-than: with onlineSince 1000, a row whose last_online is 999 is returned and one
    // with 1000 is not.
    final String _sql = "SELECT * FROM userinfo WHERE last_online < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive long cannot be null, so unlike the String lookups there is no bindNull branch.
    _statement.bindLong(_argIndex, onlineSince);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGcmId = _cursor.getColumnIndexOrThrow("gcm_id");
      final int _cursorIndexOfProfilePic = _cursor.getColumnIndexOrThrow("profile_pic");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
      final int _cursorIndexOfLastOnline = _cursor.getColumnIndexOrThrow("last_online");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpGcmId;
        _tmpGcmId = _cursor.getString(_cursorIndexOfGcmId);
        _item.setGcmId(_tmpGcmId);
        final String _tmpProfilePic;
        _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
        _item.setProfilePic(_tmpProfilePic);
        final String _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final long _tmpLastOnline;
        _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
        _item.setLastOnline(_tmpLastOnline);
        final boolean _tmpOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp != 0;
        _item.setOnline(_tmpOnline);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, UserInfo> filterUserByName(String nameContains,
      String s, String userId) {
    // Both LIKE arguments are used exactly as given, so the caller supplies any wildcards; with
    // %ann% a name of Joanna matches. The userId test leaves that user out. A null userId makes
    // NOT (userId = NULL) evaluate to NULL, so no rows are returned at all.
    final String _sql = "SELECT * FROM userinfo WHERE (name LIKE ? or name LIKE?) AND NOT (userId =?)";
    // The statement is bound once here and kept by the returned factory, so every DataSource it
    // creates runs with these same three arguments.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (nameContains == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, nameContains);
    }

    // Each argument sits at a fixed position: 1 and 2 are the two name patterns and 3 is the
    // excluded userId, matching the placeholder order in the SQL.
    _argIndex = 2;
    if (s == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, s);
    }

    _argIndex = 3;
    if (userId == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, userId);
    }

    // No query runs at this point. The paging library later calls create and then loads ranges,
    // and each create builds a new source over the same bound statement.
    return new DataSource.Factory<Integer, UserInfo>() {
      @Override
      public LimitOffsetDataSource<UserInfo> create() {
        // false means reads are not wrapped in a transaction. userinfo is the table watched for
        // changes; a write to it invalidates the source, and the paging library then asks the
        // factory for a new one.
        return new LimitOffsetDataSource<UserInfo>(__db, statement, false, "userinfo") {
            @Override
            protected List<UserInfo> convertRows(Cursor cursor) {
              final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
              final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
              final int _cursorIndexOfGcmId = cursor.getColumnIndexOrThrow("gcm_id");
              final int _cursorIndexOfProfilePic = cursor.getColumnIndexOrThrow("profile_pic");
              final int _cursorIndexOfTimeStamp = cursor.getColumnIndexOrThrow("time_stamp");
              final int _cursorIndexOfLastOnline = cursor.getColumnIndexOrThrow("last_online");
              final int _cursorIndexOfOnline = cursor.getColumnIndexOrThrow("online");
              final int _cursorIndexOfEmailId = cursor.getColumnIndexOrThrow("email_id");
              final int _cursorIndexOfCreatedAt = cursor.getColumnIndexOrThrow("created_at");
              // Sized to the page's row count; a page past the end of the data yields an empty
              // list.
              final List<UserInfo> _result = new ArrayList<UserInfo>(cursor.getCount());
              while(cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                final String _tmpUserId;
                _tmpUserId = cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpGcmId;
                _tmpGcmId = cursor.getString(_cursorIndexOfGcmId);
                _item.setGcmId(_tmpGcmId);
                final String _tmpProfilePic;
                _tmpProfilePic = cursor.getString(_cursorIndexOfProfilePic);
                _item.setProfilePic(_tmpProfilePic);
                final String _tmpTimeStamp;
                _tmpTimeStamp = cursor.getString(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpLastOnline;
                _tmpLastOnline = cursor.getLong(_cursorIndexOfLastOnline);
                _item.setLastOnline(_tmpLastOnline);
                final boolean _tmpOnline;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfOnline);
                // Same nonzero-is-true rule as in the one-shot readers, so paged and unpaged
                // results agree on online.
                _tmpOnline = _tmp != 0;
                _item.setOnline(_tmpOnline);
                final String _tmpEmailId;
                _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
                _item.setEmailId(_tmpEmailId);
                final String _tmpCreatedAt;
                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                _result.add(_item);
              }
              return _result;
            }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UserInfo> filterUserByName(String nameContains, String s) {
    // Same two-pattern name filter as the three-argument overload, but no user is excluded. A null
    // pattern binds NULL, and LIKE against NULL matches nothing, so that branch adds no rows.
    final String _sql = "SELECT * FROM userinfo WHERE (name LIKE ? or name LIKE?)";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (nameContains == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, nameContains);
    }

    // Position 2 is the second LIKE placeholder; only two are declared in acquire, so a third
    // binding would fall outside the statement.
    _argIndex = 2;
    if (s == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, s);
    }

    return new DataSource.Factory<Integer, UserInfo>() {
      @Override
      public LimitOffsetDataSource<UserInfo> create() {
        // Invalidation is tied to writes on userinfo, so inserts, updates or deletes through this
        // class refresh the paged list.
        return new LimitOffsetDataSource<UserInfo>(__db, statement, false, "userinfo") {
            @Override
            protected List<UserInfo> convertRows(Cursor cursor) {
              final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
              final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
              final int _cursorIndexOfGcmId = cursor.getColumnIndexOrThrow("gcm_id");
              final int _cursorIndexOfProfilePic = cursor.getColumnIndexOrThrow("profile_pic");
              final int _cursorIndexOfTimeStamp = cursor.getColumnIndexOrThrow("time_stamp");
              final int _cursorIndexOfLastOnline = cursor.getColumnIndexOrThrow("last_online");
              final int _cursorIndexOfOnline = cursor.getColumnIndexOrThrow("online");
              final int _cursorIndexOfEmailId = cursor.getColumnIndexOrThrow("email_id");
              final int _cursorIndexOfCreatedAt = cursor.getColumnIndexOrThrow("created_at");
              final List<UserInfo> _result = new ArrayList<UserInfo>(cursor.getCount());
              while(cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                final String _tmpUserId;
                _tmpUserId = cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpGcmId;
                _tmpGcmId = cursor.getString(_cursorIndexOfGcmId);
                _item.setGcmId(_tmpGcmId);
                final String _tmpProfilePic;
                _tmpProfilePic = cursor.getString(_cursorIndexOfProfilePic);
                _item.setProfilePic(_tmpProfilePic);
                final String _tmpTimeStamp;
                _tmpTimeStamp = cursor.getString(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpLastOnline;
                _tmpLastOnline = cursor.getLong(_cursorIndexOfLastOnline);
                _item.setLastOnline(_tmpLastOnline);
                final boolean _tmpOnline;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfOnline);
                _tmpOnline = _tmp != 0;
                _item.setOnline(_tmpOnline);
                final String _tmpEmailId;
                _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
                _item.setEmailId(_tmpEmailId);
                final String _tmpCreatedAt;
                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                _result.add(_item);
              }
              return _result;
            }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UserInfo> users(String idNot) {
    // Lists everyone except idNot. Since = yields NULL whenever either side is NULL, rows with a
    // NULL userId are left out too, and a null idNot returns no rows.
    final String _sql = "SELECT * FROM userinfo where NOT (userId =?)";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idNot == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, idNot);
    }
    // The factory holds the one statement bound above, so every source it creates excludes the
    // same idNot.
    return new DataSource.Factory<Integer, UserInfo>() {
      @Override
      public LimitOffsetDataSource<UserInfo> create() {
        // LIMIT and OFFSET are applied by the source around this query, so pages come from the
        // same unordered row set.
        return new LimitOffsetDataSource<UserInfo>(__db, statement, false, "userinfo") {
            @Override
            protected List<UserInfo> convertRows(Cursor cursor) {
              final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
              final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
              final int _cursorIndexOfGcmId = cursor.getColumnIndexOrThrow("gcm_id");
              final int _cursorIndexOfProfilePic = cursor.getColumnIndexOrThrow("profile_pic");
              final int _cursorIndexOfTimeStamp = cursor.getColumnIndexOrThrow("time_stamp");
              final int _cursorIndexOfLastOnline = cursor.getColumnIndexOrThrow("last_online");
              final int _cursorIndexOfOnline = cursor.getColumnIndexOrThrow("online");
              final int _cursorIndexOfEmailId = cursor.getColumnIndexOrThrow("email_id");
              final int _cursorIndexOfCreatedAt = cursor.getColumnIndexOrThrow("created_at");
              final List<UserInfo> _result = new ArrayList<UserInfo>(cursor.getCount());
              // The loop stops when moveToNext fails after the last row of the page.
              while(cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                final String _tmpUserId;
                _tmpUserId = cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpGcmId;
                _tmpGcmId = cursor.getString(_cursorIndexOfGcmId);
                _item.setGcmId(_tmpGcmId);
                final String _tmpProfilePic;
                _tmpProfilePic = cursor.getString(_cursorIndexOfProfilePic);
                _item.setProfilePic(_tmpProfilePic);
                final String _tmpTimeStamp;
                _tmpTimeStamp = cursor.getString(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpLastOnline;
                _tmpLastOnline = cursor.getLong(_cursorIndexOfLastOnline);
                _item.setLastOnline(_tmpLastOnline);
                final boolean _tmpOnline;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfOnline);
                _tmpOnline = _tmp != 0;
                _item.setOnline(_tmpOnline);
                final String _tmpEmailId;
                _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
                _item.setEmailId(_tmpEmailId);
                final String _tmpCreatedAt;
                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                _result.add(_item);
              }
              return _result;
            }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, UserInfo> users() {
    // Every row with no filter; the statement declares zero arguments, so nothing is bound before
    // the factory is returned.
    final String _sql = "SELECT * FROM userinfo";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Built on the same pattern as the filtered factories; only the SQL and its bound arguments
    // differ.
    return new DataSource.Factory<Integer, UserInfo>() {
      @Override
      public LimitOffsetDataSource<UserInfo> create() {
        // Watching userinfo means any write to that table invalidates the current source and
        // causes a new one to be created.
        return new LimitOffsetDataSource<UserInfo>(__db, statement, false, "userinfo") {
            @Override
            protected List<UserInfo> convertRows(Cursor cursor) {
              final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
              final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
              final int _cursorIndexOfGcmId = cursor.getColumnIndexOrThrow("gcm_id");
              final int _cursorIndexOfProfilePic = cursor.getColumnIndexOrThrow("profile_pic");
              final int _cursorIndexOfTimeStamp = cursor.getColumnIndexOrThrow("time_stamp");
              final int _cursorIndexOfLastOnline = cursor.getColumnIndexOrThrow("last_online");
              final int _cursorIndexOfOnline = cursor.getColumnIndexOrThrow("online");
              final int _cursorIndexOfEmailId = cursor.getColumnIndexOrThrow("email_id");
              final int _cursorIndexOfCreatedAt = cursor.getColumnIndexOrThrow("created_at");
              final List<UserInfo> _result = new ArrayList<UserInfo>(cursor.getCount());
              // Each page maps rows with the same nine-column copy as getAll, so a schema change
              // must be made here as well.
              while(cursor.moveToNext()) {
                final UserInfo _item;
                _item = new UserInfo();
                final String _tmpUserId;
                _tmpUserId = cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpGcmId;
                _tmpGcmId = cursor.getString(_cursorIndexOfGcmId);
                _item.setGcmId(_tmpGcmId);
                final String _tmpProfilePic;
                _tmpProfilePic = cursor.getString(_cursorIndexOfProfilePic);
                _item.setProfilePic(_tmpProfilePic);
                final String _tmpTimeStamp;
                _tmpTimeStamp = cursor.getString(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final long _tmpLastOnline;
                _tmpLastOnline = cursor.getLong(_cursorIndexOfLastOnline);
                _item.setLastOnline(_tmpLastOnline);
                final boolean _tmpOnline;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfOnline);
                _tmpOnline = _tmp != 0;
                _item.setOnline(_tmpOnline);
                final String _tmpEmailId;
                _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
                _item.setEmailId(_tmpEmailId);
                final String _tmpCreatedAt;
                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
                _item.setCreatedAt(_tmpCreatedAt);
                _result.add(_item);
              }
              // The page is returned as a new list; the cursor is managed by the source, not
              // closed here.
              return _result;
            }
        };
      }
    };
  }
}
