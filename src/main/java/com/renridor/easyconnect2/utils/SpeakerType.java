/*
 * Byte codes for speaker positions, plus display labels for height speakers.
 */
package com.renridor.easyconnect2.utils;

public interface SpeakerType {
    byte TYPE_NON = 0x0;
    byte TYPE_LEFT_FRONT = 0x1;
    byte TYPE_LEFT_SURROUND = 0x5;
    byte TYPE_RIGHT_FRONT = 0x9;
    byte TYPE_RIGHT_SURROUND = 0x8;
    byte TYPE_LEFT_REAR = 0x6;
    byte TYPE_RIGHT_REAR = 0x7;
    byte TYPE_GENERIC_SURROUND = 0x4;
    byte TYPE_CENTER = 0x2;
    byte TYPE_CENTER_REAR = 0xA;
    byte TYPE_SUBWOOFER = 0x3;
    byte TYPE_SUBWOOFER_2 = 0xB;
    byte TYPE_SUBWOOFER_3 = 0xC;
    byte TYPE_SUBWOOFER_4 = 0xD;
    /**
     * TYPE_NUM_SPEAKERS and TYPE_HIGH_LF share 0xE, so one switch cannot use both as case labels.
     */
    byte TYPE_NUM_SPEAKERS = 0xE;

    byte TYPE_HIGH_LF = 0xE;
    byte TYPE_HIGH_RF = 0xF;
    byte TYPE_HIGH_LS = 0x10;
    byte TYPE_HIGH_RS = 0x11;
    byte TYPE_HIGH_LR = 0x12;
    byte TYPE_HIGH_RR = 0x13;

    /**
     * The labels repeat in pairs: every left height code shows "Height L" and every right one
     * "Height R", so the text alone does not tell front, surround and rear height speakers apart.
     */
    String S_TYPE_HIGH_LF = "Height L";
    String S_TYPE_HIGH_RF = "Height R";
    String S_TYPE_HIGH_LS = "Height L";
    String S_TYPE_HIGH_RS = "Height R";
    String S_TYPE_HIGH_LR = "Height L";
    String S_TYPE_HIGH_RR = "Height R";

    String S_TYPE_HIGH_Left = "Height Left";
    String S_TYPE_HIGH_Right = "Height Right";

}
