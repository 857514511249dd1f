/*
 * Holds an id and a name; data class equality compares both.
 */
package com.alrotro.app.obvivio.model

data class Singer(
    val id : Int,
    val name : String
)
