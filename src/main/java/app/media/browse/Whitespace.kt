/*
 * Holds a shared regex matching one whitespace character, newlines included.
 */
package app.media.browse

object Whitespace {

    val WHITESPACE = Regex("\\s|\\n")
}
