/*
 * Constant table for a byte-level command protocol, plus string keys and speaker layout
 * identifiers. Most settings come as READ, SET and REPLY arrays whose first byte is 0x00, 0x01 or
 * 0x02, followed by a code byte for the setting and a third byte. BleDataHandle searches received
 * data for the REPLY arrays and reads the byte three places after the match.
 */
package com.renridor.easyconnect2.utils;

public interface CommandValue {

    String SPEAK_LEVEL_MAP = "speak_level_map";
    String SPEAK_MAP = "speak_map";

    byte NONE = 0x00;

    /**
     * Interface fields are implicitly public static final. The array references cannot be
     * reassigned, but their elements can, and every user shares the same array.
     */
    byte[] VERSION_CONFIG_READ = new byte[]{0x00, (byte) 0xF1, 0x00};
    byte[] VERSION_CONFIG_REPLY = new byte[]{0x02, (byte) 0xF1, 0x01};

    byte[] MODULE_VERSION_READ = new byte[]{0x00, (byte) 0x01, 0x00};
    /**
     * Only two bytes long, so it fits the two-byte branch of getDataIndex. The three-byte scans
     * would throw ArrayIndexOutOfBoundsException on it once the first two bytes match.
     */
    byte[] MODULE_VERSION_REPLY = new byte[]{0x02, (byte) 0x01};

    byte[] RENEW_SET = new byte[]{0x01, (byte) 0x2A, 0x00};

    /**
     * Bare code bytes without the 0x00/0x01/0x02 prefix byte.
     */
    byte SYSTEM_STATUS = 0x10;
    byte SPEAKER_STATUS = 0x11;
    byte OSD_TIME = 0x12;
    byte DISPLAY_TIME = 0x13;
    byte DISPLAY_LEVEL = 0x14;
    byte FADE_LEVEL = 0x15;

    byte[] FACTORY_RESET = new byte[]{0x01, (byte) 0x16, 0x00};

    byte[] SPEAKER_AVALIABLE_READ = new byte[]{0x00, (byte) 0x17, 0x00};
    /**
     * Two-byte header searched for by getReplyVolume and getConfigVersion; the value is read three
     * bytes after its start.
     */
    byte[] SPEAKER_AVALIABLE_REPLY = new byte[]{0x02, (byte) 0x17};

    byte SPEAKER_NAME = 0x18;
    byte SPEAKER_AMP = 0x19;
    byte SPEAKER_RESET = 0x35;

    byte[] POWER_READ = new byte[]{0x00, (byte) 0x06, 0x00};
    byte[] POWER_SET = new byte[]{0x01, (byte) 0x06, 0x01};
    /**
     * Same value as the code byte inside POWER_READ, POWER_SET and POWER_REPLY.
     */
    byte POWER = 0x06;
    byte[] POWER_REPLY = new byte[]{0x02, (byte) 0x06, 0x01};

    byte[] LOWER_POWER_READ = new byte[]{0x00, (byte) 0x07, 0x00};
    /**
     * The on and off variants carry their value as a fourth byte, 0x01 or 0x00.
     */
    byte[] LOWER_POWER_SET_ON = new byte[]{0x01, (byte) 0x07, 0x01, 0x01};
    byte[] LOWER_POWER_SET_OFF = new byte[]{0x01, (byte) 0x07, 0x01, 0x00};
    byte[] LOWER_POWER_REPLY = new byte[]{0x02, (byte) 0x07, 0x01};

    byte[] MUTE_READ = new byte[]{0x00, (byte) 0x03, 0x00};
    byte[] MUTE_SET = new byte[]{0x01, (byte) 0x03, 0x01};
    byte[] MUTE_REPLY = new byte[]{0x02, (byte) 0x03, 0x01};

    byte[] AUDIO_CONFIG_READ = new byte[]{0x00, (byte) 0x36, 0x00};
    /**
     * Two-byte reply header sharing code 0x36 with AUDIO_CONFIG_READ.
     */
    byte[] AUDIO_CONFIG_CONFIG = new byte[]{0x02, (byte) 0x36};

    byte[] SPEAKERS_CONFIG_READ = new byte[]{0x00, (byte) 0x29, 0x00};
    byte[] SPEAKERS_CONFIG_SET = new byte[]{0x01, (byte) 0x29, 0x01};
    byte[] SPEAKERS_CONFIG_REPLY = new byte[]{0x02, (byte) 0x29, 0x01};

    byte[] SPEAKERS_COUNTRY_READ = new byte[]{0x00, (byte) 0x39, 0x00};
    byte[] SPEAKERS_COUNTRY_SET = new byte[]{0x01, (byte) 0x39, 0x01};
    byte[] SPEAKERS_COUNTRY_REPLY = new byte[]{0x02, (byte) 0x39, 0x01};

    byte[] MAIN_VOLUME_READ = new byte[]{0x00, (byte) 0x04, 0x00};
    byte[] MAIN_VOLUME_SET = new byte[]{0x01, (byte) 0x04, 0x01};
    byte[] MAIN_VOLUME_REPLY = new byte[]{0x02, (byte) 0x04, 0x01};

    byte[] SOURCE_READ = new byte[]{0x00, (byte) 0x05, 0x00};
    byte[] SOURCE_SET = new byte[]{0x01, (byte) 0x05, 0x01};
    byte[] SOURCE_REPLY = new byte[]{0x02, (byte) 0x05, 0x01};

    byte[] VIRTUALIZER_READ = new byte[]{0x00, (byte) 0x37, 0x00};
    byte[] VIRTUALIZER_SET = new byte[]{0x01, (byte) 0x37, 0x01};
    byte[] VIRTUALIZER_REPLY = new byte[]{0x02, (byte) 0x37, 0x01};

    byte[] MANAGEMENT_READ = new byte[]{0x00, (byte) 0x38, 0x00};
    byte[] MANAGEMENT_SET = new byte[]{0x01, (byte) 0x38, 0x01};
    byte[] MANAGEMENT_REPLY = new byte[]{0x02, (byte) 0x38, 0x01};


    /**
     * These bytes equal LOWER_POWER_READ and LOWER_POWER_REPLY, so a search for either reply
     * header matches the same data.
     */
    byte[] TREBLE_READ = new byte[]{0x00, (byte) 0x07, 0x00};
    byte[] TREBLE_SET = new byte[]{0x01, (byte) 0x07, 0x01};
    byte[] TREBLE_REPLY = new byte[]{0x02, (byte) 0x07, 0x01};

    byte[] BASS_READ = new byte[]{0x00, (byte) 0x08, 0x00};
    byte[] BASS_SET = new byte[]{0x01, (byte) 0x08, 0x01};
    byte[] BASS_REPLY = new byte[]{0x02, (byte) 0x08, 0x01};

    byte[] AUDIO_MODE_READ = new byte[]{0x00, (byte) 0x09, 0x00};
    byte[] AUDIO_MODE_SET = new byte[]{0x01, (byte) 0x09, 0x01};
    byte[] AUDIO_MODE_REPLY = new byte[]{0x02, (byte) 0x09, 0x01};

    byte[] ADD_SPEAKER_SET = new byte[]{0x01, (byte) 0x0A, 0x00};
    byte[] REMOVE_SPEAKER_SET = new byte[]{0x01, (byte) 0x0B, 0x01};

    /**
     * Unlike most settings, channel volume uses a third byte of 0x01 on read and 0x02 on set and
     * reply; getReplyVolumeNum searches for the reply header.
     */
    byte[] CHANNEL_VOLUME_READ = new byte[]{0x00, (byte) 0x0C, 0x01};
    byte[] CHANNEL_VOLUME_SET = new byte[]{0x01, (byte) 0x0C, 0x02};
    byte[] CHANNEL_VOLUME_REPLY = new byte[]{0x02, (byte) 0x0C, 0x02};

    byte[] LIPSYNC_READ = new byte[]{0x00, (byte) 0x0D, 0x00};
    byte[] LIPSYNC_SET = new byte[]{0x01, (byte) 0x0D, 0x01};
    byte[] LIPSYNC_REPLY = new byte[]{0x02, (byte) 0x0D, 0x01};

    byte[] SUBWOOFER_READ = new byte[]{0x00, (byte) 0x25, 0x00};
    byte[] SUBWOOFER_SET = new byte[]{0x01, (byte) 0x25, 0x01};
    byte[] SUBWOOFER_REPLY = new byte[]{0x02, (byte) 0x25, 0x01};

    byte[] MID_BASS_READ = new byte[]{0x00, (byte) 0x24, 0x00};
    byte[] MID_BASS_SET = new byte[]{0x01, (byte) 0x24, 0x01};
    byte[] MID_BASS_REPLY = new byte[]{0x02, (byte) 0x24, 0x01};

    byte[] VOICE_READ = new byte[]{0x00, (byte) 0x23, 0x00};
    byte[] VOICE_SET = new byte[]{0x01, (byte) 0x23, 0x01};
    byte[] VOICE_REPLY = new byte[]{0x02, (byte) 0x23, 0x01};

    byte[] MID_RANGE_READ = new byte[]{0x00, (byte) 0x22, 0x00};
    byte[] MID_RANGE_SET = new byte[]{0x01, (byte) 0x22, 0x01};
    byte[] MID_RANGE_REPLY = new byte[]{0x02, (byte) 0x22, 0x01};

    byte[] HIGH_READ = new byte[]{0x00, (byte) 0x21, 0x00};
    byte[] HIGH_SET = new byte[]{0x01, (byte) 0x21, 0x01};
    byte[] HIGH_REPLY = new byte[]{0x02, (byte) 0x21, 0x01};

    /**
     * Two bytes only, while CHIME_SET_SPEAKER adds a third byte of 0x01.
     */
    byte[] CHIME_SET = new byte[]{0x01, (byte) 0x0E};
    byte[] CHIME_SET_SPEAKER = new byte[]{0x01, (byte) 0x0E, 0x01};

    byte[] GAIN_READ = new byte[]{0x00, 0x26, 0x01};
    byte[] GAIN_SET = new byte[]{0x01, 0x26, 0x02};
    byte[] GAIN_REPLY = new byte[]{0x02, 0x26, 0x02};

    /**
     * LEVEL and STEP both use code 0x28, and LEVEL_READ equals STEP_READ byte for byte; the
     * replies differ only in the third byte, 0x01 versus 0x02.
     */
    byte[] LEVEL_READ = new byte[]{0x00, (byte) 0x28, 0x01};
    byte[] LEVEL_SET_ON = new byte[]{0x01, (byte) 0x28, 0x01, 0x01};
    byte[] LEVEL_SET_OFF = new byte[]{0x01, (byte) 0x28, 0x01, 0x00};
    byte[] LEVEL_REPLY = new byte[]{0x02, (byte) 0x28, 0x01};

    byte[] STEP_READ = new byte[]{0x00, 0x28, 0x01};
    byte[] STEP_SET = new byte[]{0x01, 0x28, 0x02};
    byte[] STEP_REPLY = new byte[]{0x02, 0x28, 0x02};

    byte[] SET_CHANNEL = new byte[]{0x01, 0x20, 0x02};

    byte[] REPLY_FINISH = new byte[]{0x02, 0x00, 0x00};

    /**
     * Layout identifiers compared with equals in BleSingle, which defaults to SPEAK_CONFIG_5_1 and
     * groups the three _1_2 values in getSpeakerConfigIs_1_2.
     */
    String SPEAK_CONFIG_2_0 = "SPEAK_CONFIG_2_0";
    String SPEAK_CONFIG_2_1 = "SPEAK_CONFIG_2_1";
    String SPEAK_CONFIG_3_0 = "SPEAK_CONFIG_3_0";
    String SPEAK_CONFIG_3_1 = "SPEAK_CONFIG_3_1";
    String SPEAK_CONFIG_3_1_2 = "SPEAK_CONFIG_3_1_2";
    String SPEAK_CONFIG_4_0 = "SPEAK_CONFIG_4_0";
    String SPEAK_CONFIG_4_1 = "SPEAK_CONFIG_4_1";
    String SPEAK_CONFIG_4_1_2 = "SPEAK_CONFIG_4_1_2";
    String SPEAK_CONFIG_5_1 = "SPEAK_CONFIG_5_1";
    String SPEAK_CONFIG_5_1_2 = "SPEAK_CONFIG_5_1_2";
    String SPEAK_CONFIG_7_1 = "SPEAK_CONFIG_7_1";

}
