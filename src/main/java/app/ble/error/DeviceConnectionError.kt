package app.ble.error

/**
 * A failure of the link to a device itself, as opposed to a command the device refused
 * ([BleError]): the connection dropped, could not be opened, or a write did not reach the device.
 */
sealed class DeviceConnectionError(val macAddress: String, message: String) : Exception(message) {

    class Disconnected(macAddress: String) : DeviceConnectionError(macAddress, "Disconnected from $macAddress")

    class ConnectFailed(macAddress: String) : DeviceConnectionError(macAddress, "Could not connect to $macAddress")

    class WriteFailed(macAddress: String) : DeviceConnectionError(macAddress, "Write to $macAddress failed")
}
