/*
 * Scans received byte arrays for reply headers from CommandValue and returns either match offsets
 * or the byte that follows a header. One shared instance holds a single reusable list.
 * getReplyVolume and getReplyVolumeNum both return that same list object, so each call clears what
 * the other returned. It also carries a boolean flag with a getter and setter.
 */
package com.renridor.easyconnect2.utils;

import java.util.ArrayList;
import java.util.List;

public class BleDataHandle {
    private static final BleDataHandle ourInstance = new BleDataHandle();
    /**
     * Shared result buffer; it is returned directly, so callers must read it before the next scan
     * call.
     */
    private List<Integer> dataList;
    private boolean isCanShowSpeakerVersion = false;

    public boolean isCanShowSpeakerVersion() {
        return isCanShowSpeakerVersion;
    }

    public void setCanShowSpeakerVersion(boolean canShowSpeakerVersion) {
        isCanShowSpeakerVersion = canShowSpeakerVersion;
    }

    public static BleDataHandle getInstance() {
        return ourInstance;
    }

    private BleDataHandle() {
        dataList = new ArrayList<>();
    }

    /**
     * Returns the first offset where a 2- or 3-byte pattern begins, or -1 if none is found or the
     * pattern has another length. The i < length - n test also rejects a match ending on the last
     * byte: for {0x00,0x02,0x17} and pattern {0x02,0x17}, only i = 0 is tried, so the result is
     * -1.
     */
    public int getDataIndex(byte[] str, byte[] child) {
        int strLength = str.length;
        int childLength = child.length;
        int index = -1;

        if (childLength == 3) {
            for (int i = 0; i < strLength; i++) {
                if (i < strLength - 3 && str[i] == child[0] && str[i + 1] == child[1] && str[i + 2] == child[2]) {
                    index = i;
                    break;
                }
            }
        }

        if (childLength == 2) {
            for (int i = 0; i < strLength; i++) {
                if (i < strLength - 2 && str[i] == child[0] && str[i + 1] == child[1]) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Collects every offset where the two-byte SPEAKER_AVALIABLE_REPLY header starts. The i <
     * length - 3 test keeps only hits where a byte at i + 3 exists.
     */
    public List<Integer> getReplyVolume(byte[] str) {
        int strLength = str.length;
        dataList.clear();
        for (int i = 0; i < strLength; i++) {
            if (i < strLength - 3 && str[i] == CommandValue.SPEAKER_AVALIABLE_REPLY[0] && str[i + 1] == CommandValue.SPEAKER_AVALIABLE_REPLY[1]) {
                dataList.add(i);
            }
        }
        return dataList;
    }

    /**
     * Same scan for the three-byte CHANNEL_VOLUME_REPLY header, again keeping only hits with a
     * byte at i + 3.
     */
    public List<Integer> getReplyVolumeNum(byte[] str) {
        int strLength = str.length;
        dataList.clear();
        for (int i = 0; i < strLength; i++) {
            if (i < strLength - 3 && str[i] == CommandValue.CHANNEL_VOLUME_REPLY[0]
                    && str[i + 1] == CommandValue.CHANNEL_VOLUME_REPLY[1]
                    && str[i + 2] == CommandValue.CHANNEL_VOLUME_REPLY[2]) {
                dataList.add(i);
            }
        }
        return dataList;
    }

    /**
     * Returns the unsigned byte three places after the first SPEAKER_AVALIABLE_REPLY header. For
     * example, {0x02,0x17,0x05,0x80} gives 0x80 & 0xff = 128. With no match, index stays 0 and
     * str[3] is returned; an array shorter than four bytes throws ArrayIndexOutOfBoundsException.
     */
    public int getConfigVersion(byte[] str) {
        int strLength = str.length;
        int index = 0;
        for (int i = 0; i < strLength; i++) {
            if (i < strLength - 3 && str[i] == CommandValue.SPEAKER_AVALIABLE_REPLY[0] && str[i + 1] == CommandValue.SPEAKER_AVALIABLE_REPLY[1]) {
                index = i;
                break;
            }
        }
        index += 3;
        return str[index] & 0xff; // 指定是int类型
    }


    /**
     * Same lookup for any three-byte header: returns the unsigned byte right after the header,
     * falling back to str[3] when there is no match.
     */
    public int getLastIndexData(byte[] str, byte[] child) {
        int strLength = str.length;
        int index = 0;
        for (int i = 0; i < strLength; i++) {
            if (i < strLength - 3 && str[i] == child[0] && str[i + 1] == child[1] && str[i + 2] == child[2]) {
                index = i;
                break;
            }
        }
        index += 3;
        return str[index] & 0xff;
    }

    /**
     * Same as getLastIndexData but returns the signed byte, so 0x80 comes back as -128, not 128.
     */
    public byte getLastByteData(byte[] str, byte[] child) {
        int strLength = str.length;
        int index = 0;
        for (int i = 0; i < strLength; i++) {
            if (i < strLength - 3 && str[i] == child[0] && str[i + 1] == child[1] && str[i + 2] == child[2]) {
                index = i;
                break;
            }
        }
        index += 3;
        return str[index];
    }
}
