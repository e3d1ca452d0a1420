package account

/** A network the reader can sign in with. */
enum class SocialNetwork { GOOGLE }
