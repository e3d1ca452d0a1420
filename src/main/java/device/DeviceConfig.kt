package device

/** The device's screen class and capabilities, as the screens that size their content ask for them. */
interface DeviceConfig
