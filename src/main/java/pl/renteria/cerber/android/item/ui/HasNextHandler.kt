package pl.renteria.cerber.android.item.ui

/**
 * Marks a widget that can move the editing into the next widget by setting a handler
 * that is run each time the widget decides to move into a next widget.
 */
interface HasNextHandler {
    /**
     * AttributeStringSwitchWidget keeps a single handler, and a later call replaces it.
     */
    fun setNextHandler(runnable: Runnable)
}
