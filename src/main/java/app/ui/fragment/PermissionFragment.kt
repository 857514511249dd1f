/*
 * Subclasses call ensureStoragePermission, which either calls onStoragePermissionGranted at once
 * or requests both storage permissions; onRequestPermissionsResult calls it only when every one is
 * granted. The view cache is created on first lookup and emptied when the view is destroyed, so a
 * recreated view is searched afresh.
 */
package app.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the screens that need storage access: asks for it and calls [onStoragePermissionGranted]
 * once it is granted. Also keeps found views by id.
 */
open class PermissionFragment : Fragment() {

    private var viewCache: HashMap<Int, View?>? = null

    open fun onStoragePermissionGranted() {}

    fun hasStoragePermission(activity: FragmentActivity): Boolean =
        STORAGE_PERMISSIONS.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    fun ensureStoragePermission(activity: FragmentActivity) {
        if (hasStoragePermission(activity)) onStoragePermissionGranted() else requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An interrupted request can deliver empty results; that case and any denial leave the
        // callback uncalled until the next ensureStoragePermission.
        if (requestCode == REQUEST_STORAGE && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onStoragePermissionGranted()
        }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // Only views actually found are stored, so an id missing now is searched again on the next
        // call.
        return cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Must equal the code compared in onRequestPermissionsResult, or grants are ignored.
         */
        private const val REQUEST_STORAGE = 7
        private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
