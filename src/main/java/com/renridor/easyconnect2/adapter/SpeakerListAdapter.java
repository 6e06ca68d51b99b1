/*
 * Shows a list of speakers in a RecyclerView and labels each row with a fixed name for its
 * SpeakerType constant. The adapter is its own click listener: each created row view gets it once,
 * and each bind stores the row position as a string tag on the view. A click reads that tag back
 * and passes the view and the position text to the listener set through setOnItemClickListener.
 * Clicks are ignored while no listener is set.
 */
package com.renridor.easyconnect2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.easyconnect2.R;
import com.renridor.easyconnect2.model.SpeakerItemData;
import com.renridor.easyconnect2.utils.SpeakerType;

import java.util.List;

public class SpeakerListAdapter extends RecyclerView.Adapter<SpeakerListAdapter.SpeakerListHolder> implements View.OnClickListener {

    private List<SpeakerItemData> mDataSet;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SpeakerListAdapter(List<SpeakerItemData> list) {
        // Keeps the caller's list by reference, so updates to it show once the adapter is
        // notified.
        this.mDataSet = list;
    }

    @Override
    public SpeakerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list,
                parent, false);
        // The listener is registered once per created view rather than on each bind; the row
        // position comes from the tag written in onBindViewHolder.
        v.setOnClickListener(this);
        return new SpeakerListHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null || mDataSet.isEmpty() ? 0 : mDataSet.size();
    }

    @Override
    public void onBindViewHolder(SpeakerListHolder holder, int position) {
        holder.setData(mDataSet.get(position));
        // The position is stored as text, so the third row gets "2"; onClick casts the tag to
        // String and hands it to the listener in that form.
        holder.itemView.setTag(R.id.tag_speaker_pos, position + "");
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the position from the most recent bind of this view, so it stays
            // correct as views are recycled.
            mOnItemClickListener.onItemClick(view, (String) view.getTag(R.id.tag_speaker_pos));
        }
    }

    class SpeakerListHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private TextView mAddress;

        public SpeakerListHolder(View itemView, int type) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_device_name);
        }

        public void setData(SpeakerItemData device) {
            // Starts empty, so a type that matches none of the cases leaves the row label blank.
            String content = "";
            // Each SpeakerType constant maps to one fixed label, which is shown as written and not
            // read from resources.
            switch (device.getType()) {
                case SpeakerType.TYPE_NON:
                    content = "SPEAKER_TYPE_NONE";
                    break;
                case SpeakerType.TYPE_LEFT_FRONT:
                    content = "SPEAKER_TYPE_LEFT_FRONT";
                    break;
                case SpeakerType.TYPE_CENTER:
                    content = "SPEAKER_TYPE_CENTER";
                    break;
                case SpeakerType.TYPE_SUBWOOFER:
                    content = "SPEAKER_TYPE_SUBWOOFER";
                    break;
                case SpeakerType.TYPE_GENERIC_SURROUND:
                    content = "SPEAKER_TYPE_GENERIC_SURROUND";
                    break;
                case SpeakerType.TYPE_LEFT_SURROUND:
                    content = "SPEAKER_TYPE_LEFT_SURROUND";
                    break;
                case SpeakerType.TYPE_LEFT_REAR:
                    content = "SPEAKER_TYPE_LEFT_REAR";
                    break;
                case SpeakerType.TYPE_RIGHT_REAR:
                    content = "SPEAKER_TYPE_RIGHT_REAR";
                    break;
                case SpeakerType.TYPE_RIGHT_SURROUND:
                    content = "SPEAKER_TYPE_RIGHT_SURROUND";
                    break;
                case SpeakerType.TYPE_RIGHT_FRONT:
                    content = "SPEAKER_TYPE_RIGHT_FRONT";
                    break;
                case SpeakerType.TYPE_CENTER_REAR:
                    content = "SPEAKER_TYPE_CENTER_REAR";
                    break;
                case SpeakerType.TYPE_SUBWOOFER_2:
                    content = "SPEAKER_TYPE_SUBWOOFER_2";
                    break;
                case SpeakerType.TYPE_SUBWOOFER_3:
                    content = "SPEAKER_TYPE_SUBWOOFER_3";
                    break;
                case SpeakerType.TYPE_SUBWOOFER_4:
                    content = "SPEAKER_TYPE_SUBWOOFER_4";
                    break;
                case SpeakerType.TYPE_NUM_SPEAKERS:
                    content = "SPEAKER_TYPE_NUM_SPEAKERS";
                    break;
            }
            mName.setText(content);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped row view and its position as decimal text, for example "0" for the
         * first row.
         */
        void onItemClick(View view, String data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
