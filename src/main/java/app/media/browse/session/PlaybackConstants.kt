package app.media.browse.session

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/** What the player screen shows before the media session has said anything. */
object PlaybackConstants {
    /**
     * Stands for no state: STATE_NONE, position 0 and speed 0.
     */
    val EMPTY_PLAYBACK_STATE: PlaybackStateCompat =
        PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0f).build()

    /** Its duration of 0 makes PlayerViewModel.updateFromSession ignore it. */
    val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()
}
