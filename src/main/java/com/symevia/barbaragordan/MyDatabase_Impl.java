/*
 * Creates and checks the SQLite schema for four tables (UserInfo, UserPrivateKey, MessageModel and
 * PrivateKeyLog) at schema version 2, and hands out one DAO for each. createOpenHelper wraps a
 * RoomOpenHelper delegate in the open-helper factory taken from the configuration. That delegate
 * creates the tables on first creation, drops them when Room rebuilds the database, and compares
 * each table's real columns with the expected ones after a migration. onOpen stores the opened
 * database and starts the invalidation tracker, which watches the same four tables named in
 * createInvalidationTracker. Each DAO getter builds its DAO lazily, at most once, and caches it in
 * a volatile field.
 */
package com.symevia.barbaragordan;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.symevia.barbaragordan.dao.MessageDao;
import com.symevia.barbaragordan.dao.MessageDao_Impl;
import com.symevia.barbaragordan.dao.PrivateKeyLogDao;
import com.symevia.barbaragordan.dao.PrivateKeyLogDao_Impl;
import com.symevia.barbaragordan.dao.UserInfoDao;
import com.symevia.barbaragordan.dao.UserInfoDao_Impl;
import com.symevia.barbaragordan.dao.UserPrivateKeyDao;
import com.symevia.barbaragordan.dao.UserPrivateKeyDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MyDatabase_Impl extends MyDatabase {
  /**
   * The DAO fields are volatile so that the getters' lock-free first check sees a DAO fully built
   * by another thread. The same holds for the three fields below.
   */
  private volatile UserInfoDao _userInfoDao;

  private volatile UserPrivateKeyDao _userPrivateKeyDao;

  private volatile MessageDao _messageDao;

  private volatile PrivateKeyLogDao _privateKeyLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. The two hash strings passed after the delegate are what
    // RoomOpenHelper checks against the stored identity row when it opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // last_online and online are NOT NULL integers, which is why validateMigration marks them
        // notNull. userId is the only primary key column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`userId` TEXT NOT NULL, `name` TEXT, `gcm_id` TEXT, `profile_pic` TEXT, `time_stamp` TEXT, `last_online` INTEGER NOT NULL, `online` INTEGER NOT NULL, `email_id` TEXT, `created_at` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserPrivateKey` (`userId` TEXT NOT NULL, `private_key` TEXT, PRIMARY KEY(`userId`))");
        // AUTOINCREMENT makes SQLite hand out uid values that are never reused, even after rows
        // are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `sender_id` TEXT, `receiver_id` TEXT, `time_stamp` TEXT, `message` TEXT, `read` INTEGER NOT NULL, `initiator` INTEGER NOT NULL, `key_id` INTEGER NOT NULL)");
        // PrivateKeyLog has a single key column, so a row records only that a userId is present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrivateKeyLog` (`userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // room_master_table is not one of the entity tables and is never dropped by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the first hash string passed to
        // RoomOpenHelper, or opening an existing database fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2f1dc64d4e7203d64f0b75146e487d67\")");
      }

      // Drops only the four entity tables. On the next createAllTables, INSERT OR REPLACE rewrites
      // the master row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `UserPrivateKey`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageModel`");
        _db.execSQL("DROP TABLE IF EXISTS `PrivateKeyLog`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered. Otherwise each callback runs in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before the callbacks run, so code they
        // reach can already use the open database.
        mDatabase = _db;
        // Starts change tracking on this connection. It must run before any observer relies on
        // table invalidation.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table, builds the expected TableInfo from Column(name, type, notNull,
        // primaryKeyPosition) and compares it with what TableInfo.read finds in the database. A
        // primaryKeyPosition of 1 marks the first key column; 0 means the column is not in the
        // key.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsUserInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsUserInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserInfo.put("gcm_id", new TableInfo.Column("gcm_id", "TEXT", false, 0));
        _columnsUserInfo.put("profile_pic", new TableInfo.Column("profile_pic", "TEXT", false, 0));
        _columnsUserInfo.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0));
        _columnsUserInfo.put("last_online", new TableInfo.Column("last_online", "INTEGER", true, 0));
        _columnsUserInfo.put("online", new TableInfo.Column("online", "INTEGER", true, 0));
        _columnsUserInfo.put("email_id", new TableInfo.Column("email_id", "TEXT", false, 0));
        _columnsUserInfo.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
        // If the two differ, the migration is rejected with both descriptions. For example, a
        // migration that left out gcm_id yields a Found list without that column, and opening
        // fails.
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfo(com.symevia.barbaragordan.model.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserPrivateKey = new HashMap<String, TableInfo.Column>(2);
        _columnsUserPrivateKey.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsUserPrivateKey.put("private_key", new TableInfo.Column("private_key", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPrivateKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPrivateKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPrivateKey = new TableInfo("UserPrivateKey", _columnsUserPrivateKey, _foreignKeysUserPrivateKey, _indicesUserPrivateKey);
        final TableInfo _existingUserPrivateKey = TableInfo.read(_db, "UserPrivateKey");
        if (! _infoUserPrivateKey.equals(_existingUserPrivateKey)) {
          throw new IllegalStateException("Migration didn't properly handle UserPrivateKey(com.symevia.barbaragordan.model.UserPrivateKey).\n"
                  + " Expected:\n" + _infoUserPrivateKey + "\n"
                  + " Found:\n" + _existingUserPrivateKey);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageModel = new HashMap<String, TableInfo.Column>(9);
        // uid is notNull and key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
        // in the create statement.
        _columnsMessageModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsMessageModel.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
        _columnsMessageModel.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0));
        _columnsMessageModel.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0));
        _columnsMessageModel.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0));
        _columnsMessageModel.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        // read, initiator and key_id are NOT NULL integers here and in createAllTables; the two
        // must agree or validation throws.
        _columnsMessageModel.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        _columnsMessageModel.put("initiator", new TableInfo.Column("initiator", "INTEGER", true, 0));
        _columnsMessageModel.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageModel = new TableInfo("MessageModel", _columnsMessageModel, _foreignKeysMessageModel, _indicesMessageModel);
        final TableInfo _existingMessageModel = TableInfo.read(_db, "MessageModel");
        if (! _infoMessageModel.equals(_existingMessageModel)) {
          throw new IllegalStateException("Migration didn't properly handle MessageModel(com.symevia.barbaragordan.model.MessageModel).\n"
                  + " Expected:\n" + _infoMessageModel + "\n"
                  + " Found:\n" + _existingMessageModel);
        }
        final HashMap<String, TableInfo.Column> _columnsPrivateKeyLog = new HashMap<String, TableInfo.Column>(1);
        _columnsPrivateKeyLog.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateKeyLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateKeyLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrivateKeyLog = new TableInfo("PrivateKeyLog", _columnsPrivateKeyLog, _foreignKeysPrivateKeyLog, _indicesPrivateKeyLog);
        final TableInfo _existingPrivateKeyLog = TableInfo.read(_db, "PrivateKeyLog");
        if (! _infoPrivateKeyLog.equals(_existingPrivateKeyLog)) {
          throw new IllegalStateException("Migration didn't properly handle PrivateKeyLog(com.symevia.barbaragordan.model.PrivateKeyLog).\n"
                  + " Expected:\n" + _infoPrivateKeyLog + "\n"
                  + " Found:\n" + _existingPrivateKeyLog);
        }
      }
    }, "2f1dc64d4e7203d64f0b75146e487d67", "3cdb7604086e7e6b7b4b1c2533b58bca");
    // Passes the context, the database name and the callback to the configured factory. The
    // factory decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables exactly; observers of queries on them are told
    // when the tables change.
    return new InvalidationTracker(this, "UserInfo","UserPrivateKey","MessageModel","PrivateKeyLog");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes run in one transaction, so either every table is emptied or, if one
      // fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserInfo`");
      _db.execSQL("DELETE FROM `UserPrivateKey`");
      _db.execSQL("DELETE FROM `MessageModel`");
      _db.execSQL("DELETE FROM `PrivateKeyLog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the write-ahead log is checkpointed into the main file. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unsynchronized read returns a cached DAO quickly, and the second
   * null check inside the lock stops two threads from each creating one. The other three getters
   * work the same way.
   */
  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public UserPrivateKeyDao userPrivateKeyDao() {
    if (_userPrivateKeyDao != null) {
      return _userPrivateKeyDao;
    } else {
      synchronized(this) {
        if(_userPrivateKeyDao == null) {
          _userPrivateKeyDao = new UserPrivateKeyDao_Impl(this);
        }
        return _userPrivateKeyDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public PrivateKeyLogDao privateKeyLogDao() {
    if (_privateKeyLogDao != null) {
      return _privateKeyLogDao;
    } else {
      synchronized(this) {
        if(_privateKeyLogDao == null) {
          _privateKeyLogDao = new PrivateKeyLogDao_Impl(this);
        }
        return _privateKeyLogDao;
      }
    }
  }
}
