/*
 * Supplies a RecyclerView with file messages. Each row shows the sender, time, file name and size
 * with keyword highlighting, plus a swipe-to-delete action, and rows are grouped under sticky
 * month headers. The swipe item manager runs in single mode, so one row is open at a time. Clicks
 * and deletes go to the registered OnItemClickListener. Changing enableSwipe triggers a
 * payload-only rebind that toggles swiping without redrawing the rows.
 */
package com.drarezo.session.roaming;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.FileUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.widget.SwipeOptionLayout;
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersAdapter;
import com.branoro.connect.R;
import com.branoro.utils.FileUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RoamingFileListAdapter extends RecyclerSwipeAdapter<RoamingFileListAdapter.ItemViewHolder> implements StickyRecyclerHeadersAdapter<RoamingFileListAdapter.HeaderViewHolder> {

    public List<IMMessage> messageList = new ArrayList<>();
    public String mKeyword;
    public OnItemClickListener mOnItemClickListener;
    public boolean enableSwipe;
    /**
     * A scratch calendar reused by every getHeaderId call; its state is overwritten each time.
     */
    public Calendar mCalendar = Calendar.getInstance();

    public RoamingFileListAdapter() {
        super();
        mItemManger.setMode(Attributes.Mode.Single);
    }

    /**
     * Notifies only the appended range. With 10 existing items and 5 new ones, positions 10 to 14
     * are announced.
     */
    public void addAll(List<IMMessage> data) {
        int oldSize = messageList.size();
        messageList.addAll(data);
        notifyItemRangeInserted(oldSize, data.size());
    }

    public void clear() {
        this.messageList.clear();
        notifyDataSetChanged();
    }

    /**
     * The header id is the first millisecond of the message's month in the default time zone, so
     * one month shares one sticky header. For example, the 17th at 15:42 maps to the 1st at
     * 00:00:00.000.
     */
    @Override public long getHeaderId(int position) {
        long time = getItem(position).getTimestamp();
        mCalendar.setTime(new Date(time));
        mCalendar.set(Calendar.DATE, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    public IMMessage getItem(int position) {
        return messageList.get(position);
    }

    @Override public int getItemCount() {
        return messageList.size();
    }

    /**
     * Formats the item's timestamp with the year and without the day of month, so the header reads
     * as year and month.
     */
    @Override public void onBindHeaderViewHolder(final HeaderViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(DateUtils.formatDateTime(holder.itemView.getContext(), getItem(position).getTimestamp(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));
    }

    @Override public HeaderViewHolder onCreateHeaderViewHolder(final ViewGroup viewGroup) {
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.p_session_recycler_item_roaming_file_date, viewGroup, false));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_recycler_item_roaming_file, parent, false));
    }

    /**
     * An empty payload list means a full bind. Any payload, such as the 0 sent by setEnableSwipe,
     * only re-evaluates swiping.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            IMMessage message = getItem(position);
            // Swiping is allowed when enabled for all rows, or when the message's FId equals
            // MucSdk.uid().
            holder.swipeLayout.setSwipeEnabled(enableSwipe || TextUtils.equals(message.getFId(), MucSdk.uid()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final IMMessage message = getItem(position);
        IMElementFile elementFile = ImMessageFileHelper.elementFile(message);

        holder.sender.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), message.getFName(), mKeyword, com.branoro.wrap.R.color.A06));
        holder.date.setText(TimeUtil.transformMessageTime2(holder.sender.getContext(), message.getTimestamp()));

        holder.fileName.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), elementFile.fName, mKeyword, com.branoro.wrap.R.color.A06));
        StringUtils.setTextViewSpannableEllipsizeEnd(holder.fileName);

        holder.fileSize.setText(FileUtils.byte2FitMemorySize(elementFile.fSize));

        holder.icon.setImageResource(FileUtil.getFileIcon(FileUtils.getFileExtension(elementFile.fName)));

        // The listeners are rebound on every bind and capture this position's message, so a
        // recycled holder reports the message it currently shows. With no listener set, taps do
        // nothing.
        holder.surface.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, message);
            }
        });
        holder.deleteBtn.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDelete(holder, message);
            }
        });
        holder.swipeLayout.setSwipeEnabled(enableSwipe || TextUtils.equals(message.getFId(), MucSdk.uid()));
        // Hands the row and its position to the swipe item manager, which tracks the open state
        // per position in single mode.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Removes one item and animates only that position; later items shift up by one.
     */
    public void remove(int position) {
        messageList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends to the existing items without clearing them, then refreshes every row.
     */
    public void setData(List<IMMessage> data) {
        this.messageList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Sends payload 0 over all rows, so the payload branch of onBindViewHolder only toggles
     * swiping.
     */
    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
        notifyItemRangeChanged(0, getItemCount(), 0);
    }

    /**
     * Only stores the keyword. Rows bound later use it for highlighting, and rows already shown
     * keep their old highlight until rebound.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, IMMessage message);

        void onItemDelete(ItemViewHolder holder, IMMessage message);
    }

    @Override
    public int getNumColumns() {
        return 1;
    }

    /**
     * The id of the SwipeLayout inside each row, matching the holder's swipeLayout binding.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return com.longi.meixin.product.R.id.swipe_layout;
    }

    /**
     * ButterKnife binds the views in the constructor, so swipeLayout and deleteBtn are set before
     * the listener is added.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.longi.meixin.product.R.id.sender) public TextView sender;
        @BindView(com.drarezo.meeting.R.id.date) public TextView date;
        @BindView(butterknife.R.id.icon) public ImageView icon;
        @BindView(com.longi.meixin.product.R.id.file_name) public TextView fileName;
        @BindView(com.longi.meixin.product.R.id.file_size) public TextView fileSize;
        @BindView(com.branoro.wrap.R.id.delete_btn) public TextView deleteBtn;
        @BindView(com.longi.meixin.product.R.id.option_layout) public SwipeOptionLayout optionLayout;
        @BindView(com.longi.meixin.product.R.id.swipe_layout) public SwipeLayout swipeLayout;
        @BindView(com.longi.meixin.product.R.id.surface) public View surface;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                // When the row closes, the delete button is reset to unselected with its default
                // delete label.
                @Override
                public void onClose(SwipeLayout layout) {
                    deleteBtn.setSelected(false);
                    deleteBtn.setText(com.branoro.wrap.R.string.delete);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
        }
    }

    /**
     * Has no fields; the inflated view is itself the TextView that onBindHeaderViewHolder fills.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
