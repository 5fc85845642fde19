/*
 * Creates and migrates an SQLite schema of four tables: magazines, accounts, sections and
 * userstate. onCreate builds the full schema in one go. onUpgrade picks a branch by the old
 * version alone. Each branch repeats every later step itself instead of falling through, so a
 * version 4 database gets every change down to dropping boards. An old version outside 4 to 9 runs
 * no statements.
 */
package unnamed

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class FlipboardDatabaseHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, name, factory, version) {
    /**
     * Runs only for a new database, so these columns must already include what the upgrade steps
     * add, such as metaData and descriptor on accounts and sections.
     */
    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE magazines(id INTEGER PRIMARY KEY, uid TEXT, contributor INTEGER, descriptor BLOB)")
        database.execSQL("CREATE TABLE accounts(id INTEGER PRIMARY KEY, uid TEXT, service TEXT, serviceId TEXT, name TEXT, screenName TEXT, email TEXT, image TEXT, profile TEXT, metaData BLOB, descriptor BLOB)")
        database.execSQL("CREATE TABLE sections(id INTEGER PRIMARY KEY, uid TEXT, service TEXT, sectionId TEXT, remoteId TEXT, title TEXT, image TEXT, private BOOL, unreadRemoteId TEXT, items BLOB, tocItem BLOB, pos INTEGER DEFAULT 0, metaData BLOB, descriptor BLOB)")
        database.execSQL("CREATE TABLE userstate(id INTEGER PRIMARY KEY, uid TEXT, state BLOB, syncNeeded INTEGER DEFAULT 0, lastRefresh INTEGER DEFAULT 0)")
    }

    /**
     * newVersion is never read. For example, oldVersion 6 adds accounts.descriptor, creates
     * magazines if it is absent and drops boards.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (oldVersion) {
            4 -> {
                // A version 4 database has no metaData on sections or accounts, so those columns
                // are added before the descriptor columns.
                database.execSQL("ALTER TABLE sections ADD COLUMN metaData BLOB")
                database.execSQL("ALTER TABLE accounts ADD COLUMN metaData BLOB")
                if (Logger.main.isEnabled) {
                    Log.i(Logger.TAG, "Added metaData BLOBs to accounts and sections")
                }
                database.execSQL("ALTER TABLE sections ADD COLUMN descriptor BLOB")
                if (Logger.main.isEnabled) {
                    Log.i(Logger.TAG, "Added descriptor to sections")
                }
                database.execSQL("ALTER TABLE accounts ADD COLUMN descriptor BLOB")
                if (Logger.main.isEnabled) {
                    Log.i(Logger.TAG, "Added descriptor to accounts")
                }
                // An SQLException here is sent to CrashReporter and not rethrown, so the step that
                // drops boards still runs.
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS magazines(id INTEGER PRIMARY KEY, uid TEXT, contributor INTEGER, descriptor BLOB)")
                    if (Logger.main.isEnabled) {
                        Log.i(Logger.TAG, "Added magazines table")
                    }
                } catch (e: SQLException) {
                    CrashReporter.report(null, e)
                }
                // IF EXISTS keeps this from failing when boards is already gone, which is why
                // every branch can end with it.
                database.execSQL("DROP TABLE IF EXISTS boards")
            }
            5 -> {
                // From version 5 on, sections already has metaData, so only the descriptor columns
                // are added.
                database.execSQL("ALTER TABLE sections ADD COLUMN descriptor BLOB")
                if (Logger.main.isEnabled) {
                    Log.i(Logger.TAG, "Added descriptor to sections")
                }
                database.execSQL("ALTER TABLE accounts ADD COLUMN descriptor BLOB")
                if (Logger.main.isEnabled) {
                    Log.i(Logger.TAG, "Added descriptor to accounts")
                }
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS magazines(id INTEGER PRIMARY KEY, uid TEXT, contributor INTEGER, descriptor BLOB)")
                    if (Logger.main.isEnabled) {
                        Log.i(Logger.TAG, "Added magazines table")
                    }
                } catch (e: SQLException) {
                    CrashReporter.report(null, e)
                }
                database.execSQL("DROP TABLE IF EXISTS boards")
            }
            6 -> {
                database.execSQL("ALTER TABLE accounts ADD COLUMN descriptor BLOB")
                if (Logger.main.isEnabled) {
                    Log.i(Logger.TAG, "Added descriptor to accounts")
                }
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS magazines(id INTEGER PRIMARY KEY, uid TEXT, contributor INTEGER, descriptor BLOB)")
                    if (Logger.main.isEnabled) {
                        Log.i(Logger.TAG, "Added magazines table")
                    }
                } catch (e: SQLException) {
                    CrashReporter.report(null, e)
                }
                database.execSQL("DROP TABLE IF EXISTS boards")
            }
            7 -> {
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS magazines(id INTEGER PRIMARY KEY, uid TEXT, contributor INTEGER, descriptor BLOB)")
                    if (Logger.main.isEnabled) {
                        Log.i(Logger.TAG, "Added magazines table")
                    }
                } catch (e: SQLException) {
                    CrashReporter.report(null, e)
                }
                database.execSQL("DROP TABLE IF EXISTS boards")
            }
            // Versions 8 and 9 only need the boards table removed.
            8, 9 -> database.execSQL("DROP TABLE IF EXISTS boards")
        }
    }
}
