package feed

/** A kind of placement in the feed; app.data.TopicSettingsState keeps its content filter. */
sealed class FeedPlacementType {
    class ContentFilterType : FeedPlacementType()
}
