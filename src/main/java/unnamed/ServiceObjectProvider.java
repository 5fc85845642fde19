package unnamed;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import flipboard.history.ViewHistoryDatabase;
import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function0;

public final class ServiceObjectProvider implements Function0 {

	public final int selector;

	public ServiceObjectProvider(int selector) {
		this.selector = selector;
	}

	/**
	 * Selector 3 picks the user settings preferences. Any other value builds the view history database
	 * with its drop-trigger callback and migrations from 1 to 2 and from 2 to 3.
	 */
	@Override
	public final Object invoke() {
		switch (selector) {
			case 3: {
				final FlipboardManager manager = FlipboardManager.instance;
				return UserSettingsRepository.INSTANCE.getSharedPreferences(manager.appContext, UserSettingsRepository.PrefsFile.user_settings);
			}
			default: {
				final FlipboardManager manager = FlipboardManager.instance;
				final RoomDatabase.Builder<ViewHistoryDatabase> builder = Room.databaseBuilder(manager.appContext, ViewHistoryDatabase.class, "view_history_database");
				builder.addCallback(ViewHistoryDatabase.DROP_TRIGGER_CALLBACK);
				builder.addMigrations(ViewHistoryDatabase.migration1To2);
				builder.addMigrations(ViewHistoryDatabase.migration2To3);
				return builder.build();
			}
		}
	}
}
