/*
 * A process-wide list of observers that MessagingService notifies after it stores a user's info.
 */
package com.symevia.barbaragordan.topics;

import com.symevia.barbaragordan.listener.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each changed user's info to every registered observer.
 */
public class UserChangeTopic {

    private static final UserChangeTopic INSTANCE = new UserChangeTopic();
    /**
     * Copy-on-write, so an observer may register or deregister while notifyObservers runs; the
     * loop walks a snapshot.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static UserChangeTopic getInstance() {
        return INSTANCE;
    }

    public void register(Observer observer) {
        // contains uses equals, so an observer registered twice is still notified only once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deRegister(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObservers(Object data) {
        for (Observer observer : observers) {
            observer.update(data);
        }
    }
}
