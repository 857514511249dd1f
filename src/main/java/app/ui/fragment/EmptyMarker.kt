package app.ui.fragment

/**
 * Marker interface without members.
 */
interface EmptyMarker
