/*
 * Adapts a song record with a single listen file to ISong; that file serves for both streaming and
 * downloading.
 */
package com.alrotro.app.obvivio.model

class SecondSong(
    val song_id: Int = 0,
    val song_name: String = "",
    val album_logo: String = "",
    val artist_name: String = "",
    val listen_file: String = ""
) : ISong() {
    /**
     * Not set by the constructor; stays 0 until assigned.
     */
    var duration = 0
    override fun getSongArtist(): String = artist_name

    override fun getSongDownloadUrl(): String = listen_file

    /**
     * Returns duration unscaled, unlike the other song types, which multiply by 1000: 180 stays
     * 180.
     */
    override fun getSongDuration(): Int = duration

    override fun getSongId(): Int = song_id

    override fun getSongOfflineUrl(): String = ""

    override fun getSongOnlineUrl(): String = listen_file

    override fun getSongThumbUrl(): String = album_logo

    override fun getSongTitle(): String = song_name
}
