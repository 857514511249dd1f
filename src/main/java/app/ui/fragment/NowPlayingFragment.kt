/*
 * Runs the now-playing panel, in both its small and full forms. It inflates a data binding, then
 * in onViewCreated gets two view models and attaches observer and listener objects that push song,
 * progress, state, repeat and shuffle changes back into this fragment's views. bindSong fills the
 * views for one song, including a blurred cover background. The view models are lateinit and set
 * only in onViewCreated, so the methods that read them throw if they are called before it.
 */
package app.ui.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import app.download.DownloadHelper
import app.media.browse.session.MediaSessionConnection
import app.ui.binding.FragmentNowPlayingBinding
import app.binding.ViewIds
import app.ui.widget.SearchViewHelper
import app.util.AdManager
import core.music.app.main.preferences.AppPreferences
import app.util.ToolbarUtils
import app.viewmodel.MainActivityViewModel
import app.viewmodel.PlayerViewModel
import app.factory.ViewModelFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.alrotro.app.obvivio.App
import com.alrotro.app.obvivio.MainActivity
import com.alrotro.app.obvivio.R
import com.alrotro.app.obvivio.media.MusicService
import com.alrotro.app.obvivio.model.ISong
import com.alrotro.app.obvivio.model.toSong
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import jp.wasabeef.glide.transformations.BlurTransformation

class NowPlayingFragment : PermissionFragment() {
    private lateinit var nowPlayingViewModel: PlayerViewModel
    /**
     * Public because SeekBarListener reads it to seek.
     */
    lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var binding: FragmentNowPlayingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNowPlayingBinding.inflate(inflater, container, false)
        // One listener object is shared by the bound buttons and by the extra buttons wired in the
        // loop below.
        binding.clickListener = PlayerButtonClickListener(this)
        // The binding sets the listener on one button of each small/full pair only; the others get it here.
        for (id in intArrayOf(R.id.btn_play_small, R.id.btn_next_small, R.id.btn_prev_small, R.id.btn_close)) binding.root.findViewById<View>(id).setOnClickListener(binding.clickListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing unless the host is MainActivity.
     */
    fun collapseSlidingPanel() {
        activity?.let {
            if (it is MainActivity) {
                val slidingPanel = it.findViewById<SlidingUpPanelLayout>(ViewIds.sliding_layout)
                SearchViewHelper.collapsePanel(slidingPanel)
            }
        }
    }

    fun onQueueClicked() {
        showQueueFragment()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ConstraintLayout>(ViewIds.main_container).background = SearchViewHelper.backgroundDrawable()
        val playerFullContainer = view.findViewById<ConstraintLayout>(ViewIds.player_full_container)
        ToolbarUtils.addStatusBarPadding(playerFullContainer)
        activity?.let {
            // Observed with viewLifecycleOwner, so the observers are dropped when the view is
            // destroyed.
            mainActivityViewModel = ViewModelFactory.mainActivityViewModel(it)
            // The same observer class serves both song sources; the first argument tells them
            // apart.
            mainActivityViewModel.currentSong.observe(viewLifecycleOwner, PlayerObserver(0, this))

            val mediaSession = MediaSessionConnection.getInstance(App.getInstance().applicationContext,
                ComponentName(App.getInstance().applicationContext, MusicService::class.java))
            // Scoped to the activity, so other fragments that ask with the same activity get this
            // same PlayerViewModel; the factory is used only if none exists yet.
            nowPlayingViewModel = ViewModelProviders
                    .of(it,
                        PlayerViewModel.PlayerViewModelFactory(App.getInstance(), mediaSession))
                    .get(PlayerViewModel::class.java)
            nowPlayingViewModel.currentSong.observe(viewLifecycleOwner, PlayerObserver(1, this))
            nowPlayingViewModel.playbackPosition.observe(viewLifecycleOwner, PlayerProgressObserver(this))
            nowPlayingViewModel.playbackStateData.observe(viewLifecycleOwner, PlaybackStateObserver(this))
            nowPlayingViewModel.repeatIcon.observe(viewLifecycleOwner, PlaybackObserver(0, this))
            nowPlayingViewModel.shuffleIcon.observe(viewLifecycleOwner, PlaybackObserver(1, this))
            view.findViewById<AppCompatSeekBar>(ViewIds.skb_duration).setOnSeekBarChangeListener(SeekBarListener(this))
        }
    }

    override fun onStoragePermissionGranted() {
        // Clearing the song after starting the download means a repeated grant does nothing until
        // a new song is set.
        mainActivityViewModel.currentSong.value?.let {
            DownloadHelper.download(it)
            mainActivityViewModel.currentSong.value = null
            // A rating prompt and an ad are never both shown. If the prompt's condition holds but
            // the activity is gone or finishing, neither is shown.
            val successCount = AppPreferences.getInstance().get("PREF_DOWNLOAD_SUCCESS_COUNT", Int::class.java)
            // Offer a rating prompt after the first successful download
            if (successCount == 1 && AppPreferences.getInstance().get("PREF_SUGGEST_RATING", Boolean::class.java)) {
                activity?.let { activity ->
                    if (!activity.isFinishing) {
                        val ratingFragment = RatingDialogFragment()
                        with(ratingFragment) {
                            show(this@NowPlayingFragment.requireFragmentManager(), "RatingFragment")
                        }
                    }
                }
            } else {
                AdManager.showAd()
            }
        }
    }

    fun bindSong(song: ISong) {
        // Must be called while the view exists; view!! throws otherwise.
        binding.song = song

        // The bar's max is the song's duration, so its progress is in the same units that
        // SeekBarListener passes to seekTo.
        view!!.findViewById<AppCompatSeekBar>(ViewIds.skb_duration).max = song.getSongDuration()

        val title = view!!.findViewById<TextView>(ViewIds.tv_title_small)
        // A TextView set to marquee ellipsizing scrolls only while it is selected.
        title.isSelected = true

        val songCoverUrl = song.getSongThumbUrl()
        // The cover is blurred (radius 25, sampled by 3) and cross-faded in, and CoverLoadListener
        // receives the load callbacks.
        Glide.with(this)
            .load(songCoverUrl)
            .transition(withCrossFade())
            .apply(bitmapTransform(BlurTransformation(25, 3)))
            .listener(CoverLoadListener(this))
            .into(requireView().findViewById<ImageView>(ViewIds.img_background))
    }

    fun syncSongToMainActivity() {
        nowPlayingViewModel.currentSong.value?.let {
            mainActivityViewModel.currentSong.value = it.toSong()
        }
    }

    fun selectCurrentSong() {
        nowPlayingViewModel.currentSong.value?.let {
            // Playback is started by media ID, given as the song ID in string form.
            mainActivityViewModel.playFromMediaId(it.getSongId().toString())
        }
    }

    private fun showQueueFragment() {
        val queueFragment = QueueFragment()
        with(queueFragment) {
            // The tag must stay "QueueFragment"; QueueCloseListener finds the sheet by it.
            show(this@NowPlayingFragment.requireFragmentManager(), "QueueFragment")
        }
    }
}
