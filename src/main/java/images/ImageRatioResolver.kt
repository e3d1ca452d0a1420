package images

/** The aspect ratio that images are asked for in, as the image service's URL template takes it. */
interface ImageRatioResolver {
    fun resolveRatio(): ImageRatio
}

/** An image aspect ratio in the form the image URL template takes, such as "16:9". */
data class ImageRatio(val value: String)
