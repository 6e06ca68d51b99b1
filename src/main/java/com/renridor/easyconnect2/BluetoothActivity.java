/*
 * Entry screen that checks for BLE support, an adapter, Bluetooth being on and, on API 23 and up,
 * fine location permission, then scans for eight seconds. The number of devices found decides the
 * next step: exactly one is connected here, more than one hands off to BlueListActivity, and none
 * shows a retry button. After connecting, the same handler jobs as in BlueListActivity repeat
 * version reads and notify subscriptions until the version reply opens MainActivity. The
 * isStepToMain flag, set on that reply or in onDestroy, stops those jobs. One loading dialog,
 * created in onCreate, is reused throughout.
 */
package com.renridor.easyconnect2;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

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

public class BluetoothActivity extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult; the permission actually requested is
     * ACCESS_FINE_LOCATION.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    @BindView(R.id.rv_listview)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_again)
    AppCompatButton mBtn;

    @BindView(R.id.tx_no)
    AppCompatTextView mTxNo;

    private DeviceListAdapter mDeviceListAdapter;
    /**
     * Filled by the scan callback and read only when the eight-second timer fires; it is never
     * cleared, so devices from earlier scans still count on a retry.
     */
    private List<BleDevice> mDevices = new ArrayList<>();

    /**
     * Set when MainActivity is opened or the activity is destroyed; it stops re-posting and makes
     * later notify callbacks return early.
     */
    private boolean isStepToMain;

    /**
     * Built at the start of onCreate with the location tip text, so hideProgressDialog can dismiss
     * it without a null check.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        ButterKnife.bind(this);
        dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.tip_location))
                .create();
        // Shown before the support checks; if a check calls finish(), onDestroy dismisses it.
        dialog.show();
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mBtn.setOnClickListener(view -> {
            scanDevices();
        });

        // Check whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Without BLE, the screen shows a toast and closes; the return skips the adapter
            // lookup.
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Get the BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null when the device has no Bluetooth hardware, which the next check
        // handles.
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // If Bluetooth is off, the user is asked to turn it on and onActivityResult starts the
        // scan. Otherwise the scan starts at once, or after the permission result on API 23 and up
        // when it is not yet granted.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                } else {
                    scanDevices();
                }
            } else {
                scanDevices();
            }
        }

    }

    /**
     * grantResults can be empty if the request was interrupted; scanning starts only when the
     * first entry is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanDevices();
            }
        }
    }


    /**
     * Schedules the decision 8000 ms ahead on EasyApp's shared handler, then clears the retry UI,
     * shows the dialog and scans. Each retry schedules its own timer. For example, 0 devices shows
     * the retry button, 1 device connects here, and 3 devices opens BlueListActivity and finishes
     * this screen.
     */
    private void scanDevices() {
        // after the scan window, connect directly, show the device list, or offer a retry
        EasyApp.handler.postDelayed(() -> {
            hideProgressDialog();
            if (mDevices.size() == 1) {
                connectBle(mDevices.get(0));
            } else if (mDevices.size() > 1) {
                startActivity(new Intent(BluetoothActivity.this, BlueListActivity.class));
                hideProgressDialog();
                finish();
            } else {
                hideProgressDialog();
                mBtn.setVisibility(View.VISIBLE);
                mTxNo.setVisibility(View.VISIBLE);
            }
        }, 8000);

        mBtn.setVisibility(View.GONE);
        mTxNo.setVisibility(View.GONE);
        // showProgressDialog ignores both arguments, so the dialog keeps the tip text set in
        // onCreate.
        showProgressDialog("Please later","Searching device...");
        EasyApp.ble.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                // Repeats are skipped by BleDevice equality, so the count reflects distinct
                // devices.
                if (mDevices.contains(device)) {
                    return;
                }
                mDevices.add(device);
            }
        });
    }


    /**
     * On connect, this sends the same arg1 1 and arg1 2 messages as BlueListActivity. On
     * disconnect, it posts Utils.disConnect and shows the retry UI after 800 ms; there is no
     * automatic reconnect here.
     */
    private void connectBle(BleDevice device) {
        EasyApp.ble.connect(device, new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice device) {
                Log.i(EasyApp.TAG, device.getBleName());
                Log.i(EasyApp.TAG, device.isConnected() + "");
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
                    EventBus.getDefault().post(Utils.disConnect);
                    EasyApp.handler.postDelayed(() -> {
                        mBtn.setVisibility(View.VISIBLE);
                        mTxNo.setVisibility(View.VISIBLE);
                    },800);
                }
            }

            @Override
            public void onReady(BleDevice device) {
                super.onReady(device);
                // The contains check keeps EasyApp.readDevices free of repeats across reconnects.
                if (EasyApp.readDevices.contains(device)) {
                    return;
                }
                EasyApp.readDevices.add(device);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result, so the scan starts even if the user declined to
        // turn Bluetooth on.
        scanDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        // Pending messages are not removed, so each job may run once more, but the flag stops
        // further re-posting.
        isStepToMain = true;
    }


    /**
     * Handles only codes 1 and 2; there is no reconnect case in this activity.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                String address = (String) msg.obj;
                EasyApp.ble.writeQueueDelay(1000, RequestTask.newWriteTask(address, CommandValue.MODULE_VERSION_READ));

                Message msg1 = new Message();
                msg1.obj = address;
                msg1.arg1 = 1;
                if (isStepToMain) {
                    return;
                }
                mHandle.sendMessageDelayed(msg1, 1000);
            }

            if (msg.arg1 == 2) {
                if (isStepToMain) {
                    return;
                }
                BleDevice device = (BleDevice) msg.obj;
                getTheResponse(device);

                Message message = new Message();
                message.obj = device;
                message.arg1 = 2;
                mHandle.sendMessageDelayed(message, 2000);
            }
        }
    };

    /**
     * Reshows the dialog built in onCreate; the title and message are not applied.
     */
    public void showProgressDialog(String title,String message) {
        dialog.show();
    }


    public void hideProgressDialog() {
        dialog.dismiss();
    }

    /**
     * Listens for the module version reply and opens the main screen once it arrives.
     *
     * @param device
     */
    private void getTheResponse(BleDevice device) {

        // Subscribes to BLUETOOTH_NOTIFY_C in BLUETOOTH_S and is called again every two seconds by
        // the handler until isStepToMain is set.
        EasyApp.ble.enableNotifyByUuid(
                device
                , true
                , UUID.fromString(EasyApp.BLUETOOTH_S)
                , UUID.fromString(EasyApp.BLUETOOTH_NOTIFY_C)
                , new BleNotifyCallback<BleDevice>() {
                    @Override
                    public void onChanged(BleDevice notifyDevice, BluetoothGattCharacteristic characteristic) {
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
                            // The frame must begin with byte 2 followed by byte 1; the version is
                            // read only after both checks.
                            if (resultByte[1] != 1) {
                                return;
                            }
                            // Version bytes sit 3 and 4 past where getDataIndex finds the reply
                            // pattern and are read as unsigned values. For example, 1 and 21 shows
                            // the speaker version, while 1 and 20 does not.
                            int major = resultByte[index + 3] & 0xff;
                            int minor = resultByte[index + 4] & 0xff;
                            BleDataHandle.getInstance().setCanShowSpeakerVersion(major > 1 || (major == 1 && minor >= 21));

                            EasyApp.connectDevices.add(notifyDevice);

                            BleSingle.getInstance().setBleDevice(device);
                            // Sound sending is off when the device name contains the
                            // case-sensitive substring Easy, and on otherwise.
                            BleSingle.getInstance().isSoundSend = !device.getBleName().contains("Easy");
                            // go to main
                            Intent intent = new Intent(BluetoothActivity.this, MainActivity.class);
                            startActivity(intent);
                            // This screen is not finished and its dialog is not hidden here; the
                            // flag stops the jobs, and onDestroy dismisses the dialog when the
                            // activity is destroyed.
                            isStepToMain = true;
                        }
                    }
                });
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
