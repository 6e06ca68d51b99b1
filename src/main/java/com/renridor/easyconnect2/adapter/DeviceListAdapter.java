/*
 * Feeds a RecyclerView a list of BLE devices, one item_device_list row per device. Each bound row
 * shows the device's address and a connect label, and carries the address and name as view tags.
 * Tapping a row passes that device to the listener registered through setOnItemClickListener.
 */
package com.renridor.easyconnect2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renridor.easyconnect2.R;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceListHolder> {

    private List<BleDevice> mDataSet;

    private OnRecyclerViewItemClickListener mOnItemClickListener= null;

    /**
     * Keeps the caller's list by reference rather than copying it, so changes to it show once the
     * adapter is notified; the context argument is not stored.
     */
    public DeviceListAdapter(List<BleDevice> list, Context context) {
        this.mDataSet = list;
    }

    @Override
    public DeviceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list,
                parent, false);
        return new DeviceListHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the adapter shows no rows until data is given.
        return mDataSet == null || mDataSet.isEmpty() ? 0 : mDataSet.size();
    }

    @Override
    public void onBindViewHolder(DeviceListHolder holder, int position) {
        // The lambda captures the position of this bind, so a tap reports the device at that index
        // in the list.
        holder.itemView.setOnClickListener((View v) -> mOnItemClickListener.onItemClick(mDataSet.get(position)));
        holder.setData(mDataSet.get(position));
        holder.mConnect.setText(R.string.connect_);
        // Address and name are stored as tags on the row view, so code that holds only the view
        // can read them without the adapter.
        holder.itemView.setTag(R.id.tag_device_address, mDataSet.get(position).getBleAddress());
        holder.itemView.setTag(R.id.tag_device_name, mDataSet.get(position).getBleName());
    }

    static class DeviceListHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mConnect;
        private View itemView;
        public DeviceListHolder(View itemView, int type) {
            super(itemView);
            this.itemView = itemView;
            mName = itemView.findViewById(R.id.tv_device_name);
            mConnect = itemView.findViewById(R.id.tv_connect);
        }

        public void setData(BleDevice device) {
            // The name view is filled with the BLE address, not the device name.
            mName.setText(device.getBleAddress());
        }
    }

    @FunctionalInterface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(BleDevice device);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
