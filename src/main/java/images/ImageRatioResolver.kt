package images

/** The aspect ratio that images are asked for in, as the image service's URL template takes it. */
class ImageRatioResolver {
    /** The teasers' images are wide: 16:9. */
    fun resolveRatio(): ImageRatio = ImageRatio("16:9")
}

/** An image aspect ratio in the form the image URL template takes, such as "16:9". */
data class ImageRatio(val value: String)
