/*
 * Playlist record whose id is declared in the body, so equals, hashCode and copy ignore it.
 */
package com.alrotro.app.obvivio.model

import java.io.Serializable

data class Playlist(
    val name: String,
    val isSystem: Boolean = false,
    val isQueue: Boolean = false,
    val albumId: Int = 0,
    val createdAt: Long = System.currentTimeMillis()
) : Serializable {
    var id = 0
}
