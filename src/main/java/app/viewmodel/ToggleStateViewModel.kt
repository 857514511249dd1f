package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * A [ViewModel] that holds a single enabled flag.
 */
class ToggleStateViewModel : ViewModel() {
    /**
     * Held only in memory; it resets to false when the view model is recreated.
     */
    private var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled() = enabled
}
