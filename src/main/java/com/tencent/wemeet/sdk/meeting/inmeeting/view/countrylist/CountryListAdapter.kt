/*
 * Backs a country/region list in which each row shows a name and a display code. Outside search
 * mode, the first row of each letter group also shows that group's letter as a header in place of
 * a divider line. Rows are recycled through a ViewHolder kept in the view's tag. Sections are not
 * letter indexes but the sum of a row's sortLetters UTF-8 bytes, and getSectionForPosition and
 * getPositionForSection agree because both compute the same sum. updateListView swaps in a new
 * list and mode, then refreshes.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView

import com.tencent.wemeet.sdk.R

/**
 * 类名描述：国家/地区列表适配器
 */

class CountryListAdapter(private val mContext: Context, list: List<CountryModel>?) :
    BaseAdapter(), SectionIndexer {
    private var mList: List<CountryModel>? = null
    private var mIsSearchMode = false

    init {
        // A null list becomes empty, so the !! on mList in later calls does not hit null.
        mList = list ?: ArrayList()
    }

    override fun getCount(): Int {
        return mList!!.size
    }

    override fun getItem(position: Int): Any {
        return mList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getSections(): Array<Any>? {
        return null
    }

    override fun getPositionForSection(section: Int): Int {
        // '*'.code is 42, so a section of 42 always maps to the first row.
        if (section == '*'.code) {
            return 0
        }
        val count = count
        // Linear scan that returns the first row whose sort string sums to section, or -1 if none
        // does; every row needs a non-null sortLetters or the !! throws.
        for (i in 0 until count) {
            // 首先根据section取得sortKey的值与i(position)进行比较
            val firstChar = mList!![i].sortLetters!!
            if (sumStringAscii(firstChar) == section) {
                return i
            }
        }
        return -1
    }


    override fun getSectionForPosition(position: Int): Int {
        // For a row sorted under "#", the section is 35.
        return sumStringAscii(mList!![position].sortLetters!!)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val model = mList!![position]
        val viewHolder: ViewHolder
        if (convertView == null) {
            viewHolder = ViewHolder()
            convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.wm_choose_country_item, null)!!
            viewHolder.mCountrySortNameTextView =
                convertView.findViewById<View>(R.id.tvChooseCountryCatalog) as TextView
            viewHolder.mCountryNameTextView =
                convertView.findViewById<View>(R.id.tvCountryName) as TextView
            viewHolder.mCountryNumberTextView =
                convertView.findViewById<View>(R.id.tvCountryCode) as TextView
            viewHolder.mvDevLineView =
                convertView.findViewById<View>(R.id.vChooseCountryDevLine) as View
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }
        //根据position获取分类的首字母的Char ascii值
        val section = getSectionForPosition(position)
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section) && !mIsSearchMode) {
            viewHolder.mCountrySortNameTextView!!.visibility = View.VISIBLE
            viewHolder.mCountrySortNameTextView!!.text = model.sortLetters
            viewHolder.mvDevLineView!!.visibility = View.GONE
        } else {
            viewHolder.mCountrySortNameTextView!!.visibility = View.GONE
            // In search mode neither the header nor the divider is shown, leaving a flat list.
            viewHolder.mvDevLineView!!.visibility = if (mIsSearchMode) View.GONE else View.VISIBLE
        }
        viewHolder.mCountryNameTextView!!.text = mList!![position].countryName
        viewHolder.mCountryNumberTextView!!.text = mList!![position].showCountryCode
        return convertView
    }

    class ViewHolder {
        var mCountrySortNameTextView // 国家Sort名称
                : TextView? = null
        var mCountryNameTextView // 国家名称
                : TextView? = null
        var mCountryNumberTextView // 国家号码
                : TextView? = null
        var mvDevLineView: View? = null
    }

    /**
     * For a single ASCII letter the sum is just its code, e.g. "B" gives 66.
     */
    fun sumStringAscii(str: String): Int {
        var sum = 0
        for (element in str.toByteArray(Charsets.UTF_8)) {
            sum += element
        }
        return sum
    }

    /**
     * 更新列表
     *
     */
    fun updateListView(list: List<CountryModel>?, isSearch: Boolean) {
        // A null list shows an empty list rather than failing in getCount.
        mList = list?: ArrayList()
        mIsSearchMode = isSearch
        notifyDataSetChanged()
    }

}
