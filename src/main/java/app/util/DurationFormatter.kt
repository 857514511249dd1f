package app.util

/**
 * Formats a duration or playback position given in milliseconds as m:ss.
 */
object DurationFormatter {
    @JvmStatic
    fun formatDuration(ms: Int): String {
        // Integer division drops the fraction: 125900 ms gives "2:05". Minutes never roll into
        // hours.
        val seconds = ms / 1000
        return "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}"
    }
}
