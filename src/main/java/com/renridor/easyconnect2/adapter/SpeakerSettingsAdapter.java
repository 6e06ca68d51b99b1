/*
 * Binds each SpeakerItem to a recycled row. enable sets the name colour and decides whether the
 * row gets a click listener, while the shared BleDataHandle flag together with the item's version
 * decides the version text. A click passes the item's own index byte to the listener, not the
 * adapter position.
 */
package com.renridor.easyconnect2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.model.SpeakerItem;
import com.renridor.easyconnect2.utils.BleDataHandle;

import java.util.List;

/**
 * 每个扬声器一行：名称、地址，固件允许时还有版本；点击已连接的一行可释放该扬声器。
 */
public class SpeakerSettingsAdapter extends RecyclerView.Adapter<SpeakerSettingsAdapter.SpeakerHolder> {

    @FunctionalInterface
    public interface OnItemClickListener {
        void onItemClick(byte index);
    }

    private List<SpeakerItem> mData;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public SpeakerSettingsAdapter(List<SpeakerItem> list, Context context) {
        this.mData = list;
        this.context = context;
    }

    public List<SpeakerItem> getData() {
        return mData;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public SpeakerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_speaker_settings, parent, false);
        return new SpeakerHolder(v);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(SpeakerHolder holder, int position) {
        SpeakerItem item = mData.get(position);
        holder.mName.setText(item.getName());
        holder.mName.setTextColor(context.getResources().getColor(item.isEnable() ? R.color.white : R.color.color_back));
        holder.mAddress.setText(item.getId());
        // The version text is cleared rather than left alone when it is hidden, because a recycled
        // holder may still show the previous row's version.
        boolean showVersion = BleDataHandle.getInstance().isCanShowSpeakerVersion() && item.getVersion() != null;
        holder.mVersion.setText(showVersion ? item.getVersion() : "");
        // The listener is captured at bind time, so a listener set after the rows are bound
        // reaches them only once they are bound again. Disabled rows get null, which drops any
        // listener left from a reused holder.
        holder.itemView.setOnClickListener(item.isEnable() && mOnItemClickListener != null
                ? v -> mOnItemClickListener.onItemClick(item.getIndex()) : null);
    }

    static class SpeakerHolder extends RecyclerView.ViewHolder {
        private TextView mName, mAddress, mVersion;

        SpeakerHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.title);
            mAddress = itemView.findViewById(R.id.content);
            mVersion = itemView.findViewById(R.id.tv_value);
        }
    }
}
