package com.symevia.barbaragordan.service;

import com.symevia.barbaragordan.model.FCMMessageModel;

/**
 * One instance is shared app-wide through ImplementationFactory. It is called from the main thread
 * and from the FCM service thread.
 */
public interface MessageService {

    /**
     * Posts the message to FCM off the main thread, then dismisses the ProgressDialog that travels
     * in its map, if any.
     */
    void sendMessage(FCMMessageModel fcmMessageModel);
}
