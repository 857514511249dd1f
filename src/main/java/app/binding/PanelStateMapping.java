package app.binding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Index is PanelState.ordinal(); unlisted states keep 0, so a switch on this table drops them into
 * its default branch.
 */
public final class PanelStateMapping
{

    // Case number for each panel state ordinal, used when switching on the panel state.
    public static final int[] PANEL_STATE_CASES = new int[SlidingUpPanelLayout.PanelState.values().length];

    static {
        PANEL_STATE_CASES[SlidingUpPanelLayout.PanelState.EXPANDED.ordinal()] = 1;
        PANEL_STATE_CASES[SlidingUpPanelLayout.PanelState.COLLAPSED.ordinal()] = 2;
    }

}
