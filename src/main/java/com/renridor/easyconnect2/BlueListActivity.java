/*
 * Lists nearby BLE devices and connects to the one the user taps. The list starts with devices
 * already kept in EasyApp.searchDevices and grows with new scan results. After a connection, the
 * Handler runs two repeating jobs: a module-version read every second and a notify subscription
 * every two seconds. The notify callback waits for a valid version reply, records whether the
 * speaker version may be shown, stores the device in BleSingle and opens MainActivity. Once
 * isStepToMain is set, both jobs stop and onDestroy leaves the Ble instance alone; a dropped
 * connection is retried after half a second.
 */
package com.renridor.easyconnect2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;

import com.renridor.ble.callback.BleConstant;
import com.renridor.easyconnect2.adapter.DeviceListAdapter;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BlueListActivity extends AppCompatActivity {

    /**
     * These bound fields are assigned from outside the class by BlueListActivity_ViewBinding, so
     * they must not be private.
     */
    @BindView(R.id.rv_listview)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_again)
    AppCompatButton mBtn;

    @BindView(R.id.tx_no)
    AppCompatTextView mTxNo;

    private DeviceListAdapter mDeviceListAdapter;

    /**
     * This is the backing list shared with the adapter; scan results are appended in place so
     * notifyDataSetChanged picks them up.
     */
    private List<BleDevice> models = new ArrayList<>();

    /**
     * Read by both handler jobs, the notify callback and onDestroy, and set only after
     * MainActivity has been started.
     */
    private boolean isStepToMain;

    /**
     * Counts every connect attempt, including automatic retries after a disconnect; the value is
     * only logged.
     */
    private int connectTime = 0;

    /**
     * Built on the first connect attempt and shown again on each later attempt.
     */
    private QMUITipDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        ButterKnife.bind(this);
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // A rescan does not clear models; repeats are filtered in onLeScan.
        mBtn.setOnClickListener(view -> {
            scanDevices();
        });

        scanDevices();
        // Seeds the list with devices kept from an earlier scan before the adapter is built.
        models.addAll(EasyApp.searchDevices);

        mDeviceListAdapter = new DeviceListAdapter(models, this);
        mRecyclerView.setAdapter(mDeviceListAdapter);

        addListener();
    }



    private void addListener() {
        // A row tap starts connectBle; this runs after the adapter is created so the listener has
        // a target.
        mDeviceListAdapter.setOnItemClickListener(bleDevice -> connectBle(bleDevice));
    }




    /**
     * Shows a loading dialog that touches outside cannot cancel. It is skipped while the activity
     * is finishing so no window is added to an activity on its way out.
     */
    private void initDialog() {
        if (mDialog == null) {
            mDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.connecting))
                    .create();
            mDialog.setCanceledOnTouchOutside(false);
        }

        if (!isFinishing()) {
            mDialog.show();
        }
    }


    /**
     * Hides the retry button and empty text, then scans. A result is ignored if models already
     * contains it or if its address is in EasyApp.searchDevicesName; otherwise it is appended and
     * the list is redrawn.
     */
    private void scanDevices() {
        mBtn.setVisibility(View.GONE);
        mTxNo.setVisibility(View.GONE);
        EasyApp.ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] bytes) {
                if (models.contains(device)) {
                    return;
                }
                if (EasyApp.searchDevicesName.contains(device.getBleAddress())) {
                    return;
                }
                models.add(device);

                mDeviceListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Each successful connection posts arg1 1 after 1000 ms, carrying the address, and arg1 2
     * after 2000 ms, carrying the device. Those posts start the handler's read and notify jobs, so
     * a reconnect starts a new pair. A disconnect posts Utils.disConnect on EventBus and sends
     * arg1 3 after 500 ms, which calls this method again. Retries continue until a connection
     * succeeds or onDestroy removes the pending messages.
     */
    private void connectBle(BleDevice device) {

        Log.i("TestBle", "connectTime = " + connectTime);
        connectTime++;

        initDialog();

        EasyApp.ble.connect(device, new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice device) {

                // The status text is updated on every change before the branch, connected or not.
                BleConstant.connectMessage = device.isConnected() ? "Connected: " + device.getBleName() : "Not Connected";
                if (device.isConnected()) {
                    Message message = new Message();
                    message.obj = device.getBleAddress();
                    message.arg1 = 1;
                    mHandle.sendMessageDelayed(message, 1000);

                    Message message1 = new Message();
                    message1.obj = device;
                    message1.arg1 = 2;
                    mHandle.sendMessageDelayed(message1, 2000);
                } else {
                    // connection lost: try again shortly
                    EventBus.getDefault().post(Utils.disConnect);
                    Message message = new Message();
                    message.obj = device;
                    message.arg1 = 3;
                    mHandle.sendMessageDelayed(message, 500);
                }
            }

            @Override
            public void onReady(BleDevice device) {
                super.onReady(device);
                // The contains check keeps a device from being added twice to EasyApp.readDevices
                // across reconnects.
                if (EasyApp.readDevices.contains(device)) {
                    return;
                }
                EasyApp.readDevices.add(device);
            }
        });
    }

    /**
     * If MainActivity was never reached, this releases the Ble instance and drops pending messages
     * so no write, subscription or reconnect fires later. When isStepToMain is set, both are left;
     * the jobs stop themselves on the flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isStepToMain) {
            if (EasyApp.ble != null) {
                EasyApp.ble.released();
            }
            mHandle.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Dispatches on arg1. Code 1 queues a version read and re-posts itself after 1 s. Code 2
     * subscribes to notifications and re-posts itself after 2 s. Code 3 reconnects.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                String address = (String) msg.obj;
                // Passes 1000 as the library's queue delay, on top of the handler's own 1 s
                // spacing.
                EasyApp.ble.writeQueueDelay(1000, RequestTask.newWriteTask(address, CommandValue.MODULE_VERSION_READ));

                Message msg1 = new Message();
                msg1.obj = address;
                msg1.arg1 = 1;
                // The flag is checked after the write, so one more read is queued after it is set;
                // only the re-post is skipped.
                if (isStepToMain) {
                    return;
                }
                mHandle.sendMessageDelayed(msg1, 1000);
            }

            if (msg.arg1 == 2) {
                // Checked before subscribing, so no new notify callback is registered once
                // MainActivity has been opened.
                if (isStepToMain) {
                    return;
                }
                BleDevice device = (BleDevice) msg.obj;
                // Subscribes again on every pass, handing the library a new callback each time.
                getTheResponse(device);

                Message message = new Message();
                message.obj = device;
                message.arg1 = 2;
                mHandle.sendMessageDelayed(message, 2000);
            }


            if (msg.arg1 == 3) {
                BleDevice device = (BleDevice) msg.obj;
                // Reconnects to the same device that dropped.
                connectBle(device);
            }
        }
    };


    /**
     * Listens for the module version reply and opens the main screen once it arrives.
     *
     * @param device
     */
    private void getTheResponse(BleDevice device) {

        // Subscribes to characteristic BLUETOOTH_NOTIFY_C in service BLUETOOTH_S; only frames
        // containing the version-reply pattern are acted on.
        EasyApp.ble.enableNotifyByUuid(
                device
                , true
                , UUID.fromString(EasyApp.BLUETOOTH_S)
                , UUID.fromString(EasyApp.BLUETOOTH_NOTIFY_C)
                , new BleNotifyCallback<BleDevice>() {
                    @Override
                    public void onChanged(BleDevice notifyDevice, BluetoothGattCharacteristic characteristic) {
                        // Several registered callbacks may see the same reply; the flag lets only
                        // the first one that passes the checks open MainActivity.
                        if (isStepToMain) {
                            return;
                        }
                        byte[] resultByte = characteristic.getValue();
                        if (Utils.isIncludeByteArray(resultByte, CommandValue.MODULE_VERSION_REPLY)) {
                            // 1.先判断帧长度
                            if (resultByte.length < 5) {
                                return;
                            }
                            // 3.获取关键数据位置
                            int index = BleDataHandle.getInstance().getDataIndex(resultByte, CommandValue.MODULE_VERSION_REPLY);
                            // 4.判断头、长度、功能码是否正确
                            if (resultByte[0] != 2) {
                                return;
                            }
                            // The frame must start with byte 2 followed by byte 1, and be at least
                            // 5 bytes long, before the version bytes are read.
                            if (resultByte[1] != 1) {
                                return;
                            }
                            // Major and minor are read at offsets 3 and 4 from where getDataIndex
                            // finds the reply pattern, as unsigned values, so byte -1 becomes 255.
                            // For example, 1 and 21 gives true, 1 and 20 gives false, and 2 and 0
                            // gives true.
                            int major = resultByte[index + 3] & 0xff;
                            int minor = resultByte[index + 4] & 0xff;
                            BleDataHandle.getInstance().setCanShowSpeakerVersion(major > 1 || (major == 1 && minor >= 21));

                            EasyApp.connectDevices.add(notifyDevice);

                            // Stores the device handed in by the handler, not notifyDevice from
                            // the callback.
                            BleSingle.getInstance().setBleDevice(device);
                            // Sound sending is turned off only when the device name contains the
                            // case-sensitive substring Easy.
                            BleSingle.getInstance().isSoundSend = !device.getBleName().contains("Easy");
                            // go to main
                            Intent intent = new Intent(BlueListActivity.this, MainActivity.class);
                            startActivity(intent);
                            hideProgressDialog();
                            finish();
                            // finish() does not run onDestroy at once, so onDestroy sees this flag
                            // as true and skips the release.
                            isStepToMain = true;
                        }
                    }
                });
    }


    /**
     * Null-safe, because the dialog exists only after the first connect attempt.
     */
    public void hideProgressDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    /**
     * Wired to the hidden back view through BlueListActivity_ViewBinding.
     */
    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
