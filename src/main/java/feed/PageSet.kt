package feed

/** One set of pages that app.data.TopicRepository fetches for the puzzles. */
class PageSet
