package config

/** Settings that differ between the app's editions. */
interface FlavorConfig {
    /** The publication code that the text-to-speech service knows the edition by. */
    val clientId: String

    /** The key sent to the text-to-speech service. */
    val accessToken: String
}
