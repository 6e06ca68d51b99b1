/*
 * Shows ten audio settings of a speaker reached over BLE, reads their current values from the
 * device and sends the user's changes. onCreateView builds one AudioData row per entry of
 * R.array.audio_setting, with defaults from audio_content, then queues the virtualizer, lip sync
 * and management reads. receiveData applies each reply to its row and queues the read for the next
 * setting, until the subwoofer reply clears isInitSpeaker. A row click either sends a set command
 * at once (rows 0, 2, 3, 4) or opens the shared SeekBarDialog, whose slider release sends the new
 * value. A reset or refresh restores the default texts and may restart the reads.
 */
package com.renridor.easyconnect2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renridor.easyconnect2.BaseFragment;
import com.renridor.easyconnect2.EasyApp;
import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.SeekBarDialog;
import com.renridor.easyconnect2.adapter.SpeakerAudioAdapter;
import com.renridor.easyconnect2.model.AudioData;
import com.renridor.easyconnect2.utils.BleDataHandle;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class AudioSettingFragment extends BaseFragment implements SpeakerAudioAdapter.OnRecyclerViewItemClickListener {

    private Unbinder unbinder;
    /**
     * A single dialog serves all slider rows. onItemClick reconfigures its range and labels for
     * the clicked row.
     */
    private SeekBarDialog mDialog;

    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    /**
     * Row index matches the positions used in notifyItemChanged and in receiveData: 0 source, 1
     * lip sync, 2 audio mode, 3 virtualizer, 4 management, 5 to 9 the level settings.
     */
    private List<AudioData> dataList = new ArrayList<>();
    private SpeakerAudioAdapter mAdapter;
    private List<String> mData;
    private String[] contents;
    /**
     * The text view of the last clicked row, which onStopTrackingTouch overwrites with the new
     * value.
     */
    private TextView mTextView;
    private String[] mode;
    private String[] source;
    private String[] virtualizer;
    /**
     * The row of the last click. It selects the slider range, the label format and the set command
     * that is sent.
     */
    private int mPosition;
    private String mTitle;
    /**
     * While true, receiveData applies replies. It is cleared by the subwoofer reply or by any row
     * click, and after that all incoming data is ignored until refresh sets it again.
     */
    private boolean isInitSpeaker = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_auto_setting, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        contents = getResources().getStringArray(R.array.audio_content);
        mode = getResources().getStringArray(R.array.mode);
        source = getResources().getStringArray(R.array.source);
        virtualizer = getResources().getStringArray(R.array.virtualizer);
        // mData sets the row count, so contents must have at least as many entries, or contents[i]
        // throws.
        mData = Arrays.asList(getResources().getStringArray(R.array.audio_setting));

        dataList.clear();
        for (int i = 0; i < mData.size(); i++) {
            AudioData data = new AudioData();
            data.setTitle(mData.get(i));
            data.setContent(contents[i]);
            dataList.add(data);
        }

        mAdapter = new SpeakerAudioAdapter(Objects.requireNonNull(getContext()), dataList, this);
        mRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        ((DefaultItemAnimator) Objects.requireNonNull(mRecycle.getItemAnimator())).setSupportsChangeAnimations(false);
        mRecycle.setAdapter(mAdapter);
        // The dialog must exist before initListener attaches listeners to its widgets.
        mDialog = new SeekBarDialog(Objects.requireNonNull(getActivity()), null);

        initListener();

        // The lip sync reply starts the chain of reads in receiveData. The virtualizer and
        // management replies only update their own rows.
        sendBleData(CommandValue.VIRTUALIZER_READ, 100L);
        sendBleData(CommandValue.LIPSYNC_READ, 200L);
        sendBleData(CommandValue.MANAGEMENT_READ, 300L);

        return inflate;
    }

    /**
     * Issues the same three reads as onCreateView, with lip sync first. Used by refresh.
     */
    private void initSendData() {
        sendBleData(CommandValue.LIPSYNC_READ, 50L);
        sendBleData(CommandValue.VIRTUALIZER_READ, 100L);
        sendBleData(CommandValue.MANAGEMENT_READ, 300L);
    }

    @Override
    protected void receiveData(byte[] data) {
        // Once initialization ends, replies, including those to set commands, leave the list
        // untouched.
        if (!isInitSpeaker) {
            return;
        }

        // Each reply triggers the read of the next setting in the chain
        if (Utils.isIncludeByteArray(data, CommandValue.LIPSYNC_REPLY)) {/*Lip Sync*/
            // The int value is shown as a delay, for example 40 becomes "+40ms" on row 1.
            int index = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.LIPSYNC_REPLY);
            dataList.get(1).setContent("+" + index + "ms");
            mAdapter.notifyItemChanged(1);
            // Both the audio mode read and the high read are queued from the lip sync reply.
            sendBleData(CommandValue.AUDIO_MODE_READ);
            sendBleData(CommandValue.HIGH_READ);
        } else if (Utils.isIncludeByteArray(data, CommandValue.AUDIO_MODE_REPLY)) {/*Audio Mode*/
            // The next read is queued before the range check, so an out-of-range mode index does
            // not stop the chain.
            sendBleData(CommandValue.SOURCE_READ);
            int index = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.AUDIO_MODE_REPLY);
            if (index < mode.length) {
                dataList.get(2).setContent(mode[index]);
                mAdapter.notifyItemChanged(2);
                mAdapter.notifyItemChanged(3);
            }
        } else if (Utils.isIncludeByteArray(data, CommandValue.SOURCE_REPLY)) {
            sendBleData(CommandValue.HIGH_READ);
            int index = BleDataHandle.getInstance().getLastIndexData(data, CommandValue.SOURCE_REPLY);
            if (index < source.length) {
                dataList.get(0).setContent(source[index]);
                mAdapter.notifyItemChanged(0);
            }

        } else if (Utils.isIncludeByteArray(data, CommandValue.HIGH_REPLY)) {/*High*/
            sendBleData(CommandValue.MID_RANGE_READ);
            // The signed byte is shown as is, for example -3 shows "-3". This row has no
            // upper-bound check.
            byte index = BleDataHandle.getInstance().getLastByteData(data, CommandValue.HIGH_REPLY);
            dataList.get(5).setContent(String.valueOf(index));
            mAdapter.notifyItemChanged(5);
        } else if (Utils.isIncludeByteArray(data, CommandValue.MID_RANGE_REPLY)) {/*Mid range*/
            sendBleData(CommandValue.VOICE_READ);
            byte index = BleDataHandle.getInstance().getLastByteData(data, CommandValue.MID_RANGE_REPLY);
            // Levels above 6 are dropped without updating the row. Negative values pass, and the
            // voice read was already queued, so the chain continues.
            if (index > 6) {
                return;
            }
            dataList.get(6).setContent(String.valueOf(index));
            mAdapter.notifyItemChanged(6);
        } else if (Utils.isIncludeByteArray(data, CommandValue.VOICE_REPLY)) {/*Vocals*/
            sendBleData(CommandValue.MID_BASS_READ);
            byte index = BleDataHandle.getInstance().getLastByteData(data, CommandValue.VOICE_REPLY);
            if (index > 6) {
                return;
            }
            dataList.get(7).setContent(String.valueOf(index));
            mAdapter.notifyItemChanged(7);
        } else if (Utils.isIncludeByteArray(data, CommandValue.MID_BASS_REPLY)) {/*Bass*/
            sendBleData(CommandValue.SUBWOOFER_READ);
            byte index = BleDataHandle.getInstance().getLastByteData(data, CommandValue.MID_BASS_REPLY);
            if (index > 6) {
                return;
            }
            dataList.get(8).setContent(String.valueOf(index));
            mAdapter.notifyItemChanged(8);
        } else if (Utils.isIncludeByteArray(data, CommandValue.SUBWOOFER_REPLY)) {/*Subwoofer*/
            byte index = BleDataHandle.getInstance().getLastByteData(data, CommandValue.SUBWOOFER_REPLY);
            if (index > 6) {
                return;
            }
            dataList.get(9).setContent(String.valueOf(index));
            mAdapter.notifyItemChanged(9);
            // The subwoofer is the last read in the chain, so later replies are ignored from here
            // on.
            isInitSpeaker = false;
        } else if (Utils.isIncludeByteArray(data, CommandValue.VIRTUALIZER_REPLY)) {/*Virtualizer*/
            byte index = BleDataHandle.getInstance().getLastByteData(data, CommandValue.VIRTUALIZER_REPLY);
            // A value of 0 shows virtualizer[1] and any other value shows virtualizer[0]. The
            // management row reuses the same two labels.
            if (index == 0) {
                dataList.get(3).setContent(virtualizer[1]);
            } else {
                dataList.get(3).setContent(virtualizer[0]);
            }
            mAdapter.notifyItemChanged(3);
        } else if (Utils.isIncludeByteArray(data, CommandValue.MANAGEMENT_REPLY)) {/*Management*/
            byte index = BleDataHandle.getInstance().getLastByteData(data, CommandValue.MANAGEMENT_REPLY);
            if (index == 0) {
                dataList.get(4).setContent(virtualizer[1]);
            } else {
                dataList.get(4).setContent(virtualizer[0]);
            }
            mAdapter.notifyItemChanged(4);
        }
    }

    private void initListener() {
        mDialog.getmSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores setProgress calls made from onItemClick, so only user drags change the
                // label.
                if (!fromUser)
                    return;
                if (mPosition == 1) {
                    mDialog.getmValue().setText(String.format("%s: %d", mTitle, seekBar.getProgress()));
                } else {
                    // Level rows map progress 0 to 12 onto -6 to 6. For example, progress 9 shows
                    // 3.
                    mDialog.getmValue().setText(String.format("%s: %d", mTitle, seekBar.getProgress() - 6));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is sent only when the finger lifts, so one drag produces one set
                // command.
                if (mPosition == 1) {
                    mTextView.setText(String.format("+%dms", seekBar.getProgress()));
                } else {
                    mTextView.setText(String.format("%d", seekBar.getProgress() - 6));
                }
                int progress = seekBar.getProgress();
                switch (mPosition) {
                    case 1:
                        // The cast keeps the low 8 bits, so a delay of 200 goes out as byte 0xC8.
                        sendBleData(Utils.byteArrayMerger(CommandValue.LIPSYNC_SET, (byte) progress));
                        break;
                    case 5:
                        // Progress 2 becomes -4, sent as 0xFC. Progress 12 becomes 6.
                        sendBleData(Utils.byteArrayMerger(CommandValue.HIGH_SET, (byte) (progress - 6)));
                        break;
                    case 6:
                        sendBleData(Utils.byteArrayMerger(CommandValue.MID_RANGE_SET, (byte) (progress - 6)));
                        break;
                    case 7:
                        sendBleData(Utils.byteArrayMerger(CommandValue.VOICE_SET, (byte) (progress - 6)));
                        break;
                    case 8:
                        sendBleData(Utils.byteArrayMerger(CommandValue.MID_BASS_SET, (byte) (progress - 6)));
                        break;
                    case 9:
                        sendBleData(Utils.byteArrayMerger(CommandValue.SUBWOOFER_SET, (byte) (progress - 6)));
                        break;
                    // Rows 0, 2, 3 and 4 never open the slider, so nothing is sent for them here.
                    default:
                        break;
                }
            }
        });

        // Confirm only updates the stored row text and sends nothing. If the user never released
        // the slider, no command goes out.
        mDialog.getmConfirm().setOnClickListener(v -> {
            if (mPosition == 1) {
                dataList.get(1).setContent("+" + mDialog.getmSeekBar().getProgress() + "ms");
            } else {
                dataList.get(mPosition).setContent("" + (mDialog.getmSeekBar().getProgress() - 6));
            }

            mAdapter.notifyItemChanged(mPosition);
            mDialog.dismiss();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view bindings are released only when the fragment is destroyed, not when its view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(String title, int position, TextView textView) {
        mPosition = position;
        mTitle = title;
        mTextView = textView;
        // Any click ends the read chain, so replies still arriving for earlier reads are ignored.
        isInitSpeaker = false;
        switch (mPosition) {
            case 0:
                // The title must be a decimal number here, otherwise parseInt throws
                // NumberFormatException.
                sendBleData(Utils.byteArrayMerger(CommandValue.SOURCE_SET,
                        (byte) Integer.parseInt(title)));
                break;

            case 2:
                sendBleData(Utils.byteArrayMerger(CommandValue.AUDIO_MODE_SET,
                        (byte) Integer.parseInt(title)));
                break;
            case 3:
                // "0" sends 0x01 and anything else sends 0x00. This is the inverse of how
                // receiveData picks the virtualizer label.
                if (title.equals("0")) {
                    sendBleData(Utils.byteArrayMerger(CommandValue.VIRTUALIZER_SET,
                            (byte) 0x01));
                } else {
                    sendBleData(Utils.byteArrayMerger(CommandValue.VIRTUALIZER_SET,
                            (byte) 0x00));
                }
                break;

            case 4:
                if (title.equals("0")) {
                    sendBleData(Utils.byteArrayMerger(CommandValue.MANAGEMENT_SET,
                            (byte) 0x01));
                } else {
                    sendBleData(Utils.byteArrayMerger(CommandValue.MANAGEMENT_SET,
                            (byte) 0x00));
                }
                break;

            default: {
                // Clicking a slider row while the dialog is open closes it, but its range is still
                // reset below.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                } else {
                    mDialog.show();
                }

                // Lip sync uses a 0 to 200 range. A text like "+40ms" is cut from index 1 up to
                // 'm', giving 40.
                if (mPosition == 1) {
                    String value = textView.getText().toString();
                    mDialog.getmSeekBar().setMax(200);
                    mDialog.getmStart().setText(("0"));
                    mDialog.getmCenter().setText(("100"));
                    mDialog.getmEnd().setText(("200"));
                    if (value.contains("+") && value.contains("m")) {
                        // If parsing fails, the slider keeps its previous progress and the label
                        // is left unchanged.
                        String delayText = value.substring(1, value.indexOf("m"));
                        try {
                            int delay = Integer.parseInt(delayText);
                            mDialog.getmSeekBar().setProgress(delay);
                            mDialog.getmValue().setText(String.format("%s:%d",
                                    getResources().getString(R.string.Lipsync), delay));
                        } catch (Exception e) {
                        }

                    }
                } else {
                    // The shown level is turned into progress, for example "-2" becomes 4. If
                    // parsing fails, the previous progress stays.
                    String value = mTextView.getText().toString();
                    try {
                        int level = Integer.parseInt(value);
                        mDialog.getmSeekBar().setProgress(level + 6);
                    } catch (Exception e) {
                    }

                    // The label is computed from the slider as it now stands, so it reflects any
                    // fallback progress.
                    mDialog.getmValue().setText(String.format("%s:%d",
                            title, mDialog.getmSeekBar().getProgress() - 6));
                    mDialog.getmSeekBar().setMax(12);
                    mDialog.getmStart().setText(("-6"));
                    mDialog.getmCenter().setText(("0"));
                    mDialog.getmEnd().setText(("6"));
                }

            }
        }
    }

    @Override
    public void refreshData(String key) {
        super.refreshData(key);
        if (key.equals(EasyApp.RESET)) {
            // Defaults are restored only when the row count matches contents. refresh below resets
            // them again without that check.
            if (dataList.size() == contents.length) {
                for (AudioData data : dataList) {
                    data.setContent(contents[dataList.indexOf(data)]);
                }
            }
            mAdapter.notifyDataSetChanged();
            refresh();
        }
    }

    /**
     * Puts every row back to its default text. Reads are started again only when initialize is
     * false, and initialize is then set true so that later refreshes skip them.
     */
    @Override
    protected void refresh() {
        super.refresh();
        for (int i = 0; i < mData.size(); i++) {
            AudioData data = dataList.get(i);
            data.setTitle(mData.get(i));
            data.setContent(contents[i]);
        }
        mAdapter.notifyDataSetChanged();

        if (!initialize) {
            isInitSpeaker = true;
            initialize = true;
            initSendData();

        }

    }

    /**
     * Handles String events from EventBus. CONFIG rebinds row 4 (management) with its current
     * data.
     */
    @Subscribe
    public void refreshAdapter(String msg) {
        if (msg.equals(EasyApp.CONFIG)) {
            mAdapter.notifyItemChanged(4);
        }
    }

}
