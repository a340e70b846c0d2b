/*
 * Shares one MessageService and one UserService across the whole app; MESSAGE_SERVICE is declared
 * first so it exists before USER_SERVICE's constructor receives it.
 */
package com.symevia.barbaragordan.service;

public class ImplementationFactory {

    private static final MessageService MESSAGE_SERVICE = new MessageServiceImpl();
    private static final UserService USER_SERVICE = new UserServiceImpl(MESSAGE_SERVICE);

    public static UserService getUserService() {
        return USER_SERVICE;
    }

    public static MessageService getMessageService() {
        return MESSAGE_SERVICE;
    }
}
