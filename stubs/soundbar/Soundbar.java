/*
 * Stand-in for the soundbar, a Bluetooth LE device that cannot be had here. The BLE library's
 * replacement (cn.com.heaton.blelibrary.ble.Ble) finds the soundbars put in range, links to one on
 * connect and writes the app's frames to it. It keeps the state the app reads and sets, answers
 * each read frame {0x00, command, length, payload...} with a reply frame {0x02, command, length,
 * payload...} built from that state, and takes each set frame {0x01, ...} into its state and
 * answers it like a read. A start or a test puts soundbars in range, pairs their speakers, presses
 * the power key or takes a soundbar out of range, which ends its connection.
 */
package soundbar;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Soundbar {
    /** Where a connected soundbar sends its frames, and hears of its end. */
    public interface Link {
        void onNotify(byte[] frame);

        void onLost();
    }

    private static final int VERSION = 0x01, SPEAKERS = 0x17, ADD = 0x0A, REMOVE = 0x0B, SET_CHANNEL = 0x20,
            CHANNEL_VOLUME = 0x0C, STEP = 0x28, AUDIO_FORMAT = 0x36, FACTORY_RESET = 0x16, CHIME = 0x0E,
            RENEW = 0x2A, POWER = 0x06, CHUNK = 12;
    /** Single-value settings by command: volume, mute, power, source, audio mode, lip sync, the five
     * levels, speaker configuration, virtualizer, management, country and config version. */
    private static final int[][] DEFAULTS = {{0x04, 30}, {0x03, 0}, {POWER, 1}, {0x05, 0}, {0x09, 0}, {0x0D, 0},
            {0x21, 0}, {0x22, 0}, {0x23, 0}, {0x24, 0}, {0x25, 0}, {0x29, 0}, {0x37, 0}, {0x38, 0}, {0x39, 0},
            {0xF1, 3}};
    private static final int[] PAIRING_ORDER = {1, 9, 2, 3, 5, 8, 6, 7};
    private static final List<Soundbar> IN_RANGE = new ArrayList<>();

    public final String name;
    public final String address;
    public final List<byte[]> speakers = new ArrayList<>();
    private final String audioFormat = "Dolby Digital 5.1 (48 kHz)";
    public int chimeIndex = -1;
    /** The version reply: MCU, DSP and SummitTx versions (major, minor), then the Bluetooth version. */
    public final int[] firmware = {1, 21, 3, 2, 1, 4, 5, 0, 2};
    /** Answers the speaker list in one frame holding every speaker's entry, not a frame each. */
    public boolean speakersInOneFrame;
    private final Map<Integer, Integer> settings = new HashMap<>();
    private final Map<Byte, Byte> channelVolumes = new HashMap<>();
    private final Map<Byte, Byte> steps = new HashMap<>();
    private Link link;

    public Soundbar(String name, String address) {
        this.name = name;
        this.address = address;
        reset();
    }

    public static List<Soundbar> inRange() {
        return new ArrayList<>(IN_RANGE);
    }

    public static Soundbar find(String address) {
        for (Soundbar bar : IN_RANGE) {
            if (bar.address.equals(address)) {
                return bar;
            }
        }
        return null;
    }

    public Soundbar putInRange() {
        IN_RANGE.add(this);
        return this;
    }

    public void takeOutOfRange() {
        IN_RANGE.remove(this);
        Link lost = link;
        link = null;
        if (lost != null) {
            lost.onLost();
        }
    }

    /** Pairs one more speaker of the given type: {index, type, 6-byte address, version 1.5}. */
    public Soundbar pair(int type) {
        int index = speakers.isEmpty() ? 0 : speakers.get(speakers.size() - 1)[0] + 1;
        speakers.add(new byte[]{(byte) index, (byte) type, 0x5A, 0x6B, 0x7C, (byte) 0x8D, (byte) 0x9E,
                (byte) (0xA0 + index), 1, 5});
        return this;
    }

    public void connect(Link link) {
        this.link = link;
    }

    public void disconnect() {
        link = null;
    }

    /** The value of a single-value setting, by its command byte. */
    public int get(int command) {
        return settings.get(command & 0xff);
    }

    public int channelVolume(int type) {
        return channelVolumes.getOrDefault((byte) type, (byte) 0);
    }

    public int step(int type) {
        return steps.getOrDefault((byte) type, (byte) 0);
    }

    public void pressPowerKey() {
        settings.put(POWER, get(POWER) == 0 ? 1 : 0);
        answer(POWER, new byte[0]);
    }

    /** Takes a frame from the app (or from its own front panel, when a start or a test writes). */
    public void write(byte[] frame) {
        if (frame.length < 3) {
            return;
        }
        int command = frame[1] & 0xff;
        byte[] payload = Arrays.copyOfRange(frame, 3, frame.length);
        if (frame[0] == 0x01) {
            take(command, payload);
        }
        answer(command, payload);
    }

    private void take(int command, byte[] payload) {
        switch (command) {
            case CHANNEL_VOLUME:
                channelVolumes.put(payload[0], payload[1]);
                break;
            case STEP:
                steps.put(payload[0], payload[1]);
                break;
            case ADD:
                pairNextKind();
                break;
            case REMOVE:
                speakers.removeIf(speaker -> speaker[0] == payload[0]);
                break;
            case SET_CHANNEL:
                for (byte[] speaker : speakers) {
                    if (speaker[0] == payload[0]) {
                        speaker[1] = payload[1];
                    }
                }
                break;
            case FACTORY_RESET:
                reset();
                break;
            case CHIME:
                chimeIndex = payload[0];
                break;
            case RENEW:
                steps.clear();
                break;
            default:
                if (settings.containsKey(command) && payload.length > 0) {
                    settings.put(command, payload[0] & 0xff);
                }
        }
    }

    private void answer(int command, byte[] payload) {
        switch (command) {
            case VERSION:
                send(VERSION, firmware);
                break;
            case SPEAKERS:
            case ADD:
            case REMOVE:
            case SET_CHANNEL:
                ByteArrayOutputStream entries = new ByteArrayOutputStream();
                for (byte[] speaker : speakers) {
                    if (speakersInOneFrame) {
                        entries.writeBytes(frame(SPEAKERS, speaker));
                    } else {
                        send(SPEAKERS, speaker);
                    }
                }
                if (entries.size() > 0) {
                    deliver(entries.toByteArray());
                }
                if (command == ADD) {
                    send(0x00);
                }
                break;
            case CHANNEL_VOLUME:
                send(CHANNEL_VOLUME, payload[0], channelVolume(payload[0]));
                break;
            case STEP:
                send(STEP, payload[0], step(payload[0]));
                break;
            case AUDIO_FORMAT:
                byte[] text = audioFormat.getBytes(StandardCharsets.US_ASCII);
                for (int from = 0, chunk = 0; from < text.length; from += CHUNK, chunk++) {
                    byte[] part = Arrays.copyOfRange(text, from, Math.min(text.length, from + CHUNK));
                    byte[] head = {(byte) chunk, (byte) text.length};
                    byte[] body = Arrays.copyOf(head, 2 + part.length);
                    System.arraycopy(part, 0, body, 2, part.length);
                    send(AUDIO_FORMAT, body);
                }
                break;
            default:
                if (settings.containsKey(command)) {
                    send(command, settings.get(command));
                }
        }
    }

    private void pairNextKind() {
        for (int type : PAIRING_ORDER) {
            boolean paired = false;
            for (byte[] speaker : speakers) {
                paired |= speaker[1] == type;
            }
            if (!paired) {
                pair(type);
                return;
            }
        }
        pair(PAIRING_ORDER[0]);
    }

    private void reset() {
        for (int[] setting : DEFAULTS) {
            settings.put(setting[0], setting[1]);
        }
        channelVolumes.clear();
        steps.clear();
    }

    private void send(int command, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        send(command, bytes);
    }

    private void send(int command, byte[] payload) {
        deliver(frame(command, payload));
    }

    private static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = 0x02;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        return frame;
    }

    private void deliver(byte[] frame) {
        if (link != null) {
            link.onNotify(frame);
        }
    }
}
