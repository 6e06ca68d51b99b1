/*
 * Stand-in for the BLE library's device model (the library is not served by any registry here).
 * One object per address, handed out by Ble; two objects with the same address are equal.
 */
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    private final String address;
    private final String name;
    private boolean connected;

    public BleDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getBleAddress() {
        return address;
    }

    public String getBleName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && ((BleDevice) o).address.equals(address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
