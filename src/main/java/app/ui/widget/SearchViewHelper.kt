package app.ui.widget

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/**
 * Small view helpers shared by the screens: the player panel state, the screens' background and the id
 * format of the first server's stream and download tokens.
 */
object SearchViewHelper {
    /**
     * Only EXPANDED counts: a panel that is dragging, anchored or hidden reads as not expanded.
     */
    fun isExpanded(p: SlidingUpPanelLayout): Boolean = p.panelState == SlidingUpPanelLayout.PanelState.EXPANDED

    fun collapsePanel(p: SlidingUpPanelLayout) {
        // COLLAPSED, unlike HIDDEN, leaves the panel's header strip on screen.
        p.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    /** A new drawable per call, since a drawable belongs to one view. */
    fun backgroundDrawable(): Drawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFFE8EAF6.toInt(), 0xFFFFFFFF.toInt()))

    /** Base 36, reversible (7101 -> "5h9"); the first server reads the owner and song ids back from it. */
    fun formatId(id: Int): String = id.toString(36)
}
