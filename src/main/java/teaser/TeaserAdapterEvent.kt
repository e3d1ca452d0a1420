package teaser

/** Something the reader did on a row of a teaser list, at [position] in the list. */
sealed interface TeaserAdapterEvent {
    val position: Int
}

/** A tap on a row at [position]. */
data class TeaserAdapterClick(override val position: Int) : TeaserAdapterEvent

/** A dialog that a teaser list asks its screen to open. */
sealed class TeaserDialogEvent {
    data class ShowLoginDialog(val showSavedArticle: Boolean) : TeaserDialogEvent()

    data object ShowLogoutDialog : TeaserDialogEvent()
}
