package com.symevia.barbaragordan.listener;

/**
 * Receives each value that a topic hands on.
 */
public interface Observer {
    /**
     * Runs on the thread that notifies, which need not be the main thread.
     */
    void update(Object data);
}
