/*
 * Every field defaults to zero, an empty list or an empty string.
 */
package com.alrotro.app.obvivio.model

data class Status(
        val code: Int = 0,
        val sip: List<String> = listOf(),
        val thirdip: List<String> = listOf(),
        val testfile2g: String = "",
        val testfilewifi: String = "",
        val key: String = ""
)
