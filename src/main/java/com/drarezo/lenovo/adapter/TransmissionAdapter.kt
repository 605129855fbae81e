/*
 * Feeds a RecyclerView with transfer rows: a capacity header, headers for the ongoing and
 * completed groups, and one row per ongoing or completed transfer, each chosen by the wrapper's
 * viewType. The host fills the list through replaceData, then refreshes header titles with
 * notifyHeader, which queries TransmissionDao off the main thread and swaps the matching header in
 * place. Full binds draw every kind of row, while payload binds with ACTION_UPDATE_PROGRESS or
 * ACTION_UPDATE_HEADER_COUNT redraw only the progress or header parts. Header and row actions go
 * to the OnItemOperationClickListener, but each row's progress control pauses and resumes its item
 * directly through TransmissionHelper.
 */
package com.drarezo.lenovo.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drarezo.lenovo.database.TransmissionDao
import com.drarezo.lenovo.model.TransmissionInfo
import com.drarezo.lenovo.model.TransmissionWrap
import com.drarezo.lenovo.utils.LenovoFileUtils
import com.drarezo.lenovo.utils.TransmissionHelper
import com.drarezo.lenovo.widget.CircleProgress
import com.drarezo.log.MLog
import com.drarezo.util.FileUtils
import com.drarezo.util.TimeUtil
import com.branoro.connect.R
import com.branoro.utils.FileUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TransmissionAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Optional receiver for header and row actions; every call goes through ?. so nothing happens
     * while it is unset.
     */
    private var listener: OnItemOperationClickListener? = null

    /**
     * Rows in display order; the setter is private, so only replaceData and notifyHeader change
     * it, and getItemCount and getItemViewType read it directly.
     */
    var data: MutableList<TransmissionWrap> = mutableListOf()
        private set

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = data[position].viewType

    /**
     *  判断是否存在失败项
     * */
    private fun hasErrorItem(): Boolean {
        // Only TYPE_ONGOING rows are scanned, so header and completed rows never count; status 5
        // shows the error text and status 6 draws the row as paused, and either one is enough to
        // return true.
        val map = data.filter { it.viewType == TYPE_ONGOING }//进行中列表项
        map.forEach {
            if (it.info.status == 5 || it.info.status == 6)
                return true
        }
        return false
    }

    fun notifyHeader(isDone: Boolean?) {
        // The DAO query and string formatting run on the io scheduler, and only the finished
        // wrapper is handed to the main thread, where data is touched.
        Observable.just(isDone).map {
            var list: List<TransmissionInfo>? = null
            val viewType: Int
            val title: String
            if (it!!) {
                list = TransmissionDao.doneList()
                viewType = TYPE_DONE_HEADER
                title = context.getString(R.string.sd_transmission_complete, list?.size?.toString()
                        ?: "0")
            } else {
                list = TransmissionDao.ongoingList()
                viewType = TYPE_ONGOING_HEADER
                title = context.getString(R.string.sd_transmission_running, list?.size?.toString()
                        ?: "0")
            }
            // The header wrapper carries an empty TransmissionInfo; only viewType, title and count
            // matter, and count falls back to 0 when the DAO returns null.
            TransmissionWrap(TransmissionInfo(), viewType, title, list?.size ?: 0)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wrap ->
                    val index = data.indexOfFirst {
                        it.viewType == wrap.viewType
                    }
                    if (index >= 0) {
                        data[index] = wrap
                        // The payload makes RecyclerView call the three-argument bind, so only the
                        // title and operation button are redrawn rather than the whole row.
                        this.notifyItemChanged(index, ACTION_UPDATE_HEADER_COUNT)
                    }
                }, {
                    MLog.e(it)
                })
    }

    fun replaceData(list: MutableList<TransmissionWrap>) {
        // The old size is kept before clearing because notifyItemRangeRemoved must report the
        // count that existed; clearing and notifying before inserting keeps the adapter state
        // matching every notification.
        val count = data.size
        data.clear()
        notifyItemRangeRemoved(0, count)
        // The elements are copied into the adapter's own list, so the caller's list object is not
        // kept.
        data.addAll(list)
        notifyItemRangeInserted(0, data.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wrapInfo = data[position]
        val context = holder.itemView.context!!

        val info: TransmissionInfo = wrapInfo.info
        if (holder is CapacityHeaderViewHolder) {
            // Each full bind of the capacity header starts a new asynchronous capacity query, and
            // the holder is updated when it answers.
            TransmissionHelper.getCapacity()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.isSuccess) {
                            holder.capacity.text = context.getString(R.string.sd_transmission_capacity,
                                    LenovoFileUtils.getFileSizeStr(result.data.used ?: 0L),
                                    LenovoFileUtils.getFileSizeStr(result.data.quota ?: 0L))
                            if (result.data.used != null && result.data.quota != null) {
                                // ProgressBar takes Int values, so both Long byte counts are
                                // divided by a common scale; e.g. quota 5,000,000,000 gives
                                // 5,000,000,000 / 2,147,483,647 + 1 = 3, max 1,666,666,666, and
                                // used 1,000,000,000 becomes 333,333,333; anything below
                                // Int.MAX_VALUE gives a scale of 1.
                                val scale = maxOf(result.data.quota ?: 0L, result.data.used ?: 0L) / Int.MAX_VALUE + 1
                                holder.progress.max = ((result.data.quota ?: 0L) / scale).toInt()
                                // The animated setProgress overload exists only from API 24 (N),
                                // so older devices use the plain one.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    holder.progress.setProgress(((result.data.used ?: 0L) / scale).toInt(), true)
                                } else {
                                    holder.progress.setProgress(((result.data.used ?: 0L) / scale).toInt())
                                }
                            }
                        } else {
                            MLog.e(result.toString())
                        }
                    }, {
                        MLog.e(it)
                    })
        } else if (holder is DoneHeaderViewHolder) {
            updateDoneHeader(holder, wrapInfo)
        } else if (holder is OngoingHeaderViewHolder) {
            updateOngoingHeader(holder, wrapInfo)
        } else if (holder is OngoingItemViewHolder) {
            // transType 1 gets the download arrow; any other value, not only 2, gets the upload
            // arrow.
            if (info.transType == 1)
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_download_arrow)
            else
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_upload_arrow)

            val fileInfo = info.file
            if (fileInfo != null) {
                val name = LenovoFileUtils.getFileNameFromPath(fileInfo.path)
                val ext = FileUtils.getFileExtension(name)
                holder.thumb.setImageResource(FileUtil.getFileIcon(ext))
                holder.fileName.text = name
            }

            updateOngoingItemProgress(holder, wrapInfo, context)
            // Returning false leaves the long press unconsumed after the listener is told.
            holder.itemView.setOnLongClickListener {
                listener?.onLongClickItem(wrapInfo)
                false
            }
        } else if (holder is DoneItemViewHolder) {

            if (info.transType == 1)
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_download_arrow)
            else
                holder.typeIcon.setBackgroundResource(R.drawable.sd_ic_upload_arrow)
            holder.typeText.visibility = View.VISIBLE
            val fileInfo = info.file
            if (fileInfo != null) {
                val name = LenovoFileUtils.getFileNameFromPath(fileInfo.path)
                val ext = FileUtils.getFileExtension(name)
                holder.thumb.setImageResource(FileUtil.getFileIcon(ext))
                holder.fileName.text = name
                holder.fileSize.text = fileInfo.size

                // A positive finishTime is shown as the completion time; otherwise the local
                // file's lastModified time is used instead.
                if (info.finishTime > 0) {
                    holder.typeText.text = TimeUtil.formatDateToYMDHMS(info.finishTime)
                } else {
                    holder.typeText.text = TimeUtil.formatDateToYMDHMS(LenovoFileUtils.getFilePath(wrapInfo).lastModified())
                }
            }
            holder.itemView.setOnClickListener {
                listener?.onClickDoneItem(wrapInfo)
            }

            holder.itemView.setOnLongClickListener {
                listener?.onLongClickItem(wrapInfo)
                false
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind; otherwise each Int payload is applied in turn
        // and any non-Int payload is ignored.
        if (payloads.isNotEmpty()) {
            for (action in payloads) {
                if (action is Int) {
                    if (action == ACTION_UPDATE_PROGRESS) {
                        if (holder is OngoingItemViewHolder) {
                            // Reads data at the bound position and uses the adapter's context, not
                            // the holder's.
                            updateOngoingItemProgress(holder, data[position], context)
                        }
                    } else if (action == ACTION_UPDATE_HEADER_COUNT) {
                        if (holder is DoneHeaderViewHolder) {
                            updateDoneHeader(holder, data[position])
                        } else if (holder is OngoingHeaderViewHolder) {
                            updateOngoingHeader(holder, data[position])
                        }
                    }
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Both header types inflate the same layout and differ only in their holder class and bind
        // logic.
        TYPE_DONE_HEADER, TYPE_ONGOING_HEADER -> {
            val layoutRes: Int
            if (viewType == TYPE_DONE_HEADER) {
                layoutRes = R.layout.sd_view_trans_list_operation
                DoneHeaderViewHolder(context, LayoutInflater.from(context).inflate(layoutRes, parent, false))
            } else {
                layoutRes = R.layout.sd_view_trans_list_operation
                OngoingHeaderViewHolder(context, LayoutInflater.from(context).inflate(layoutRes, parent, false))
            }

        }
        TYPE_CAPACITY_HEADER -> {
            val layoutRes = R.layout.sd_view_transmission_header
            CapacityHeaderViewHolder(context, LayoutInflater.from(context).inflate(layoutRes, parent, false))
        }
        TYPE_DONE -> {
            val layoutRes = R.layout.sd_view_trans_done_list_item
            DoneItemViewHolder(context, LayoutInflater.from(context).inflate(layoutRes, parent, false))
        }
        else -> {
            val layoutRes = R.layout.sd_view_trans_list_item
            OngoingItemViewHolder(context, LayoutInflater.from(context).inflate(layoutRes, parent, false))
        }
    }

    fun setListener(listener: OnItemOperationClickListener?) {
        this.listener = listener
    }

    private fun pauseItem(progress: CircleProgress, wrapInfo: TransmissionWrap) {
        // Only transType 1 and 2 switch the control to a paused look; any other value leaves it
        // unchanged.
        if (wrapInfo.info.transType == 1)
            progress.pauseDownload()
        else if (wrapInfo.info.transType == 2)
            progress.pauseUpload()
    }

    private fun updateDoneHeader(holder: BaseAdapter.DoneHeaderViewHolder, wrapInfo: TransmissionWrap) {
        holder.title.text = wrapInfo.title
        holder.operation.text = context.getText(R.string.clear)
        holder.operation.setOnClickListener {
            // The clear action receives the whole data list, not only the completed rows.
            listener?.onClearDone(data)
        }
        // INVISIBLE rather than GONE keeps the button's space in the header when there are no
        // completed items.
        holder.operation.visibility = if (wrapInfo.count > 0) View.VISIBLE else View.INVISIBLE
    }

    private fun updateOngoingHeader(holder: BaseAdapter.OngoingHeaderViewHolder, wrapInfo: TransmissionWrap) {
        holder.title.text = wrapInfo.title
        // The button offers "start all" when any ongoing row has status 5 or 6, otherwise "pause
        // all"; a click flips the label right away, before the listener acts, and does nothing
        // when count is 0.
        if (hasErrorItem()) {
            holder.operation.text = context.getText(R.string.sd_transmission_start_all)
            holder.operation.setOnClickListener {
                if (wrapInfo.count > 0) {
                    holder.operation.text = context.getText(R.string.sd_transmission_pause_all)
                    listener?.onResumeAll(data)
                }
            }
        } else {

            holder.operation.text = context.getText(R.string.sd_transmission_pause_all)
            holder.operation.setOnClickListener {
                if (wrapInfo.count > 0) {
                    holder.operation.text = context.getText(R.string.sd_transmission_start_all)
                    listener?.onPauseAll(data)
                }
            }
        }
        holder.operation.visibility = if (wrapInfo.count > 0) View.VISIBLE else View.INVISIBLE
    }

    private fun updateOngoingItemProgress(holder: BaseAdapter.OngoingItemViewHolder, wrapInfo: TransmissionWrap, context: Context) {
        // Status 5 shows the error text; every other status shows bytes so far over total, with
        // the download or upload wording chosen by transType.
        holder.typeText.visibility = View.VISIBLE
        if (wrapInfo.info.status == 5) {
            holder.typeText.text = context.getString(R.string.sd_transmission_error)
        } else {
            if (wrapInfo.info.transType == 1)
                holder.typeText.text = context.getString(R.string.sd_transmission_running_download,
                        LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes),
                        LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
            else
                holder.typeText.text = context.getString(R.string.sd_transmission_running_upload,
                        LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes),
                        LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
        }
        val status = wrapInfo.info.status
        MLog.d("wrapInfo.info.status=" + wrapInfo.info.status)
        if (status == 3
                || status == 2
                || status == 1) {
            // Percentage from bytes; e.g. 512 of 2048 gives 512 * 100 / 2048 = 25, and an unknown
            // or zero total gives 0, which avoids dividing by zero.
            val progress = if ((wrapInfo.info.soFarBytes > 0 && wrapInfo.info.totalBytes > 0))
                (wrapInfo.info.soFarBytes * 100 / wrapInfo.info.totalBytes).toInt() else 0

            MLog.d("progress=" + progress)
            holder.progress.setProgress(progress, true)
        } else if (status == 5 || status == 4) {
            // The error code passed is -4 for transType 1 and -3 otherwise.
            holder.progress.error(if (wrapInfo.info.transType == 1) -4 else -3)
        } else if (status == 6) {
            // Paused rows use block progress without animation; e.g. finishBlockIndex 3 of 8
            // blocks gives (3 + 1) * 100 / 8 = 50, and a block count of 0 or less gives 0.
            holder.progress.setProgress(if (wrapInfo.info.totalBlockCount <= 0) 0
            else (wrapInfo.info.finishBlockIndex + 1) * 100 / wrapInfo.info.totalBlockCount, false)
            pauseItem(holder.progress, wrapInfo)
        } else {
            holder.progress.play()
        }
        holder.progress.setOnClickListener {
            // A control status of 0 pauses both the view and the transfer; any other status
            // resumes both, redraws block-based progress with animation, and restores the running
            // text, since the item may have been showing the error text.
            if (holder.progress.status == 0) {
                pauseItem(holder.progress, wrapInfo)
                TransmissionHelper.pauseItem(wrapInfo.info)
            } else {
                holder.progress.play()
                holder.progress.setProgress(if (wrapInfo.info.totalBlockCount <= 0) 0
                else (wrapInfo.info.finishBlockIndex + 1) * 100 / wrapInfo.info.totalBlockCount, true)
                TransmissionHelper.resumeItem(wrapInfo.info)
                if (wrapInfo.info.transType == 1)
                    holder.typeText.text = context.getString(R.string.sd_transmission_running_download,
                            LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes),
                            LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
                else
                    holder.typeText.text = context.getString(R.string.sd_transmission_running_upload,
                            LenovoFileUtils.getFileSizeStr(wrapInfo.info.soFarBytes),
                            LenovoFileUtils.getFileSizeStr(wrapInfo.info.totalBytes))
            }
        }
    }

    companion object {
        /**
         * Payload values for notifyItemChanged that the three-argument onBindViewHolder
         * recognizes; any other Int payload is ignored there.
         */
        const val ACTION_UPDATE_PROGRESS = 0
        const val ACTION_UPDATE_HEADER_COUNT = 1
    }
}
