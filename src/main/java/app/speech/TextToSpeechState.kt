package app.speech

/** Where an article's read-aloud stands: not asked for, asked for and loading, playing, or paused. */
enum class TextToSpeechState { Init, Requested, Playing, Paused }
