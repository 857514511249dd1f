/*
 * Defines which audio rows CursorLiveData loads: external media-store entries with the listed
 * columns, newest first by date added. CursorLiveData launches its row conversion in the scope
 * given here.
 */
package app.data.playlist

import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import com.alrotro.app.obvivio.model.Song
import kotlinx.coroutines.CoroutineScope

class SongsLiveData(
        context: Context,
        val scope: CoroutineScope
) : CursorLiveData<List<Song>>(context) {

    override fun getProjection(): Array<String> {
        return arrayOf(
                BaseColumns._ID,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.DATE_ADDED,
                MediaStore.Audio.AudioColumns.DATE_MODIFIED
        )
    }

    override fun getContentUri(): Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    override fun getSortOrder(): String = MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC"

    /**
     * A row with IS_MUSIC 1 and SIZE 0, e.g. an empty file, is left out, as is any row with
     * IS_MUSIC 0.
     */
    override fun getSelection(): String {
        return MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0 AND " +
                MediaStore.Audio.AudioColumns.SIZE + " > 0"
    }
}
