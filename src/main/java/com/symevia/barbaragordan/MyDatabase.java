/*
 * Declares the four Room tables, with one DAO accessor for each; App builds the only instance and
 * hands it out through getDB. Any change to an entity's columns changes the schema that Room ties
 * to version 2.
 */
package com.symevia.barbaragordan;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.symevia.barbaragordan.dao.MessageDao;
import com.symevia.barbaragordan.dao.PrivateKeyLogDao;
import com.symevia.barbaragordan.dao.UserInfoDao;
import com.symevia.barbaragordan.dao.UserPrivateKeyDao;
import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.PrivateKeyLog;
import com.symevia.barbaragordan.model.UserInfo;
import com.symevia.barbaragordan.model.UserPrivateKey;

/**
 * The app's Room database; MyDatabase_Impl holds its schema.
 */
@Database(entities = {UserInfo.class, UserPrivateKey.class, MessageModel.class, PrivateKeyLog.class}, version = 2)
public abstract class MyDatabase extends RoomDatabase {

    // Room generates the body of each accessor.
    public abstract UserInfoDao userInfoDao();

    public abstract UserPrivateKeyDao userPrivateKeyDao();

    public abstract MessageDao messageDao();

    public abstract PrivateKeyLogDao privateKeyLogDao();
}
