/*
 * Static helpers for building and inspecting command frames: joining byte arrays, searching a
 * frame for a byte pattern, and turning bytes into uppercase hex or UTF-8 text. It also builds
 * ordered name-to-id maps, in which each speaker-configuration version adds entries to the one
 * before it.
 */
package com.renridor.easyconnect2.utils;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {

    /**
     * EventBus 消息：蓝牙连接断开。
     */
    public static final String disConnect = "disConnect";
    /**
     * EventBus 消息：退出主界面。
     */
    public static final String EXIT = "exit";

    public static byte[] byteArrayMerger(byte[] first, byte last) {
        return byteArrayMerger(first, new byte[]{last});
    }

    public static byte[] byteArrayMerger(byte[] first, byte[] second) {
        // The result's length is the sum of both lengths, with first at the front and second after
        // it: byteArrayMerger(new byte[]{1, 2}, (byte) 3) gives {1, 2, 3}.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * pattern 是否作为帧头出现在 data 中：其后须有数值字节（同 BleDataHandle.getLastIndexData），
     * 除非 pattern 就是整帧（如 REPLY_FINISH）。
     */
    public static boolean isIncludeByteArray(byte[] data, byte[] pattern) {
        // A match at offset i is tried only while i + pattern.length < data.length, which leaves
        // at least one byte after it; the second clause admits an exact whole-frame match at i ==
        // 0. Example: with a data length of 4 and a pattern length of 3, only i = 0 is tried. With
        // a data length of 3, i = 0 is tried through the second clause. A pattern longer than the
        // data returns false.
        for (int i = 0; i + pattern.length < data.length || i == 0 && pattern.length == data.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return true;
            }
        }
        return false;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff gives an int from 0 to 255, so every byte, negative ones included,
            // prints as exactly two digits (0x9C gives 9C). An empty array gives an empty string.
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static String byteArrayToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 各配置版本可选的扬声器配置：名称 -> 配置 id（见 BaseFragment.setSpeakerConfig）。
     */
    public static Map<String, Integer> getVersion0Config() {
        // LinkedHashMap keeps insertion order, so lists built from these maps show the options in
        // the order they are put here.
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("5.1", 0);
        map.put("2.0", 1);
        map.put("2.1", 2);
        map.put("3.1", 3);
        return map;
    }

    public static Map<String, Integer> getVersion1Config() {
        // Each call builds a new map and adds to it, so callers may change the result. Version 3
        // ends with 11 entries, with ids 0 to 10.
        Map<String, Integer> map = getVersion0Config();
        map.put("7.1", 4);
        return map;
    }

    public static Map<String, Integer> getVersion2Config() {
        Map<String, Integer> map = getVersion1Config();
        map.put("3.1.2", 5);
        map.put("5.1.2", 6);
        return map;
    }

    public static Map<String, Integer> getVersion3Config() {
        Map<String, Integer> map = getVersion2Config();
        map.put("4.1", 7);
        map.put("4.1.2", 8);
        map.put("3.0", 9);
        map.put("4.0", 10);
        return map;
    }

    public static Map<String, Integer> getCountryConfig() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("United States", 0);
        map.put("Europe", 1);
        map.put("Japan", 2);
        return map;
    }
}
