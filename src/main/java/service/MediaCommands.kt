/*
 * Implementers supply the action; the key and value have defaults they may override.
 */
package service

/** The broadcast command that pauses the service's playback: an action, and a value under a key. */
interface MediaCommands {
    fun commandAction(): String

    fun commandExtraKey(): String = "CMD_NAME"

    fun commandValue(): String = "CMD_PAUSE"
}
