/*
 * Serializable holder of width, height and nullable photo_ strings. Setters are private, so code
 * outside the class cannot assign them.
 */
package com.alrotro.app.obvivio.model

import java.io.Serializable

class Thumb : Serializable {

    var width: Int = 0
        private set
    var height: Int = 0
        private set

    var photo_34: String? = null
        private set
    var photo_68: String? = null
        private set
    var photo_135: String? = null
        private set
    var photo_270: String? = null
        private set
    var photo_300: String? = null
        private set
    var photo_600: String? = null
        private set

}
