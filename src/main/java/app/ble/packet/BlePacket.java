/*
 * Immutable description of one BLE transfer: the service and characteristic it targets, its
 * payload, an encryption flag, a type code and whether it is a response. Instances come only from
 * the two factories, which differ only in the type code. Each new instance takes the next value of
 * a process-wide counter as its id.
 */
package app.ble.packet;

import java.util.UUID;

public final class BlePacket {

    /**
     * Shared by all instances and advanced only inside the synchronized nextId, so two packets
     * built on different threads never get the same id. Ids start at 0 and go up by one per
     * packet, wrapping to negative after Integer.MAX_VALUE.
     */
    private static int idCounter = 0;
    private boolean response = false;
    private int id;
    private UUID serviceUuid;
    private UUID characteristicUuid;
    private byte[] data;
    private boolean encrypted;
    private int type;

    private BlePacket(UUID serviceUuid, UUID characteristicUuid, byte[] data, boolean encrypted, int type,
            boolean response) {
        this.id = nextId();
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        // The array is stored as passed and getData returns that same reference, so changes the
        // caller makes later show up in the packet.
        this.data = data;
        this.encrypted = encrypted;
        this.type = type;
        this.response = response;
    }

    private static synchronized int nextId() {
        return idCounter++;
    }

    /**
     * Builds a packet with type 1 and encrypted set to false.
     */
    public static BlePacket createType1(UUID serviceUuid, UUID characteristicUuid, byte[] data, boolean response) {
        return new BlePacket(serviceUuid, characteristicUuid, data, false, 1,
                response);
    }

    /**
     * Same as createType1 but with type 2.
     */
    public static BlePacket createType2(UUID serviceUuid, UUID characteristicUuid, byte[] data, boolean response) {
        return new BlePacket(serviceUuid, characteristicUuid, data, false, 2,
                response);
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public byte[] getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public int getType() {
        return type;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isResponse() {
        return response;
    }
}
