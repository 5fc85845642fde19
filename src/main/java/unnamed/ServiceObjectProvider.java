package unnamed;

import com.lorrefen.mobile_core.network.responses.CCPAChoiceResponse;
import com.lorrefen.mobile_core.network.responses.GDPRChoiceResponse;

import flipboard.history.ViewHistoryDatabase;
import flipboard.service.FlipboardManager;

public final class ServiceObjectProvider implements Function0 {

	public final int selector;

	public ServiceObjectProvider(int selector) {
		this.selector = selector;
	}

	/**
	 * Selector 0 through 3 picks a fixed object. Any other value builds the view history database
	 * with its drop-trigger callback and migrations from 1 to 2 and from 2 to 3.
	 */
	@Override
	public final Object invoke() {
		switch (selector) {
			case 0:
				return CCPAChoiceResponse.c();
			case 1:
				return new SharedObject();
			case 2:
				return GDPRChoiceResponse.g();
			case 3: {
				final FlipboardManager manager = FlipboardManager.instance;
				return UserSettingsRepository.get(manager.context, UserSettingsRepository.Key.user_settings);
			}
			default: {
				final String tag = ViewHistoryDatabase.TAG;
				final FlipboardManager manager = FlipboardManager.instance;
				final RoomDatabaseBase.Builder builder = DatabaseBuilder.databaseBuilder(manager.context, ViewHistoryDatabase.class, "view_history_database");
				builder.callbacks.add(ViewHistoryDatabase.DROP_TRIGGER_MIGRATION);
				builder.addMigration(ViewHistoryDatabase.migration1To2);
				builder.addMigration(ViewHistoryDatabase.migration2To3);
				return (ViewHistoryDatabase) builder.build();
			}
		}
	}
}
