package device

/** The device's screen class and capabilities, as the screens that size their content ask for them. */
interface DeviceConfig {
    /** A device with little memory, where the feed leaves out its extra placements. */
    fun isLowEndDevice(): Boolean
}
