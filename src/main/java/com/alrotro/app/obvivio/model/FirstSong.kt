/*
 * Adapts a song record read by Gson to ISong, taking the artist and thumbnail from the record's
 * own fields. The stream and download URLs are held apart from the fields Gson fills.
 */
package com.alrotro.app.obvivio.model

import com.google.gson.annotations.SerializedName

data class FirstSong(
    val id : Int = 0,
    @SerializedName("owner_id") val ownerId : Int = 0,
    val title : String = "",
    val artist : String = "",
    val duration : Int = 0,
    val album : Album? = null
) : ISong() {
    /**
     * Gson skips transient fields, so this stays empty until code assigns it, and getSongOnlineUrl
     * returns it as is.
     */
    @Transient
    var streamUrl: String = ""

    @Transient
    var downloadUrl: String = ""

    override fun getSongArtist(): String = artist

    override fun getSongDownloadUrl(): String = downloadUrl

    override fun getSongDuration(): Int = duration * 1000

    override fun getSongId(): Int = id

    override fun getSongOfflineUrl(): String = ""

    override fun getSongOnlineUrl(): String = streamUrl

    /**
     * Returns an empty string when album or photo_135 is null.
     */
    override fun getSongThumbUrl(): String = album?.thumb?.photo_135 ?: ""

    override fun getSongTitle(): String = title
}
