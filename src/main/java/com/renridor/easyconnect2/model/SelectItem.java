/*
 * One option of a selection list: its text, an int position and whether it is chosen.
 * SimpleDialogAdapter shows data and draws the tick from select.
 */
package com.renridor.easyconnect2.model;

public class SelectItem {
    private String data;
    private int pos;
    private boolean select;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
