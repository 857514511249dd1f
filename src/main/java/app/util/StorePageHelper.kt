package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Acts on the notification extras kept by MainActivity: a removed app is offered again through its
 * store page.
 */
object StorePageHelper {

    fun openStorePage(activity: Activity, isRemoved: Boolean?, appPackage: String?) {
        // Nothing happens unless the app is marked removed and a package is given. A null flag
        // counts as not removed.
        if (isRemoved == true && !appPackage.isNullOrBlank()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage")))
        }
    }
}
