/*
 * Holds one detail row with its songs and playlists; assign playlistDetail first.
 */
package com.alrotro.app.obvivio.model

class PlaylistDetailSongs {
    lateinit var playlistDetail: PlaylistDetail

    var songs: List<Song> = mutableListOf()

    var playlists: List<Playlist> = mutableListOf()
}
