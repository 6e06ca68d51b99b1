/*
 * Shared activity base that controls the device's master volume, mute and power over BLE and
 * mirrors the device's replies in the UI. Outgoing commands go through sendBleData, which queues a
 * delayed write to the address held by BleSingle. Replies arrive as byte arrays from EventBus in
 * getBleData and are dispatched by receiveData according to which reply prefix they contain. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and onResume asks for
 * the mute state each time the screen returns. A disconnect string posted on the bus opens a
 * dialog that relaunches the app.
 */
package com.renridor.easyconnect2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.queue.RequestTask;

import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共部分：控制主音量、静音和电源。
 */
public class BaseActivity extends AppCompatActivity {

    @BindView(R.id.btn_mute)
    AppCompatImageView muteBtn;
    @BindView(R.id.power_control)
    AppCompatImageView powerControl;
    @BindView(R.id.seek_bar_main)
    SeekBar mainSeekbar;
    @BindView(R.id.tv_value_main)
    TextView mainValue;


    private boolean isInit = true;
    /**
     * Last known device mute and power states; they decide which value clickMute and clickPower
     * send.
     */
    private boolean isMuted, isPower;
    private QMUIDialog qmuiDialog;
    private Dialog mWaitDialog;
    private QMUIDialog powerDialog;
    /**
     * Time of the last user drag on the volume slider; volume replies arriving within 2000 ms of
     * it are ignored, so the slider does not jump back while the user is dragging.
     */
    private long timeUp = 0;
    /**
     * Time the start-up button in the power dialog was tapped; non-zero power replies within 2000
     * ms of it are ignored, so the loading dialog stays up.
     */
    private long clickTime = 0;
    private QMUIDialog mDialogDisconnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInit = true;
        // Asks the device for its mute state on every resume, so the mute icon matches the device.
        sendBleData(CommandValue.MUTE_READ);
    }

    /**
     * Builds the power dialog once and reuses it; it cannot be cancelled, so the user must tap
     * start-up, which records clickTime, shows the loading dialog and sends POWER_SET followed by
     * byte 1.
     */
    private void showPowerDialog() {
        if (powerDialog != null) {
            powerDialog.show();
            return;
        }
        powerDialog = new QMUIDialog.CustomDialogBuilder(this)
                .setLayout(R.layout.dialog_power).create();
        powerDialog.show();
        powerDialog.getDelegate().findViewById(R.id.tv_start_up).setOnClickListener(v -> {
            clickTime = System.currentTimeMillis();
            showLoadingUi();
            powerDialog.dismiss();
            sendBleData(Utils.byteArrayMerger(CommandValue.POWER_SET, (byte) 1));
        });
        powerDialog.setCanceledOnTouchOutside(false);
        powerDialog.setCancelable(false);
    }

    protected void sendBleData(byte[] data) {
        sendBleData(data, EasyApp.delayTime);
    }

    /**
     * Queues a write task, delayed by delayTime, to the address of the device held by BleSingle,
     * so a device must be set there before anything is sent.
     */
    protected void sendBleData(byte[] data, long delayTime) {
        EasyApp.ble.writeQueueDelay(delayTime, RequestTask.newWriteTask(BleSingle.getInstance().getBleDevice().getBleAddress(), data));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mainSeekbar.setProgress(EasyApp.volume);
        mainValue.setText("" + EasyApp.volume);
        mainSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calls to setProgress from receiveData report fromUser as false and are skipped
                // here, so device replies are not echoed back as commands.
                if (!fromUser) {
                    return;
                }
                timeUp = System.currentTimeMillis();
                mainValue.setText("" + seekBar.getProgress());
                // Moving the slider only resets the local mute icon and flag; no MUTE_SET command
                // is sent.
                if (isMuted) {
                    muteBtn.setImageResource(R.drawable.mute_un);
                    isMuted = false;
                }
                // Sends the progress as one byte after the command prefix; for example, progress
                // 42 sends MAIN_VOLUME_SET followed by byte 42.
                sendBleData(Utils.byteArrayMerger(CommandValue.MAIN_VOLUME_SET, (byte) seekBar.getProgress()));
                EasyApp.volume = seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("TAG", "onStopTrackingTouch: " + seekBar.getProgress());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscription: on registering, the last byte array posted is delivered at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getBleData(byte[] data) {
        receiveData(data);
    }

    protected void receiveData(byte[] data) {
        // This check is separate from the else-if chain below, so a power reply that contains
        // neither the volume nor the mute prefix runs both this block and the power-icon block
        // further down.
        if (Utils.isIncludeByteArray(data, CommandValue.POWER_REPLY)) {
            runOnUiThread(() -> {
                int state = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.POWER_REPLY);
                // A state of 0 opens the power dialog; any other value is treated as powered on.
                if (state == 0) {
                    showPowerDialog();
                } else {
                    // Example: start-up tapped at time t; a reply at t+1500 ms is ignored, while a
                    // reply at t+2500 ms dismisses the dialogs and posts a refresh.
                    if (System.currentTimeMillis() - clickTime < 2000) {
                        return;
                    }
                    if (mWaitDialog != null && mWaitDialog.isShowing()) {
                        mWaitDialog.dismiss();
                    }
                    EventBus.getDefault().post(EasyApp.REFRESH);
                    if (powerDialog != null && powerDialog.isShowing()) {
                        powerDialog.dismiss();
                    }
                }
            });
        }
        if (Utils.isIncludeByteArray(data, CommandValue.MAIN_VOLUME_REPLY)) {
            runOnUiThread(() -> {
                // Volume reports within 2000 ms of the user's last drag are dropped, so the user's
                // value wins.
                if (System.currentTimeMillis() - timeUp <= 2000) {
                    return;
                }
                int volume = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.MAIN_VOLUME_REPLY);
                // Values above 100 are discarded, so the slider and the cached EasyApp.volume only
                // take reported values of 100 or less.
                if (volume > 100) {
                    return;
                }
                EasyApp.volume = volume;
                mainSeekbar.setProgress(volume);
                mainValue.setText("" + volume);
            });
        } else if (Utils.isIncludeByteArray(data, CommandValue.MUTE_REPLY)) {
            runOnUiThread(() -> {
                int muteFalg = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.MUTE_REPLY);
                // 0 means unmuted; any other value means muted.
                if (muteFalg == 0x00) {
                    muteBtn.setImageResource(R.drawable.mute_un);
                    isMuted = false;
                } else {
                    muteBtn.setImageResource(R.drawable.mute);
                    isMuted = true;
                }
            });
        } else if (Utils.isIncludeByteArray(data, CommandValue.POWER_REPLY)) {
            runOnUiThread(() -> {
                // Reads the last byte as unsigned, so 0xFF gives 255 rather than -1; only 0 counts
                // as off.
                int powerValue = data[data.length - 1] & 0xff;
                if (powerValue == 0x00) {
                    powerControl.setImageResource(R.drawable.power_off);
                    isPower = false;
                } else {
                    powerControl.setImageResource(R.drawable.power_on);
                    isPower = true;
                }
            });
        }
    }

    /**
     * Flips the icon at once and sends the target state with a 100 ms delay before toggling the
     * flag; for example, isMuted false sends 0x01, shows the mute icon and sets isMuted to true.
     */
    @OnClick(R.id.btn_mute)
    void clickMute() {
        if (isMuted) {
            muteBtn.setImageResource(R.drawable.mute_un);
        } else {
            muteBtn.setImageResource(R.drawable.mute);
        }
        sendBleData(Utils.byteArrayMerger(CommandValue.MUTE_SET, !isMuted ? (byte) 0x01 : (byte) 0x00), 100);
        isMuted = !isMuted;
    }

    /**
     * Sends the opposite of isPower with a 50 ms delay but changes neither icon nor flag; both
     * update only when a power reply arrives.
     */
    @OnClick(R.id.power_control)
    void clickPower() {
        sendBleData(Utils.byteArrayMerger(CommandValue.POWER_SET, !isPower ? (byte) 0x01 : (byte) 0x00), 50);
    }

    /**
     * The loading dialog is created once and reused; receiveData dismisses it when a non-zero
     * power reply arrives.
     */
    private void showLoadingUi() {
        if (mWaitDialog == null) {
            mWaitDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.tip_location)).create();
        }
        mWaitDialog.show();
    }

    /**
     * Not sticky; only a string equal to Utils.disConnect opens the disconnect dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleConnectState(String connState) {
        if (connState.equals(Utils.disConnect)) {
            showDialog();
        }
    }

    /**
     * Relaunches the app's launch activity with CLEAR_TOP and finishes this one; requireNonNull
     * throws if the package has no launch intent.
     */
    private void startEntry() {
        mDialogDisconnect.dismiss();
        Intent i = Objects.requireNonNull(getPackageManager()
                .getLaunchIntentForPackage(getApplication().getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Built once and reused; touching outside the dialog does not close it, and its confirm button
     * calls startEntry.
     */
    private void showDialog() {
        if (mDialogDisconnect != null) {
            mDialogDisconnect.show();
            return;
        }
        mDialogDisconnect = new QMUIDialog.CustomDialogBuilder(this)
                .setLayout(R.layout.dialog_sure).setCanceledOnTouchOutside(false).create();
        mDialogDisconnect.getDelegate().findViewById(R.id.tv_sure).setOnClickListener(v -> {
            startEntry();
        });
        mDialogDisconnect.show();
    }
}
