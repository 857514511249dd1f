/*
 * Holds one track as an immutable ISong value, built directly or from a media Cursor row. Each
 * ISong getter just returns a stored field, and the download and online URLs both return
 * onlinePath.
 */
package com.alrotro.app.obvivio.model

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import java.io.Serializable

data class Song(
        val id: Int,
        val title: String = "",
        val artist: String = "",
        val thumb: String = "",
        val onlinePath: String = "",
        val offlinePath: String = "",
        val duration: Int = 0
) : ISong(), Serializable {

    /**
     * Reads the cursor by column position: 0 id, 1 title, 2 artist, 3 offlinePath, 5 duration and
     * 6 album id, with index 4 unread. The projection must keep that order. The album id is
     * appended to the album-art content URI, so album 7 gives .../albumart/7, and onlinePath stays
     * empty.
     */
    constructor(cursor: Cursor) : this(
            cursor.getInt(0),
            cursor.getString(1),
            cursor.getString(2),
            ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getInt(6).toLong()).toString(),
            "",
            cursor.getString(3),
            cursor.getInt(5)
    )

    override fun getSongId(): Int {
        return id
    }

    override fun getSongTitle(): String {
        return title
    }

    override fun getSongArtist(): String {
        return artist
    }

    override fun getSongThumbUrl(): String {
        return thumb
    }

    override fun getSongDownloadUrl(): String {
        return onlinePath
    }

    override fun getSongOnlineUrl(): String {
        return onlinePath
    }

    override fun getSongOfflineUrl(): String {
        return offlinePath
    }

    override fun getSongDuration(): Int {
        return duration
    }

}
