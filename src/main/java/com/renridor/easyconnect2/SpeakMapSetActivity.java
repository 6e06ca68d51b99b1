/*
 * Shows a speaker map that lets the user light up, select and move speaker channels over
 * Bluetooth. On creation it hides the positions that the configured speaker layout lacks, relabels
 * the icons for layouts with top speakers, and asks the device which speakers are available. Each
 * availability reply is parsed into the items list and mActiveSpeaker, and the matching icons
 * light up and become long-clickable. Tapping an icon sends CHIME_SET_SPEAKER for its channel; if
 * several channels share that type, a popup asks which one. Dropping an icon on another slot sends
 * SET_CHANNEL, shows a wait dialog and, three seconds later, clears items and reads availability
 * again so the map is rebuilt.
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

import androidx.constraintlayout.widget.Group;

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
import com.renridor.easyconnect2.widget.MapLineView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

//扬声器MaP设置查看界面
public class SpeakMapSetActivity extends BaseActivity {
    /**
     * Slot tags that DragerViewLayout hands to the drag listener as oldTag and newTag; both
     * switches in onLocationChangeListener compare against these strings.
     */
    private static final String TAG_IV_FRONT_LEFT = "iv_front_left";
    private static final String TAG_IV_FRONT_RIGHT = "iv_front_right";
    private static final String TAG_IV_BACK_LEFT = "iv_back_left";
    private static final String TAG_IV_BACK_RIGHT = "iv_back_right";
    private static final String TAG_IV_CENTER = "iv_center";
    private static final String TAG_IV_SUB = "iv_sub";
    private static final String TAG_IV_LEFT = "iv_left";
    private static final String TAG_IV_RIGHT = "iv_right";
    /**
     * Separator that joins several channels in a SpeakerItem's action and several names in its
     * name when one speaker type is reported more than once.
     */
    private static final String TAG = "#";
    /**
     * Position labels; setMapPage hides them per layout, and setSpeakState shows them again when a
     * speaker of that position is reported.
     */
    @BindView(R.id.tv_center)
    TextView tvCenter_;
    @BindView(R.id.tv_left_back)
    TextView tvLeftBack_;
    @BindView(R.id.tv_right_back)
    TextView tvRightBack_;
    @BindView(R.id.tv_right_front)
    TextView tvRightFront_;
    /**
     * With the 3.1.2 and 5.1.2 layouts, setMapPage relabels this label and tvRightFront_ as top
     * positions, and the back labels as front ones.
     */
    @BindView(R.id.tv_left_front)
    TextView tvLeftFront_;
    @BindView(R.id.tv_sub)
    TextView tvSub_;
    @BindView(R.id.tv_left)
    TextView tvLeft_;
    @BindView(R.id.tv_right)
    TextView tvRight_;
    /**
     * Speaker icons: they are grey or invisible until a reply lights them, and long-clickable only
     * after setSpeakState enables them.
     */
    @BindView(R.id.iv_front_left)
    ImageView ivFrontLeft;
    @BindView(R.id.iv_front_right)
    ImageView ivFrontRight;
    @BindView(R.id.map_line)
    MapLineView mapLineView;
    @BindView(R.id.drag)
    DragerViewLayout dragerViewLayout;
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.iv_back_right)
    ImageView ivBackRight;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Hidden in onCreate.
     */
    @BindView(R.id.group_head)
    Group mHead;
    @BindView(R.id.group_seek)
    Group mSeek;
    /**
     * Popup from the last showPopup call; once it is dismissed, its dismiss handler shakes the
     * icon it was attached to.
     */
    private QMUIPopup mNormalPopup;
    private Unbinder unbinder;
    /**
     * Position label passed to showPopup, where it prefixes the numbered entries.
     */
    private String selectName;
    /**
     * Built lazily once and reused; dismissed by the next availability reply or in onDestroy.
     */
    private Dialog mDialogWait;
    /**
     * Cancelled, if running, when a drag starts and for each entry parsed in a reply.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Set only by setMapPage, for the 3.1.2 and 5.1.2 layouts. When true, the front icons stand
     * for leftRearType and rightRearType, and the back icons stand for the front types.
     */
    private boolean isHasTopSpeaker;
    /**
     * Type chosen by the last onViewClick; onViewLongClick uses its own local variable instead.
     */
    private byte selectType;
    /**
     * Set after a channel is picked from the popup, so the next long press on a multi-channel icon
     * enables dragging instead of reopening the popup; that long press resets it to false.
     */
    private boolean isCanDrag;
    /**
     * Last icon given the shake animation, so stopAnimation knows which view to clear.
     */
    private View animationView;
    /**
     * Speaker type mapped to the first channel reported for it. Its keys decide whether click,
     * long press and drag act on a type at all.
     */
    private Map<Byte, Byte> mActiveSpeaker = new HashMap<>();
    /**
     * Replaced by a high type when a reply reports one; each side keeps only the last high type
     * seen.
     */
    private byte leftRearType = SpeakerType.TYPE_LEFT_REAR;
    private byte rightRearType = SpeakerType.TYPE_RIGHT_REAR;
    /**
     * One SpeakerItem per type; further channels of that type are appended to its action and name
     * with '#'. Cleared three seconds after a drag so the next reply rebuilds it.
     */
    private List<SpeakerItem> items = new ArrayList<>();
    /**
     * Channel picked in the popup; a drag uses it as the source channel when the dragged type has
     * several channels.
     */
    private byte selectIndex = 0;

    //定位监听事件
    private void onLocationChangeListener(View view) {
        // Starting a drag stops any running property animation.
        dragerViewLayout.setDragListener(status -> {
            if (objectAnimator != null && objectAnimator.isRunning()) {
                objectAnimator.cancel();
            }
        });
        // oldTag is the slot the drag began on and newTag the slot it was dropped on. Nothing
        // happens when the icon is dropped back on its own slot or when the source view is not
        // visible.
        dragerViewLayout.setListener((oldTag, newTag, dragView, fromView) -> {
            if (!oldTag.equals(newTag) && fromView.getVisibility() == View.VISIBLE) {
                byte newSel = 0x00;
                // Maps the source slot to its speaker type, using the same top-speaker swap as the
                // click handlers, and greys the source icon. The grey is set before the check
                // below, so it stays even when that check returns.
                switch (oldTag) {
                    case TAG_IV_FRONT_RIGHT:
                        newSel = isHasTopSpeaker ? rightRearType : SpeakerType.TYPE_RIGHT_FRONT;
                        ivFrontRight.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_RIGHT:
                        newSel = SpeakerType.TYPE_RIGHT_SURROUND;
                        ivRight.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_BACK_LEFT:
                        newSel = isHasTopSpeaker ? SpeakerType.TYPE_LEFT_FRONT : leftRearType;
                        ivBackLeft.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_LEFT:
                        newSel = SpeakerType.TYPE_LEFT_SURROUND;
                        ivLeft.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_SUB:
                        newSel = SpeakerType.TYPE_SUBWOOFER;
                        ivSub.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_CENTER:
                        newSel = SpeakerType.TYPE_CENTER;
                        ivCenter.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_BACK_RIGHT:
                        newSel = isHasTopSpeaker ? SpeakerType.TYPE_RIGHT_FRONT : rightRearType;
                        ivBackRight.setImageResource(R.drawable.visa_gray);
                        break;
                    case TAG_IV_FRONT_LEFT:
                        newSel = isHasTopSpeaker ? leftRearType : SpeakerType.TYPE_LEFT_FRONT;
                        ivFrontLeft.setImageResource(R.drawable.visa_gray);
                        break;
                    default:
                        break;
                }
                // A type with no reported channel stops here, and no command is sent.
                if (!mActiveSpeaker.containsKey(newSel)) return;
                byte curId = 0x00;
                // Finds the channel to move. For an item whose action holds several channels, such
                // as "3#5", the channel picked in the popup (selectIndex, for example 5) is used
                // instead of the item's first index.
                for (SpeakerItem item : items) {
                    if (item.getType() == newSel) {
                        //如果同一类型扬声器被设置了多次，根据当前索引去修改位置
                        curId = item.getAction().contains(TAG) ? selectIndex : item.getIndex();
                    }
                }

                // Turns the target slot into a slot code from 0 to 7, and the next switch turns
                // that code into a speaker type. Dropping on iv_center gives 2 and so TYPE_CENTER.
                // An unknown tag leaves -1, and newSel then keeps the source type.
                int value = -1;
                switch (newTag) {
                    case TAG_IV_FRONT_RIGHT:
                        value = 4;
                        break;
                    case TAG_IV_FRONT_LEFT:
                        value = 3;
                        break;
                    case TAG_IV_CENTER:
                        value = 2;
                        break;
                    case TAG_IV_RIGHT:
                        value = 6;
                        break;
                    case TAG_IV_LEFT:
                        value = 5;
                        break;
                    case TAG_IV_BACK_LEFT:
                        value = 0;
                        break;
                    case TAG_IV_SUB:
                        value = 7;
                        break;
                    case TAG_IV_BACK_RIGHT:
                        value = 1;
                        break;
                    default:
                        break;
                }
                switch (value) {
                    case 0:
                        newSel = isHasTopSpeaker ? SpeakerType.TYPE_LEFT_FRONT : leftRearType;
                        break;
                    case 1:
                        newSel = isHasTopSpeaker ? SpeakerType.TYPE_RIGHT_FRONT : rightRearType;
                        break;
                    case 2:
                        newSel = SpeakerType.TYPE_CENTER;
                        break;
                    case 3:
                        newSel = isHasTopSpeaker ? leftRearType : SpeakerType.TYPE_LEFT_FRONT;
                        break;
                    case 4:
                        newSel = isHasTopSpeaker ? rightRearType : SpeakerType.TYPE_RIGHT_FRONT;
                        break;
                    case 5:
                        newSel = SpeakerType.TYPE_LEFT_SURROUND;
                        break;
                    case 6:
                        newSel = SpeakerType.TYPE_RIGHT_SURROUND;
                        break;
                    case 7:
                        newSel = SpeakerType.TYPE_SUBWOOFER;
                        break;
                    default:
                        break;
                }
                // The wait dialog stays up until an availability reply dismisses it.
                showWaitDialog();
                // After 3000 ms the speakers are read again, a REFRESH event is posted, and items
                // is cleared so the reply rebuilds the list. The isDestroyed check keeps this from
                // running after the activity has finished.
                view.postDelayed(() -> {
                    if (isDestroyed()) return;
                    sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);
                    EventBus.getDefault().post(EasyApp.REFRESH);
                    items.clear();
                }, 3000);
                // The dragged icon stays without long press until a reply runs setSpeakState for
                // its type again.
                dragView.setLongClickable(false);
                // Command is SET_CHANNEL followed by two bytes: the source channel and the speaker
                // type of the target slot.
                sendBleData(Utils.byteArrayMerger(CommandValue.SET_CHANNEL, new byte[]{curId, newSel}));
            }
        });
    }

    @Override
    protected void onCreate(Bundle onSaveInstance) {
        super.onCreate(onSaveInstance);
        setContentView(R.layout.activity_map_set);
        // The binder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        mHead.setVisibility(View.INVISIBLE);

        // 主动获取扬声器状态
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);
        // The same availability read is sent a second time through the overload that also takes
        // 500.
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ, 500);

        // The decor view is passed so the delayed re-read in the drag listener has a view to post
        // on.
        onLocationChangeListener(getWindow().getDecorView());
        // Any touch on the map stops the shake; returning false lets DragerViewLayout still handle
        // the event.
        dragerViewLayout.setOnTouchListener((v, event) -> {
            stopAnimation();
            return false;
        });
        // Sets isHasTopSpeaker, which the click, long-press and drag mappings all read.
        setMapPage();
        // All long presses start disabled; setSpeakState enables them one by one as speakers are
        // reported.
        setViewLongClickable();
    }
    //显示扬声器选择提示框
    private void showPopup(View attachedView, SpeakerItem indexDate, String chose) {
        // The name and action strings are split in parallel on '#'; a count mismatch shows no
        // popup. For example, name "A#B" with action "3#5" gives two entries, selectName+"1" and
        // selectName+"2".
        String[] nameSpeakers = indexDate.getName().split(TAG);
        String[] idValues = indexDate.getAction().split(TAG);
        if (nameSpeakers.length != idValues.length) {
            return;
        }
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < nameSpeakers.length; i++) {
            titleList.add(chose + (i + 1));
        }
        // Popup entries are 180 dp wide and the list 300 dp high.
        int itemWidth = QMUIDisplayHelper.dp2px(this, 180);
        int itemHeight = QMUIDisplayHelper.dp2px(this, 300);
        ArrayAdapter adapter = new ArrayAdapter<>(SpeakMapSetActivity.this,
                R.layout.simple_list_item, titleList);
        // The entry at a position selects that channel: its decimal text is sent with
        // CHIME_SET_SPEAKER, stored in selectIndex, and dragging is enabled. Action entries come
        // from String.valueOf(byte), so they always parse back into a byte.
        AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
            sendBleData(Utils.byteArrayMerger(CommandValue.CHIME_SET_SPEAKER, Byte.parseByte(idValues[position])));
            selectIndex = Byte.decode(indexDate.getAction().split(TAG)[position]);
            isCanDrag = true;
            dragerViewLayout.isDrager(true);
        };
        // The popup is anchored to the tapped icon. The empty dismiss handler given here is
        // replaced right after show.
        mNormalPopup = QMUIPopups.listPopup(SpeakMapSetActivity.this,
                itemWidth, itemHeight,
                adapter,
                onItemClickListener)
                .animStyle(3)
                .preferredDirection(0)
                .shadow(true)
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .onDismiss(() -> {

                })
                .show(attachedView);
        // Dismissing the popup shakes the icon to show that it can now be dragged.
        if (mNormalPopup != null) {
            mNormalPopup.onDismiss(() -> startShakeByPropertyAnim(attachedView));
        }
    }
    //设置扬声器在界面上的显示状态
    private void setSpeakState(byte type,boolean isMostSpeaker){
        // Lights the slot that the reported type maps to. The "much" drawable marks a type with
        // several channels, and the icon becomes long-clickable. Each left-side rear or high type
        // shares ivBackLeft, and each right-side one shares ivBackRight, whatever the layout.
        switch (type){
            case SpeakerType.TYPE_LEFT_FRONT:
                if (isMostSpeaker){
                    ivFrontLeft.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivFrontLeft.setImageResource(R.drawable.visa_white);
                }
                ivFrontLeft.setVisibility(View.VISIBLE);
                tvLeftFront_.setVisibility(View.VISIBLE);
                ivFrontLeft.setLongClickable(true);
                break;
            case SpeakerType.TYPE_CENTER:
                if (isMostSpeaker){
                    ivCenter.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivCenter.setImageResource(R.drawable.visa_white);
                }
                ivCenter.setLongClickable(true);
                ivCenter.setVisibility(View.VISIBLE);
                tvCenter_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_SUBWOOFER:
                if (isMostSpeaker){
                    ivSub.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivSub.setImageResource(R.drawable.visa_white);
                }
                ivSub.setLongClickable(true);
                ivSub.setVisibility(View.VISIBLE);
                tvSub_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_LEFT_SURROUND:
                if (isMostSpeaker){
                    ivLeft.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivLeft.setImageResource(R.drawable.visa_white);
                }
                ivLeft.setLongClickable(true);
                ivLeft.setVisibility(View.VISIBLE);
                tvLeft_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_LEFT_REAR:
            case SpeakerType.TYPE_HIGH_LS:
            case SpeakerType.TYPE_HIGH_LR:
            case SpeakerType.TYPE_HIGH_LF:
                if (isMostSpeaker){
                    ivBackLeft.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivBackLeft.setImageResource(R.drawable.visa_white);
                }
                ivBackLeft.setLongClickable(true);
                ivBackLeft.setVisibility(View.VISIBLE);
                tvLeftBack_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_RIGHT_REAR:
            case SpeakerType.TYPE_HIGH_RS:
            case SpeakerType.TYPE_HIGH_RR:
            case SpeakerType.TYPE_HIGH_RF:
                if (isMostSpeaker){
                    ivBackRight.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivBackRight.setImageResource(R.drawable.visa_white);
                }
                ivBackRight.setLongClickable(true);
                ivBackRight.setVisibility(View.VISIBLE);
                tvRightBack_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_RIGHT_SURROUND:
                if (isMostSpeaker){
                    ivRight.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivRight.setImageResource(R.drawable.visa_white);
                }
                ivRight.setLongClickable(true);
                ivRight.setVisibility(View.VISIBLE);
                tvRight_.setVisibility(View.VISIBLE);
                break;
            case SpeakerType.TYPE_RIGHT_FRONT:
                if (isMostSpeaker){
                    ivFrontRight.setImageResource(R.drawable.visa_white_much);
                }else {
                    ivFrontRight.setImageResource(R.drawable.visa_white);
                }
                ivFrontRight.setLongClickable(true);
                ivFrontRight.setVisibility(View.VISIBLE);
                break;
        }

    }

    @OnLongClick({R.id.iv_front_right, R.id.iv_right, R.id.iv_back_left
            , R.id.iv_left, R.id.iv_sub, R.id.iv_center, R.id.iv_back_right
            , R.id.iv_front_left})
    public void onViewLongClick(View v) {
        // Maps the pressed icon to a speaker type with the same top-speaker swap as onViewClick,
        // but into a local variable, so the selectType field is left unchanged.
        byte selectType = 0x00;
        switch (v.getId()) {
            case R.id.iv_front_left:
                selectType = SpeakerType.TYPE_LEFT_FRONT;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.back_left);
                    selectType = leftRearType;
                }else {
                    selectName = getString(R.string.front_left);
                }
                break;
            case R.id.iv_front_right:
                selectType = SpeakerType.TYPE_RIGHT_FRONT;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.back_right);
                    selectType = rightRearType;
                }else {
                    selectName = getString(R.string.front_right);
                }
                break;
            case R.id.iv_center:
                selectType = SpeakerType.TYPE_CENTER;
                selectName = getString(R.string.center);
                break;
            case R.id.iv_sub:
                selectType = SpeakerType.TYPE_SUBWOOFER;
                selectName = getString(R.string.sub);
                break;
            case R.id.iv_back_left:
                selectType = leftRearType;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.front_left);
                    selectType = SpeakerType.TYPE_LEFT_FRONT;
                }else {
                    selectName = getString(R.string.back_left);
                }
                break;
            case R.id.iv_back_right:
                selectType = rightRearType;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.front_right);
                    selectType = SpeakerType.TYPE_RIGHT_FRONT;
                }else {
                    selectName = getString(R.string.back_right);
                }
                break;
            case R.id.iv_left:
                selectType = SpeakerType.TYPE_LEFT_SURROUND;
                selectName = getString(R.string.left);
                break;
            case R.id.iv_right:
                selectType = SpeakerType.TYPE_RIGHT_SURROUND;
                selectName = getString(R.string.right);
                break;
            default:
                selectType = SpeakerType.TYPE_HIGH_LF;
                break;
        }
        // For a reported type, a multi-channel item that has not yet been picked from the popup
        // opens the popup with dragging off. Otherwise the pick flag is consumed and dragging is
        // enabled. For a type that was not reported, dragging is disabled.
        if (mActiveSpeaker.containsKey(selectType)) {
            for (SpeakerItem items : items) {
                if (items.getType() == selectType) {
                    if (items.getName().contains(TAG) && !isCanDrag) {
                        dragerViewLayout.isDrager(false);
                        showPopup(v, items, selectName);
                    } else {
                        isCanDrag = false;
                        dragerViewLayout.isDrager(true);
                    }
                }
            }
        } else dragerViewLayout.isDrager(false);
    }

    //等待弹窗
    private void showWaitDialog() {
        // Created on first use and shown again on later drags.
        if (mDialogWait == null) {
            mDialogWait = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.tip_location))
                    .create();
        }
        mDialogWait.show();
    }

    //监听事件设置
    @OnClick({R.id.iv_front_right, R.id.iv_right, R.id.iv_back_left
            , R.id.iv_left, R.id.iv_sub, R.id.iv_center, R.id.iv_back_right
            , R.id.iv_front_left,R.id.iv_ok})
    public void onViewClick(View v) {
        // Any tap first stops the shake on the last popup's icon.
        stopAnimation();
        switch (v.getId()) {
            case R.id.iv_front_left:
                selectType = SpeakerType.TYPE_LEFT_FRONT;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.back_left);
                    selectType = leftRearType;
                }else {
                    selectName = getString(R.string.front_left);
                }
                break;
            case R.id.iv_front_right:
                selectType = SpeakerType.TYPE_RIGHT_FRONT;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.back_right);
                    selectType = rightRearType;
                }else {
                    selectName = getString(R.string.front_right);
                }
                break;
            case R.id.iv_center:
                selectType = SpeakerType.TYPE_CENTER;
                selectName = getString(R.string.center);
                break;
            case R.id.iv_sub:
                selectType = SpeakerType.TYPE_SUBWOOFER;
                selectName = getString(R.string.sub);
                break;
            case R.id.iv_back_left:
                selectType = leftRearType;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.front_left);
                    selectType = SpeakerType.TYPE_LEFT_FRONT;
                }else {
                    selectName = getString(R.string.back_left);
                }
                break;
            case R.id.iv_back_right:
                selectType = rightRearType;
                if (isHasTopSpeaker){
                    selectName = getString(R.string.front_right);
                    selectType = SpeakerType.TYPE_RIGHT_FRONT;
                }else {
                    selectName = getString(R.string.back_right);
                }
                break;
            case R.id.iv_left:
                selectType = SpeakerType.TYPE_LEFT_SURROUND;
                selectName = getString(R.string.left);
                break;
            case R.id.iv_right:
                selectType = SpeakerType.TYPE_RIGHT_SURROUND;
                selectName = getString(R.string.right);
                break;
            case R.id.iv_ok:
                finish();
                break;
        }
        // For a reported type, a single-channel item is selected at once with CHIME_SET_SPEAKER
        // and its icon becomes draggable. A multi-channel item opens the channel popup instead.
        if (v.getId() != R.id.iv_ok && mActiveSpeaker.containsKey(selectType)) {
            if (mActiveSpeaker.containsKey(selectType)) {
                for (SpeakerItem items : items) {
                    if (items.getType() == selectType) {
                        if (items.getAction().contains(TAG)) {//主要针对重复扬声器选择
                            dragerViewLayout.isDrager(false);
                            showPopup(v, items, selectName);
                        } else {
                            sendBleData(Utils.byteArrayMerger(CommandValue.CHIME_SET_SPEAKER,
                                    Byte.parseByte(items.getAction())));
                            dragerViewLayout.isDrager(true);
                        }
                    }
                }
            } else dragerViewLayout.isDrager(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound, any shake is cleared, and the wait dialog is dismissed so it is not
        // left showing over the finished activity.
        unbinder.unbind();
        stopAnimation();
        if (mDialogWait != null) {
            mDialogWait.dismiss();
        }
    }
   //接收数据返回
    @Override
    protected void receiveData(byte[] data) {
        super.receiveData(data);
        //获取扬声器状态
        if (Utils.isIncludeByteArray(data, CommandValue.SPEAKER_AVALIABLE_REPLY)) {
            if (mDialogWait != null && mDialogWait.isShowing()) {
                mDialogWait.dismiss();
            }
            // Each offset from getReplyVolume starts one speaker entry: the channel is at +3, the
            // type at +4, and a 6-byte name at +5 to +10, hex-encoded. For offset 10 that is
            // data[13], data[14] and data[15..20]; the name needs a length of at least 21, or it
            // stays empty.
            List<Integer> volume = BleDataHandle.getInstance().getReplyVolume(data);
            for (int i = 0; i < volume.size(); i++) {
                boolean isContained = false;
                byte channel = data[volume.get(i) + 3];
                byte type = data[volume.get(i) + 4];
                //获取蓝牙名称
                String speakName = "";
                if (data.length >= volume.get(i) + 11) {
                    byte[] bytes = new byte[6];
                    System.arraycopy(data, volume.get(i) + 5, bytes, 0, 6);
                    speakName = Utils.bytesToHexString(bytes);
                }
                // A reported high type replaces the rear type that the left or right mapping uses.
                if (type == SpeakerType.TYPE_HIGH_LF) {
                    leftRearType = SpeakerType.TYPE_HIGH_LF;
                } else if (type == SpeakerType.TYPE_HIGH_RF) {
                    rightRearType = SpeakerType.TYPE_HIGH_RF;
                } else if (type == SpeakerType.TYPE_HIGH_LS) {
                    leftRearType = SpeakerType.TYPE_HIGH_LS;
                } else if (type == SpeakerType.TYPE_HIGH_RS) {
                    rightRearType = SpeakerType.TYPE_HIGH_RS;
                } else if (type == SpeakerType.TYPE_HIGH_LR) {
                    leftRearType = SpeakerType.TYPE_HIGH_LR;
                } else if (type == SpeakerType.TYPE_HIGH_RR) {
                    rightRearType = SpeakerType.TYPE_HIGH_RR;
                }
                // Merges the entry into the existing item of the same type. An empty name only
                // receives speakName. Otherwise a new channel is appended to the action, for
                // example "3" becoming "3#5", together with its name, and the icon switches to the
                // multi-channel drawable. The loop stops at the first item of that type.
                for (SpeakerItem item : items) {
                    if (item.getType() != type) continue;
                    if (TextUtils.isEmpty(item.getName()))
                        item.setName(speakName);
                    else if (!Arrays.asList(item.getAction().split(TAG)).contains(String.valueOf(channel))) {
                        item.setAction(item.getAction() + TAG + channel);
                            if (!item.getName().contains(speakName) || item.getIndex() != channel) {
                                if (item.getName().contains(speakName))
                                    item.setName(item.getName() + TAG + speakName);
                                else
                                    item.setName(item.getName() + TAG + speakName);
                                setSpeakState(type,true);
                            }
                    }
                    isContained = true;
                    break;
                }
                // A type seen for the first time gets a new item whose index and action are its
                // channel. mActiveSpeaker records that channel, and the icon lights up as a single
                // speaker.
                if (!isContained) {
                    SpeakerItem item = new SpeakerItem();
                    item.setName(speakName);
                    item.setIndex(channel);
                    item.setType(type);
                    item.setAction(String.valueOf(channel));
                    items.add(item);
                    mActiveSpeaker.put(type, channel);
                    setSpeakState(type,false);
                }
                //动画
                if (objectAnimator != null && objectAnimator.isRunning()) {
                    objectAnimator.cancel();
                }
            }
        }
    }

    //抖动动画
    private void startShakeByPropertyAnim(View view) {
        // The icon is remembered so stopAnimation can clear it; setRepeatCount(25) plays the shake
        // 26 times unless it is cleared first.
        if (view == null) return;
        animationView = view;
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.animal);
        shakeAnim.setRepeatCount(25);
        view.startAnimation(shakeAnim);
    }

    //根据value获取key
    private <K, V> K getKeyByLoop(Map<K, V> map, V value) {
        // Linear scan that returns the key of the first entry whose value equals the given one,
        // comparing nulls with Objects.equals. It returns null if there is no match. With
        // duplicate values, HashMap order decides which key comes back.
        for (Map.Entry<K, V> kvEntry : map.entrySet()) {
            if (Objects.equals(kvEntry.getValue(), value)) return kvEntry.getKey();
        }
        return null;
    }

    //设置声道样式
    private void setMapPage() {
        // The speaker layout string comes from BleSingle; a switch on a String needs a non-null
        // value. Each case hides the icons and labels for positions that the layout does not have.
        // SPEAK_CONFIG_7_1 and unmatched strings keep every position.
        String configType = BleSingle.getInstance().getSpeakerConfig();
        switch (configType) {
            case CommandValue.SPEAK_CONFIG_2_0:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivCenter.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                ivSub.setVisibility(View.INVISIBLE);
                tvLeftBack_.setVisibility(View.INVISIBLE);
                tvRightBack_.setVisibility(View.INVISIBLE);
                tvLeft_.setVisibility(View.INVISIBLE);
                tvRight_.setVisibility(View.INVISIBLE);
                tvCenter_.setVisibility(View.INVISIBLE);
                tvSub_.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_3_0:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                ivSub.setVisibility(View.INVISIBLE);
                tvLeftBack_.setVisibility(View.INVISIBLE);
                tvRightBack_.setVisibility(View.INVISIBLE);
                tvLeft_.setVisibility(View.INVISIBLE);
                tvRight_.setVisibility(View.INVISIBLE);
                tvSub_.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_4_0:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivCenter.setVisibility(View.INVISIBLE);
                ivSub.setVisibility(View.INVISIBLE);
                tvLeftBack_.setVisibility(View.INVISIBLE);
                tvRightBack_.setVisibility(View.INVISIBLE);
                tvCenter_.setVisibility(View.INVISIBLE);
                tvSub_.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_5_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                tvLeftBack_.setVisibility(View.INVISIBLE);
                tvRightBack_.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_2_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivCenter.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                tvLeftBack_.setVisibility(View.INVISIBLE);
                tvRightBack_.setVisibility(View.INVISIBLE);
                tvLeft_.setVisibility(View.INVISIBLE);
                tvRight_.setVisibility(View.INVISIBLE);
                tvCenter_.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_3_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                tvLeftBack_.setVisibility(View.INVISIBLE);
                tvRightBack_.setVisibility(View.INVISIBLE);
                tvLeft_.setVisibility(View.INVISIBLE);
                tvRight_.setVisibility(View.INVISIBLE);
                break;
            // The top-speaker layouts relabel the back slots as front and the front slots as top,
            // and set isHasTopSpeaker so the type mappings swap with them.
            case CommandValue.SPEAK_CONFIG_3_1_2:
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
                tvLeft_.setVisibility(View.INVISIBLE);
                tvRight_.setVisibility(View.INVISIBLE);
                tvLeftBack_.setText(getString(R.string.front_left));
                tvRightBack_.setText(getString(R.string.front_right));
                tvLeftFront_.setText(getString(R.string.left_top));
                tvRightFront_.setText(getString(R.string.right_top));
                isHasTopSpeaker = true;
                break;
            case CommandValue.SPEAK_CONFIG_4_1:
                ivBackLeft.setVisibility(View.INVISIBLE);
                ivBackRight.setVisibility(View.INVISIBLE);
                ivCenter.setVisibility(View.INVISIBLE);
                tvCenter_.setVisibility(View.INVISIBLE);
                tvLeftBack_.setVisibility(View.INVISIBLE);
                tvRightBack_.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_4_1_2:
                ivCenter.setVisibility(View.INVISIBLE);
                tvCenter_.setVisibility(View.INVISIBLE);
                break;
            case CommandValue.SPEAK_CONFIG_5_1_2:
                tvLeftBack_.setText(getString(R.string.front_left));
                tvRightBack_.setText(getString(R.string.front_right));
                tvLeftFront_.setText(getString(R.string.left_top));
                tvRightFront_.setText(getString(R.string.right_top));
                isHasTopSpeaker = true;
                break;
            case CommandValue.SPEAK_CONFIG_7_1:
                break;
        }
    }

    //设置所有扬声器长按不生效
    private void setViewLongClickable() {
        // Long press stays off until setSpeakState enables it for a reported speaker; a finished
        // drag turns it off again for the dragged icon.
        ivLeft.setLongClickable(false);
        ivBackLeft.setLongClickable(false);
        ivCenter.setLongClickable(false);
        ivSub.setLongClickable(false);
        ivRight.setLongClickable(false);
        ivFrontRight.setLongClickable(false);
        ivBackRight.setLongClickable(false);
        ivFrontLeft.setLongClickable(false);
    }

    /**
     * Clears the shake on the last popup's icon; it does nothing before any popup has been
     * dismissed.
     */
    private void stopAnimation() {
        if (animationView != null)
            animationView.clearAnimation();
    }
}
