/*
 * Stateless singleton whose click only dismisses the dialog.
 */
package app.ui.songlist

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) { dialogInterface.dismiss() }
}
