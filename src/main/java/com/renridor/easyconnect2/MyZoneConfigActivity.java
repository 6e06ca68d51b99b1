/*
 * Shows a speaker layout, asks the connected device over BLE which speakers it has, lights up
 * their icons and lets the user pick one to read and change its distance step. onCreate sends the
 * availability read, and receiveData turns each availability reply into the parallel lists
 * mSelectSpeaker and mIndexSpeaker, the icon images and the items list. A click on a speaker icon
 * acts only once its type is in mSelectSpeaker, so nothing happens before an availability reply
 * arrives. After a pick, the minus, add and reset buttons send steps for the current selectType,
 * and step replies update mStep and the label.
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
import com.renridor.easyconnect2.widget.MapLineConfigView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyZoneConfigActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_front_left)
    ImageView ivFrontLeft;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.iv_back_right)
    ImageView ivBackRight;
    @BindView(R.id.iv_front_right)
    ImageView ivFrontRight;
    @BindView(R.id.text)
    AppCompatTextView mTxTip;
    @BindView(R.id.tv_step)
    AppCompatTextView mTxFeet;
    @BindView(R.id.group_head)
    Group mHead;
    @BindView(R.id.group_seek)
    Group mSeek;
    @BindView(R.id.tv_chime_left)
    TextView tvLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft_;
    @BindView(R.id.tv_chime_left_back)
    TextView tvLeftBack;
    @BindView(R.id.tv_left_back)
    TextView tvLeftBack_;
    @BindView(R.id.tv_chime_left_front)
    TextView tvLeftFront;
    @BindView(R.id.tv_left_front)
    TextView tvLeftFront_;
    @BindView(R.id.tv_chime_center)
    TextView tvCenter;
    @BindView(R.id.tv_center)
    TextView tvCenter_;
    @BindView(R.id.tv_chime_right)
    TextView tvChimeRight;
    @BindView(R.id.tv_right)
    TextView tvRight_;
    @BindView(R.id.tv_chime_right_back)
    TextView tvRightBack;
    @BindView(R.id.tv_right_back)
    TextView tvRightBack_;
    @BindView(R.id.tv_chime_right_front)
    TextView tvRightFront;
    @BindView(R.id.tv_right_front)
    TextView tvRightFront_;
    @BindView(R.id.tv_chime_sub)
    TextView tvSub;
    @BindView(R.id.tv_sub)
    TextView tvSub_;
    @BindView(R.id.map_line)
    MapLineConfigView mapLineView;

    private Unbinder unbinder;
    private static final String TAG = ";";
    /**
     * -1 means no speaker picked yet; minus, add and reset return early while it holds -1.
     */
    private byte selectType = -1;
    /**
     * One SpeakerItem per speaker type seen in availability replies; further device indexes for
     * the same type are appended to its action string, separated by TAG.
     */
    private List<SpeakerItem> items = new ArrayList<>();
    /**
     * Type the back-left icon stands for; replaced by any availability record whose type is drawn
     * on that icon.
     */
    private byte leftRearType = SpeakerType.TYPE_HIGH_LF;
    private byte rightRearType = SpeakerType.TYPE_HIGH_RF;
    /**
     * Set from the locale in onCreate; chooses between the decimal label and the formatted step
     * label.
     */
    private boolean isJanpanese;
    private boolean mIsConfig3_1_2;
    /**
     * Parallel to mIndexSpeaker: position i holds a type as a decimal string, and the same
     * position there holds the device index from the same reply record.
     */
    private List<String> mSelectSpeaker;
    private List<Integer> mIndexSpeaker;
    /**
     * Distance step, kept in 0..30 by minus and add; sent to the device as mStep*3 and read back
     * divided by 3.
     */
    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_1_2);

        // Views must be bound before the visibility calls below touch them.
        unbinder = ButterKnife.bind(this);
        // Both lists exist before the read goes out, so receiveData can append to them.
        mSelectSpeaker = new ArrayList<>();
        mIndexSpeaker = new ArrayList<>();
        mHead.setVisibility(View.VISIBLE);
        mSeek.setVisibility(View.INVISIBLE);
        // The reply is handled in receiveData, which fills the speaker lists and icons.
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);
        mTxTip.setText(R.string.feet_tip);
        tvTitle.setText(R.string.title_map);
        // In the 3.1.2 configuration the side icons and labels are hidden; surround speakers are
        // drawn on the back icons instead by receiveData.
        if (BleSingle.getInstance().getSpeakerConfig().equals(CommandValue.SPEAK_CONFIG_3_1_2)) {
            mIsConfig3_1_2 = true;
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            tvLeft_.setVisibility(View.INVISIBLE);
            tvRight_.setVisibility(View.INVISIBLE);
        }
        // Only the language code "ja" turns on the decimal label.
        String language = getResources().getConfiguration().locale.getLanguage();
        isJanpanese = language.equals("ja");
    }


    /**
     * Each speaker icon passes a map line position: 0 front left, 1 center, 2 sub, 3 front right,
     * 4 left, 5 back left, 6 back right, 7 right.
     */
    @OnClick({R.id.iv_left, R.id.iv_right, R.id.iv_back_left, R.id.iv_back_right,
            R.id.iv_center, R.id.iv_sub, R.id.iv_front_left, R.id.iv_front_right,
            R.id.iv_horn, R.id.iv_minus, R.id.iv_add, R.id.iv_ok, R.id.renew})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_front_left:
                selectType = SpeakerType.TYPE_LEFT_FRONT;
                getSpeakerState(selectType, 0, selectType);
                break;
            case R.id.iv_front_right:
                selectType = SpeakerType.TYPE_RIGHT_FRONT;
                getSpeakerState(selectType, 3, selectType);
                break;
            case R.id.iv_left:
                selectType = SpeakerType.TYPE_LEFT_SURROUND;
                if ((getSpeakerState(selectType, 4, selectType))) {
                    mSelectSpeaker.indexOf(String.valueOf(selectType));
                }
                break;
            case R.id.iv_back_left:
                // The back icon checks availability with leftRearType but reads and later sets
                // steps for selectType; when leftRearType is rear or surround, selectType becomes
                // TYPE_HIGH_LF instead.
                if (leftRearType == SpeakerType.TYPE_LEFT_REAR || leftRearType == SpeakerType.TYPE_LEFT_SURROUND) {
                    selectType = SpeakerType.TYPE_HIGH_LF;
                } else {
                    selectType = leftRearType;
                }
                getSpeakerState(leftRearType, 5, selectType);
                break;
            case R.id.iv_center:
                selectType = SpeakerType.TYPE_CENTER;
                getSpeakerState(selectType, 1, selectType);
                break;
            case R.id.iv_sub:
                selectType = SpeakerType.TYPE_SUBWOOFER;
                getSpeakerState(selectType, 2, selectType);
                break;
            case R.id.iv_back_right:
                if (rightRearType == SpeakerType.TYPE_RIGHT_REAR || rightRearType == SpeakerType.TYPE_RIGHT_SURROUND) {
                    selectType = SpeakerType.TYPE_HIGH_RF;
                } else {
                    selectType = rightRearType;
                }
                getSpeakerState(rightRearType, 6, selectType);
                break;
            case R.id.iv_right:
                selectType = SpeakerType.TYPE_RIGHT_SURROUND;
                getSpeakerState(selectType, 7, selectType);
                break;
            case R.id.iv_horn:
                // Plays a chime on the picked speaker by sending the device index stored at the
                // same position as its type. Example: mSelectSpeaker ["7","9"], mIndexSpeaker
                // [0,2] and selectType 9 send index 2.
                if (mSelectSpeaker.size() == 0 || selectType == 0 || mIndexSpeaker.size() < 1) return;
                if (mSelectSpeaker.contains(String.valueOf(selectType))) {
                    int index = mIndexSpeaker.get(mSelectSpeaker.indexOf(String.valueOf(selectType)));
                    sendBleData(Utils.byteArrayMerger(CommandValue.CHIME_SET_SPEAKER, (byte) index));
                }
                break;
            case R.id.iv_minus:
                if (mSelectSpeaker.size() == 0) return;
                if (selectType == -1) return;
                // Clamped at 0, so a press at step 0 still resends step 0.
                mStep--;
                if (mStep < 0) mStep = 0;
                // The Japanese label shows mStep*3/10 as a float followed by feet_; step 5 gives
                // "1.5". Other languages format the step count into the feet string.
                if (isJanpanese) {
                    mTxFeet.setText(mStep * 3 / 10F + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }
                // Payload is the type byte then mStep*3; the largest value, 30*3 = 90, fits in a
                // signed byte.
                sendBleData(Utils.byteArrayMerger(CommandValue.STEP_SET, new byte[]{selectType, (byte) (mStep * 3)}));
                break;
            case R.id.iv_add:
                if (mSelectSpeaker.size() == 0) return;
                if (selectType == -1) return;
                mStep++;
                // Upper bound is 30 steps, which is 90 on the wire.
                if (mStep > 30) mStep = 30;
                if (isJanpanese) {
                    mTxFeet.setText(mStep * 3 / 10F + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }
                sendBleData(Utils.byteArrayMerger(CommandValue.STEP_SET, new byte[]{selectType, (byte) (mStep * 3)}));
                break;
            case R.id.iv_ok:
                onBackPressed();
                break;
            case R.id.renew:
                // Zeroes the step only locally; RENEW_SET carries no speaker type.
                if (mSelectSpeaker.size() == 0 || selectType == -1) return;
                mStep = 0;
                if (isJanpanese) {
                    // mStep is 0 here, so the label reads "0.0".
                    mTxFeet.setText(mStep / 10F + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }
                sendBleData(CommandValue.RENEW_SET);
                break;

        }
    }

    /**
     * Checks whether selectType is among the available speakers; if it is, moves the map line to
     * position and requests the step for that same type. Returns whether the type is available.
     */
    private boolean getSpeakerState(byte selectType, int position, View view) {
        boolean isSpeaker = mSelectSpeaker.contains(String.valueOf(selectType));
        if (isSpeaker) {
            mapLineView.setLinePosition(position);
            sendBleData(Utils.byteArrayMerger(CommandValue.STEP_READ, selectType));
        }
        return isSpeaker;
    }

    /**
     * Same as the other overload, but checks availability for selectType while requesting the step
     * for selectType2, so the back icons can check one type and read another.
     */
    private boolean getSpeakerState(byte selectType, int position, byte selectType2) {
        boolean isSpeaker = mSelectSpeaker.contains(String.valueOf(selectType));
        if (isSpeaker) {
            mapLineView.setLinePosition(position);
            sendBleData(Utils.byteArrayMerger(CommandValue.STEP_READ, selectType2));
        }
        return isSpeaker;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        unbinder.unbind();
    }

    @Override
    protected void receiveData(byte[] value) {
        super.receiveData(value);
        // In a step reply the type sits three bytes after the STEP_REPLY marker and the step byte
        // four after. Example: marker at 2, byte 6 holds 15, so mStep becomes 5.
        boolean isStepReply = Utils.isIncludeByteArray(value, CommandValue.STEP_REPLY);
        if (isStepReply) {
            int index = BleDataHandle.getInstance().getDataIndex(value, CommandValue.STEP_REPLY);
            index += 4;
            // Guards against replies cut off before the step byte.
            if (index < value.length) {
                byte type = value[index - 1];
                // Integer division, so a step byte that is not a multiple of 3 rounds toward zero.
                mStep = value[index] / 3;
                if (isJanpanese) {
                    mTxFeet.setText(mStep * 3 / 10F + getString(R.string.feet_));
                } else {
                    mTxFeet.setText(String.format(getString(R.string.feet), mStep));
                }
            }
        }

        // A reply may hold several records; getReplyVolume gives each record's start, with the
        // device index at +3, the type at +4 and an optional six-byte name at +5..+10.
        boolean isSpeakerReply = Utils.isIncludeByteArray(value, CommandValue.SPEAKER_AVALIABLE_REPLY);
        if (isSpeakerReply) {
            List<Integer> indexes = BleDataHandle.getInstance().getReplyVolume(value);
            for (int i = 0; i < indexes.size(); i++) {
                byte index = value[indexes.get(i) + 3];
                byte type = value[indexes.get(i) + 4];
                // Lists are only appended to and never cleared, so a repeated reply adds a type
                // twice and indexOf keeps finding the first entry.
                mSelectSpeaker.add(String.valueOf(type));
                mIndexSpeaker.add((int) index);
                mapLineView.setVisibility(View.VISIBLE);
                String chimeName = "";
                // The six name bytes exist only when the reply reaches start+11; otherwise
                // chimeName stays empty.
                if (value.length >= indexes.get(i) + 11) {
                    int size = value.length;
                    byte[] newValue = new byte[6];
                    System.arraycopy(value, indexes.get(i) + 5, newValue, 0, 6);
                    chimeName = Utils.bytesToHexString(newValue);
                }
                // Available speakers get the white icon. Surround types under 3.1.2 go to the back
                // icons and become that side's rear type; high and rear types always do.
                switch (type) {
                    case SpeakerType.TYPE_LEFT_FRONT:
                        ivFrontLeft.setImageResource(R.drawable.visa_white);
                        break;
                    case SpeakerType.TYPE_CENTER:
                        ivCenter.setImageResource(R.drawable.visa_white);
                        break;
                    case SpeakerType.TYPE_SUBWOOFER:
                        ivSub.setImageResource(R.drawable.visa_white);
                        break;
                    case SpeakerType.TYPE_RIGHT_FRONT:
                        ivFrontRight.setImageResource(R.drawable.visa_white);
                        break;
                    case SpeakerType.TYPE_LEFT_SURROUND:
                        if (mIsConfig3_1_2) {
                            ivBackLeft.setImageResource(R.drawable.visa_white);
                            ivBackLeft.setVisibility(View.VISIBLE);
                            tvLeftBack_.setVisibility(View.VISIBLE);
                            leftRearType = type;
                        } else {
                            ivLeft.setImageResource(R.drawable.visa_white);
                            ivLeft.setVisibility(View.VISIBLE);
                            tvLeft_.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SpeakerType.TYPE_RIGHT_SURROUND:
                        if (mIsConfig3_1_2) {
                            ivBackRight.setImageResource(R.drawable.visa_white);
                            ivBackRight.setVisibility(View.VISIBLE);
                            tvRightBack_.setVisibility(View.VISIBLE);
                            rightRearType = type;
                        } else {
                            ivRight.setImageResource(R.drawable.visa_white);
                            ivRight.setVisibility(View.VISIBLE);
                            tvRight_.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SpeakerType.TYPE_HIGH_LF:
                    case SpeakerType.TYPE_HIGH_LS:
                    case SpeakerType.TYPE_HIGH_LR:
                    case SpeakerType.TYPE_LEFT_REAR:
                        ivBackLeft.setImageResource(R.drawable.visa_white);
                        leftRearType = type;
                        break;
                    case SpeakerType.TYPE_RIGHT_REAR:
                    case SpeakerType.TYPE_HIGH_RS:
                    case SpeakerType.TYPE_HIGH_RR:
                    case SpeakerType.TYPE_HIGH_RF:
                        ivBackRight.setImageResource(R.drawable.visa_white);
                        rightRearType = type;
                        break;
                }
                // Only the first item of the same type is merged. An empty name takes chimeName;
                // otherwise a new index is appended to the action, e.g. "2" becomes "2;4", and a
                // new name or differing index also extends the name and switches the icon to the
                // multi-speaker image.
                boolean isMatch = false;
                for (SpeakerItem item : items) {
                    if (item.getType() != type) continue;
                    isMatch = true;
                    if (TextUtils.isEmpty(item.getName())) {
                        item.setName(chimeName);
                    } else if (!Arrays.asList(item.getAction().split(TAG)).contains(String.valueOf(index))) {
                        item.setAction(item.getAction() + TAG + String.valueOf(index));
                        if (!item.getName().contains(chimeName) || item.getIndex() != index) {
                            item.setName(item.getName() + TAG + chimeName);
                            setSpeakState(type, true, item);
                        }
                    }
                    break;
                }
                // First record of a type creates its item, with the action holding just its index.
                if (!isMatch) {
                    SpeakerItem item = new SpeakerItem();
                    item.setName(chimeName);
                    item.setIndex(index);
                    item.setType(type);
                    item.setAction(String.valueOf(index));
                    items.add(item);
                }
                // Runs after each record so the side icons stay hidden under 3.1.2 whatever the
                // switch above did.
                if (BleSingle.getInstance().getSpeakerConfig().equals(CommandValue.SPEAK_CONFIG_3_1_2)) {
                    ivLeft.setVisibility(View.INVISIBLE);
                    ivRight.setVisibility(View.INVISIBLE);
                    tvLeft_.setVisibility(View.INVISIBLE);
                    tvRight_.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Sets the icon for type to the multi-speaker image when isSelect is true and the plain image
     * otherwise; types with no case here, such as the high types, leave every icon unchanged.
     */
    private void setSpeakState(byte type, boolean isSelect, SpeakerItem item) {
        int length = item.getAction().split(TAG).length;
        switch (type) {
            case SpeakerType.TYPE_LEFT_FRONT:
                if (isSelect) {
                    ivFrontLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivFrontLeft.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_CENTER:
                if (isSelect) {
                    ivCenter.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivCenter.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_SUBWOOFER:
                if (isSelect) {
                    ivSub.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivSub.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_RIGHT_FRONT:
                if (isSelect) {
                    ivFrontRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivFrontRight.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_LEFT_SURROUND:
                if (isSelect) {
                    ivLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivLeft.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_RIGHT_SURROUND:
                if (isSelect) {
                    ivRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivRight.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_LEFT_REAR:
                if (isSelect) {
                    ivBackLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivBackLeft.setImageResource(R.drawable.visa_white);
                }
                break;
            case SpeakerType.TYPE_RIGHT_REAR:
                if (isSelect) {
                    ivBackRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivBackRight.setImageResource(R.drawable.visa_white);
                }
                break;

        }
    }
}
