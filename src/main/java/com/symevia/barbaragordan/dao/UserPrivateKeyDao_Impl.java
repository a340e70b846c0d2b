package com.symevia.barbaragordan.dao;

import androidx.room.RoomDatabase;

/**
 * Room-style DAO implementation for UserPrivateKey; the interface declares no query yet.
 */
public class UserPrivateKeyDao_Impl implements UserPrivateKeyDao {
  private final RoomDatabase __db;

  /**
   * Takes the database Room passes in and keeps no other state.
   */
  public UserPrivateKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
