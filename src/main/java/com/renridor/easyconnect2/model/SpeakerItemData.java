/*
 * Holds a speaker's index, type and address bytes with plain accessors.
 */
package com.renridor.easyconnect2.model;

public class SpeakerItemData {
    private byte index;
    private byte type;
    /**
     * The setter stores the given array reference and the getter returns that same array, so a
     * change made through either one is shared.
     */
    private byte[] address;

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getAddress() {
        return address;
    }

    public void setAddress(byte[] address) {
        this.address = address;
    }
}
