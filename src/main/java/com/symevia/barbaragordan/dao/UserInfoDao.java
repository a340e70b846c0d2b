/*
 * Declares Room access to UserInfo rows: writes, full reads, lookups by userId, name searches and
 * an online-time cutoff, with the paged queries returned as DataSource.Factory for the paging
 * library.
 */
package com.symevia.barbaragordan.dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.symevia.barbaragordan.model.UserInfo;

import java.util.List;

@Dao
public interface UserInfoDao {

    @Insert
    void insert(UserInfo users);

    @Insert
    void insertAll(List<UserInfo> users);

    @Delete
    void delete(UserInfo user);

    @Update
    void update(UserInfo repos);

    @Query("DELETE FROM userinfo")
    void deleteAll();

    @Query("SELECT * FROM userinfo")
    List<UserInfo> getAll();

    /**
     * IS lets a null userID select rows whose userId is NULL.
     */
    @Query("SELECT * FROM userinfo WHERE userId IS :userID")
    List<UserInfo> findListByUserId(String userID);

    /**
     * LIMIT 1 yields a single row, or null when none matches.
     */
    @Query("SELECT * FROM userinfo WHERE userId IS :userID LIMIT 1")
    UserInfo findByUserId(String userID);

    /**
     * With =, a null userId makes NOT (...) unknown for every row, so nothing is returned; rows
     * whose userId is NULL are left out as well.
     */
    @Query("SELECT * FROM userinfo where NOT (userId =:userId)")
    DataSource.Factory<Integer, UserInfo> users(String userId);

    @Query("SELECT * FROM userinfo")
    DataSource.Factory<Integer, UserInfo> users();

    /**
     * Callers supply any % or _ wildcards in the two patterns; a row matches if its name fits
     * either one, and the given userId is excluded.
     */
    @Query("SELECT * FROM userinfo WHERE (name LIKE :pattern or name LIKE:pattern2) AND NOT (userId =:userId)")
    DataSource.Factory<Integer, UserInfo> filterUserByName(String pattern, String pattern2, String userId);

    @Query("SELECT * FROM userinfo WHERE (name LIKE :pattern or name LIKE:pattern2)")
    DataSource.Factory<Integer, UserInfo> filterUserByName(String pattern, String pattern2);

    /**
     * Strictly less than: a last_online equal to timeStamp is not included.
     */
    @Query("SELECT * FROM userinfo WHERE last_online < :timeStamp")
    List<UserInfo> findListByOnlineTimeLessThan(long timeStamp);
}
