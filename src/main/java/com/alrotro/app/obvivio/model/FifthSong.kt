/*
 * Adapts a song record that has one high-quality URL to ISong; that URL is used for both streaming
 * and downloading, and the artist is always "Unknown".
 */
package com.alrotro.app.obvivio.model

class FifthSong(
    val id : Int = 0,
    val title : String = "",
    val high_quality_url : String = "",
    val length : Int = 0
) : ISong() {
    override fun getSongArtist(): String = "Unknown"

    override fun getSongDownloadUrl(): String = high_quality_url

    /**
     * Converts length to milliseconds, so a length of 215 gives 215000.
     */
    override fun getSongDuration(): Int = length * 1000

    override fun getSongId(): Int = id

    override fun getSongOfflineUrl(): String = ""

    override fun getSongOnlineUrl(): String = high_quality_url

    override fun getSongThumbUrl(): String = ""

    override fun getSongTitle(): String = title

}
