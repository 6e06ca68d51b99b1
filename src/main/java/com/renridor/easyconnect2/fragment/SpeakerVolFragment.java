/*
 * Shows one row per speaker channel in a vertical list and keeps the row values in step with the
 * device over BLE. On creation it builds eight channel rows and hands them to the adapter. It then
 * queues a volume read for each channel type and requests the available speakers. Incoming frames
 * reach receiveData: volume replies set a row's clamped value, availability replies mark rows
 * active and record index and address, and configuration replies rename and reorder the rows.
 * Slider changes come back through sendCommand, and refreshData resets every row before asking the
 * device again.
 */
package com.renridor.easyconnect2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renridor.easyconnect2.BaseFragment;
import com.renridor.easyconnect2.EasyApp;
import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.adapter.SpeakerVolAdapter;
import com.renridor.easyconnect2.model.SpeakerVolItemData;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.SpeakerType;
import com.renridor.easyconnect2.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SpeakerVolFragment extends BaseFragment implements SpeakerVolAdapter.Callback {
    /**
     * Set to true after the first availability reply and cleared again by refreshData; nothing
     * else in this class reads it.
     */
    private boolean isGetVolFirst = false;


    @BindView(R.id.rv_listview)
    RecyclerView mRecycler;
    private SpeakerVolAdapter adapter;
    /**
     * Backs the adapter; receiveData looks rows up by type or by name, and config replies reorder
     * it in place.
     */
    private List<SpeakerVolItemData> speakerVolListData;
    /**
     * Scratch list used only while handling a configuration reply; it is cleared at the start of
     * each one and then copied into speakerVolListData.
     */
    private List<SpeakerVolItemData> speakerVolItemDataList = new ArrayList<>();

    /**
     * Only the keys are consulted, through containsKey in receiveData; even type codes are routed
     * to the left row and odd ones to the right row.
     */
    private HashMap<Byte, String> high = new HashMap<>();//0x0E 0x10 0x12  0x0F 0x11 0x13

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speaker_vol, container, false);

        // Must run before mRecycler is used below, since the binding is what assigns that field.
        ButterKnife.bind(this, view);
        speakerVolListData = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置布局管理器及列表方向
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);

        // Filled before initData so the height-channel lookup is ready when the first availability
        // reply arrives.
        high.put(SpeakerType.TYPE_HIGH_LF, getString(R.string.left_top_));
        high.put(SpeakerType.TYPE_HIGH_LR, getString(R.string.left_top_));
        high.put(SpeakerType.TYPE_HIGH_LS, getString(R.string.left_top_));
        high.put(SpeakerType.TYPE_HIGH_RF, getString(R.string.right_top_));
        high.put(SpeakerType.TYPE_HIGH_RR, getString(R.string.right_top_));
        high.put(SpeakerType.TYPE_HIGH_RS, getString(R.string.right_top_));
        ((DefaultItemAnimator) Objects.requireNonNull(mRecycler.getItemAnimator())).setSupportsChangeAnimations(false);

        // Requires the layout manager to be set and the high map to be filled first.
        initData();
        return view;
    }

    /**
     * Builds the channel rows, attaches the adapter, and queues one volume read per added row,
     * then a request for available speakers.
     */
    private void initData() {
        SpeakerVolItemData itemData0 = new SpeakerVolItemData();
        SpeakerVolItemData itemData1 = new SpeakerVolItemData();
        SpeakerVolItemData itemData2 = new SpeakerVolItemData();
        SpeakerVolItemData itemData3 = new SpeakerVolItemData();
        SpeakerVolItemData itemData4 = new SpeakerVolItemData();
        SpeakerVolItemData itemData5 = new SpeakerVolItemData();
        SpeakerVolItemData itemData6 = new SpeakerVolItemData();
        SpeakerVolItemData itemData7 = new SpeakerVolItemData();
        SpeakerVolItemData itemData8 = new SpeakerVolItemData();

        itemData0.setType((byte) 0);
        itemData0.setName(getString(R.string.volume_master));
        itemData0.setChannelIndex(0);
        itemData0.setValue((byte) 0x0);

        itemData1.setType(SpeakerType.TYPE_LEFT_FRONT);
        itemData1.setName(getString(R.string.volume_left));
        itemData1.setChannelIndex(1);
        itemData1.setValue((byte) 0x0);

        itemData2.setType(SpeakerType.TYPE_CENTER);
        itemData2.setName(getString(R.string.volume_center));
        itemData2.setChannelIndex(2);
        itemData2.setValue((byte) 0x0);

        itemData3.setType(SpeakerType.TYPE_RIGHT_FRONT);
        itemData3.setName(getString(R.string.volume_right));
        itemData3.setChannelIndex(3);
        itemData3.setValue((byte) 0x0);


        itemData4.setType(SpeakerType.TYPE_LEFT_SURROUND);
        itemData4.setName(getString(R.string.volume_sl));
        itemData4.setChannelIndex(4);
        itemData4.setValue((byte) 0x0);

        itemData5.setType(SpeakerType.TYPE_RIGHT_SURROUND);
        itemData5.setName(getString(R.string.volume_sr));
        itemData5.setChannelIndex(5);
        itemData5.setValue((byte) 0x0);

        itemData6.setType(SpeakerType.TYPE_LEFT_REAR);
        itemData6.setName(getString(R.string.volume_rl));
        itemData6.setChannelIndex(6);
        itemData6.setValue((byte) 0x0);

        itemData7.setType(SpeakerType.TYPE_RIGHT_REAR);
        itemData7.setName(getString(R.string.volume_rr));
        itemData7.setChannelIndex(7);
        itemData7.setValue((byte) 0x0);

        itemData8.setType(SpeakerType.TYPE_SUBWOOFER);
        itemData8.setName(getString(R.string.volume_sub));
        itemData8.setChannelIndex(8);
        itemData8.setValue((byte) 0x0);

        // Only the eight channel rows are added; position i holds channelIndex i+1, so position 5
        // is the left rear row and position 6 is the right rear row, which receiveData relies on.
        speakerVolListData.add(itemData1);
        speakerVolListData.add(itemData2);
        speakerVolListData.add(itemData3);

        speakerVolListData.add(itemData4);
        speakerVolListData.add(itemData5);
        speakerVolListData.add(itemData6);
        speakerVolListData.add(itemData7);
        speakerVolListData.add(itemData8);

        adapter = new SpeakerVolAdapter(speakerVolListData, this, getContext());
        mRecycler.setAdapter(adapter);
        for (SpeakerVolItemData speakerVolItemData : speakerVolListData) {
            // Asks the device for each row's current volume; the answers are applied in the
            // CHANNEL_VOLUME_REPLY branch of receiveData.
            sendBleData(Utils.byteArrayMerger(CommandValue.CHANNEL_VOLUME_READ, speakerVolItemData.getType()), 10);

        }

        getNewData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The (byte) cast keeps only the low 8 bits, so a value of -3 is sent as 0xFD; progress does
     * not reach the frame.
     */
    @Override
    public void sendCommand(final byte type, int progress, int value) {
        byte[] data = new byte[]{type, (byte) value};
        sendBleData(Utils.byteArrayMerger(CommandValue.CHANNEL_VOLUME_SET, data));
    }

    @Override
    protected void receiveData(byte[] datas) {
        // Each offset from getReplyVolumeNum marks one reply inside datas, with the channel type
        // at +3 and the signed volume at +4.
        if (Utils.isIncludeByteArray(datas, CommandValue.CHANNEL_VOLUME_REPLY)) {
            List<Integer> indexs = BleDataHandle.getInstance().getReplyVolumeNum(datas);
            for (int k = 0; k < indexs.size(); k++) {
                byte type = datas[indexs.get(k) + 3];//类型
                byte vol = datas[indexs.get(k) + 4];//声音
                for (int i = 0; i < speakerVolListData.size(); i++) {
                    if (type == speakerVolListData.get(i).getType()) {
                        // Clamps to the range -12..5 before storing, so a reply of -20 shows as
                        // -12 and a reply of 9 shows as 5.
                        if (vol < - 12) {
                            vol = -12;
                        }
                        if (vol > 5) {
                            vol = 5;
                        }
                        speakerVolListData.get(i).setValue(vol);
                        // Only the matching position is rebound; change animations are disabled in
                        // onCreateView, so the row updates in place.
                        adapter.notifyItemChanged(i);//只刷新当前位置
                    }
                }
            }
        } else if (Utils.isIncludeByteArray(datas, CommandValue.SPEAKER_AVALIABLE_REPLY)) {
            // Each offset marks one availability entry, with the speaker index at +3 and its type
            // at +4; a volume read for that type is queued right away.
            List<Integer> indexs = BleDataHandle.getInstance().getReplyVolume(datas);
            SpeakerVolItemData itemData = null;
            for (int k = 0; k < indexs.size(); k++) {
                byte index = datas[indexs.get(k) + 3];//index
                byte type = datas[indexs.get(k) + 4];//类型
                sendBleData(Utils.byteArrayMerger(CommandValue.CHANNEL_VOLUME_READ, type), 10);
                itemData = null;
                for (SpeakerVolItemData data : speakerVolListData) {
                    if (data.getType() == type) {
                        itemData = data;
                        break;
                    }
                }

                //如果是1.2双路------------------------------------------------------
                if (high.containsKey(type)) {

                    // For a height type, the row defaults to position 5 or 6. The loop then
                    // replaces it with the last row whose name is the rear or top label for that
                    // side, so the row is found after a reorder moves it.
                    if (type % 2 == 0) {//说明是左声道
                        itemData = speakerVolListData.get(5);
                        for (SpeakerVolItemData data : speakerVolListData) {
                            if (data.getName().equals(getString(R.string.volume_rl)) || data.getName().equals(getString(R.string.left_top_))) {
                                itemData = data;
                            }
                        }

                    } else {
                        itemData = speakerVolListData.get(6);
                        for (SpeakerVolItemData data : speakerVolListData) {
                            if (data.getName().equals(getString(R.string.volume_rr)) || data.getName().equals(getString(R.string.right_top_))) {
                                itemData = data;
                            }
                        }
                    }
                }
                //如果是1.2双路------------------------------------------------------
                if (null == itemData) continue;
                // Adds each active row to the app-wide list, only if contains does not already
                // find it.
                if (!EasyApp.speakerVolListData.contains(itemData)) {
                    EasyApp.speakerVolListData.add(itemData);
                }
                itemData.setIndex(index);
                // For a height type this overwrites the rear row's type with the height code, so
                // later volume replies carrying that code match the row.
                itemData.setType(type);
                itemData.setActive(true);
                //设置扬声器地址
                int length = datas.length;
                // Only an 11-byte frame carries an address: bytes 5..10 are copied, counted from
                // the start of datas rather than from the entry offset. The buffer is 11 - 5 = 6
                // bytes long.
                if (length == 11) {
                    byte[] tempmac = new byte[datas.length - 5];
                    System.arraycopy(datas, 5, tempmac, 0, 6);
                    itemData.setMacAddress(Utils.bytesToHexString(tempmac));
                }

                // Refreshes the whole list, because the matched row may sit anywhere once the rows
                // have been reordered.
                adapter.notifyDataSetChanged();
            }
            if (!isGetVolFirst) {
                isGetVolFirst = true;
            }
        } else if (Utils.isIncludeByteArray(datas, CommandValue.SPEAKERS_CONFIG_REPLY)) {
            // Takes the configuration value at the last occurrence of the reply marker, stores it,
            // then rebuilds the row order from the rows' current names.
            int config = BleDataHandle.getInstance().getLastIndexData(datas, CommandValue.SPEAKERS_CONFIG_REPLY);
            setSpeakerConfig(config);
            speakerVolItemDataList.clear();
            // In this layout the rear rows at positions 5 and 6 are renamed to the top labels. The
            // new order is left top, right top, then left, center, right, sl, sr, and last the
            // subwoofer row.
            if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {//如果是1.2双路，则名字重新赋值
                if (speakerVolListData.get(5).getName().contains(getString(R.string.volume_rl))) {
                    speakerVolListData.get(5).setName(getString(R.string.left_top_));
                }
                if (speakerVolListData.get(6).getName().contains(getString(R.string.volume_rr))) {
                    speakerVolListData.get(6).setName(getString(R.string.right_top_));
                }
                //把ltop加入集合
                for (SpeakerVolItemData itemData : speakerVolListData) {
                    if (itemData.getName().contains(getString(R.string.left_top_))) {
                        speakerVolItemDataList.add(itemData);
                    }
                }
                //把rtop加入集合
                for (SpeakerVolItemData itemData : speakerVolListData) {
                    if (itemData.getName().contains(getString(R.string.right_top_))) {
                        speakerVolItemDataList.add(itemData);
                    }
                }
                getCommandData();
                for (SpeakerVolItemData itemData : speakerVolListData) {
                    if (itemData.getName().contains(getString(R.string.sub))) {
                        speakerVolItemDataList.add(itemData);
                    }
                }
            } else {
                // After a top-first reorder the top rows sit at positions 0 and 1, so they are
                // renamed back to rear labels. The new order is then left, center, right, sl, sr,
                // rl, rr, and last the subwoofer row.
                if (speakerVolListData.get(0).getName().contains(getString(R.string.left_top_))) {
                    speakerVolListData.get(0).setName(getString(R.string.volume_rl));
                    speakerVolListData.get(1).setName(getString(R.string.volume_rr));
                    // 如果不是1.2,则需要重新赋值volume_rl
                }
                getCommandData();
                //把rl加入集合
                for (SpeakerVolItemData itemData : speakerVolListData) {
                    if (itemData.getName().contains(getString(R.string.volume_rl))) {
                        speakerVolItemDataList.add(itemData);
                    }
                }
                //把rr加入集合
                for (SpeakerVolItemData itemData : speakerVolListData) {
                    if (itemData.getName().contains(getString(R.string.volume_rr))) {
                        speakerVolItemDataList.add(itemData);
                    }
                }
                for (SpeakerVolItemData itemData : speakerVolListData) {
                    if (itemData.getName().contains(getString(R.string.sub))) {
                        speakerVolItemDataList.add(itemData);
                    }
                }
            }

            // The contents are replaced instead of assigning a new list, so the list object given
            // to the adapter constructor is the one that changes.
            speakerVolListData.clear();
            speakerVolListData.addAll(speakerVolItemDataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the left, center, right, sl and sr rows to the scratch list in that fixed order,
     * matching by name substring. Callers must clear the scratch list first and call this at the
     * point where these rows belong in the order.
     */
    private void getCommandData() {
        //把left加入集合
        for (SpeakerVolItemData itemData : speakerVolListData) {
            if (itemData.getName().contains(getString(R.string.volume_left))) {
                speakerVolItemDataList.add(itemData);
            }
        }
        //把center加入集合
        for (SpeakerVolItemData itemData : speakerVolListData) {
            if (itemData.getName().contains(getString(R.string.center))) {
                speakerVolItemDataList.add(itemData);
            }
        }
        //把right加入集合
        for (SpeakerVolItemData itemData : speakerVolListData) {
            if (itemData.getName().contains(getString(R.string.volume_right))) {
                speakerVolItemDataList.add(itemData);
            }
        }
        //把sl加入集合
        for (SpeakerVolItemData itemData : speakerVolListData) {
            if (itemData.getName().contains(getString(R.string.volume_sl))) {
                speakerVolItemDataList.add(itemData);
            }
        }
        //把sr加入集合
        for (SpeakerVolItemData itemData : speakerVolListData) {
            if (itemData.getName().contains(getString(R.string.volume_sr))) {
                speakerVolItemDataList.add(itemData);
            }
        }


    }

    @Override
    protected void refresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshData(String msg) {
        super.refreshData(msg);
        // Any other message is ignored after the base class has seen it.
        if (!msg.equals(EasyApp.REFRESH)) return;
        for (SpeakerVolItemData itemData : speakerVolListData) {
            // Marks every row inactive with value 0, so only speakers reported by the next
            // availability reply become active again.
            itemData.setActive(false);
            itemData.setValue((byte) 0);
        }
        adapter.notifyDataSetChanged();
        isGetVolFirst = false;
        initialize = true;
        // Sends a fresh availability request, whose reply then drives a new round of volume reads.
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ, 500);

    }

    @Override
    protected void getNewData() {
        super.getNewData();
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ, 100);
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ, 400);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
            }
        }
    }

}
