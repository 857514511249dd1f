package app.data.playlist

/**
 * Declares no members in this file.
 */
interface SongDao
