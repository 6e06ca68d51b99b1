/*
 * Data for one row of SpeakerVolAdapter: the name and type shown and sent with commands, the level
 * on the bar and whether the row can be adjusted. The accessors do no checks.
 */
package com.renridor.easyconnect2.model;

public class SpeakerVolItemData {
    private byte type;
    private String name;
    private int channelIndex;
    /**
     * Signed level. SpeakerVolAdapter writes values from -12 to 5 here and shows the level on the
     * bar as value + 12.
     */
    private byte value;
    private byte index;
    /**
     * When false, the adapter dims the row's texts and disables its bar.
     */
    private boolean active;
    private String macAddress;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
