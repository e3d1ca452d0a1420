/*
 * Models the article screens' errors as a closed hierarchy, grouped by how each one surfaces, so a
 * when over any group is checked for exhaustiveness. Every leaf is a data object: there is one
 * instance of each, compared by identity, and each prints its own name.
 */
package errors

/**
 * What went wrong on the article screens. The screen shows message errors as a snackbar and dialog
 * errors as a dialog; the others are reported by the article pager while it opens an article.
 */
sealed class ArticleError {
    /**
     * Matching on MessageError catches both of its leaves at once.
     */
    sealed class MessageError : ArticleError() {
        data object Offline : MessageError()
        data object NetworkFailure : MessageError()
    }

    sealed class DialogError : ArticleError() {
        data object LoadFailed : DialogError()
        data object NoConnection : DialogError()
        data object CommentsUnavailable : DialogError()
        data object ContentUnavailable : DialogError()
    }

    sealed class Dialog : ArticleError() {
        data object GenericDialog : Dialog()
        data object MissingUrlDialog : Dialog()
    }

    sealed class Network : ArticleError() {
        data object NetworkUnavailable : Network()
    }

    sealed class Page : ArticleError() {
        data object MissingUrl : Page()
        data object InvalidUrl : Page()
        data object UnknownError : Page()
    }
}
