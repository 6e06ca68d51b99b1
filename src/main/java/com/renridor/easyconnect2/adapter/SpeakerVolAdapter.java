/*
 * Each bind maps one item's byte value onto a SeekBar whose progress runs from 0 to MAX - MIN, and
 * maps user moves back the other way. A user move updates the item in the list and the value text,
 * then calls Callback.sendCommand with the speaker type, the raw progress and the signed value,
 * leaving the caller to decide what to send.
 */
package com.renridor.easyconnect2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.model.SpeakerVolItemData;

import java.util.List;

/**
 * 每个扬声器一行：名称、-12..+5 的滑块和当前值；音箱未上报的扬声器不可调。
 */
public class SpeakerVolAdapter extends RecyclerView.Adapter<SpeakerVolAdapter.SpeakerVolHolder> {
    /**
     * Range of values shown on the bar. progress = value - MIN, so -12 maps to 0, 0 maps to 12 and
     * 5 maps to 17.
     */
    private static final int MIN = -12;
    private static final int MAX = 5;

    public interface Callback {
        void sendCommand(byte type, int progress, int value);
    }

    private List<SpeakerVolItemData> mData;
    private Callback mCallback;
    private Context context;

    public SpeakerVolAdapter(List<SpeakerVolItemData> list, Callback callback, Context context) {
        this.mData = list;
        this.mCallback = callback;
        this.context = context;
    }

    @Override
    public SpeakerVolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speaker_vol, parent, false);
        return new SpeakerVolHolder(v);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(SpeakerVolHolder holder, int position) {
        SpeakerVolItemData item = mData.get(position);
        int color = context.getResources().getColor(item.isActive() ? R.color.white : R.color.color_back);
        holder.mName.setText(item.getName());
        holder.mName.setTextColor(color);
        holder.mValue.setTextColor(color);
        holder.mValue.setText(String.valueOf(item.getValue()));
        // The old listener is removed first so that the setProgress below does not reach the
        // listener of whatever row this recycled holder showed before.
        holder.mSeekBar.setOnSeekBarChangeListener(null);
        // Max is set before progress, so progress is clamped to 0..17. A stored value outside
        // -12..5 shows at the nearest end of the bar, while the text still shows the raw number.
        holder.mSeekBar.setMax(MAX - MIN);
        holder.mSeekBar.setProgress(item.getValue() - MIN);
        holder.mSeekBar.setEnabled(item.isActive());
        holder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress during binding also lands here, and only real user drags should
                // update the item or send a command.
                if (!fromUser) {
                    return;
                }
                // Writing the value back into the item keeps it when the row is scrolled away and
                // bound again. The cast holds because -12..5 fits in a byte.
                item.setValue((byte) (progress + MIN));
                holder.mValue.setText(String.valueOf(progress + MIN));
                // Example: dragging to progress 15 sends the type, 15 and 3.
                mCallback.sendCommand(item.getType(), progress, progress + MIN);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    static class SpeakerVolHolder extends RecyclerView.ViewHolder {
        private TextView mName, mValue;
        private SeekBar mSeekBar;

        SpeakerVolHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.title);
            mValue = itemView.findViewById(R.id.tv_value);
            mSeekBar = itemView.findViewById(R.id.seek_bar);
        }
    }
}
