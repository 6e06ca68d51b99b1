/*
 * Shows the speakers a connected device reports over BLE and lets the user release one. The list
 * starts from a string array of speaker labels. receiveData handles two replies: speaker-available
 * replies go through refreshPage and getSpeakerData, which fill, number and insert items;
 * speaker-config replies swap rear labels for top labels or back. sortList then rebuilds the
 * display order. Releasing a speaker sends a remove command, shows a loading tip and runs an
 * eight-second timer that re-reads the speaker list partway through. addressList and indexList
 * hold the speakers seen since the last refresh, which clears them and rebuilds the labels before
 * requesting data again.
 */
package com.renridor.easyconnect2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renridor.easyconnect2.BaseFragment;
import com.renridor.easyconnect2.EasyApp;
import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.adapter.SpeakerSettingsAdapter;
import com.renridor.easyconnect2.model.SpeakerItem;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.SpeakerType;
import com.renridor.easyconnect2.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SpeakerSettingsFragment extends BaseFragment {


    @BindView(R.id.rv_listview)
    RecyclerView mRecycler;

    private SpeakerSettingsAdapter adapter;

    /**
     * Backing list handed to the adapter; sortList and refresh replace its contents in place
     * rather than assigning a new list.
     */
    private List<SpeakerItem> speakerSettingsListData = new ArrayList<>();
    private QMUIDialog mReleaseDialog;
    /**
     * Scratch list that sortList fills in display order before copying it back into
     * speakerSettingsListData.
     */
    private List<SpeakerItem> speakersNewData = new ArrayList<>();
    private CountDownTimer timer;
    private QMUITipDialog mDialog;
    private Context mContext;
    private boolean isInited;
    /**
     * Addresses and indices of speakers already placed, used by containSpeaker to tell a further
     * unit of a kind from a repeated report; refresh clears both.
     */
    private List<String> addressList = new ArrayList<>();
    private List<Byte> indexList = new ArrayList<>();
    /**
     * Maps each height speaker type byte to the left-top or right-top label; filled in
     * onCreateView and used by receiveData as a membership test and label lookup.
     */
    private HashMap<Byte, String> high = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speaker_settings, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycler.setLayoutManager(mLayoutManager);
        ((DefaultItemAnimator) Objects.requireNonNull(mRecycler.getItemAnimator())).setSupportsChangeAnimations(false);
        // initData runs before getNewData so the adapter is set up before the first speaker read
        // is sent.
        initData();
        getNewData();
        // speaker types that belong to the left/right top (height) positions
        high.put(SpeakerType.TYPE_HIGH_LF, getString(R.string.left_top_));
        high.put(SpeakerType.TYPE_HIGH_LR, getString(R.string.left_top_));
        high.put(SpeakerType.TYPE_HIGH_LS, getString(R.string.left_top_));
        high.put(SpeakerType.TYPE_HIGH_RF, getString(R.string.right_top_));
        high.put(SpeakerType.TYPE_HIGH_RR, getString(R.string.right_top_));
        high.put(SpeakerType.TYPE_HIGH_RS, getString(R.string.right_top_));
        return view;
    }

    private void initData() {
        // The guard keeps the list and adapter from being built twice if the view is created again
        // for the same fragment instance.
        if (isInited) {
            return;
        }
        isInited = true;
        String[] speakers = getResources().getStringArray(R.array.speakers);
        for (String speaker : speakers) {
            SpeakerItem item = new SpeakerItem();
            item.setName(speaker);
            speakerSettingsListData.add(item);
        }
        adapter = new SpeakerSettingsAdapter(speakerSettingsListData, getContext());
        mRecycler.setAdapter(adapter);
        adapter.setmOnItemClickListener(this::showReleaseDialog);
    }

    /**
     * Asks for confirmation and, on OK, sends the remove command for the tapped speaker's index.
     * The dialog is built once and reused; its listeners are set again on every call so the OK
     * handler captures the current index.
     */
    private void showReleaseDialog(byte index) {

        if (mReleaseDialog == null) {
            mReleaseDialog = new QMUIDialog.CustomDialogBuilder(getContext())
                    .setLayout(R.layout.dialog_sure_cancel)
                    .create();
        }
        mReleaseDialog.show();
        mReleaseDialog.getDelegate().findViewById(R.id.tv_sure).setOnClickListener((view) ->
        {
            mReleaseDialog.dismiss();
            // The timer is created lazily, so initTimer has to run before timer.start below.
            initTimer();
            // The command is REMOVE_SPEAKER_SET with the index byte appended.
            sendBleData(Utils.byteArrayMerger(CommandValue.REMOVE_SPEAKER_SET, index));
            timer.start();
            initDialog();
        });
        ((AppCompatTextView) mReleaseDialog.getDelegate().findViewById(R.id.tv_sure)).setText(R.string.ok);
        mReleaseDialog.getDelegate().findViewById(R.id.tv_cancel).setOnClickListener((view)
                -> mReleaseDialog.dismiss());
        AppCompatTextView tvUpgradeTitle = mReleaseDialog.getDelegate().findViewById(R.id.dialog_title);
        AppCompatTextView tvUpgradeContent = mReleaseDialog.getDelegate().findViewById(R.id.dialog_content);
        tvUpgradeTitle.setText(R.string.speaker_release);
        tvUpgradeContent.setText(R.string.release);
    }

    /**
     * The loading tip is created once and cannot be dismissed by tapping outside. It closes on the
     * next speaker-available reply or when the timer finishes.
     */
    private void initDialog() {
        if (mDialog == null) {
            mDialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.tip_location))
                    .create();
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
    }

    private void initTimer() {
        if (timer == null) {
            // Eight seconds in total, with one-second ticks.
            timer = new CountDownTimer(8000, 1000) {
                @Override
                public void onTick(long l) {
                    // Rounding absorbs tick jitter so the re-read fires on the tick whose
                    // remaining time rounds to five seconds. For example, l = 5012 gives 5.012,
                    // which rounds to 5, while 5990 rounds to 6.
                    if (Math.round(l / 1000f) == 5) {
                        SpeakerSettingsFragment.this.getNewData();
                        EventBus.getDefault().post(EasyApp.REFRESH);
                    }
                }

                @Override
                public void onFinish() {
                    // The refresh event is posted only if the loading tip was ever created.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        EventBus.getDefault().post(EasyApp.REFRESH);
                    }
                }
            };
        }
    }

    @Override
    protected void receiveData(byte[] data) {
        if (data == CommandValue.REPLY_FINISH) {
            return;
        }
        if (Utils.isIncludeByteArray(data, CommandValue.SPEAKER_AVALIABLE_REPLY)) {
            // byte 3: index, byte 4: speaker type, bytes 5..10: address, bytes 11/12: version (optional)
            byte configByte = data[4];
            byte index = data[3];
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // 11 bytes carry no version and 13 bytes add the two version bytes. Other lengths only
            // close the loading tip.
            if (data.length == 13 || data.length == 11) {
                byte[] address = new byte[6];
                System.arraycopy(data, 5, address, 0, 6);
                // For height speaker types, a rear label in the list is replaced wholesale by the
                // top label before placement. Even type bytes rename items containing the left
                // rear label; odd ones rename those containing the right rear label.
                if (high.containsKey(configByte)) {
                    if (configByte % 2 == 0) {
                        for (SpeakerItem item : speakerSettingsListData) {
                            if (item.getName().contains(getString(R.string.volume_rl))) {
                                item.setName(high.get(configByte));
                            }
                        }
                    } else {
                        for (SpeakerItem item : speakerSettingsListData) {
                            if (item.getName().contains(getString(R.string.volume_rr))) {
                                item.setName(high.get(configByte));
                            }
                        }
                    }
                }
                refreshPage(index, configByte, Utils.bytesToHexString(address), data);
            }
        } else if (Utils.isIncludeByteArray(data, CommandValue.SPEAKERS_CONFIG_REPLY)) {
            // The value taken from the config reply selects the layout. 5 and 6 turn rear labels
            // into top labels; any other value turns top labels back into rear ones.
            int configs = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.SPEAKERS_CONFIG_REPLY);
            setSpeakerConfig(configs);
            if (configs == 5 || configs == 6) {
                for (SpeakerItem item : speakerSettingsListData) {
                    if (item.getName().contains(getString(R.string.volume_rl))) {
                        item.setName(item.getName().replace(getString(R.string.volume_rl), getString(R.string.left_top_)));
                    }
                }
                for (SpeakerItem item : speakerSettingsListData) {
                    if (item.getName().contains(getString(R.string.volume_rr))) {
                        item.setName(item.getName().replace(getString(R.string.volume_rr), getString(R.string.right_top_)));
                    }
                }
            } else {
                for (SpeakerItem item : speakerSettingsListData) {
                    if (item.getName().contains(getString(R.string.left_top_))) {
                        item.setName(item.getName().replace(getString(R.string.left_top_), getString(R.string.volume_rl)));
                    }
                }
                for (SpeakerItem item : speakerSettingsListData) {
                    if (item.getName().contains(getString(R.string.right_top_))) {
                        item.setName(item.getName().replace(getString(R.string.right_top_), getString(R.string.volume_rr)));
                    }
                }
            }
            // Labels may have changed, so the order is rebuilt before notifying.
            sortList();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds speakerSettingsListData in display order by label substring; an item whose name
     * contains none of the labels checked here is dropped. With the 1_2 config the order is left
     * top, right top, then the front, center and surround group from getCommandData, then
     * subwoofer. Otherwise the group comes first, then left rear, right rear and subwoofer. Each
     * branch also converts labels to match the mode, so calling it after a mode change renames
     * items too.
     */
    private void sortList() {
        speakersNewData.clear();
        if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {

            for (SpeakerItem item : speakerSettingsListData) {
                if (item.getName().contains(getString(R.string.volume_rl))) {
                    item.setName(item.getName().replace(getString(R.string.volume_rl), getString(R.string.left_top_)));
                }
                if (item.getName().contains(getString(R.string.left_top_))) {
                    speakersNewData.add(item);
                }
            }
            for (SpeakerItem item : speakerSettingsListData) {
                if (item.getName().contains(getString(R.string.volume_rr))) {
                    item.setName(item.getName().replace(getString(R.string.volume_rr), getString(R.string.right_top_)));
                }
                if (item.getName().contains(getString(R.string.right_top_))) {
                    speakersNewData.add(item);
                }
            }

            getCommandData();

            for (SpeakerItem item : speakerSettingsListData) {
                if (item.getName().contains(getString(R.string.sub))) {
                    speakersNewData.add(item);
                }
            }
        } else {
            getCommandData();
            for (SpeakerItem item : speakerSettingsListData) {
                if (item.getName().contains(getString(R.string.volume_rl))) {
                    speakersNewData.add(item);
                }
                if (item.getName().contains(getString(R.string.left_top_))) {
                    item.setName(item.getName().replace(getString(R.string.left_top_), getString(R.string.volume_rl)));
                    speakersNewData.add(item);
                }

            }

            for (SpeakerItem item : speakerSettingsListData) {
                if (item.getName().contains(getString(R.string.volume_rr))) {
                    speakersNewData.add(item);
                }
                if (item.getName().contains(getString(R.string.right_top_))) {
                    item.setName(item.getName().replace(getString(R.string.right_top_), getString(R.string.volume_rr)));
                    speakersNewData.add(item);
                }
            }
            for (SpeakerItem item : speakerSettingsListData) {
                if (item.getName().contains(getString(R.string.sub))) {
                    speakersNewData.add(item);
                }
            }
        }
        speakerSettingsListData.clear();
        speakerSettingsListData.addAll(speakersNewData);
    }

    /**
     * Appends left, center, right, left surround and right surround items to speakersNewData in
     * that order. Matching with contains keeps numbered copies of a label together in their
     * current order.
     */
    private void getCommandData() {
        for (SpeakerItem item : speakerSettingsListData) {
            if (item.getName().contains(getString(R.string.volume_left))) {
                speakersNewData.add(item);
            }
        }
        for (SpeakerItem item : speakerSettingsListData) {
            if (item.getName().contains(getString(R.string.center))) {
                speakersNewData.add(item);
            }
        }
        for (SpeakerItem item : speakerSettingsListData) {
            if (item.getName().contains(getString(R.string.volume_right))) {
                speakersNewData.add(item);
            }
        }
        for (SpeakerItem item : speakerSettingsListData) {
            if (item.getName().contains(getString(R.string.volume_sl))) {
                speakersNewData.add(item);
            }
        }
        for (SpeakerItem item : speakerSettingsListData) {
            if (item.getName().contains(getString(R.string.volume_sr))) {
                speakersNewData.add(item);
            }
        }
    }

    /**
     * Discards all placed speakers and starts again from the resource labels, applying the
     * top-label renaming when the 1_2 config is set. It then requests the speaker list; the
     * adapter is not notified here.
     */
    @Override
    protected void refresh() {
        super.refresh();
        addressList.clear();
        indexList.clear();
        speakerSettingsListData.clear();
        String[] speakers = getResources().getStringArray(R.array.speakers);
        for (String speaker : speakers) {
            SpeakerItem item = new SpeakerItem();
            if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {
                if (speaker.contains(getString(R.string.volume_rl))) {
                    speaker = speaker.replace(getString(R.string.volume_rl), getString(R.string.left_top_));
                }
                if (speaker.contains(getString(R.string.volume_rr))) {
                    speaker = speaker.replace(getString(R.string.volume_rr), getString(R.string.right_top_));
                }
            }
            item.setName(speaker);
            speakerSettingsListData.add(item);

        }
        getNewData();
    }

    @Override
    public void refreshData(String oldUnit) {
        super.refreshData(oldUnit);
        refresh();
    }

    /**
     * Maps the reported type byte to its label and lets getSpeakerData place the speaker, then
     * re-sorts. Rear types use top labels under the 1_2 config; a type byte not listed only
     * triggers the re-sort.
     */
    private void refreshPage(byte index, byte configByte, String address, byte[] data) {
        String version = "";
        if (data.length == 13) {
            // The version is built from two unsigned bytes, so 1 and 10 give "1.10"; masking with
            // 0xff keeps 200 from reading as -56.
            version = ((data[11] & 0xff) + "." + (data[12] & 0xff));
        }

        SpeakerItem item = null;
        switch (configByte) {
            case SpeakerType.TYPE_LEFT_FRONT:
                getSpeakerData(item, 0, 1, getString(R.string.volume_left), index, configByte, address, version);

                break;
            case SpeakerType.TYPE_CENTER:
                getSpeakerData(item, 0, 1, getString(R.string.center), index, configByte, address, version);

                break;

            case SpeakerType.TYPE_SUBWOOFER:
                getSpeakerData(item, 0, 1, getString(R.string.sub), index, configByte, address, version);

                break;
            case SpeakerType.TYPE_LEFT_SURROUND:
                getSpeakerData(item, 0, 1, getString(R.string.volume_sl), index, configByte, address, version);

                break;
            case SpeakerType.TYPE_LEFT_REAR:
                if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {
                    getSpeakerData(item, 0, 1, getString(R.string.left_top_), index, configByte, address, version);
                } else {
                    getSpeakerData(item, 0, 1, getString(R.string.volume_rl), index, configByte, address, version);
                }
                break;
            case SpeakerType.TYPE_RIGHT_REAR:
                if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {
                    getSpeakerData(item, 0, 1, getString(R.string.right_top_), index, configByte, address, version);
                } else {
                    getSpeakerData(item, 0, 1, getString(R.string.volume_rr), index, configByte, address, version);
                }
                break;
            case SpeakerType.TYPE_RIGHT_SURROUND:
                getSpeakerData(item, 0, 1, getString(R.string.volume_sr), index, configByte, address, version);
                break;
            case SpeakerType.TYPE_RIGHT_FRONT:
                getSpeakerData(item, 0, 1, getString(R.string.volume_right), index, configByte, address, version);
                break;
            case SpeakerType.TYPE_HIGH_LF:
                getSpeakerData(item, 0, 1, getString(R.string.left_top_), index, configByte, address, version);
                break;
            case SpeakerType.TYPE_HIGH_RF:
                getSpeakerData(item, 0, 1, getString(R.string.right_top_), index, configByte, address, version);
                break;
            case SpeakerType.TYPE_HIGH_LS:
                getSpeakerData(item, 0, 1, getString(R.string.left_top_), index, configByte, address, version);
                break;
            case SpeakerType.TYPE_HIGH_RS:
                getSpeakerData(item, 0, 1, getString(R.string.right_top_), index, configByte, address, version);
                break;
            case SpeakerType.TYPE_HIGH_LR:
                getSpeakerData(item, 0, 1, getString(R.string.left_top_), index, configByte, address, version);
                break;
            case SpeakerType.TYPE_HIGH_RR:
                getSpeakerData(item, 0, 1, getString(R.string.right_top_), index, configByte, address, version);
                break;
        }
        sortList();
        adapter.notifyDataSetChanged();

    }

    /**
     * Places a reported speaker under the label name. It looks for an item whose name equals name,
     * otherwise one equal to name followed by 1, and returns if neither exists. A placeholder with
     * no id is filled in place, and a speaker whose address and index were both recorded before is
     * left alone. Anything else is a further unit of that kind and is added as a numbered copy.
     * Every caller passes 0 and 1 for count and i.
     */
    private void getSpeakerData(SpeakerItem item, int count, int i, String name, byte index, byte configByte, String address, String version) {

        for (SpeakerItem speaker : adapter.getData()) {
            if (speaker.getName().equals(name)) {
                // The version is written onto every exact match before the item is chosen.
                speaker.setVersion(version);
                item = speaker;

            }
        }
        if (item == null) {
            for (SpeakerItem speaker : adapter.getData()) {
                if (speaker.getName().equals(name + 1)) {
                    item = speaker;
                }
            }
        }
        if (item == null) return;
        if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {
            if (name.contains(getString(R.string.volume_rl))) {
                name = name.replace(getString(R.string.volume_rl), getString(R.string.left_top_));
            }
            if (name.contains(getString(R.string.volume_rr))) {
                name = name.replace(getString(R.string.volume_rr), getString(R.string.left_top_));
            }
        }
        item.setEnable(true);

        // Example: label X already holds one unit and another X arrives. One item contains X, so i
        // becomes 2, that item is renamed X1, count takes its position, and X2 is inserted right
        // after it.
        if (!containSpeaker(address, item.getId(), index)) {
            // another speaker of the same kind: number the names and insert after the last one
            addressList.add(address);
            indexList.add(index);
            for (SpeakerItem speaker : adapter.getData()) {
                if (speaker.getName().contains(name)) {
                    i++;
                    if (speaker.getName().equals(name)) {
                        // Appending the int 1 to the string gives the label followed by the digit
                        // 1.
                        speaker.setName(speaker.getName() + 1);
                        speaker.setVersion(version);
                    }
                    count = adapter.getData().indexOf(speaker);
                }
            }
            item = new SpeakerItem();
            item.setEnable(true);
            item.setIndex(index);
            item.setName(name + (i));
            item.setType(configByte);
            item.setId(address);
            item.setVersion(version);
            // Inserting after the last matching item keeps copies of a kind adjacent; if nothing
            // matched, count stays 0 and the item lands at position 1.
            adapter.getData().add(count + 1, item);
        } else if (TextUtils.isEmpty(item.getId())) {

            if (!addressList.contains(address))
                addressList.add(address);
            if (!indexList.contains(index))
                indexList.add(index);
            item.setId(address);
            item.setName(name);
            item.setIndex(index);
            item.setType(configByte);
            item.setVersion(version);

        }

    }

    /**
     * Returns true when the item has no id yet, or when this address and this index have each been
     * recorded before. The two are looked up in separate lists.
     */
    private boolean containSpeaker(String id, String p_id, byte p_index) {

        if (TextUtils.isEmpty(p_id)) return true;
        return addressList.contains(id) && indexList.contains(p_index);
    }

    /**
     * Each visibility change re-sorts the list once the adapter exists. When isFirstVisible is set
     * and the page becomes visible, it also asks the device for the available speakers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            sortList();
            adapter.notifyDataSetChanged();
        }
        if (isVisibleToUser && isFirstVisible)
            sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);
    }

    /**
     * Every data request ends with a speaker-available read, whose reply is handled in
     * receiveData.
     */
    @Override
    protected void getNewData() {
        super.getNewData();
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ);
    }

}
