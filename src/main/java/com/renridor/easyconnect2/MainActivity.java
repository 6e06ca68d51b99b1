/*
 * Runs the main control screen for a connected BLE speaker: four fragment pages picked through a
 * segmented tab bar, plus a master volume slider, a mute button and a power button. User actions
 * become byte commands, written through the BLE library's delayed write queue. A notify callback,
 * registered shortly after creation, reads volume, mute and power replies and updates the shared
 * EasyApp state and these views on the UI thread. Every raw notification is also re-posted on
 * EventBus as a sticky byte array, and a Utils.disConnect string from the bus raises a restart
 * dialog. onResume asks again for volume, mute, lipsync and speaker-availability state each time
 * the screen comes back.
 */
package com.renridor.easyconnect2;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.tabs.TabLayout;
import com.renridor.ble.callback.BleConstant;
import com.renridor.easyconnect2.adapter.MyFragmentPagerAdapter;
import com.renridor.easyconnect2.fragment.AdvancedFragment;
import com.renridor.easyconnect2.fragment.AudioSettingFragment;
import com.renridor.easyconnect2.fragment.SpeakerSettingsFragment;
import com.renridor.easyconnect2.fragment.SpeakerVolFragment;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;
import com.renridor.easyconnect2.widget.NoAnimationViewpager;
import com.renridor.easyconnect2.widget.SegmentTabLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_tl_tab)
    TabLayout mTab;
    @BindView(R.id.viewpager)
    NoAnimationViewpager mPager;
    @BindView(R.id.tl_se)
    SegmentTabLayout mSegmentTabLayout;
    @BindView(R.id.tv_connect)
    AppCompatTextView mTvConnect;
    @BindView(R.id.iv_bluetooth)
    AppCompatImageView mIvTooth;
    @BindView(R.id.seek_bar_main)
    SeekBar mainSeekbar;
    @BindView(R.id.tv_value_main)
    TextView mainValue;
    @BindView(R.id.btn_mute)
    AppCompatImageView muteBtn;
    @BindView(R.id.power_control)
    AppCompatImageView powerControl;
    private List<String> mTitle;//标题
    private QMUIDialog mDialogDisconnect;//蓝牙连接断开提示
    /**
     * Stays false for the first 10 seconds after onCreate; until then showDialog ignores
     * disconnect events unless the activity is already destroyed.
     */
    private boolean isCanShowDisconnectDialog = false;//10s延时
    private boolean isDestroy = false;
    private QMUIDialog powerDialog;
    /**
     * Time of the last user drag on the volume slider; volume replies that arrive within 3000 ms
     * of it are ignored, so the slider does not jump back under the finger.
     */
    private long timeUp = 0L;
    /**
     * Intent extra read in onCreate; the value 10 opens the third page (position 2) instead of the
     * first.
     */
    private int index;
    private long clickTime = 0L;
    /**
     * Local copy of the mute state: flipped by clickMute, cleared when the slider moves and set
     * from mute replies; EasyApp.isMute holds the app-wide copy.
     */
    private boolean isMuted;
    /**
     * Loading tip, created on first use by showLoadingUi and dismissed when a power-on reply
     * arrives or when the power dialog is shown again.
     */
    private Dialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent.
        index = getIntent().getIntExtra(BleSingle.KEY_DATA, 0);
        mIvTooth.setOnClickListener(view -> startActivity(new Intent(this, BluetoothActivity.class)));
        EventBus.getDefault().register(this);
        initViewPager();
        //十秒延时
        EasyApp.handler.postDelayed(() -> isCanShowDisconnectDialog = true, 10 * 1000L);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    /**
     * Stops any running scan, schedules the notify registration, then builds the four pages. The
     * segmented bar drives the pager and pager swipes update the segmented bar; the TabLayout only
     * receives titles here. Fragments and titles must stay in the same order, because the adapter
     * pairs them by position.
     */
    public void initViewPager() {
        EasyApp.ble.stopScan();
        //处理notify
        new Handler().postDelayed(this::readTheResponse, 2L);
        Fragment frag1 = new SpeakerVolFragment();
        Fragment frag2 = new SpeakerSettingsFragment();
        Fragment frag3 = new AudioSettingFragment();
        Fragment frag4 = new AdvancedFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(frag1);
        fragments.add(frag2);
        fragments.add(frag3);
        fragments.add(frag4);
        mTitle = new ArrayList<>();
        mTitle.add(getString(R.string.tab_speaker_vol));
        mTitle.add(getString(R.string.tab_speaker_settings));
        mTitle.add(getString(R.string.tab_audio_settings));
        mTitle.add(getString(R.string.tab_advanced_settings));
        String[] str = {getString(R.string.tab_speaker_vol), getString(R.string.tab_speaker_settings),
                getString(R.string.tab_audio_settings), getString(R.string.tab_advanced_settings)};
        mSegmentTabLayout.setTabData(str);//第一组选项
        mTab.addTab(mTab.newTab().setText(mTitle.get(0)));
        mTab.addTab(mTab.newTab().setText(mTitle.get(1)));
        mTab.addTab(mTab.newTab().setText(mTitle.get(2)));
        mTab.addTab(mTab.newTab().setText(mTitle.get(3)));
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitle));
        mPager.setCurrentItem(0);
        // With four pages, a limit of 3 keeps every fragment alive, so none is recreated when
        // switching tabs.
        mPager.setOffscreenPageLimit(3);
        // The segmented bar is set directly because the page-change listener that would sync it is
        // only attached further below.
        if (index == 10) {
            mPager.setCurrentItem(2);
            mSegmentTabLayout.setCurrentTab(2);
        }
        mSegmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //设置页面变化监听
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            public void onPageSelected(int arg0) {
                mSegmentTabLayout.setCurrentTab(arg0);
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mainSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made by code (replies, onResume, reset) arrive with fromUser
                // false and stop here, so they never send a command back to the device.
                if (!fromUser)
                    return;
                timeUp = System.currentTimeMillis();
                mainValue.setText("" + seekBar.getProgress());
                // Moving the volume shows the unmuted icon and clears isMuted; no mute command is
                // sent here.
                if (isMuted) {
                    muteBtn.setImageResource(R.drawable.mute_un);
                    isMuted = false;
                }
                if (fromUser) {
                    // The command is MAIN_VOLUME_SET followed by one byte holding the progress,
                    // e.g. progress 45 appends 0x2D; it is sent with the default
                    // EasyApp.delayTime.
                    sendBleData(Utils.byteArrayMerger(CommandValue.MAIN_VOLUME_SET, (byte) seekBar.getProgress()));
                    EasyApp.volume = seekBar.getProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Queues four read requests: the first with the default delay and the others with 200 ms each.
     * Their answers come back through the notify callback set up in readTheResponse.
     */
    private void getInitMessage() {
        sendBleData(CommandValue.MAIN_VOLUME_READ);
        sendBleData(CommandValue.MUTE_READ, 200);
        sendBleData(CommandValue.LIPSYNC_READ, 200);
        sendBleData(CommandValue.SPEAKER_AVALIABLE_READ, 200);
    }

    //设置通知
    private void readTheResponse() {
        // View changes below are wrapped in runOnUiThread, so they run on the main thread whatever
        // thread delivers onChanged.
        BleNotifyCallback<BleDevice> bleNotifyCallback = new BleNotifyCallback<BleDevice>() {
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                byte[] bleValues = characteristic.getValue();
                // Sticky posting means a subscriber that registers later still receives the most
                // recent packet.
                EventBus.getDefault().postSticky(bleValues);
                // The length check guards both index reads. A packet that starts with 0x02 and has
                // SPEAKER_RESET as its second byte posts REFRESH, and then still goes through the
                // reply checks below.
                if (bleValues.length > 1 && bleValues[0] == 0x02 && bleValues[1] == CommandValue.SPEAKER_RESET) {
                    EventBus.getDefault().post(EasyApp.REFRESH);
                }
                // The reply checks exclude each other: a packet is handled as volume, mute or
                // power, and the first match in that order wins.
                if (Utils.isIncludeByteArray(characteristic.getValue(), CommandValue.MAIN_VOLUME_REPLY)) {
                    runOnUiThread(() -> {
                        // Replies that come too soon after a user drag are dropped, e.g. drag at
                        // t=0, a reply at t=2500 ms is ignored and a reply at t=3100 ms is
                        // applied.
                        if (System.currentTimeMillis() - timeUp > 3000) {
                            int value = BleDataHandle.getInstance().getLastIndexData(bleValues, CommandValue.MAIN_VOLUME_REPLY);
                            // Values over 100 are discarded, and neither the state nor the views
                            // change.
                            if (value > 100)
                                return;
                            EasyApp.volume = value;
                            mainSeekbar.setProgress(value);
                            mainValue.setText("" + value);
                        }
                    });
                } else if (Utils.isIncludeByteArray(bleValues, CommandValue.MUTE_REPLY)) {
                    runOnUiThread(() -> {
                        // A trailing value of 0 means unmuted; any other value means muted.
                        if (0 == BleDataHandle.getInstance().getLastIndexData(bleValues, CommandValue.MUTE_REPLY)) {
                            muteBtn.setImageResource(R.drawable.mute_un);
                            EasyApp.isMute = false;
                            isMuted = false;
                        } else {
                            muteBtn.setImageResource(R.drawable.mute);
                            isMuted = true;
                            EasyApp.isMute = true;
                        }
                    });
                } else if (Utils.isIncludeByteArray(bleValues, CommandValue.POWER_REPLY)) {
                    runOnUiThread(() -> {
                        // 0 means powered off: the icon switches and the power dialog opens. Any
                        // other value means on: the loading and power dialogs close and REFRESH is
                        // posted to other subscribers.
                        if (0 == BleDataHandle.getInstance().getLastIndexData(bleValues, CommandValue.POWER_REPLY)) {
                            powerControl.setImageResource(R.drawable.power_off);
                            showPowerDialog();
                        } else {
                            if (mWaitDialog != null && mWaitDialog.isShowing())
                                mWaitDialog.dismiss();
                            powerControl.setImageResource(R.drawable.power_on);
                            EventBus.getDefault().post(EasyApp.REFRESH);
                            if (powerDialog != null && powerDialog.isShowing())
                                powerDialog.dismiss();
                        }
                    });
                }
            }

            public void onNotifySuccess(BleDevice device) {
                super.onNotifySuccess(device);
                Log.i("TAG", device.getBleName() + "  onNotifySuccess");
            }

            public void onNotifyCanceled(BleDevice device) {
                super.onNotifyCanceled(device);
                Log.i("TAG", device.getBleName() + "  onNotifyCanceled");
            }
        };
        // Subscribes to notifications on the service and characteristic UUIDs held in EasyApp, for
        // the device held by BleSingle.
        EasyApp.ble.enableNotifyByUuid(BleSingle.getInstance().getBleDevice(), true, UUID.fromString(EasyApp.BLUETOOTH_S), UUID.fromString(EasyApp.BLUETOOTH_NOTIFY_C), bleNotifyCallback);
    }

    protected void sendBleData(byte[] bleData) {
        sendBleData(bleData, EasyApp.delayTime);
    }

    /**
     * Queues a write task addressed to the current device's address; time is the delay passed to
     * writeQueueDelay.
     */
    protected void sendBleData(byte[] bleData, long time) {
        EasyApp.ble.writeQueueDelay(time, RequestTask.newWriteTask(BleSingle.getInstance().getBleDevice().getBleAddress(  ), bleData));
    }

    /**
     * Shows the disconnect dialog only after the 10 s grace period or once the activity is
     * destroyed. The dialog is built once and reused, and touching outside it does not close it.
     */
    private void showDialog() {
        if (isCanShowDisconnectDialog || isDestroy) {
            if (mDialogDisconnect != null) {
                mDialogDisconnect.show();
            } else {
                mDialogDisconnect = new QMUIDialog.CustomDialogBuilder(this).setLayout(R.layout.dialog_sure).
                        setCanceledOnTouchOutside(false)
                        .create();
                mDialogDisconnect.getDelegate().findViewById(R.id.tv_sure).setOnClickListener(view -> startEntry());
                mDialogDisconnect.show();
            }
        }
    }

    /**
     * Schedules the package's launch activity 100 ms ahead with AlarmManager, then ends the
     * process, so the app restarts from its entry screen.
     */
    private void startEntry() {
        mDialogDisconnect.dismiss();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        System.exit(0);
    }

    /**
     * Three cases: an existing hidden dialog is shown again and any loading tip dismissed; with no
     * dialog yet, one is created whose start button records clickTime, shows the loading tip and
     * sends POWER_SET with 0x01; a dialog already showing falls through. The early return skips
     * the non-cancelable flags, so a dialog shown again keeps the flags from an earlier pass.
     */
    private void showPowerDialog() {
        if (powerDialog != null && !powerDialog.isShowing()) {
            powerDialog.show();
            if (mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
            return;
        } else if (powerDialog == null) {
            powerDialog = new QMUIDialog.CustomDialogBuilder(this).setLayout(R.layout.dialog_power).create();
            powerDialog.show();
            powerDialog.getDelegate().findViewById(R.id.tv_start_up).setOnClickListener(view -> {
                this.clickTime = System.currentTimeMillis();
                showLoadingUi();
                powerDialog.dismiss();
                sendBleData(Utils.byteArrayMerger(CommandValue.POWER_SET, (byte) 0x01));
            });
        }
        powerDialog.setCanceledOnTouchOutside(false);
        powerDialog.setCancelable(false);
    }

    /**
     * Receives every String posted to EventBus, on the main thread; only Utils.disConnect triggers
     * anything here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleConnectState(String state) {
        if (state.equals(Utils.disConnect))
            showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets showDialog pass its check even before the 10 s have elapsed.
        isDestroy = true;
        // Unregisters so EventBus stops delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the slider from the app-wide volume until the fresh reads from getInitMessage
        // return.
        mainSeekbar.setProgress(EasyApp.volume);
        mainValue.setText("" + EasyApp.volume);
        getInitMessage();
        mTvConnect.setText(BleConstant.connectMessage);
    }

    @OnClick(R.id.btn_mute)
    void clickMute() {
        // The icon changes at once. The command carries the new state, 0x01 when muting and 0x00
        // when unmuting, with a 10 ms queue delay; isMuted is flipped only after the command is
        // built.
        if (isMuted) {
            muteBtn.setImageResource(R.drawable.mute_un);
            EasyApp.isMute = false;
        } else
            muteBtn.setImageResource(R.drawable.mute);
        sendBleData(Utils.byteArrayMerger(CommandValue.MUTE_SET, !isMuted ? (byte) 0x01 : (byte) 0x00), 10);
        isMuted = !isMuted;
    }


    @OnClick(R.id.power_control)
    void clickPower() {
        // Always sends power on (0x01); the power reply handler updates the icon.
        sendBleData(Utils.byteArrayMerger(CommandValue.POWER_SET, (byte) 0x01));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts Utils.EXIT after the default back handling has run.
        EventBus.getDefault().post(Utils.EXIT);
    }

    /**
     * As a sticky subscription, it also receives a RESET posted before this activity registered,
     * at the moment it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshData(String str) {
        //点击reset
        if (str.equals(EasyApp.RESET)) {
            // Reset puts the slider and label at 30 without sending a command, because setProgress
            // is not a user change.
            mainSeekbar.setProgress(30);
            mainValue.setText("30");
        }
    }

    /**
     * The loading tip dialog is created once and reused on later calls.
     */
    private void showLoadingUi() {
        if (mWaitDialog == null)
            mWaitDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.tip_location))
                    .create();
        mWaitDialog.show();
    }
}
