package app.ui.fragment

import android.widget.SeekBar

class SeekBarListener(private val fragment: NowPlayingFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags by the user are forwarded; progress set from code would otherwise loop back
        // as a seek.
        if (fromUser) {
            // The seek bar's progress is the position in ms (its max is the song's duration).
            fragment.mainActivityViewModel.seekTo(progress.toLong())
        }
    }
}
