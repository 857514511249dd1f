/*
 * Positive button of the delete-confirmation dialog: it dismisses the dialog, then asks the view
 * model to delete its song.
 */
package app.ui.songlist

import android.content.DialogInterface
import app.viewmodel.MainActivityViewModel
import com.alrotro.app.obvivio.model.ISong

class DeleteConfirmListener(private val viewModel: MainActivityViewModel, private val song: ISong) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        viewModel.deleteSong(song)
    }
}
