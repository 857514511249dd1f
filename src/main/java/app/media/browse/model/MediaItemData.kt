package app.media.browse.model

import android.support.v4.media.MediaMetadataCompat
import com.alrotro.app.obvivio.model.ISong

/** The playing song as the player screen shows it, read from the media session's metadata. */
class MediaItemData(private val metadata: MediaMetadataCompat) : ISong() {
    /**
     * A missing key reads as an empty string.
     */
    private fun text(key: String) = metadata.getString(key) ?: ""

    /**
     * toInt throws on an empty or non-numeric media id.
     */
    override fun getSongId() = text(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toInt()
    override fun getSongTitle() = text(MediaMetadataCompat.METADATA_KEY_TITLE)
    override fun getSongArtist() = text(MediaMetadataCompat.METADATA_KEY_ARTIST)
    /**
     * The duration is in milliseconds; an Int holds up to about 24 days of it.
     */
    override fun getSongDuration() = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
    override fun getSongThumbUrl() = text(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)

    /** The URI the service plays: the online URL, or the file of a downloaded or device song. */
    override fun getSongOnlineUrl() = text(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
    override fun getSongDownloadUrl() = getSongOnlineUrl()
    /**
     * The session metadata carries no local file path.
     */
    override fun getSongOfflineUrl() = ""
}
