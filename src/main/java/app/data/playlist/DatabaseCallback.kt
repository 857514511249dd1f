package app.data.playlist

import b.u.s.a_2
import b.w.a.b_2
import com.alrotro.app.obvivio.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DatabaseCallback : a_2() {

    override fun a(db: b_2) {
        // Does nothing when no database instance exists yet; prepopulation runs off the caller's
        // thread on the IO dispatcher.
        AppDatabase.instance?.let { database ->
            GlobalScope.launch(Dispatchers.IO) {
                AppDatabase.prepopulateDatabase(database)
            }
        }
    }
}
