/*
 * Adapts a song record with separate stream and download URLs to ISong. Its duration is set after
 * construction.
 */
package com.alrotro.app.obvivio.model

class FourthSong(
    val id : Int = 0,
    val name : String = "",
    val image : String = "",
    val artist_name : String = "",
    val audio : String = "",
    val audiodownload : String = ""
) : ISong() {
    /**
     * Duration is not a constructor parameter, so it stays 0 until assigned; 0 gives a song
     * duration of 0.
     */
    var duration = 0
    override fun getSongArtist(): String = artist_name

    override fun getSongDownloadUrl(): String = audiodownload

    /**
     * Duration is multiplied to milliseconds: 180 gives 180000.
     */
    override fun getSongDuration(): Int = duration * 1000

    override fun getSongId(): Int = id

    override fun getSongOfflineUrl(): String = ""

    override fun getSongOnlineUrl(): String = audio

    override fun getSongThumbUrl(): String = image

    override fun getSongTitle(): String = name

}
