package image

/** Makes the image URLs that media items carry loadable: a scheme-relative URL gets https. */
class ImageUrlProcessor {
    fun process(url: String): String = if (url.startsWith("//")) "https:$url" else url
}
