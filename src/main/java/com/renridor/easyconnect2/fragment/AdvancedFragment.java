/*
 * Runs an advanced-settings screen for a Bluetooth LE device: it sends a set of read commands when
 * the view is created and each time the page becomes visible, and receiveData parses the reply
 * frames into fields (config position, country position, config version, power flag, audio text,
 * module version text). Click handlers use those stored fields to fill tip dialogs and selection
 * popups, and choosing a popup item sends a set command carrying that item's position byte. Scan
 * and factory reset share one loading tip dialog (field mDialog). It is closed by a 30 s timer, a
 * 2 s delayed runnable or a REPLY_FINISH frame, and an EventBus string is posted to report the
 * outcome. Both popups write to the same adapter field, so it always refers to whichever popup was
 * built last.
 */
package com.renridor.easyconnect2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renridor.easyconnect2.BaseFragment;
import com.renridor.easyconnect2.EasyApp;
import com.renridor.easyconnect2.MyZoneActivity;
import com.renridor.easyconnect2.MyZoneConfigActivity;
import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.SpeakMapHeightActivity;
import com.renridor.easyconnect2.SpeakMapSetActivity;
import com.renridor.easyconnect2.adapter.SimpleDialogAdapter;
import com.renridor.easyconnect2.model.SelectItem;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AdvancedFragment extends BaseFragment {
    @BindView(R.id.btn_power)
    public AppCompatButton powerBtn;

    private Context mContext;
    private Unbinder unbinder;
    private CountDownTimer timer;
    /**
     * Set from VERSION_CONFIG_REPLY and used by showPopup to pick a config map; 0 and any value
     * other than 1, 2 or 3 select the version 0 map.
     */
    private int version = 0;
    private QMUIDialog dialog;
    /**
     * Holds the version text, rebuilt on each accepted MODULE_VERSION_REPLY; clickVersion shows
     * whatever it holds at click time.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Loading tip shared by the scan and reset flows; the click handlers declare a local dialog
     * with the same name, so inside their listeners this.mDialog is needed to reach this field.
     */
    QMUITipDialog mDialog;
    private QMUIDialog mNormalPopup;
    private QMUIDialog mCountryPopup;
    private SimpleDialogAdapter adapter;
    /**
     * Collects audio text across several reply frames until numTotal reaches the total announced
     * in the frame; getAudioDialog shows its current content.
     */
    private StringBuffer mBufferAudio = new StringBuffer();
    /**
     * Reused to hold the ")" marker that the non-Japanese path uses to cut the audio text.
     */
    private StringBuffer mAudio = new StringBuffer();
    private QMUIDialog mAudioFormatDialog;
    private AppCompatTextView mAudioFormatText;
    /**
     * Position of the selected config, set from SPEAKERS_CONFIG_REPLY or from a popup choice, and
     * set back to 0 by refreshData on RESET.
     */
    private int pos;
    private int numTotal;
    private int countryPos;
    /**
     * True when the value read after LOWER_POWER_REPLY is non-zero, false when it is zero.
     */
    private boolean isPowerOn;
    /**
     * True when the locale language at creation is "ja"; switches the "No Signal" audio text to a
     * fixed Japanese text.
     */
    private boolean isJanpanese;
    private String pre = "";
    private String next = "";

    /**
     * Dismisses the config popup when run, doing nothing if that popup was never built.
     */
    private Runnable mPopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNormalPopup != null)
                mNormalPopup.dismiss();
        }
    };

    @OnClick(R.id.btn_read_config)
    void clickScan() {
        QMUIDialog mDialog = new QMUIDialog.CustomDialogBuilder(getContext())
                .setLayout(R.layout.dialog_sure_cancel)
                .create();
        mDialog.show();
        // Order matters: initTimer must run before timer.start so the timer exists, and
        // this.mDialog.show() is needed because initDialog only shows the tip on its first call.
        mDialog.getDelegate().findViewById(R.id.tv_sure).setOnClickListener(v -> {
            mDialog.dismiss();
            initTimer();
            sendBleData(CommandValue.ADD_SPEAKER_SET);
            initDialog();
            this.mDialog.show();
            timer.start();

        });
        mDialog.getDelegate().findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mDialog.dismiss();
        });

        AppCompatTextView mTextViewTitle = mDialog.getDelegate().findViewById(R.id.dialog_title);
        AppCompatTextView mSure = mDialog.getDelegate().findViewById(R.id.tv_sure);
        AppCompatTextView mContent = mDialog.getDelegate().findViewById(R.id.dialog_content);

        // Title, message and button labels are filled after the dialog is shown; the same layout
        // is reused by the reset confirmation.
        mTextViewTitle.setText(R.string.scan);
        mContent.setText(R.string.scan_sure);
        mSure.setText(R.string.ok);


    }


    private void initDialog() {
        // The tip is built once and shown here only on that first build; later scans and resets
        // reuse it and show it themselves.
        if (mDialog == null) {
            mDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.tip_location))
                    .create();
            mDialog.show();
        }
    }

    private void initTimer() {
        if (timer == null) {
            // Built once and reused, so each confirmed scan restarts the same 30000 ms countdown;
            // the 1000 ms ticks do nothing.
            timer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // On expiry the tip is dismissed even if a REPLY_FINISH frame already closed
                    // it, and SCAN is posted whenever the tip exists.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        EventBus.getDefault().post(EasyApp.SCAN);
                    }
                }
            };
        }
    }

    private void getAudioDialog() {
        // Dialog and its content view are looked up once; later calls only refresh the text and
        // show it again.
        if (mAudioFormatDialog == null) {
            mAudioFormatDialog = new QMUIDialog.CustomDialogBuilder(getActivity())
                    .setLayout(R.layout.dialog_tip)
                    .create();
            mAudioFormatText = mAudioFormatDialog.findViewById(R.id.content);

        }

        mAudioFormatDialog.findViewById(R.id.iv_back).setOnClickListener(v ->
                mAudioFormatDialog.dismiss());


        // Only in Japanese does the exact trimmed text "No Signal" get replaced; other locales
        // show the buffer unchanged here, without the ")" trim that receiveData applies.
        if (isJanpanese) {
            if (mBufferAudio.toString().trim().equals("No Signal")) {
                mAudioFormatText.setText("信号を検出できません");
            } else {
                mAudioFormatText.setText(mBufferAudio.toString());
            }

        } else {
            mAudioFormatText.setText(mBufferAudio.toString());
        }
        mAudioFormatDialog.show();

    }

    @OnClick(R.id.speaker_config)
    void clickSpeakerConfig(View v) {
        // The popup is built right after the read is sent, so it marks the item matching the pos
        // value already stored.
        sendBleData(CommandValue.SPEAKERS_CONFIG_READ);
        showPopup();
    }

    @OnClick(R.id.country_config)
    void clickCountryConfig(View v) {
        sendBleData(CommandValue.SPEAKERS_COUNTRY_READ);
        showCountryPop();

    }

    @OnClick(R.id.speaker_version)
    void clickVersion(View view) {
        // Sends the read with a second argument of 0, then shows the text parsed from an earlier
        // reply; the dialog is created once and reused.
        sendBleData(CommandValue.MODULE_VERSION_READ, 0);
        if (dialog == null) {
            dialog = new QMUIDialog.CustomDialogBuilder(getActivity())
                    .setLayout(R.layout.dialog_tip)
                    .create();
        }
        AppCompatTextView mTextViewTitle = dialog.findViewById(R.id.title);
        mTextViewTitle.setText(R.string.version);
        AppCompatTextView mTextViewContent = dialog.findViewById(R.id.content);
        mTextViewContent.setText(buffer.toString());
        dialog.findViewById(R.id.iv_back).setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        // Show only if hidden, so a repeated click while open just refreshes the title and
        // content.
        if (!dialog.isShowing())
            dialog.show();

    }

    @OnClick(R.id.speaker_map)
    void clickSpeakerMap() {

        // The BleSingle flag chooses which of the two zone screens opens.
        if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {
            startActivity(new Intent(mContext, MyZoneConfigActivity.class));
        } else {
            startActivity(new Intent(mContext, MyZoneActivity.class));

        }

    }

    @OnClick(R.id.speaker_set_map)
    void clickMap() {

        if (BleSingle.getInstance().getSpeakerConfigIs_1_2()) {
            startActivity(new Intent(mContext, SpeakMapHeightActivity.class));
        } else {
            startActivity(new Intent(mContext, SpeakMapSetActivity.class));
        }


    }

    @OnClick(R.id.btn_power)
    void clickPower() {
        // The power button opens the audio text dialog: it asks for a fresh audio config, and
        // receiveData updates the open dialog once the full text arrives.
        sendBleData(CommandValue.AUDIO_CONFIG_READ);
        getAudioDialog();
    }

    @OnClick(R.id.speaker_reset)
    void clickReset() {
        QMUIDialog mDialog = new QMUIDialog.CustomDialogBuilder(getContext())
                .setLayout(R.layout.dialog_sure_cancel)
                .create();
        mDialog.show();
        mDialog.getDelegate().findViewById(R.id.tv_sure).setOnClickListener(v -> {
            mDialog.dismiss();
            // After confirmation the reset command is sent, the loading tip is shown, and 2000 ms
            // later it is closed and RESET is posted; refreshData sets pos to 0 when it gets that
            // message.
            sendBleData(CommandValue.FACTORY_RESET);
            initDialog();
            this.mDialog.show();
            EasyApp.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdvancedFragment.this.mDialog.dismiss();
                    EventBus.getDefault().post(EasyApp.RESET);
                }
            }, 2000);

        });
        mDialog.getDelegate().findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mDialog.dismiss();
        });

        AppCompatTextView mTextViewTitle = mDialog.getDelegate().findViewById(R.id.dialog_title);
        AppCompatTextView mSure = mDialog.getDelegate().findViewById(R.id.tv_sure);
        AppCompatTextView mContent = mDialog.getDelegate().findViewById(R.id.dialog_content);

        mTextViewTitle.setText(R.string.factory);
        mContent.setText(R.string.factory_reset);
        mSure.setText(R.string.ok);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advanced, container, false);
        // mContext is the host activity, used to build the intents in the map click handlers.
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);

        // The same five reads are sent again from setUserVisibleHint when the page becomes
        // visible.
        sendBleData(CommandValue.SPEAKERS_CONFIG_READ, 100);
        sendBleData(CommandValue.AUDIO_CONFIG_READ, 300);
        sendBleData(CommandValue.SPEAKERS_COUNTRY_READ, 300);
        sendBleData(CommandValue.VERSION_CONFIG_READ, 300);
        sendBleData(CommandValue.MODULE_VERSION_READ, 300);

        return view;
    }

    @Override
    protected void receiveData(byte[] data) {


        // Patterns are tested in this order and only the first one found in the frame is handled,
        // so a frame containing several patterns reaches just one branch.
        if (Utils.isIncludeByteArray(data, CommandValue.LEVEL_REPLY)) {

            byte level = data[data.length - 2];

        } else if (Utils.isIncludeByteArray(data, CommandValue.REPLY_FINISH)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else if (Utils.isIncludeByteArray(data, CommandValue.AUDIO_CONFIG_CONFIG)) {//音频来源
            // Offsets are taken from where the pattern starts: index+2 gives this frame's length
            // (minus 2 counted), index+3 equal to 0 starts a new message, index+4 is the total to
            // reach, and text runs from index+5 to the end.
            int index = BleDataHandle.getInstance().getDataIndex(data, CommandValue.AUDIO_CONFIG_CONFIG);


            if (index + 5 < data.length) {

                String s1 = Utils.byteArrayToString(Arrays.copyOfRange(data, index + 5, data.length));
                if (data[index + 3] == 0) {
                    numTotal = 0;
                    mBufferAudio.setLength(0);
                }
                // Example: a first frame with 10 at index+2, 0 at index+3 and 15 at index+4 gives
                // numTotal 8, below 15, so the text is stored and more is awaited; a next frame
                // with 9 gives 15, which completes it. The bytes are signed, so values above 127
                // read as negative.
                numTotal = numTotal + data[index + 2] - 2;
                // Each "(" is moved to a new line so a bracketed part shows on its own line.
                if (s1.contains("(")) {
                    s1 = s1.replace("(", "\n(");
                }
                Log.i("TestAudio", "data = " + s1);

                if (numTotal < data[index + 4]) {
                    mBufferAudio.append(s1);

                } else {
                    mBufferAudio.append(s1);
                    // The text is pushed to the screen only if the audio dialog has been opened
                    // before; otherwise it stays in the buffer for getAudioDialog.
                    if (mAudioFormatText != null) {


                        if (isJanpanese) {
                            if (mBufferAudio.toString().trim().equals("No Signal")) {
                                mAudioFormatText.setText("信号を検出できません");
                            } else {
                                mAudioFormatText.setText(mBufferAudio.toString());
                            }
                        } else {
                            // Non-Japanese text is cut just after the first ")", for example
                            // "HDMI\n(PCM)abc" becomes "HDMI\n(PCM)"; text without ")" is kept
                            // whole.
                            mAudio.setLength(0);
                            mAudio.append(")");
                            if (mBufferAudio.toString().contains(mAudio.toString())) {
                                String temp = mBufferAudio.substring(0, mBufferAudio.indexOf(mAudio.toString()) + 1);
                                mBufferAudio.setLength(0);
                                mBufferAudio.append(temp);
                            }
                            mAudioFormatText.setText(mBufferAudio.toString());
                        }

                    }


                }
            }
        } else if (Utils.isIncludeByteArray(data, CommandValue.LOWER_POWER_REPLY)) {

            int power = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.LOWER_POWER_REPLY);
            if (power == 0) {
                isPowerOn = false;
            } else {
                isPowerOn = true;
            }
        } else if (Utils.isIncludeByteArray(data, CommandValue.SPEAKERS_CONFIG_REPLY)) {
            // The stored position is applied through setSpeakerConfig and then announced with a
            // CONFIG event.
            pos = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.SPEAKERS_CONFIG_REPLY);
            setSpeakerConfig(pos);
            EventBus.getDefault().post(EasyApp.CONFIG);

        } else if (Utils.isIncludeByteArray(data, CommandValue.VERSION_CONFIG_REPLY)) {
            version = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.VERSION_CONFIG_REPLY);

        } else if (Utils.isIncludeByteArray(data, CommandValue.SPEAKERS_COUNTRY_REPLY)) {
            countryPos = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.SPEAKERS_COUNTRY_REPLY);

        } else if (Utils.isIncludeByteArray(data, CommandValue.MODULE_VERSION_REPLY)) {

            // Frames shorter than 9 bytes, or whose first two bytes are not 2 and 1, are dropped
            // before the buffer is touched, so the previous version text survives.
            if (data.length < 9) {
                return;
            }

            int startIndex = BleDataHandle.getInstance().getDataIndex(data, CommandValue.MODULE_VERSION_REPLY);

            if (data[0] != 2) {
                return;
            }
            if (data[1] != 1) {
                return;
            }


            buffer.setLength(0);

            // Version bytes are masked with 0xff so values above 127 read as 128 to 255 instead of
            // negative numbers.
            int mcuMajor = data[startIndex + 3] & 0xff;
            int mcuMinor = data[startIndex + 4] & 0xff;


            // MCU versions below 1.21 turn the flag off: 1.20 gives false, while 1.21 and 2.0 give
            // true.
            if (mcuMajor < 1 || (mcuMajor == 1 && mcuMinor < 21)) {
                BleDataHandle.getInstance().setCanShowSpeakerVersion(false);

            } else {
                BleDataHandle.getInstance().setCanShowSpeakerVersion(true);

            }
            buffer.append("MCU : v").append(mcuMajor).append(".").append(mcuMinor);
            int dspMajor = data[startIndex + 5] & 0xff;
            int dsPminor = data[startIndex + 6] & 0xff;
            buffer.append("\n").append("DSP : v").append(dspMajor).append(".").append(dsPminor);
            // The length is already at least 9 here, so this line is added for every accepted
            // frame.
            if (data.length >= 9) {
                int mcu1Major = data[startIndex + 7] & 0xff;
                int mcu1Minor = data[startIndex + 8] & 0xff;

                buffer.append("\n").append("SummitTx : v").append(mcu1Major).append(".").append(mcu1Minor);
            }

            // A third line of three numbers is added only for frames of 12 bytes or more.
            if (data.length >= 12) {
                int mcu2Major = data[startIndex + 9] & 0xff;
                int mcu2Minor = data[startIndex + 10] & 0xff;
                int mcu2Patch = data[startIndex + 11] & 0xff;
                buffer.append("\n").append("Bluetooth : ").append(mcu2Major).append(".").append(mcu2Minor).append(".").append(mcu2Patch);
            }

            // The device address comes from the BleDevice held by BleSingle.
            buffer.append("\n").append(getString(R.string.mac_id_)).append("\n").append(BleSingle.getInstance().getBleDevice().getBleAddress());

            try {
                // If the package lookup fails, the newline and label have already been appended,
                // so the text ends with the label and no version.
                buffer.append("\n").append(getString(R.string.version_app)).append(Objects.requireNonNull(getActivity()).getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Log.i("BleManager", buffer.toString());


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is read once per fragment instance.
        isJanpanese = getResources().getConfiguration().locale.getLanguage().equals("ja");
    }

    private void showCountryPop() {

        // Items come from Utils.getCountryConfig; the one whose position equals countryPos starts
        // selected.
        List<SelectItem> mDatas = new ArrayList<>();
        Map<String, Integer> map = Utils.getCountryConfig();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            SelectItem item = new SelectItem();
            item.setData(entry.getKey());
            item.setPos(entry.getValue());
            item.setSelect(false);
            if (countryPos == item.getPos()) {
                item.setSelect(true);
            }
            mDatas.add(item);
        }
        mCountryPopup = new QMUIDialog
                .CustomDialogBuilder(getActivity())
                .setLayout(R.layout.dialog_list)
                .create();
        adapter = new SimpleDialogAdapter(mDatas, getContext());
        RecyclerView recyclerView = mCountryPopup.findViewById(R.id.recycle);
        mCountryPopup.findViewById(R.id.iv_back).setOnClickListener(view -> {
            mCountryPopup.dismiss();
        });
        recyclerView.setAdapter(adapter);
        // A choice sends the country set command with the item's position as one byte, then clears
        // every mark and selects only the chosen row.
        adapter.setListener(position -> {
            SelectItem item = adapter.getItem(position);
            int pos = item.getPos();
            sendBleData(Utils.byteArrayMerger(CommandValue.SPEAKERS_COUNTRY_SET, (byte) pos));
            adapter.getItem(countryPos).setSelect(false);

            for (SelectItem item1 : adapter.getmDatas()) {
                item1.setSelect(false);
            }
            countryPos = pos;
            adapter.getItem(position).setSelect(true);
            adapter.notifyDataSetChanged();
        });
        if (mCountryPopup != null && adapter != null) {
            // If countryPos is not below the item count the popup is never shown; with 5 items and
            // countryPos 5 the click does nothing visible.
            if (countryPos >= adapter.getmDatas().size()) {
                return;
            }
            // Re-marks the selection before showing, matching items by position rather than by
            // list index.
            for (int i = 0; i < adapter.getmDatas().size(); i++) {
                SelectItem item = adapter.getItem(i);
                item.setSelect(false);
                if (countryPos == item.getPos()) {
                    item.setSelect(true);
                }
            }
            adapter.notifyDataSetChanged();
            mCountryPopup.show();

        }
    }

    private void showPopup() {
        List<SelectItem> mDatas = new ArrayList<>();

        Map<String, Integer> map = Utils.getVersion0Config();


        // The version value picks one of four maps; any value other than 1, 2 or 3 keeps the
        // version 0 map.
        if (version == 1) {
            map = Utils.getVersion1Config();
        }

        if (version == 2) {
            map = Utils.getVersion2Config();

        }

        if (version == 3) {
            map = Utils.getVersion3Config();
        }
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            SelectItem item = new SelectItem();
            item.setData(entry.getKey());
            item.setPos(entry.getValue());
            item.setSelect(false);
            if (pos == item.getPos()) {
                item.setSelect(true);
            }
            mDatas.add(item);
        }
        mNormalPopup = new QMUIDialog
                .CustomDialogBuilder(getActivity())
                .setLayout(R.layout.dialog_list)
                .create();

        adapter = new SimpleDialogAdapter(mDatas, getContext());
        RecyclerView recyclerView = mNormalPopup.findViewById(R.id.recycle);
        mNormalPopup.findViewById(R.id.iv_back).setOnClickListener(view -> {
            mNormalPopup.dismiss();
        });
        recyclerView.setAdapter(adapter);
        // A choice sends the config set command with the position byte, updates this.pos (the
        // lambda's local pos shadows it), applies it via setSpeakerConfig and redraws the list.
        adapter.setListener(position -> {
            SelectItem item = adapter.getItem(position);
            int pos = item.getPos();
            sendBleData(Utils.byteArrayMerger(CommandValue.SPEAKERS_CONFIG_SET, (byte) pos));

            adapter.getItem(AdvancedFragment.this.pos).setSelect(false);

            for (SelectItem item1 : adapter.getmDatas()) {
                item1.setSelect(false);
            }
            AdvancedFragment.this.pos = pos;
            adapter.getItem(position).setSelect(true);
            setSpeakerConfig(pos);
            adapter.notifyDataSetChanged();


        });


        if (mNormalPopup != null && adapter != null) {
            // As in showCountryPop, a pos not below the item count ends here with no popup shown.
            if (pos >= adapter.getmDatas().size()) {
                return;
            }
            for (int i = 0; i < adapter.getmDatas().size(); i++) {
                SelectItem item = adapter.getItem(i);
                item.setSelect(false);
                if (pos == item.getPos()) {
                    item.setSelect(true);
                }
            }
            adapter.notifyDataSetChanged();
            mNormalPopup.show();

        }


    }


    /**
     * Returns true as soon as any one listed ASCII or full-width punctuation character, a space,
     * newline, carriage return or tab appears anywhere; an empty string gives false. The pattern
     * is compiled on every call.
     */
    public boolean isSpecialChar(String str) {
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    public void refreshData(String msg) {
        super.refreshData(msg);
        // Only RESET changes this fragment's own state; other messages get just the base handling.
        if (msg.equals(EasyApp.RESET)) {
            pos = 0;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the same five reads as in onCreateView are sent, so the stored
        // fields are refreshed from the device.
        if (isVisibleToUser) {
            sendBleData(CommandValue.SPEAKERS_CONFIG_READ, 100);
            sendBleData(CommandValue.AUDIO_CONFIG_READ, 300);
            sendBleData(CommandValue.SPEAKERS_COUNTRY_READ, 300);
            sendBleData(CommandValue.VERSION_CONFIG_READ, 300);
            sendBleData(CommandValue.MODULE_VERSION_READ, 300);

        }
    }
}
