/*
 * Shows a map of the connected speakers, lets the user pick one, adjust its distance step over BLE
 * and send CHIME_SET_SPEAKER for it. onCreate requests the speaker list, and receiveData parses
 * the availability reply into the parallel lists mSelectSpeaker and mIndexSpeaker and into one
 * SpeakerItem per type. It then lights the matching icons and reruns setMapPage, which hides the
 * views the stored speaker configuration lacks and sets the 5.1/7.1 flags that the rear cases
 * read. Tapping a speaker sets selectType, moves the map line and requests its step, and each step
 * reply rewrites mStep and the label. The minus, plus, renew and chime buttons do nothing while
 * mSelectSpeaker is still empty.
 */
package com.renridor.easyconnect2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renridor.easyconnect2.model.SpeakerItem;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.SpeakerType;
import com.renridor.easyconnect2.utils.Utils;
import com.renridor.easyconnect2.widget.MapLineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyZoneActivity extends BaseActivity {
    /**
     * Separator used to join and split the index list and name list kept in each SpeakerItem, e.g.
     * action "2;5" for a type reported at indices 2 and 5.
     */
    private static final String TAG = ";";
    // 步数
    private int mStep;
    @BindView(R.id.text)
    AppCompatTextView mTxTip;
    @BindView(R.id.tv_step)
    AppCompatTextView mTxFeet;
    // 音箱
    private byte selectType = -1;
    @BindView(R.id.map_line)
    MapLineView mapLineView;
    /**
     * Speaker type bytes as decimal strings, appended once per entry in every availability reply;
     * kept index-aligned with mIndexSpeaker so indexOf here gives the matching device index there.
     */
    private List<String> mSelectSpeaker;
    /**
     * One record per speaker type; when the same type is reported at more indices, those indices
     * and names are appended to the record with TAG rather than adding a new record.
     */
    private List<SpeakerItem> items = new ArrayList<>();
    @BindView(R.id.group_head)
    Group mHead;
    @BindView(R.id.group_seek)
    Group mSeek;
    // Back 左右通道类型
    private byte leftRearType = SpeakerType.TYPE_LEFT_REAR;
    private byte rightRearType = SpeakerType.TYPE_RIGHT_REAR;
    // 控件
    @BindView(R.id.iv_front_left)
    ImageView ivFrontLeft;
    @BindView(R.id.iv_front_right)
    ImageView ivFrontRight;

    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.iv_back_right)
    ImageView ivBackRight;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left_back)
    TextView tvLeftBack;
    @BindView(R.id.tv_right_back)
    TextView tvRightBack;
    @BindView(R.id.tv_left_front)
    TextView tvLeftFront;
    @BindView(R.id.tv_right_front)
    TextView tvRightFront;
    @BindView(R.id.tv_chime_center)
    TextView tvChimeCenter;
    @BindView(R.id.tv_chime_right)
    TextView tvChimeRight;
    @BindView(R.id.tv_chime_left)
    TextView tvChimeLeft;
    @BindView(R.id.tv_chime_left_back)
    TextView tvLeftBackLabel;
    @BindView(R.id.tv_chime_right_back)
    TextView tvRightBackLabel;
    @BindView(R.id.tv_chime_left_front)
    TextView tvLeftFrontLabel;
    @BindView(R.id.tv_chime_right_front)
    TextView tvRightFrontLabel;
    @BindView(R.id.tv_chime_sub)
    TextView tvChimeSub;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Unbinder unbinder;
    /**
     * Set only by setMapPage from the stored configuration and never cleared; they decide whether
     * a back or high speaker lights the side icon (5.1 modes) or the back icon (7.1).
     */
    private boolean mConfigIs5_1;
    private boolean mConfigIs7_1;
    private float mJaStep;
    /**
     * When true, distances are shown as mStep * 3 / 10 with the feet_ suffix instead of the feet
     * format, e.g. mStep 5 shows 1.5.
     */
    private boolean isJanpanese;
    /**
     * Device index bytes from the availability reply, parallel to mSelectSpeaker; the chime button
     * reads it to turn the selected type into an index.
     */
    private List<Integer> mIndexSpeaker;

    /**
     * Binds the views, starts with empty speaker lists, shows the header group and hides the seek
     * group before asking the device which speakers exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone);
        unbinder = ButterKnife.bind(this);
        mSelectSpeaker = new ArrayList<>();
        mIndexSpeaker = new ArrayList<>();
        mHead.setVisibility(View.VISIBLE);
        mSeek.setVisibility(View.INVISIBLE);
        // The reply arrives through receiveData, which fills the speaker lists and icons; until
        // then every speaker check fails.
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);

        mTxTip.setText(R.string.feet_tip);
        tvTitle.setText(R.string.title_map);
        // Reads the language of the current configuration locale, so the distance format is fixed
        // for the life of this screen.
        isJanpanese = getResources().getConfiguration().locale.getLanguage().equals("ja");
        // First pass hides views missing from the stored configuration and sets the 5.1/7.1 flags
        // that receiveData reads for back and high speakers.
        setMapPage();
    }

    /**
     * Dispatches all map buttons: iv_ok leaves, iv_horn sends CHIME_SET_SPEAKER, renew/minus/add
     * change and write the step, and each speaker icon sets selectType and then tries to select it
     * on the map.
     */
    @OnClick({R.id.iv_front_left, R.id.iv_center, R.id.iv_minus, R.id.iv_front_right, R.id.iv_add, R.id.iv_left,
            R.id.iv_sub, R.id.iv_right, R.id.iv_horn, R.id.iv_back_left, R.id.iv_back_right, R.id.renew, R.id.iv_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ok:
                onBackPressed();
                break;
            case R.id.iv_horn:
                if (mSelectSpeaker.size() == 0) {
                    return;
                }
                if (selectType == 0) {
                    return;
                }
                if (mIndexSpeaker.size() < 1) {
                    return;
                }
                if (!mSelectSpeaker.contains(String.valueOf(selectType))) {
                    return;
                }
                // Looks up the first position of the selected type in mSelectSpeaker and sends the
                // device index stored at that same position, e.g. types ["1","3"] with indices
                // [4,7] and type 3 selected sends 7.
                sendBleData(Utils.byteArrayMerger(CommandValue.CHIME_SET_SPEAKER, (byte) (int)(mIndexSpeaker.get(mSelectSpeaker.indexOf(String.valueOf(selectType))))));
                break;
            case R.id.renew:
                if (mSelectSpeaker.size() == 0) {
                    return;
                }
                if (selectType == -1) {
                    return;
                }
                // Renew zeroes the step locally, writes 0 for the selected type, then sends
                // RENEW_SET; the STEP_SET goes out first.
                mStep = 0;
                if (isJanpanese) {
                    mTxFeet.setText(mStep / 10f + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }

                sendBleData(Utils.byteArrayMerger(CommandValue.STEP_SET, new byte[]{selectType, (byte) 0}));
                sendBleData(CommandValue.RENEW_SET);
                break;
            case R.id.iv_minus:
                if (mSelectSpeaker.size() == 0) {
                    return;
                }
                if (selectType == -1) {
                    return;
                }
                // Step is clamped to 0..30 here and by iv_add, so the sent byte mStep * 3 stays
                // within 0..90 and never turns negative as a signed byte.
                mStep--;
                if (mStep < 0) {
                    mStep = 0;
                }
                if (isJanpanese) {
                    mTxFeet.setText(mStep * 3 / 10f + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }
                // The device value is three times the step, e.g. step 4 is sent as 12; receiveData
                // divides by 3 to get the step back.
                sendBleData(Utils.byteArrayMerger(CommandValue.STEP_SET, new byte[]{selectType, (byte) (mStep * 3)}));
                break;
            case R.id.iv_add:
                if (mSelectSpeaker.size() == 0) {
                    return;
                }
                if (selectType == -1) {
                    return;
                }
                // Upper bound 30, so pressing plus at 30 still resends 90.
                mStep++;
                if (mStep > 30) {
                    mStep = 30;
                }
                if (isJanpanese) {
                    mTxFeet.setText(mStep * 3 / 10f + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }
                sendBleData(Utils.byteArrayMerger(CommandValue.STEP_SET, new byte[]{selectType, (byte) (mStep * 3)}));
                break;
            case R.id.iv_front_left: // 前左
                selectType = SpeakerType.TYPE_LEFT_FRONT;
                getSpeakerState(selectType, 0, view);
                break;
            case R.id.iv_front_right: // 前右
                selectType = SpeakerType.TYPE_RIGHT_FRONT;
                getSpeakerState(selectType, 3, view);
                break;
            case R.id.iv_left: // 左
                selectType = SpeakerType.TYPE_LEFT_SURROUND;
                getSpeakerState(selectType, 4, view);
                break;
            case R.id.iv_center: // 中
                selectType = SpeakerType.TYPE_CENTER;
                getSpeakerState(selectType, 1, view);
                break;
            case R.id.iv_sub: // sub
                selectType = SpeakerType.TYPE_SUBWOOFER;
                getSpeakerState(selectType, 2, view);
                break;
            case R.id.iv_right: // 右
                selectType = SpeakerType.TYPE_RIGHT_SURROUND;
                getSpeakerState(selectType, 7, view);
                break;
            case R.id.iv_back_left: // Back左
                selectType = SpeakerType.TYPE_LEFT_REAR;
                // selectType becomes the fixed left rear type, which later STEP_SET calls use,
                // while availability is checked against leftRearType, which in 7.1 mode may be a
                // high type from the reply.
                getSpeakerState(leftRearType, 5, selectType);
                break;
            case R.id.iv_back_right: // Back右
                selectType = SpeakerType.TYPE_RIGHT_REAR;
                getSpeakerState(rightRearType, 6, selectType);
                break;
        }
    }

    // 控制发送device
    private boolean getSpeakerState(byte type, int state, View view) {
        // Succeeds only when the type was reported by the device and the tapped icon is visible,
        // so a speaker hidden by setMapPage cannot be selected; the map position index follows the
        // click switch (0 front left, 1 center, 2 sub, 3 front right, 4 left, 5 back left, 6 back
        // right, 7 right).
        if (mSelectSpeaker.contains(String.valueOf(type))) {
            if (view.getVisibility() == View.VISIBLE) {
                sendBleData(Utils.byteArrayMerger(CommandValue.STEP_READ, type));
                mapLineView.setLinePosition(state);
                return true;
            }
        }
        return false;
    }

    // 控制发送desc
    private boolean getSpeakerState(byte desc, int position, byte type) {
        // Back slots check availability with desc, the type actually reported for that slot, but
        // request the step with type, the fixed rear type; unlike the view overload there is no
        // visibility check.
        if (mSelectSpeaker.contains(String.valueOf(desc))) {
            mapLineView.setLinePosition(position);
            sendBleData(Utils.byteArrayMerger(CommandValue.STEP_READ, type));
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Handles two replies in one packet scan: a step reply updates mStep and the label, and an
     * availability reply adds speakers and redraws the map.
     */
    @Override
    protected void receiveData(byte[] bytes) {
        super.receiveData(bytes);
        if (Utils.isIncludeByteArray(bytes, CommandValue.STEP_REPLY)) {
            int pos = BleDataHandle.getInstance().getDataIndex(bytes, CommandValue.STEP_REPLY);
            // Step reply layout relative to the matched header: pos + 3 holds the speaker type and
            // pos + 4 the step value, so the length check guards the last byte read.
            int index = pos + 1 + 3;
            if (index < bytes.length) {
                int position = pos + 1 + 2;
                byte speakType = bytes[position];
                // Reverses the times-three encoding with integer division, e.g. 15 gives step 5
                // and 16 also gives 5.
                mStep = bytes[index] / 3;
                if (isJanpanese) {
                    mTxFeet.setText(mStep * 3 / 10f + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }
            }
        }

        if (Utils.isIncludeByteArray(bytes, CommandValue.SPEAKER_AVALIABLE_REPLY)) {
            // Each returned position marks one speaker entry; for entry p, p + 3 is its device
            // index, p + 4 its type and p + 5..p + 10 a six-byte name.
            List<Integer> position = BleDataHandle.getInstance().getReplyVolume(bytes);
            for (int i = 0; i < position.size(); i++) {
                String name = "";
                byte index = bytes[position.get(i) + 3];
                byte type = bytes[position.get(i) + 4];
                mSelectSpeaker.add(String.valueOf(type));
                mIndexSpeaker.add((int) index);
                // Made visible on the first parsed entry.
                mapLineView.setVisibility(View.VISIBLE);
                boolean hasSpeaker = false;
                // The name is read only when all six bytes from p + 5 lie inside the packet;
                // otherwise the entry keeps an empty name.
                if (bytes.length >= position.get(i) + 11) {
                    byte[] results = new byte[6];
                    System.arraycopy(bytes, position.get(i) + 5, results, 0, 6);
                    name = Utils.bytesToHexString(results);
                }
                switch (type) {
                    case SpeakerType.TYPE_LEFT_FRONT: // 前左
                        ivFrontLeft.setImageResource(R.drawable.visa_white);
                        ivFrontLeft.setVisibility(View.VISIBLE);
                        tvLeftFront.setVisibility(View.VISIBLE);
                        break;
                    case SpeakerType.TYPE_CENTER: // 中
                        ivCenter.setImageResource(R.drawable.visa_white);
                        ivCenter.setVisibility(View.VISIBLE);
                        tvCenter.setVisibility(View.VISIBLE);
                        break;
                    case SpeakerType.TYPE_SUBWOOFER: // sub
                        ivSub.setImageResource(R.drawable.visa_white);
                        tvSub.setVisibility(View.VISIBLE);
                        ivSub.setVisibility(View.VISIBLE);
                        break;
                    case SpeakerType.TYPE_LEFT_SURROUND://左
                        ivLeft.setImageResource(R.drawable.visa_white);
                        ivLeft.setVisibility(View.VISIBLE);
                        tvLeft.setVisibility(View.VISIBLE);
                        break;
                    case SpeakerType.TYPE_RIGHT_SURROUND://右
                        ivRight.setImageResource(R.drawable.visa_white);
                        ivRight.setVisibility(View.VISIBLE);
                        tvRight.setVisibility(View.VISIBLE);
                        break;
                    case SpeakerType.TYPE_LEFT_REAR: // Back左
                    case SpeakerType.TYPE_HIGH_LF:
                    case SpeakerType.TYPE_HIGH_LS:
                    case SpeakerType.TYPE_HIGH_LR:
                        // Back and high speakers reuse the side icon in 5.1 modes and the back
                        // icon in 7.1, where the reported type also replaces the rear type checked
                        // on back taps; with neither flag set only the lists change.
                        if (mConfigIs5_1) {
                            ivLeft.setImageResource(R.drawable.visa_white);
                        }
                        if (mConfigIs7_1) {
                            ivBackLeft.setImageResource(R.drawable.visa_white);
                            leftRearType = type;
                        }
                        break;
                    case SpeakerType.TYPE_RIGHT_REAR: // Back右
                    case SpeakerType.TYPE_HIGH_RF:
                    case SpeakerType.TYPE_HIGH_RS:
                    case SpeakerType.TYPE_HIGH_RR:
                        if (mConfigIs5_1) {
                            ivRight.setImageResource(R.drawable.visa_white);
                        }
                        if (mConfigIs7_1) {
                            ivBackRight.setImageResource(R.drawable.visa_white);
                            rightRearType = type;
                        }
                        break;
                    case SpeakerType.TYPE_RIGHT_FRONT: // 前右
                        ivFrontRight.setImageResource(R.drawable.visa_white);
                        ivFrontRight.setVisibility(View.VISIBLE);
                        tvRightFront.setVisibility(View.VISIBLE);
                        break;
                }
                // Merges with the existing record for this type: an empty name is filled in, and a
                // new index is appended to the action list.
                for (SpeakerItem item : items) {
                    if (item.getType() == type) {
                        if (TextUtils.isEmpty(item.getName())) {
                            item.setName(name);
                        } else {
                            // The action list holds the indices already seen, so a duplicate index
                            // for the same type changes nothing.
                            if (!Arrays.asList(item.getAction().split(TAG)).contains(String.valueOf(index))) {
                                item.setAction(item.getAction() + TAG + String.valueOf(index));
                                // A new index for an existing type means several speakers share
                                // one slot, so the name list grows and the icon switches to the
                                // multi-speaker image.
                                if (!item.getName().contains(name) || item.getIndex() != index) {
                                    item.setName(item.getName() + TAG + name);
                                    setSpeakState(type, true, item);
                                }
                            }
                        }
                        hasSpeaker = true;
                        break;
                    }
                }
                // First entry of this type creates a record whose action list starts with just its
                // own index.
                if (!hasSpeaker) {
                    SpeakerItem item = new SpeakerItem();
                    item.setName(name);
                    item.setIndex(index);
                    item.setType(type);
                    item.setAction(String.valueOf(index));
                    items.add(item);
                }
                // Runs after each entry, so views hidden by the configuration are hidden again
                // even if an entry above made them visible.
                setMapPage();
            }
        }

    }

    // UI的展示
    private void setSpeakState(byte type, boolean isMuch, SpeakerItem item) {
        // Picks the single-speaker or multi-speaker image for the icon of the given type; high
        // types have no case here and leave the icons unchanged.
        int size = item.getAction().split(TAG).length;
        switch (type) {
            case SpeakerType.TYPE_LEFT_FRONT: // 前左
                if (isMuch) {
                    ivFrontLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivFrontLeft.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_CENTER: // 中
                if (isMuch) {
                    ivCenter.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivCenter.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_SUBWOOFER: // sub
                if (isMuch) {
                    ivSub.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivSub.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_LEFT_SURROUND://左
                if (isMuch) {
                    ivLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivLeft.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_LEFT_REAR: // Back左
                if (isMuch) {
                    ivBackLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivBackLeft.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_RIGHT_REAR: // Back右
                if (isMuch) {
                    ivBackRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivBackRight.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_RIGHT_SURROUND://右
                if (isMuch) {
                    ivRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivRight.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_RIGHT_FRONT: // 前右
                if (isMuch) {
                    ivFrontRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivFrontRight.setImageResource(R.drawable.visa_white);
                }
                break;
        }
    }

    // 展示
    private void setMapPage() {
        // Hides the icons and labels the stored speaker configuration has no place for; it only
        // hides, so a view made visible elsewhere stays visible unless its configuration hides it.
        String configType = BleSingle.getInstance().getSpeakerConfig();
        switch (configType) {
            case CommandValue.SPEAK_CONFIG_2_0:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivCenter.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                ivSub.setVisibility(View.INVISIBLE);
                tvLeftBack.setVisibility(View.INVISIBLE);
                tvRightBack.setVisibility(View.INVISIBLE);
                tvLeft.setVisibility(View.INVISIBLE);
                tvRight.setVisibility(View.INVISIBLE);
                tvCenter.setVisibility(View.INVISIBLE);
                tvSub.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_2_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivCenter.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                tvLeftBack.setVisibility(View.INVISIBLE);
                tvRightBack.setVisibility(View.INVISIBLE);
                tvLeft.setVisibility(View.INVISIBLE);
                tvRight.setVisibility(View.INVISIBLE);
                tvCenter.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_3_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                tvLeftBack.setVisibility(View.INVISIBLE);
                tvRightBack.setVisibility(View.INVISIBLE);
                tvLeft.setVisibility(View.INVISIBLE);
                tvRight.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_4_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivCenter.setVisibility(View.INVISIBLE);
                tvCenter.setVisibility(View.INVISIBLE);
                tvLeftBack.setVisibility(View.INVISIBLE);
                tvRightBack.setVisibility(View.INVISIBLE);
                // These configurations keep the side icons, so receiveData draws back and high
                // speakers on them.
                mConfigIs5_1 = true;
                break;
            case CommandValue.SPEAK_CONFIG_4_1_2:
                ivCenter.setVisibility(View.INVISIBLE);
                tvCenter.setVisibility(View.INVISIBLE);
                mConfigIs5_1 = true;
                break;
            case CommandValue.SPEAK_CONFIG_5_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                tvLeftBack.setVisibility(View.INVISIBLE);
                tvRightBack.setVisibility(View.INVISIBLE);
                mConfigIs5_1 = true;
                break;
            // 7.1 keeps every view visible; receiveData then draws back and high speakers on the
            // back icons and records their types.
            case CommandValue.SPEAK_CONFIG_7_1:
                mConfigIs7_1 = true;
                break;
        }
    }
}
