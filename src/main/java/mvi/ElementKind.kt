package mvi

/**
 * Kinds of elements that pass through a [Store].
 */
internal enum class ElementKind {
    /**
     * Order of the constants gives their ordinal values; reordering changes those.
     */
    INTENT,
    ACTION,
    MESSAGE,
    STATE,
    LABEL,
}
