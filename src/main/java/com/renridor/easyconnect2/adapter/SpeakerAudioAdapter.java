/*
 * Builds the rows of an audio settings list from AudioData items; each row shows a title and
 * either a text value or a MySpinner, chosen by position. Row 0 offers the source choices, row 2
 * the mode choices, rows 3 and 4 the virtualizer choices, and every other row plain text. Text
 * taps and spinner picks go to the listener passed to the constructor, and picks on rows 2 and 3
 * also write the chosen text back into the data. Row 3 is greyed and disabled while row 2 holds
 * the normal mode, and row 4 while the BleSingle speaker config ends in "0".
 */
package com.renridor.easyconnect2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.model.AudioData;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.widget.MySpinner;

import java.util.Arrays;
import java.util.List;

public class SpeakerAudioAdapter extends RecyclerView.Adapter<SpeakerAudioAdapter.DeviceListHolder> {

    private List<AudioData> mData;
    private List<String> mode;
    private List<String> source, virtualizer;
    private Context context;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private boolean isShowVir;
    private int setPosition;

    /**
     * The three choice lists are read from string-array resources once here. Spinner selection
     * matches each item's content text against them, so item content must use the same strings as
     * these arrays.
     */
    public SpeakerAudioAdapter(Context context, List<AudioData> list,
                               OnRecyclerViewItemClickListener listener) {
        this.mData = list;
        mOnItemClickListener = listener;
        mode = Arrays.asList(context.getResources().getStringArray(R.array.mode));
        source = Arrays.asList(context.getResources().getStringArray(R.array.source));
        virtualizer = Arrays.asList(context.getResources().getStringArray(R.array.virtualizer));
        this.context = context;
    }

    @Override
    public DeviceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_setting,
                parent, false);
        return new DeviceListHolder(v);
    }

    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(DeviceListHolder holder, int position) {
        holder.mName.setText(mData.get(position).getTitle());
        holder.mContent.setText(mData.get(position).getContent());
        // Row 4's state depends on the speaker config string. A config ending in "0" greys the
        // title and content and disables the spinner; any other config restores white text and
        // enables it. The check runs on every bind because holders are reused.
        if (position == 4) {
            if (BleSingle.getInstance().getSpeakerConfig().endsWith("0")) {
                holder.mName.setTextColor(context.getResources().getColor(R.color.color_back));
                holder.mContent.setTextColor(context.getResources().getColor(R.color.color_back));
                holder.mSpinner.setEnabled(false);
            } else {
                holder.mSpinner.setEnabled(true);
                holder.mName.setTextColor(context.getResources().getColor(R.color.white));
                holder.mContent.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        // Text taps report the row's title as the content string, while spinner picks report an
        // index, so the listener tells them apart by content and position.
        holder.mContent.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mData.get(position).getTitle(), position, holder.mContent);
            }
        });
        if (position == 3 || position == 4) {
            holder.mContent.setVisibility(View.GONE);
            holder.mSpinner.setVisibility(View.VISIBLE);
            // Rows 3 and 4 share the virtualizer choice list.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, virtualizer);
            adapter.setDropDownViewResource(R.layout.item_spinner);
            holder.mSpinner.setAdapter(adapter);
            // A spinner pick reports the chosen index as a string. Only row 3 stores the chosen
            // text back into its item, and only when a listener is set.
            holder.mSpinner.setItemClick(index -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(String.valueOf(index), position, holder.mContent);
                    if (position == 3) {
                        mData.get(position).setContent(virtualizer.get(index));
                    }
                }
            });
            if (position == 3) {
                // Row 3 follows row 2: when row 2's content equals the normal string, row 3 is
                // greyed and disabled and its stored selection is not applied. Otherwise the
                // spinner is moved to the stored virtualizer value and enabled.
                if (mData.get(2).getContent().equals(context.getString(R.string.normal))) {
                    holder.mName.setTextColor(context.getResources().getColor(R.color.color_back));
                    holder.mContent.setTextColor(context.getResources().getColor(R.color.color_back));
                    holder.mSpinner.setEnabled(false);
                } else {
                    holder.mSpinner.setSelection(virtualizer.indexOf(mData.get(position).getContent()));
                    holder.mSpinner.setEnabled(true);
                    holder.mName.setTextColor(context.getResources().getColor(R.color.white));
                    holder.mContent.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else holder.mSpinner.setSelection(virtualizer.indexOf(mData.get(position).getContent()));
            // The view of the selected item is recoloured each time a choice is shown: white by
            // default, grey under the same conditions that disable rows 3 and 4. This keeps the
            // visible selection in step with the row's state.
            holder.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    if (position == 3 && mData.get(2).getContent().equals(context.getString(R.string.normal)))
                        tv.setTextColor(context.getResources().getColor(R.color.color_back));
                    if (position == 4 && BleSingle.getInstance().getSpeakerConfig().endsWith("0"))
                        tv.setTextColor(context.getResources().getColor(R.color.color_back));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
        if (position == 0 || position == 2) {
            holder.mContent.setVisibility(View.GONE);
            holder.mSpinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter;
            if (position == 2) {
                // Row 2 lists the modes and row 0 the sources.
                adapter = new ArrayAdapter<>(context, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, mode);
            } else {
                adapter = new ArrayAdapter<>(context, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, source);
            }
            adapter.setDropDownViewResource(R.layout.item_spinner);
            holder.mSpinner.setAdapter(adapter);
            if (position == 2) {
                holder.mSpinner.setSelection(mode.indexOf(mData.get(position).getContent()));
            } else {
                holder.mSpinner.setSelection(source.indexOf(mData.get(position).getContent()));
            }
            holder.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // A pick on row 2 stores the new mode text and rebinds row 3 through
            // notifyItemChanged. Row 3 then re-runs its normal-mode check and is enabled or
            // disabled at once.
            holder.mSpinner.setItemClick(index -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(String.valueOf(index), position, holder.mContent);
                    if (position == 2) {
                        mData.get(position).setContent(mode.get(index));
                        notifyItemChanged(3);
                    }
                }
            });
        } else if (position == 3 || position == 4) {
            // spinner rows already set up above
        } else {
            // A reused holder may have served as a spinner row, so plain rows reset both
            // visibilities.
            holder.mContent.setVisibility(View.VISIBLE);
            holder.mSpinner.setVisibility(View.GONE);
        }
    }

    static class DeviceListHolder extends RecyclerView.ViewHolder {
        private TextView mName, mContent;
        private MySpinner mSpinner;

        DeviceListHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.title);
            mContent = itemView.findViewById(R.id.content);
            mSpinner = itemView.findViewById(R.id.spinner);
        }
    }

    @FunctionalInterface
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives a row title or a spinner index as text, the row position, and that row's
         * content view.
         */
        void onItemClick(String content, int position, TextView tv);
    }
}
