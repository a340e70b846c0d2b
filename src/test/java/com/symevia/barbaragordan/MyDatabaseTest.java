/*
 * Checks the app's Room database under Robolectric in three ways. The first test checks that it
 * opens at schema version 2 and that the user, message and private-key-log DAOs write rows and
 * read them back. The second checks that Room refuses a 1→2 migration that creates UserInfo with
 * the wrong columns. The third checks that clearAllTables, run on a worker thread, leaves all
 * three tables empty. Rows come from TestSupport's user and message helpers, which write into the
 * same database that db holds, and the asserted counts assume each test starts with empty tables.
 */
package com.symevia.barbaragordan;

import static com.symevia.barbaragordan.TestSupport.message;
import static com.symevia.barbaragordan.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.symevia.barbaragordan.model.MessageModel;
import com.symevia.barbaragordan.model.PrivateKeyLog;
import com.symevia.barbaragordan.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

    /**
     * App.get().getDB() is the same database TestSupport inserts into. JUnit 4 builds a new test
     * instance for each test method, so this field is read again for each test.
     */
    private final MyDatabase db = App.get().getDB();

    @Test
    public void opensAtVersion2AndDaosStoreAndRead() {
        // getWritableDatabase opens the file, running creation or migration first, so the version
        // read here is the schema version Room settled on.
        assertEquals(2, db.getOpenHelper().getWritableDatabase().getVersion());

        // user() has already inserted bob, so update changes the stored row found by its userId.
        // The next reads show the new name kept and online still true.
        UserInfo bob = user("bob", "Bob", true);
        bob.setName("Bobby");
        db.userInfoDao().update(bob);
        assertEquals("Bobby", db.userInfoDao().findByUserId("bob").getName());
        assertTrue(db.userInfoDao().findByUserId("bob").isOnline());
        // An id with no row gives null rather than throwing.
        assertNull(db.userInfoDao().findByUserId("nobody"));

        // Three rows in two conversation ids, c1 (two rows) and c2 (one row).
        message("c1", "me", "bob", "one", true, true);
        message("c1", "bob", "me", "two", false, false);
        message("c2", "carol", "me", "three", false, false);
        List<MessageModel> conversations = db.messageDao().findMessages();
        // Three rows with two distinct messageIds give 2 results, so findMessages yields one entry
        // per messageId here. findByMessageId("c1") returns both of c1's rows.
        assertEquals(2, conversations.size());
        assertEquals(2, db.messageDao().findByMessageId("c1").size());
        // Of c1's two rows, only "one" was stored with initiator true.
        List<MessageModel> started = db.messageDao().findByMessageIdAndInitiator("c1", true);
        assertEquals(1, started.size());
        assertEquals("one", started.get(0).getMessage());
        // c2's only row was stored with initiator false and read false, and comes back unread.
        assertFalse(db.messageDao().findByMessageIdAndInitiator("c2", false).get(0).isRead());

        PrivateKeyLog log = new PrivateKeyLog();
        log.setUserId("bob");
        // The single log goes in as a one-element list, so get(0) on getAll is that row.
        db.privateKeyLogDao().insertAll(Collections.singletonList(log));
        assertEquals("bob", db.privateKeyLogDao().getAll().get(0).getUserId());
    }

    @Test
    public void migrationThatLeavesATableWrongIsRefused() {
        // A bare SQLite file stamped version 1 with no tables. Room, expecting version 2, must
        // therefore run the 1→2 migration when it opens it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(App.get().getDatabasePath("old.db"), null);
        old.setVersion(1);
        old.close();
        // build() does not open the file. The migration runs only at the first getWritableDatabase
        // below.
        MyDatabase migrated = Room.databaseBuilder(App.get(), MyDatabase.class, "old.db")
                .addMigrations(new Migration(1, 2) {
                    @Override
                    public void migrate(SupportSQLiteDatabase database) {
                        // UserInfo gets only userId and name, so the table Room checks after
                        // migrating does not match what it expects.
                        database.execSQL("CREATE TABLE `UserInfo` (`userId` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`userId`))");
                    }
                }).build();

        // Room validates tables after the migration and throws IllegalStateException. Its message
        // is passed as the assertion text, so any other failure shows what went wrong.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> migrated.getOpenHelper().getWritableDatabase());
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("Migration didn't properly handle UserInfo"));
    }

    @Test
    public void clearAllTablesEmptiesEveryTableOffTheMainThread() throws InterruptedException {
        user("bob", "Bob", true);
        message("c1", "me", "bob", "one", true, true);
        PrivateKeyLog log = new PrivateKeyLog();
        log.setUserId("bob");
        db.privateKeyLogDao().insertAll(Collections.singletonList(log));

        // Room's clearAllTables throws when called on the main thread, so it runs on its own
        // thread. join waits for it before the three tables are checked.
        Thread thread = new Thread(db::clearAllTables);
        thread.start();
        thread.join();

        assertTrue(db.userInfoDao().getAll().isEmpty());
        assertTrue(db.messageDao().getAll().isEmpty());
        assertTrue(db.privateKeyLogDao().getAll().isEmpty());
    }
}
