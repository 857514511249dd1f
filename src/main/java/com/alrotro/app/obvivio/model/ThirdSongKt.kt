package com.alrotro.app.obvivio.model

/**
 * Placeholders substituted into the stream URL templates; IMAGE_ID and URL_ID share the same
 * token.
 */
const val URL_URL = "{url}"

const val URL_ID = "{id}"

const val URL_KEY = "{key}"

const val IMAGE_ID = "{id}"
