/*
 * A country-code picker view that reads a "from" value from the host activity's extras, binds its
 * layout and wires the list, search box and side bar in onFinishInflate. When the view model of
 * type 74 attaches, the view sends action 1 with that value. The view model pushes state back
 * through the numbered properties: a country list to show, search-box visibility, and a final
 * selection that is posted on EventBus before the activity closes. Each trimmed search text is
 * sent as action 1, and each tapped row is sent as action 4 with its position.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.databinding.WmActivityChooseCountryBinding
import com.tencent.wemeet.sdk.event.SelectCountryCodeEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist.CharacterParserUtil
import com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist.CountryListAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist.CountryModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist.GetCountryNameSort
import com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist.SideBar
import com.tencent.wemeet.sdk.util.KeyboardUtil
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "app")
class ChooseCountyView : LinearLayout, MVVMView<StatefulViewModel>, AdapterView.OnItemClickListener {
    /**
     * Built in initView over the same mAllCountryList object, which updateCountryList clears,
     * refills and passes back through updateListView.
     */
    lateinit var mAdapter: CountryListAdapter
    var mAllCountryList: MutableList<CountryModel> = mutableListOf()
    /**
     * Assigned in onFinishInflate; the property setters below throw if they run before it is set.
     */
    lateinit var binding: WmActivityChooseCountryBinding
    /**
     * Read from the intent extra "from"; stays 0 when the activity has no extras.
     */
    var mFrom = 0L

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @VMProperty(name = 561005)
    fun setSearchVisibility(visible: Boolean){
        // GONE also removes the field's space from the layout.
        binding.etChooseCountrySearch.visibility = if(visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 561004)
    fun updateCountryList(newValue: Variant.List) {
        val list = newValue.copy()
        mAllCountryList.clear()
        // Set when any entry has a section name; only then are the side bar letters replaced,
        // otherwise the bar keeps its previous letters.
        var flag = false
        val sectionList = mutableListOf<String>()
        for (index in 0 until list.sizeDeprecated()) {
            val map = list.get(index).asMap()
            val countryName = map.getString("country_name")
            val showCountryCode = map.getString("show_country_code")
            val dialCountryCode = map.getString("dial_country_code")
            val sectionName = map.getString("section_name")
            if (sectionName.isNotEmpty()) {
                sectionList.add(sectionName)
                flag = true
            }
            val sellingKey = CharacterParserUtil.getSelling(countryName)
            val model = CountryModel(countryName, showCountryCode, dialCountryCode)
            // A non-empty section name takes precedence as the sort letter; otherwise the letter
            // comes from the spelling key of the country name.
            val sortLetters =
                sectionName.ifEmpty { GetCountryNameSort.getSortLetterBySortKey(sellingKey) }
            // If the spelling-key lookup returns null, the country name itself is used as the
            // fallback key.
            model.sortLetters = (sortLetters ?: GetCountryNameSort.getSortLetterBySortKey(countryName))
            this.mAllCountryList.add(model)
        }
        if (flag) {
            // distinct keeps first-seen order, so sections "A", "A", "B" give the bar ["A", "B"].
            this.binding.sbChooseCountry.setB(sectionList.distinct().toTypedArray())
        }

        // The second argument is true only while the search box holds non-blank text.
        this.mAdapter.updateListView(
            this.mAllCountryList,
            this.binding.etChooseCountrySearch.text.toString().trim().isNotEmpty()
        )

        // The side bar is only shown while no search text is entered
        this.binding.sbChooseCountry.visibility =
            if (this.binding.etChooseCountrySearch.text.toString().trim()
                    .isEmpty()
            ) View.VISIBLE else View.INVISIBLE
        // An empty result shows the no-result label; INVISIBLE on the list container keeps its
        // space in the layout.
        if (this.mAllCountryList.isEmpty()) {
            this.binding.tvChooseCountryNoResult.visibility = View.VISIBLE
            this.binding.llChooseCountryListContainer.visibility = View.INVISIBLE
        } else {
            this.binding.tvChooseCountryNoResult.visibility = View.INVISIBLE
            this.binding.llChooseCountryListContainer.visibility = View.VISIBLE
        }
    }

    @VMProperty(name = 561001)
    fun SelectCountryComplete(data: Variant.Map) {
        val eventBus = EventBus.getDefault()
        eventBus.post(
            SelectCountryCodeEvent(
                CountryModel(
                    data.getString("country_name"),
                    data.getString("show_country_code"),
                    data.getString("dial_country_code")
                )
            )
        )
        getActivity(this).finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        mAdapter = CountryListAdapter(getActivity(this), mAllCountryList)
        this.binding.lvChooseCountryList.adapter = mAdapter
        this.binding.lvChooseCountryList.onItemClickListener = this
        this.binding.chooseCountryActivityHeaderView.setDefaultAction(getActivity(this))
        this.binding.chooseCountryActivityHeaderView.setMiddleText(R.string.wm_choose_country_title)
        this.binding.etChooseCountrySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Strips characters with code <= 0x20 from both ends before searching; for example, "
            // ab " becomes "ab", and "   " ends with start 3 and end 2, giving an empty key.
            override fun afterTextChanged(s: Editable) {
                val s = s.toString()
                var start = 0
                var end = s.length - 1

                var isStarted = false
                while (start <= end) {
                    // Before the first non-blank character is found, the scan moves start forward;
                    // after it is found, the scan moves end backward.
                    val isWhite = (if (isStarted) s[end] else s[start]).code <= 0x20
                    if (isStarted) {
                        if (!isWhite) break
                        end--
                    } else {
                        if (isWhite) start++ else isStarted = true
                    }
                }
                onSearchContactsTextChanged(s.subSequence(start, end + 1).toString())
            }
        })
        // The underline takes the focus colour while the field has focus and the default colour
        // otherwise.
        this.binding.etChooseCountrySearch.setOnFocusChangeListener { _, hasFocus ->
            this.binding.vSearchContactsInputLine.setBackgroundColor(
                ContextCompat.getColor(
                    getActivity(this),
                    if (hasFocus) R.color.wm_choose_country_code_input__dev_line_focus else
                        R.color.wm_choose_country_code_input__dev_line_default
                )
            )
        }
        this.binding.etChooseCountrySearch.setOnClickListener {
            this.binding.vSearchContactsInputLine.setBackgroundColor(
                ContextCompat.getColor(
                    getActivity(this),
                    R.color.wm_choose_country_code_input__dev_line_focus
                )
            )
        }
        // Touching the list hides the keyboard and resets the underline; returning false leaves
        // the touch to the list for scrolling and item clicks.
        this.binding.lvChooseCountryList.setOnTouchListener { _, _ ->
            KeyboardUtil.hideSoftInput(this)
            this.binding.vSearchContactsInputLine.setBackgroundColor(
                ContextCompat.getColor(
                    getActivity(this),
                    R.color.wm_choose_country_code_input__dev_line_default
                )
            )
            false
        }
        this.binding.sbChooseCountry.setOnTouchingLetterChangedListener(object :
            SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                // The section is the character code of the touched letter's first char; -1 means
                // no row matches, so the list is not moved.
                val position = mAdapter.getPositionForSection(s[0].code)
                if (position != -1) {
                    this@ChooseCountyView.binding.lvChooseCountryList.setSelection(position)
                }
            }
        })
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        KeyboardUtil.hideSoftInput(this)
        // Action 4 carries only the row position; the view model resolves which country that is.
        getViewModel(this).handle(
            4,
            Variant.ofInt(position)
        )
    }

    override val viewModelType: Int
        get() = 74

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With no extras, params is null and mFrom keeps its default of 0.
        val params = getActivity(this).intent?.extras?.toVariant()
        if (params != null) {
            mFrom = params.getInteger("from")
        }
        // Binding must come before initView, which reads every view through it.
        this.binding = WmActivityChooseCountryBinding.bind(this)
        this.initView()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The first request sends only the origin value, before any search text exists.
        getViewModel(this).handle(
            1,
            Variant.ofMap("from" to mFrom)
        )
    }

    fun onSearchContactsTextChanged(searchKey: String) {
        val lvChooseCountryList = this.binding.lvChooseCountryList
        // Searches reuse action 1 with a fixed "zh_CN" language and zero for the other query
        // fields.
        getViewModel(this).handle(1, Variant.ofMap(
            "search_key" to searchKey,
            "language" to "zh_CN",
            "query_type" to 0,
            "result_count" to 0,
            "pagination_index" to 0,
            "scene" to 0
        ))
    }
}
