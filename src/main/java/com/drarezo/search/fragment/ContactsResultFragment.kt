/*
 * Searches the organisation directory one page at a time for the search tab and reacts to taps on
 * the results. load runs on the worker thread used by the base class's search and blocks there
 * until the directory search emits its first list. onItemClick opens the contact card, and
 * onCallBtnClick hands the person to SearchEnv.call.
 */
package com.drarezo.search.fragment

import android.content.Intent
import com.branoro.core.impl.Organization
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.drarezo.contacts.activity.V5VCardActivity
import com.drarezo.search.SearchEnv
import com.drarezo.search.adapter.BaseSearchAdapter
import com.drarezo.search.adapter.ContactsSearchAdapter

/**
 * The colleagues tab: people of the organisation directory whose name, account or number holds
 * the keyword; a tap opens the contact card, the call button the call sheet.
 */
class ContactsResultFragment : SearchResultFragment<OrganizationUser>(), ContactsSearchAdapter.OnContactsItemClickListener {

    override fun createAdapter(env: SearchEnv): BaseSearchAdapter<OrganizationUser> = ContactsSearchAdapter(ArrayList(), env)

    /**
     * The directory takes a 1-based page number derived from the offset. With pageSize 20, offset
     * 0 gives page 1 and offset 40 gives page 3. An offset that is not a multiple of pageSize
     * rounds down to the page it falls in, and pageSize must be above zero.
     */
    override fun load(keyword: String, pageSize: Int, offset: Int): List<OrganizationUser> =
        Organization.getInstance(requireContext())
            .searchUser(OrgRequestHeaderBuilder.max(), null, keyword, (offset / pageSize + 1).toLong(), pageSize.toLong())
            .blockingFirst()

    override fun onItemClick(vh: BaseSearchAdapter.ItemHolder, dataModule: OrganizationUser?) {
        // A null user, which the listener's signature allows, is ignored.
        val user = dataModule ?: return
        startActivity(Intent(requireContext(), V5VCardActivity::class.java)
            .putExtra("uid", user.uid).putExtra("appkey", user.appkey))
    }

    override fun onCallBtnClick(holder: ContactsSearchAdapter.ItemHolder?, user: OrganizationUser?) {
        SearchEnv.call(this, user)
    }
}
