/*
 * Row data for SpeakerSettingsAdapter, made of plain accessors with no checks. The adapter shows
 * name, shows id as the address text and shows version when allowed.
 */
package com.renridor.easyconnect2.model;

public class SpeakerItem {
    private String name;
    /**
     * Passed to the click listener when this row is tapped, in place of the row's position.
     */
    private byte index;
    private byte type;
    private String action;
    private String id;
    private String version;
    /**
     * When false, the adapter draws the name in the dimmed colour and gives the row no click
     * listener.
     */
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
