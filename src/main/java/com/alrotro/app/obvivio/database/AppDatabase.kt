/*
 * Provides one Room database named app_db per process, built by hand rather than through Room's
 * builder. getDatabase uses double-checked locking on the companion and a volatile field.
 * buildDatabase puts together a DatabaseConfiguration with DatabaseCallback and the IO executor,
 * finds the generated implementation class by reflection, and calls init on it.
 * populateDefaultPlaylists inserts two playlists through playlistDao and saves their ids, plus a
 * rating flag, in AppPreferences.
 */
package com.alrotro.app.obvivio.database

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.data.playlist.DatabaseCallback
import app.data.playlist.SongDao
import core.music.app.main.preferences.AppPreferences
import com.alrotro.app.obvivio.model.Playlist

/**
 * App Database class
 * */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Implemented by the generated AppDatabase_Impl class that buildDatabase loads.
     */
    abstract fun playlistDao(): SongDao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read
         * INSTANCE without taking the lock.
         */
        @Volatile
        var INSTANCE: AppDatabase? = null

        /**
         * The outer check skips the lock once the database exists; the inner check stops two
         * threads that both saw null from building it twice.
         */
        fun getDatabase(context: Context): AppDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = buildDatabase(context)
                    }
                }
            }
            return INSTANCE!!
        }

        private fun buildDatabase(context: Context): AppDatabase {
            if ("app_db".trim().isEmpty()) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            // Leaves the choice of journal mode to Room.
            val journalMode = RoomDatabase.JournalMode.AUTOMATIC
            // No migrations are registered in this empty container.
            val migrationContainer = RoomDatabase.MigrationContainer()
            val callbacks = ArrayList<RoomDatabase.Callback>()
            callbacks.add(DatabaseCallback())
            if (context == null) {
                throw IllegalArgumentException("Cannot provide null context for the database.")
            }
            // The same IO executor is passed for both query and transaction work.
            val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
            val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
            val configuration = DatabaseConfiguration(context, "app_db", openHelperFactory, migrationContainer, callbacks, false,
                    journalMode, ioExecutor, ioExecutor, false, true, false, null)
            val packageName = AppDatabase::class.java.getPackage().name
            val canonicalName = AppDatabase::class.java.canonicalName
            // Room generates the implementation as <Name>_Impl in the same package
            val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                    .replace('.', '_') + "_Impl"
            // For this class the package is com.alrotro.app.obvivio.database, so
            // implName is AppDatabase_Impl, loaded as
            // com.alrotro.app.obvivio.database.AppDatabase_Impl.
            val impl = try {
                // Instantiates the generated class through its no-argument constructor; each
                // reflection failure below is rethrown as a RuntimeException naming AppDatabase.
                Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName").newInstance()
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("cannot find implementation for " + AppDatabase::class.java.canonicalName +
                        ". " + implName + " does not exist")
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot access the constructor" + AppDatabase::class.java.canonicalName)
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to create an instance of " + AppDatabase::class.java.canonicalName)
            }
            val database = impl as RoomDatabase
            // init wires the configuration into the new instance and must run before any DAO is
            // used.
            database.init(configuration)
            return database as AppDatabase
        }

        /**
         * Saves the ids that insertPlaylist returns under PREF_QUEUE_ID and PREF_DOWNLOADED_ID, so
         * that code can later find these playlists by id.
         */
        fun populateDefaultPlaylists(db: AppDatabase) {
            /* create default playlists. */
            val dao = db.playlistDao()
            /* queue playlist id */
            val queueId = dao.insertPlaylist(Playlist("Queue", false, true))
            AppPreferences.getInstance().put("PREF_QUEUE_ID", queueId)
            /* downloaded playlist id */
            val downloadedId = dao.insertPlaylist(Playlist("Downloaded", true))
            AppPreferences.getInstance().put("PREF_DOWNLOADED_ID", downloadedId)
            /* the rating prompt is offered until the user answers it */
            AppPreferences.getInstance().put("PREF_SUGGEST_RATING", true)
        }
    }
}
