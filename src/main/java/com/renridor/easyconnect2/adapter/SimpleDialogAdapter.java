/*
 * Shows a list of SelectItem objects, one text row each with a tick image that is visible only
 * when select is true, and reports each tap by position to the single OnItemClickListener. The
 * adapter keeps a reference to the caller's list, so a change to it, such as moving the selected
 * flag, needs a notify call before the rows show it.
 */
package com.renridor.easyconnect2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.model.SelectItem;

import java.util.List;

/**
 * 选择对话框的列表：每个选项一行，选中的一项带勾。
 */
public class SimpleDialogAdapter extends RecyclerView.Adapter<SimpleDialogAdapter.SelectHolder> {

    @FunctionalInterface
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<SelectItem> mDatas;
    private OnItemClickListener mListener;

    public SimpleDialogAdapter(List<SelectItem> list, Context context) {
        this.mDatas = list;
    }

    public SelectItem getItem(int position) {
        return mDatas.get(position);
    }

    public List<SelectItem> getmDatas() {
        return mDatas;
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
        return new SelectHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(SelectHolder holder, int position) {
        holder.mName.setText(mDatas.get(position).getData());
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not they
        // are chosen.
        holder.mCheck.setVisibility(mDatas.get(position).isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // getAdapterPosition is read at click time, so the position reported follows later
                // inserts or removals. It is RecyclerView.NO_POSITION (-1) if the row is no longer
                // in the data.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    static class SelectHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private View mCheck;

        SelectHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.title);
            mCheck = itemView.findViewById(R.id.iv_ok);
        }
    }
}
