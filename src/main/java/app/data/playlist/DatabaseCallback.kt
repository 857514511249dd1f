/*
 * When Room first creates the database, fills in the default playlists on an IO coroutine. If
 * AppDatabase.INSTANCE is still null at that moment, nothing is populated.
 */
package app.data.playlist

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alrotro.app.obvivio.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DatabaseCallback : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        AppDatabase.INSTANCE?.let { database ->
            GlobalScope.launch(Dispatchers.IO) {
                AppDatabase.populateDefaultPlaylists(database)
            }
        }
    }
}
