package com.alrotro.app.obvivio.model

import java.io.Serializable

/**
 * Serializable so an album can travel inside a serialized song or bundle; thumb reads never yield
 * null.
 */
class Album : Serializable {
    // Falls back to an empty thumb when none was set
    var thumb: Thumb? = null
        get() = field ?: Thumb()
}
