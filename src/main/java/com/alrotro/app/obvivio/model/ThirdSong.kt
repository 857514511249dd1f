/*
 * Adapts a third-server track record to ISong by filling placeholders in URL templates supplied by
 * App. Stream base URL and key come from AppPreferences when non-blank, otherwise from App
 * defaults.
 */
package com.alrotro.app.obvivio.model

import core.music.app.main.preferences.AppPreferences
import com.alrotro.app.obvivio.App

class ThirdSong(
        val songid: Int = 0,
        val albummid: String = "",
        val songmid: String = "",
        val singer: List<Singer>?,
        val songname: String = "",
        val size128: Int = 0
) : ISong() {

    override fun getSongId(): Int {
        return songid
    }

    override fun getSongTitle(): String {
        return songname
    }

    override fun getSongArtist(): String {
        // Only the first singer is used, and a null or empty list gives an empty string.
        if (!singer.isNullOrEmpty()) {
            return singer[0].name
        }
        return ""
    }

    override fun getSongThumbUrl(): String {
        // Every {id} in the image template becomes albummid.
        return App.getInstance().getThirdServerImageUrl().replace(IMAGE_ID, albummid)
    }

    override fun getSongDuration(): Int {
        // This is integer division, so 3200 gives 200 and any remainder is dropped.
        return size128 / 16
    }

    override fun getSongDownloadUrl(): String {
        return getSongOnlineUrl()
    }

    override fun getSongOnlineUrl(): String {
        val prefUrl = AppPreferences.getInstance().get("PREF_URL_URL", String::class.java)
        val prefKey = AppPreferences.getInstance().get("PREF_URL_KEY", String::class.java)
        // The order matters because URL_ID is "{id}" and {url} is replaced first. Any {id} inside
        // the substituted base URL therefore also becomes songmid.
        return App.getInstance().getThirdServerStreamUrl().replace(URL_URL, if (prefUrl.isNullOrBlank()) App.getInstance().getThirdServerDefaultStreamUrl() else prefUrl)
                .replace(URL_ID, songmid)
                .replace(URL_KEY, if (prefKey.isNullOrBlank()) App.getInstance().getThirdServerDefaultKey() else prefKey)
    }

    override fun getSongOfflineUrl(): String {
        return ""
    }

}

const val URL_URL = "{url}"

const val URL_ID = "{id}"

const val URL_KEY = "{key}"

const val IMAGE_ID = "{id}"
