package core.music.app.main.preferences

import android.content.Context
import android.content.SharedPreferences
import com.alrotro.app.obvivio.App

/**
 * The app's one preference store over SharedPreferences. An unset key reads as its type's default
 * (0, 0L, false or ""); Kotlin's Long::class.java is the primitive class, so both forms are accepted.
 */
class AppPreferences private constructor(context: Context) {
    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, clazz: Class<T>): T = when (clazz) {
        // A key stored with a different type makes SharedPreferences throw ClassCastException.
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> prefs.getLong(key, 0L)
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> prefs.getInt(key, 0)
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> prefs.getBoolean(key, false)
        else -> prefs.getString(key, "") ?: ""
    } as T

    /** Stores String/Int/Long/Boolean as themselves, anything else as its toString(); null removes the key. */
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply writes in the background, but a get right after already reads the new value from
        // memory.
        editor.apply()
    }

    companion object {
        @Volatile
        private var instance: AppPreferences? = null

        @JvmStatic
        fun getInstance(): AppPreferences =
            instance ?: synchronized(this) { instance ?: AppPreferences(App.getInstance()).also { instance = it } }
    }
}
