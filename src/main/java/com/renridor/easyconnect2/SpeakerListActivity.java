/*
 * Shows in a vertical list the devices reported over BLE. onCreate sends a read command through
 * the shared BLEController, then registers a receive listener keyed by the hex form of the
 * expected reply. Each matching reply is parsed into one SpeakerItemData, appended to
 * speakerListData, and the list is shown again. onDestroy removes the listener under the same key
 * and empties the list.
 */
package com.renridor.easyconnect2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renridor.ble.BLEController;
import com.renridor.ble.callback.OnWriteCallback;
import com.renridor.easyconnect2.adapter.SpeakerListAdapter;
import com.renridor.easyconnect2.model.SpeakerItemData;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpeakerListActivity extends AppCompatActivity {
    static final String TAG = SpeakerListActivity.class.getSimpleName();

    @BindView(R.id.back)
    AppCompatImageButton ivBtn;
    @BindView(R.id.rv_listview)
    RecyclerView mRecyclerView;

    private BLEController mBleController;
    private SpeakerListAdapter speakerAdapter;

    /**
     * Grows by one entry per matching reply for the life of the activity; onDestroy empties it.
     */
    private List<SpeakerItemData> speakerListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_list);
        ButterKnife.bind(this);
        mBleController = BLEController.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        ivBtn.setOnClickListener(v -> finish());
        sendCommand(CommandValue.SPEAKER_AVALIABLE_READ);
        // The key must equal the one passed to unregistReciveListener in onDestroy, so both
        // compute it from the same reply constant.
        mBleController.registReciveListener(mBleController.bytesToHexString(CommandValue.SPEAKER_AVALIABLE_REPLY), datas -> {
                        if (Utils.isIncludeByteArray(datas, CommandValue.SPEAKER_AVALIABLE_REPLY)) {
                            // Reply layout as read here: byte 3 is the index, byte 4 the type, and
                            // bytes 5 through 10 the six-byte address. For an 11-byte reply,
                            // arraycopy takes datas[5] through datas[10], its last byte.
                            byte index = datas[3];
                            byte type = datas[4];
                            byte[] address = new byte[6];
                            System.arraycopy(datas, 5, address, 0, 6);
                            SpeakerItemData speakerItemData = new SpeakerItemData();
                            speakerItemData.setIndex(index);
                            speakerItemData.setType(type);
                            speakerItemData.setAddress(address);
                            speakerListData.add(speakerItemData);
                            // A new adapter over the whole list is set on every reply, so the view
                            // shows every entry received so far.
                            speakerAdapter = new SpeakerListAdapter(speakerListData);
                            mRecyclerView.setAdapter(speakerAdapter);
                            Log.i(TAG, "receiver : " + mBleController.bytesToHexString(datas));
                            speakerAdapter.setOnItemClickListener(new SpeakerListAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, String speaker) {
                                }
                            });
                        }
                });
    }

    /**
     * Writes cmd through the shared controller. Both callbacks are empty, so the activity learns
     * of a response only through the receive listener.
     */
    private void sendCommand(byte[] cmd) {
        mBleController.writeBuffer(cmd, new OnWriteCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same hex key as the registration, so this listener stops receiving replies once
        // the activity is gone.
        mBleController.unregistReciveListener(mBleController.bytesToHexString(CommandValue.SPEAKER_AVALIABLE_REPLY));
        if (!speakerListData.isEmpty()) {
            speakerListData.clear();
        }
    }
}
