package paging

/** One page of a paged API answer: where it starts, its size, and the cursors beside it. */
abstract class Page(
    open val cursor: String?,
    open val pageSize: Int,
    open val nextCursor: String?,
    open val previousCursor: String?,
)
