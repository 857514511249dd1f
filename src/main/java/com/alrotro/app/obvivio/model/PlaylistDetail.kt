/*
 * Links one song id to a playlist id, timestamped when created.
 */
package com.alrotro.app.obvivio.model

import java.io.Serializable

data class PlaylistDetail(
    val playlistId: Long,
    val songId: Int,
    val createdAt: Long = System.currentTimeMillis()
) : Serializable
