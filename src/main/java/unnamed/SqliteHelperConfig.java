/*
 * Three parts work together. SqliteHelperConfig holds the five settings a helper is built from.
 * OpenHelper is a framework SQLiteOpenHelper that forwards each lifecycle callback to an androidx
 * SupportSQLiteOpenHelper.Callback. DatabaseRef, shared by all the forwarded callbacks, turns the
 * framework's SQLiteDatabase into the FrameworkSQLiteDatabase wrapper the callback expects. The
 * framework calls onConfigure first, then onCreate, onUpgrade or onDowngrade as the stored version
 * requires, and then onOpen, and every step passes through the same ref.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Settings for the framework SQLite helper that {@link ResourceLoader} builds (androidx.sqlite keeps
 * its own helper and database holder private to its package).
 */
public final class SqliteHelperConfig {
   public final Context context;
   public final String name;
   public final SupportSQLiteOpenHelper.Callback callback;
   public final boolean useNoBackupDirectory;
   public final boolean writeAheadLoggingEnabled;

   public SqliteHelperConfig(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory, boolean writeAheadLoggingEnabled) {
      this.context = context;
      this.name = name;
      this.callback = callback;
      this.useNoBackupDirectory = useNoBackupDirectory;
      this.writeAheadLoggingEnabled = writeAheadLoggingEnabled;
   }

   /** The open database's wrapper, reused while the framework hands back the same database. */
   public static final class DatabaseRef {
      private FrameworkSQLiteDatabase db;

      FrameworkSQLiteDatabase wrap(SQLiteDatabase database) {
         // isDelegate checks whether the held wrapper wraps this exact SQLiteDatabase. A new
         // wrapper is built only on the first call or when the framework hands over a different
         // database object, for example after the helper reopens it.
         if (db == null || !db.isDelegate(database)) {
            db = new FrameworkSQLiteDatabase(database);
         }
         return db;
      }
   }

   public static final class OpenHelper extends SQLiteOpenHelper {
      private final DatabaseRef ref;
      private final SupportSQLiteOpenHelper.Callback callback;

      public OpenHelper(Context context, String name, DatabaseRef ref, SupportSQLiteOpenHelper.Callback callback) {
         // The callback's version becomes the schema version that decides between create, upgrade
         // and downgrade. A null cursor factory means the framework's default cursors are used.
         super(context, name, null, callback.version);
         this.ref = ref;
         this.callback = callback;
      }

      /**
       * Because every callback goes through the same ref, the callback sees one wrapper object for
       * a given database from configure through create or upgrade to open.
       */
      @Override public void onConfigure(SQLiteDatabase db) { callback.onConfigure(ref.wrap(db)); }
      @Override public void onCreate(SQLiteDatabase db) { callback.onCreate(ref.wrap(db)); }
      @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { callback.onUpgrade(ref.wrap(db), oldVersion, newVersion); }
      @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) { callback.onDowngrade(ref.wrap(db), oldVersion, newVersion); }
      @Override public void onOpen(SQLiteDatabase db) { callback.onOpen(ref.wrap(db)); }
   }
}
