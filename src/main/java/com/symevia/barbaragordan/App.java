package com.symevia.barbaragordan;

import android.app.Application;

import androidx.room.Room;

import com.symevia.barbaragordan.util.Preferences;

/**
 * The application: holds the one Room database. Main-thread queries are allowed because the
 * adapters and ChatActivity query on the main thread.
 */
public class App extends Application {

    private static App instance;
    private MyDatabase db;

    /**
     * Null until onCreate has run, so callers that start before the Application does get null.
     */
    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any Preferences getter, whose SharedPreferences field stays null until
        // then.
        Preferences.init(this);
        db = Room.databaseBuilder(this, MyDatabase.class, "security.db").allowMainThreadQueries().build();
    }

    public MyDatabase getDB() {
        return db;
    }
}
