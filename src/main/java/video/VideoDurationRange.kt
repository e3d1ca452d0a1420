package video

/** A span of whole numbers from [min] to [max], such as the band a video's length falls in. */
data class VideoDurationRange(val min: Int, val max: Int)
