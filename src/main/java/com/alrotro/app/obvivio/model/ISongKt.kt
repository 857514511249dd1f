@file:JvmName("ISongKt")

package com.alrotro.app.obvivio.model

const val HTTP = "http"

/**
 * The offline url is copied as is; every song type here returns empty for it.
 */
fun ISong.toSong(): Song {
    return Song(
        getSongId(),
        getSongTitle(),
        getSongArtist(),
        getSongThumbUrl(),
        getSongOnlineUrl(),
        getSongOfflineUrl(),
        getSongDuration()
    )
}
