package unnamed

import androidx.room.Room
import com.flipboard.customFeed.WebDomainHistoryDatabase
import flipboard.service.FlipboardManager

class DatabaseFactory : () -> WebDomainHistoryDatabase {
    override fun invoke(): WebDomainHistoryDatabase =
        Room.databaseBuilder(FlipboardManager.instance.appContext, WebDomainHistoryDatabase::class.java, "webdomain_history_database").build()
}
