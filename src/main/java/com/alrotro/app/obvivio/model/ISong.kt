/*
 * Defines the common song contract that each source-specific class fills, plus helpers built only
 * on it.
 */
package com.alrotro.app.obvivio.model

abstract class ISong {
    abstract fun getSongOnlineUrl(): String
    abstract fun getSongDownloadUrl(): String
    abstract fun getSongOfflineUrl(): String
    abstract fun getSongId(): Int
    abstract fun getSongTitle(): String
    abstract fun getSongArtist(): String
    abstract fun getSongDuration(): Int
    abstract fun getSongThumbUrl(): String

    /**
     * Checks only the prefix, so "https" URLs also match, while an empty URL gives false.
     */
    fun downloadAvailable(): Boolean = getSongDownloadUrl().startsWith(HTTP)
    /**
     * Equality is the identity check inherited from Any.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Every instance of one class shares this hash, which stays consistent with identity equality.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}

const val HTTP = "http"

/**
 * Arguments are positional, so their order must match Song's parameters; the download URL is not
 * carried over.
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
