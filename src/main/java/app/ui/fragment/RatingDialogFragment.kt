package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.FragmentRatingBinding
import core.music.app.main.preferences.AppPreferences

/**
 * Rating prompt offered after the first successful download. Either button closes it and turns the
 * prompt off for good (PREF_SUGGEST_RATING, read by NowPlayingFragment).
 */
class RatingDialogFragment : DialogFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRatingBinding.inflate(inflater, container, false)
        // One listener serves both buttons, and onClick does not check which was pressed.
        binding.setClickListener(this)
        return binding.root
    }

    override fun onClick(v: View?) {
        // Stored before closing, whichever button was pressed.
        AppPreferences.getInstance().put("PREF_SUGGEST_RATING", false)
        dismiss()
    }
}
