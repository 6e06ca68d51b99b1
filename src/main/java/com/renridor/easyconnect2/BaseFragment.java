/*
 * Base for fragments that send BLE commands and receive device replies through EventBus. Sending
 * follows the same path as BaseActivity: a delayed write queued to the address of the device held
 * by BleSingle. Byte arrays posted on the bus are logged, then passed to receiveData, which
 * subclasses override; refresh, getNewData and refreshData are empty hooks. setUserVisibleHint
 * tracks whether the fragment is being shown for the first time, and setSpeakerConfig maps a
 * numeric layout index to a speaker configuration stored in BleSingle.
 */
package com.renridor.easyconnect2;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.com.heaton.blelibrary.ble.queue.RequestTask;

import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    /**
     * 是否第一次对用户可见。
     */
    protected boolean isFirstVisible = true;
    /**
     * 对用户可见的次数。
     */
    private int count = 0;
    private QMUIDialog qmuiDialog;
    protected boolean initialize = false;//是否初始化过

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; EventBus accepts the registration because
        // this class declares @Subscribe methods.
        EventBus.getDefault().register(this);
    }

    protected void sendBleData(byte[] data) {
        sendBleData(data, EasyApp.delayTime);
    }

    protected void sendBleData(byte[] data, long delayTime) {
        EasyApp.ble.writeQueueDelay(delayTime, RequestTask.newWriteTask(BleSingle.getInstance().getBleDevice().getBleAddress(), data));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only calls that make the fragment visible increase count. For example, visible, hidden,
     * visible gives count 2 and isFirstVisible false; calls that hide the fragment change neither
     * field.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            count++;
            if (count == 1) {
                isFirstVisible = true;
            } else {
                isFirstVisible = false;
            }
        }
    }

    protected void refresh() {
    }

    protected void getNewData() {
    }

    /**
     * Unlike BaseActivity this subscription is not sticky, so only byte arrays posted while the
     * fragment is registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(byte[] data) {
        Log.i(EasyApp.TAG, Arrays.toString(data));
        receiveData(data);
    }

    protected void receiveData(byte[] data) {
    }

    /**
     * Empty hook that receives every String event posted while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(String how) {
    }

    /**
     * Indexes 0 to 10 select layouts in an order that does not follow channel count, for example 0
     * is 5.1, 1 is 2.0 and 4 is 7.1; any other index leaves the stored configuration unchanged.
     */
    protected void setSpeakerConfig(int configId) {
        switch (configId) {
            case 0:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_5_1);
                break;
            case 1:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_2_0);
                break;
            case 2:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_2_1);
                break;
            case 3:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_3_1);
                break;
            case 4:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_7_1);
                break;
            case 5:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_3_1_2);
                break;
            case 6:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_5_1_2);
                break;
            case 7:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_4_1);
                break;
            case 8:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_4_1_2);
                break;
            case 9:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_3_0);
                break;
            case 10:
                BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_4_0);
                break;
        }
    }


}
