package com.symevia.barbaragordan.service;

import com.symevia.barbaragordan.model.UserInfo;

/**
 * Lookups read Room on the caller's thread; App allows this on the main thread.
 */
public interface UserService {

    /**
     * The stored info of the signed-in user; null when nobody is signed in.
     */
    UserInfo getCurrentUser();

    /**
     * The stored info of this user, or, when none is stored, an offline UserInfo holding just the id.
     */
    UserInfo findByUserId(String userId);

    /**
     * Asks, through the user-online topic, for this user's info.
     */
    void requestUserInfo(String userId);
}
