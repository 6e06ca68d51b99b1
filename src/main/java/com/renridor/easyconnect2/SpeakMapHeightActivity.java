/*
 * Shows a map of speaker positions, fills it from the speaker-availability replies that arrive
 * through receiveData, and lets the user move a speaker unit to another position by dragging it.
 * Each reply is parsed into one SpeakerItem per speaker type, that type is recorded in
 * mActiveSpeaker, and setSpeakState lights the matching position view. A click or long-click on a
 * lit position sends a select command for its unit, or opens a popup when several units share the
 * type; a pick from that popup sets selectIndex and allows dragging. A drop onto another visible
 * position sends a channel-set command, shows a wait dialog and, five seconds later, reads
 * availability again and clears the items.
 */
package com.renridor.easyconnect2;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.renridor.easyconnect2.model.SpeakerItem;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.SpeakerType;
import com.renridor.easyconnect2.utils.Utils;
import com.renridor.easyconnect2.widget.DragerViewLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SpeakMapHeightActivity extends BaseActivity {

    /**
     * Separator inside a SpeakerItem's name and action strings when one type has several units;
     * for example, action "1#4" holds unit indices 1 and 4, and any string containing it marks a
     * multi-unit type.
     */
    private static final String TAG = "#";

    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder unbinder;

    /**
     * The eight position views start without long-press (see setViewLongClickable), and
     * setSpeakState enables long-press on one once a reply reports its type.
     */
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.iv_back_right)
    ImageView ivBackRight;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.iv_front_left)
    ImageView ivFrontLeft;
    @BindView(R.id.iv_front_right)
    ImageView ivFrontRight;

    /**
     * Labels for the position views; setSpeakState shows them beside their image, and setMapPage
     * hides the left and right ones for the 3.1.2 config.
     */
    @BindView(R.id.tv_center)
    TextView tvCenter_;
    @BindView(R.id.tv_left_back)
    TextView tvLeftBack_;
    @BindView(R.id.tv_left_front)
    TextView tvLeftFront_;
    @BindView(R.id.tv_left)
    TextView tvLeft_;
    @BindView(R.id.tv_right_back)
    TextView tvRightBack_;
    @BindView(R.id.tv_right_front)
    TextView tvRightFront_;
    @BindView(R.id.tv_right)
    TextView tvRight_;
    @BindView(R.id.tv_sub)
    TextView tvSub_;

    /**
     * Drag container that reports a drop by source and target position ids; isDrager switches
     * dragging on or off and is set by the click, long-click and popup handlers.
     */
    @BindView(R.id.drag)
    DragerViewLayout dragerViewLayout;

    /**
     * Position ids compared against the source and target strings passed to the drag listener in
     * onLocationChangeListener.
     */
    private static final String TAG_IV_FRONT_LEFT = "iv_front_left";
    private static final String TAG_IV_FRONT_RIGHT = "iv_front_right";
    private static final String TAG_IV_LEFT = "iv_left";
    private static final String TAG_IV_RIGHT = "iv_right";
    private static final String TAG_IV_BACK_LEFT = "iv_back_left";
    private static final String TAG_IV_BACK_RIGHT = "iv_back_right";
    private static final String TAG_IV_SUB = "iv_sub";
    private static final String TAG_IV_CENTER = "iv_center";

    /**
     * Built once by showWaitDialog and reused; dismissed when an availability reply arrives or in
     * onDestroy.
     */
    private Dialog mDialogWait;
    private ObjectAnimator objectAnimator;
    /**
     * The view last given to startShakeByPropertyAnim, held so stopAnimation can clear its shake.
     */
    private View animationView;

    private QMUIPopup mNormalPopup;
    /**
     * Set by a popup pick; the next long-click on a multi-unit type then enables dragging and
     * resets it instead of reopening the popup.
     */
    private boolean isCanDrag;
    /**
     * Label set by click and long-click, used as the prefix of the popup entries.
     */
    private String selectName;
    /**
     * Type chosen by the last position click, used to find its SpeakerItem.
     */
    private byte selectType;

    /**
     * Speaker type to index of the first unit reported for it; only key presence is tested here,
     * and it gates clicks, long-clicks and drags.
     */
    private Map<Byte, Byte> mActiveSpeaker = new HashMap<>();
    /**
     * Types the back-left and back-right positions stand for; receiveData replaces them with a
     * high-speaker type when a reply reports one, so clicks and drops there then use that type.
     */
    private byte leftRearType = SpeakerType.TYPE_LEFT_REAR;
    private byte rightRearType = SpeakerType.TYPE_RIGHT_REAR;

    /**
     * At most one SpeakerItem per type, merged across replies; cleared five seconds after a drop
     * so the next reply rebuilds it.
     */
    private List<SpeakerItem> items = new ArrayList<>();
    /**
     * Unit index picked from the popup; a drop from a multi-unit type sends this index.
     */
    private byte selectIndex = 0;

    /**
     * decorView serves only to post the delayed re-read after a drop.
     */
    private void onLocationChangeListener(View decorView) {

        // Starting a drag cancels a running property animator.
        dragerViewLayout.setDragListener(isCanDrag -> {
            if (objectAnimator != null) {
                if (objectAnimator.isRunning()) {
                    objectAnimator.cancel();
                }
            }
        });
        // Receives the source id, the target id, the dragged view and the view under the drop
        // point.
        dragerViewLayout.setListener((postionID, dragPosition, dragView, targetView) -> {
            // Dropping a speaker back on its own position sends nothing.
            if (!postionID.equals(dragPosition)) {

                // A hidden target, one with no reported speaker or one hidden by setMapPage, takes
                // no drop.
                if (targetView.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Maps the source id to its speaker type and grays the source image; an unmatched
                // id leaves type 0.
                byte type = 0;
                switch (postionID) {
                    case TAG_IV_BACK_RIGHT:
                        type = rightRearType;
                        ivBackRight.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_BACK_LEFT:
                        type = leftRearType;
                        ivBackLeft.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_CENTER:
                        type = SpeakerType.TYPE_CENTER;
                        ivCenter.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_LEFT:
                        type = SpeakerType.TYPE_LEFT_SURROUND;
                        ivLeft.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_RIGHT:
                        type = SpeakerType.TYPE_RIGHT_SURROUND;
                        ivRight.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_SUB:
                        type = SpeakerType.TYPE_SUBWOOFER;
                        ivSub.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_FRONT_RIGHT:
                        type = SpeakerType.TYPE_RIGHT_FRONT;
                        ivFrontRight.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_FRONT_LEFT:
                        type = SpeakerType.TYPE_LEFT_FRONT;
                        ivFrontLeft.setImageResource(R.drawable.visa_gray);
                        break;
                }
                // A source type with no reported speaker ends the drop here, after its image was
                // grayed.
                if (!mActiveSpeaker.containsKey(type)) {
                    return;
                }
                // Unit to move: for a multi-unit type the popup pick in selectIndex, otherwise the
                // item's own index; if no item matches the type, 0 is sent.
                byte currentIndex = 0;
                for (SpeakerItem item : items) {
                    if (item.getType() != type) {
                        continue;
                    }
                    if (item.getAction().contains(TAG)) {
                        currentIndex = selectIndex;
                    } else {
                        currentIndex = item.getIndex();
                    }
                }
                // an unknown target position keeps the source type
                byte targetType = type;
                switch (dragPosition) {
                    case TAG_IV_BACK_RIGHT:
                        targetType = rightRearType;
                        break;
                    case TAG_IV_BACK_LEFT:
                        targetType = leftRearType;
                        break;
                    case TAG_IV_CENTER:
                        targetType = SpeakerType.TYPE_CENTER;
                        break;
                    case TAG_IV_LEFT:
                        targetType = SpeakerType.TYPE_LEFT_SURROUND;
                        break;
                    case TAG_IV_RIGHT:
                        targetType = SpeakerType.TYPE_RIGHT_SURROUND;
                        break;
                    case TAG_IV_SUB:
                        targetType = SpeakerType.TYPE_SUBWOOFER;
                        break;
                    case TAG_IV_FRONT_RIGHT:
                        targetType = SpeakerType.TYPE_RIGHT_FRONT;
                        break;
                    case TAG_IV_FRONT_LEFT:
                        targetType = SpeakerType.TYPE_LEFT_FRONT;
                        break;
                }
                // The dialog stays up until receiveData sees the next availability reply.
                showWaitDialog();
                // After 5000 ms, unless the activity is gone, availability is requested again, a
                // refresh event goes out on the EventBus, and items is emptied so the next reply
                // rebuilds it.
                decorView.postDelayed(() -> {
                    if (isDestroyed()) {
                        return;
                    }
                    sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);
                    EventBus.getDefault().post(EasyApp.REFRESH);
                    items.clear();
                }, 5000);
                // The dragged view stays without long-press until a later reply passes its type
                // through setSpeakState.
                dragView.setLongClickable(false);
                // Payload is SET_CHANNEL followed by the unit index and the target type; for
                // example, unit 2 dropped on the center position sends SET_CHANNEL plus {2,
                // TYPE_CENTER}.
                sendBleData(Utils.byteArrayMerger(CommandValue.SET_CHANNEL, new byte[]{currentIndex, targetType}));
            }
        });
    }

    /**
     * Builds the loading dialog on first use with the tip_location text, then shows it.
     */
    private void showWaitDialog() {
        if (mDialogWait == null) {
            mDialogWait = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.tip_location))
                    .create();
        }
        mDialogWait.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_height);
        unbinder = ButterKnife.bind(this);
        // Availability is requested at start; each matching reply is handled in receiveData.
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ, 500L);
        onLocationChangeListener(getWindow().getDecorView());
        // Any touch on the map stops a running shake; returning false leaves the touch to the
        // layout's own drag handling.
        dragerViewLayout.setOnTouchListener((v, event) -> {
            stopAnimation();
            return false;
        });
        // Both steps touch bound views, so they follow ButterKnife.bind; long-press stays off
        // until replies arrive.
        setMapPage();
        setViewLongClickable();

    }

    /**
     * Lists one entry per unit of a multi-unit type, labeled with the name plus a 1-based number;
     * for example, actions "1#4" give entries Center1 and Center2, and picking Center2 selects
     * unit 4.
     */
    private void showPopup(View view, SpeakerItem item, String name) {
        String[] models = item.getName().split(TAG);
        String[] actions = item.getAction().split(TAG);
        // Names and actions must split into the same count, or no popup opens.
        if (models.length != actions.length) {
            return;
        }
        // This local list shadows the items field and holds only the entry labels.
        List<String> items = new ArrayList<>();
        int i = 0;
        while (i < models.length) {
            i++;
            items.add(name + i);
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.simple_list_item, items);
        // A pick sends CHIME_SET_SPEAKER with that unit's index, keeps the index in selectIndex
        // for the next drop, and allows dragging; action parts come from String.valueOf of a byte,
        // so both parse calls accept them.
        AdapterView.OnItemClickListener onItemClickListener = (parent, v, position, id) -> {

            sendBleData(Utils.byteArrayMerger(CommandValue.CHIME_SET_SPEAKER, Byte.parseByte(actions[position])));
            selectIndex = Byte.decode(item.getAction().split(TAG)[position]);
            isCanDrag = true;
            dragerViewLayout.isDrager(true);

        };
        // A 180 by 300 dp list that grows from its center, prefers to sit above the anchor, and is
        // offset 5 dp when it does.
        mNormalPopup = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dp2px(this, 180),
                QMUIDisplayHelper.dp2px(this, 300),
                adapter,
                onItemClickListener)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .preferredDirection(QMUIPopup.DIRECTION_TOP)
                .shadow(true)
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .onDismiss(() -> {

                });
        mNormalPopup.show(view);
        if (mNormalPopup == null) {
            return;
        }
        // Replaces the empty dismiss handler, so closing the popup starts a shake on the anchor
        // view that stopAnimation clears on the next touch or click.
        mNormalPopup.onDismiss(() -> {
            startShakeByPropertyAnim(view);
        });
    }

    /**
     * Shows the position view for a type, enables its long-press, and uses the multi-unit image
     * when isMore is true; all three left high types map to the back-left view and all three right
     * ones to back-right, and unlisted types change nothing.
     */
    private void setSpeakState(byte type, boolean isMore) {
        switch (type) {
            case SpeakerType.TYPE_LEFT_FRONT:
                if (isMore) {
                    ivFrontLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivFrontLeft.setImageResource(R.drawable.visa_white);
                }
                ivFrontLeft.setLongClickable(true);
                ivFrontLeft.setVisibility(View.VISIBLE);
                tvLeftFront_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_RIGHT_FRONT:
                if (isMore) {
                    ivFrontRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivFrontRight.setImageResource(R.drawable.visa_white);
                }
                ivFrontRight.setLongClickable(true);
                ivFrontRight.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_LEFT_SURROUND:
                if (isMore) {
                    ivLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivLeft.setImageResource(R.drawable.visa_white);
                }
                ivLeft.setLongClickable(true);
                ivLeft.setVisibility(View.VISIBLE);
                tvLeft_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_RIGHT_SURROUND:
                if (isMore) {
                    ivRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivRight.setImageResource(R.drawable.visa_white);
                }
                ivRight.setLongClickable(true);
                ivRight.setVisibility(View.VISIBLE);
                tvRight_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_LEFT_REAR:
            case SpeakerType.TYPE_HIGH_LF:
            case SpeakerType.TYPE_HIGH_LS:
            case SpeakerType.TYPE_HIGH_LR:
                if (isMore) {
                    ivBackLeft.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivBackLeft.setImageResource(R.drawable.visa_white);
                }
                ivBackLeft.setLongClickable(true);
                ivBackLeft.setVisibility(View.VISIBLE);
                tvLeftBack_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_RIGHT_REAR:
            case SpeakerType.TYPE_HIGH_RF:
            case SpeakerType.TYPE_HIGH_RS:
            case SpeakerType.TYPE_HIGH_RR:
                if (isMore) {
                    ivBackRight.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivBackRight.setImageResource(R.drawable.visa_white);
                }
                ivBackRight.setLongClickable(true);
                ivBackRight.setVisibility(View.VISIBLE);
                tvRightBack_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_CENTER:

                if (isMore) {
                    ivCenter.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivCenter.setImageResource(R.drawable.visa_white);
                }
                ivCenter.setLongClickable(true);
                ivCenter.setVisibility(View.VISIBLE);
                tvCenter_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_SUBWOOFER:

                if (isMore) {
                    ivSub.setImageResource(R.drawable.visa_white_much);
                } else {
                    ivSub.setImageResource(R.drawable.visa_white);
                }
                ivSub.setLongClickable(true);
                ivSub.setVisibility(View.VISIBLE);
                tvSub_.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Long-press before a drag: for an active type with one unit, or a multi-unit type right after
     * a popup pick, dragging is enabled and isCanDrag is reset; otherwise a multi-unit type
     * disables dragging and opens the popup, and an inactive type disables dragging.
     */
    @OnLongClick({R.id.iv_back_right, R.id.iv_back_left, R.id.iv_center, R.id.iv_left, R.id.iv_right, R.id.iv_sub, R.id.iv_front_left, R.id.iv_front_right})
    public void onViewLongClick(View view) {
        byte type = SpeakerType.TYPE_HIGH_LF;
        switch (view.getId()) {
            case R.id.iv_back_right:
                type = rightRearType;
                selectName = getString(R.string.right_top);
                break;
            case R.id.iv_back_left:
                type = leftRearType;
                selectName = getString(R.string.left_top);
                break;
            case R.id.iv_center:
                type = SpeakerType.TYPE_CENTER;
                selectName = getString(R.string.center);
                break;
            case R.id.iv_left:
                type = SpeakerType.TYPE_LEFT_SURROUND;
                selectName = getString(R.string.left);
                break;
            case R.id.iv_right:
                type = SpeakerType.TYPE_RIGHT_SURROUND;
                selectName = getString(R.string.right);
                break;
            case R.id.iv_sub:
                type = SpeakerType.TYPE_SUBWOOFER;
                selectName = getString(R.string.sub);
                break;
            case R.id.iv_front_left:
                type = SpeakerType.TYPE_LEFT_FRONT;
                selectName = getString(R.string.front_left);
                break;
            case R.id.iv_front_right:
                type = SpeakerType.TYPE_RIGHT_FRONT;
                selectName = getString(R.string.front_right);
                break;
        }
        if (mActiveSpeaker.containsKey(type)) {
            for (SpeakerItem item : items) {
                if (item.getType() != type) {
                    continue;
                }
                if (!item.getName().contains(TAG) || isCanDrag) {
                    isCanDrag = false;
                    dragerViewLayout.isDrager(true);
                    continue;
                }
                dragerViewLayout.isDrager(false);
                showPopup(view, item, selectName);
            }
        } else {
            dragerViewLayout.isDrager(false);
        }
    }

    /**
     * Stops any shake, then maps the clicked view to its type and label; iv_ok just finishes the
     * activity.
     */
    @OnClick({R.id.iv_back_right, R.id.iv_back_left, R.id.iv_center, R.id.iv_left, R.id.iv_right, R.id.iv_sub, R.id.iv_front_left, R.id.iv_front_right, R.id.iv_ok})
    public void onViewClick(View view) {
        stopAnimation();
        switch (view.getId()) {
            case R.id.iv_back_right:
                selectType = rightRearType;
                selectName = getString(R.string.right_top);
                break;
            case R.id.iv_back_left:
                selectType = leftRearType;
                selectName = getString(R.string.left_top);
                break;
            case R.id.iv_center:
                selectType = SpeakerType.TYPE_CENTER;
                selectName = getString(R.string.center);
                break;
            case R.id.iv_left:
                selectType = SpeakerType.TYPE_LEFT_SURROUND;
                selectName = getString(R.string.left);
                break;
            case R.id.iv_right:
                selectType = SpeakerType.TYPE_RIGHT_SURROUND;
                selectName = getString(R.string.right);
                break;
            case R.id.iv_sub:
                selectType = SpeakerType.TYPE_SUBWOOFER;
                selectName = getString(R.string.sub);
                break;
            case R.id.iv_front_left:
                selectType = SpeakerType.TYPE_LEFT_FRONT;
                selectName = getString(R.string.front_left);
                break;
            case R.id.iv_front_right:
                selectType = SpeakerType.TYPE_RIGHT_FRONT;
                selectName = getString(R.string.front_right);
                break;
            case R.id.iv_ok:
                finish();
                break;
        }

        if (view.getId() == R.id.iv_ok) {
            return;
        }
        // Clicks on positions with no reported speaker do nothing.
        if (!mActiveSpeaker.containsKey(selectType)) {
            return;
        }
        if (!mActiveSpeaker.containsKey(selectType)) {
            dragerViewLayout.isDrager(false);
            return;
        }
        // A multi-unit type opens the popup and blocks dragging; a single unit is selected
        // straight away, for example center with action "3" sends CHIME_SET_SPEAKER plus 3, and
        // dragging is allowed.
        for (SpeakerItem item : items) {
            if (item.getType() != selectType) {
                continue;
            }
            if (item.getAction().contains(TAG)) {
                dragerViewLayout.isDrager(false);
                showPopup(view, item, selectName);
            } else {
                sendBleData(Utils.byteArrayMerger(CommandValue.CHIME_SET_SPEAKER, Byte.parseByte(item.getAction())));
                dragerViewLayout.isDrager(true);
            }
        }
    }

    /**
     * Releases the view bindings, clears any shake and closes the wait dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        stopAnimation();
        if (mDialogWait != null) {
            mDialogWait.dismiss();
        }
    }

    /**
     * Only availability replies are processed; any other data goes no further than the base class.
     */
    @Override
    protected void receiveData(byte[] data) {
        super.receiveData(data);

        if (!Utils.isIncludeByteArray(data, CommandValue.SPEAKER_AVALIABLE_REPLY)) {
            return;
        }

        // A reply closes the wait dialog a drop opened.
        if (mDialogWait != null) {
            if (mDialogWait.isShowing()) {
                mDialogWait.dismiss();
            }
        }

        // Each returned value is used as the offset of one speaker record in data.
        List<Integer> defaultMaxVolumes = BleDataHandle.getInstance().getReplyVolume(data);
        for (int i = 0; i < defaultMaxVolumes.size(); i++) {
            boolean isAdd = false;
            // For offset 10, the index is data[13], the type is data[14], and the name comes from
            // data[15] to data[20].
            byte index = data[defaultMaxVolumes.get(i) + 3];
            byte type = data[defaultMaxVolumes.get(i) + 4];
            String name = "";
            // The six name bytes become a hex string only when all of them are present; otherwise
            // the name stays empty.
            if (data.length >= defaultMaxVolumes.get(i) + 11) {
                byte[] nameData = new byte[6];
                System.arraycopy(data, defaultMaxVolumes.get(i) + 5, nameData, 0, 6);
                name = Utils.bytesToHexString(nameData);
            }
            // A high-speaker type takes over the matching rear position, so back-left and
            // back-right then stand for it.
            switch (type) {
                case SpeakerType.TYPE_HIGH_LF:
                case SpeakerType.TYPE_HIGH_LS:
                case SpeakerType.TYPE_HIGH_LR:
                    leftRearType = type;
                    break;
                case SpeakerType.TYPE_HIGH_RF:
                case SpeakerType.TYPE_HIGH_RS:
                case SpeakerType.TYPE_HIGH_RR:
                    rightRearType = type;
                    break;
            }
            // A unit of a type already listed merges into its item: an empty name is filled in,
            // while a new index is appended to the action and, for a new name or index, to the
            // name, switching to the multi-unit image. For example, action "1" and name "A" plus
            // unit 4 named "B" become "1#4" and "A#B".
            for (SpeakerItem item : items) {
                if (item.getType() == type) {
                    if (TextUtils.isEmpty(item.getName())) {
                        item.setName(name);
                    } else {
                        if (!Arrays.asList(item.getAction().split(TAG)).contains(String.valueOf(index))) {
                            item.setAction(item.getAction() + TAG + String.valueOf(index));
                            if (!item.getName().contains(name) || item.getIndex() != index) {
                                item.setName(item.getName() + TAG + name);
                                setSpeakState(type, true);
                            }
                        }
                    }
                    isAdd = true;
                    break;
                }
            }
            // A first unit of a type creates its item with its index as the action, marks the type
            // active and shows the single-unit image.
            if (!isAdd) {
                SpeakerItem item = new SpeakerItem();
                item.setName(name);
                item.setIndex(index);
                item.setType(type);
                item.setAction(String.valueOf(index));
                items.add(item);
                mActiveSpeaker.put(type, index);

                setSpeakState(type, false);
            }
            if (objectAnimator != null) {
                if (objectAnimator.isRunning()) {
                    objectAnimator.cancel();
                }
            }
        }
    }

    /**
     * 设置不可长按
     */
    private void setViewLongClickable() {
        // Called from onCreate, so only positions later passed through setSpeakState respond to
        // long-press.
        ivFrontRight.setLongClickable(false);
        ivRight.setLongClickable(false);
        ivBackLeft.setLongClickable(false);
        ivLeft.setLongClickable(false);
        ivSub.setLongClickable(false);
        ivCenter.setLongClickable(false);
        ivBackRight.setLongClickable(false);
        ivFrontLeft.setLongClickable(false);
    }

    /**
     * 开始抖动动画
     */
    private void startShakeByPropertyAnim(View animationView) {
        // A null anchor starts no shake.
        if (animationView == null) {
            return;
        }
        // Stored so stopAnimation, run on touch, click or destroy, can clear it.
        this.animationView = animationView;
        Animation animation = AnimationUtils.loadAnimation(SpeakMapHeightActivity.this,
                R.anim.animal);
        // The loaded shake is set to repeat 25 times unless cleared first.
        animation.setRepeatCount(25);
        animationView.startAnimation(animation);
    }

    private void setMapPage() {
        // For the 3.1.2 config the side surround positions are hidden; INVISIBLE keeps their
        // layout space, drops on them are ignored, and a reply reporting a surround type shows
        // them again through setSpeakState.
        if (CommandValue.SPEAK_CONFIG_3_1_2.equals(BleSingle.getInstance().getSpeakerConfig())) {
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);

            tvLeft_.setVisibility(View.INVISIBLE);
            tvRight_.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // Nothing to clear until a shake has started; clearAnimation keeps animationView, so
        // calling it again does no harm.
        if (animationView == null) {
            return;
        }
        animationView.clearAnimation();
    }
}
