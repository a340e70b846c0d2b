package com.symevia.barbaragordan.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashMap;
import java.util.Map;

/**
 * An FCM message: its target (a device's gcm id or /topics/NAME) and its data. The map travels
 * with the message inside the app and is not sent.
 */
public class FCMMessageModel {

    private String to;
    private MessageData data;
    private final Map<String, Object> map = new HashMap<>();

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    /**
     * Without this, Jackson would write the map, and any ProgressDialog in it, into the request
     * body.
     */
    @JsonIgnore
    public Map<String, Object> getMap() {
        return map;
    }
}
