/*
 * A Function0 whose kind picks what it loads from its source: kind 0 returns a typeface, kind 1
 * returns a configured SQLiteOpenHelper, and any other kind refreshes a notification tab's section
 * if needed. The source object is cast to a different type for each kind, so kind and source must
 * be paired correctly.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import flipboard.service.FeedUpdater;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.io.File;
import java.util.Objects;
import kotlin.jvm.functions.Function0;

public final class ResourceLoader implements Function0 {

   public final int kind;
   public final Object source;


   public ResourceLoader(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public Object invoke() {

      switch (kind) {
         case 0:
            Context application = ((FlipboardManager) source).appContext;
            Typeface loaded = androidx.core.content.res.ResourcesCompat.getFont(application, com.flipboard.ui.core.R.font.fakt_flipboard_semi_bold);
            Typeface typeface = loaded;
            // If the semi-bold font cannot be loaded, the system default bold typeface is used, so
            // the result is never null.
            if(loaded == null) {
               typeface = Typeface.DEFAULT_BOLD;
            }

            return typeface;
         case 1:
            SqliteHelperConfig config = (SqliteHelperConfig) source;
            SupportSQLiteOpenHelper.Callback callback = config.callback;
            Context context = config.context;
            SqliteHelperConfig.DatabaseRef ref;
            SQLiteOpenHelper helper;
            // Only a named database can go in the no-backup directory; when the name is null or
            // the flag is off, the name is passed as is.
            if(config.name != null && config.useNoBackupDirectory) {
               context.getClass();
               File noBackupDir = context.getNoBackupFilesDir();
               // The database file is the given name inside the app's no-backup files directory,
               // and its absolute path is handed to the helper.
               File file = new File(Objects.requireNonNull(noBackupDir), config.name);
               // Each branch makes a fresh DatabaseRef, so no reference is shared between helpers.
               ref = new SqliteHelperConfig.DatabaseRef();
               helper = new SqliteHelperConfig.OpenHelper(context, file.getAbsolutePath(), ref, callback);
            } else {
               ref = new SqliteHelperConfig.DatabaseRef();
               helper = new SqliteHelperConfig.OpenHelper(context, config.name, ref, callback);
            }

            // The write-ahead logging setting from the config is applied before the helper is
            // returned.
            helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
            return helper;
         default:
            NotificationTab key = ((TabPageViewHolder) source).getTabType();
            // Without a tab type there is no section to refresh.
            if(key != null) {
               SectionStateManager.Companion managerRef = SectionStateManager.Companion;
               SectionStateManager manager = managerRef.getInstance();
               Section section = manager.getSection(key);
               // Refreshes only when the section says a refresh is required, so an up-to-date tab
               // costs nothing.
               if(section.getRefreshRequired()) {
                  FeedUpdater.refreshSection(section, false, false, -1, null);
               }
            }

            return Unit.INSTANCE;
      }
   }

}
