/*
 * Groups a playlist with its detail rows; set playlist before reading it.
 */
package com.alrotro.app.obvivio.model

import java.io.Serializable

class PlaylistDetailCounter : Serializable {
    lateinit var playlist: Playlist

    var playlistDetail: List<PlaylistDetail> = mutableListOf()
}
