/*
 * Lists group members with sticky alphabetical headers and sets each row's checkbox behaviour from
 * editMode. In MEMBER_DEL mode, ticking rows fills selectedItems and reports to clickListener. In
 * MANAGER_SET and MANAGER_SET2, ticking flips a member's role locally and re-sorts the data.
 * updateManagers later compares those local roles with freshly fetched members and sends
 * add-manager and remove-manager requests for the differences. Headers and the SectionIndexer
 * methods all derive from the upper-cased first character of each item's sortId, so that value
 * must be non-empty.
 */
package com.branoro.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.UserHelper;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.session.bean.MemberUserLiveData;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.widget.McCheckBox;
import com.branoro.glide.GlideUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.wrap.R;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.jakewharton.rxbinding2.view.RxView;
import app.events.im.core.team.TeamManager;
import app.widget.adapter.SwipeListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import v.a.a.f_2;

public class GroupMemberAdapter extends SwipeListAdapter<MemberSelectedItem> implements f_2, SectionIndexer {
    public List<MemberSelectedItem> selectedItems = new ArrayList<>();
    /**
     * Starts in NORMAL, where rows show no checkbox and taps go to onMemberClick.
     */
    public EditMode editMode = EditMode.NORMAL;

    public GroupMemberClick clickListener;

    @Override
    public View a(final int position, View convertView, ViewGroup parent) {
        // Position 0 gets a zero-height transparent view, so the first item shows no visible
        // header.
        if (position == 0) {//首条数据
            View header = new View(parent.getContext());
            header.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.transparent));
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return header;
        }
        HeaderHolder headerHolder;
        // A recycled view without a HeaderHolder tag, such as the zero-height view made for
        // position 0, is replaced by a freshly inflated header layout.
        if (convertView == null || (convertView.getTag() == null)) {
            headerHolder = new HeaderHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(com.branoro.connect.R.layout.view_group_member_list_item_header, parent, false);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        MemberSelectedItem selectedItem = getItem(position);
        headerHolder.label = convertView.findViewById(R.id.index);
        convertView.setTag(headerHolder);
        // The header text is the upper-cased first character of sortId; for example, 'zhang' shows
        // 'Z'.
        headerHolder.label.setText(String.valueOf(selectedItem.sortId().toUpperCase().charAt(0)));
        headerHolder.label.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public void bindItemView(final int position, final View view) {
        SwipeLayout swipeLayout = (SwipeLayout) view;
        // Rows never swipe here, even though the list supports swiping.
        swipeLayout.setSwipeEnabled(false);
        // The ItemHolder tag is set in createItemView, so this view must come from there.
        ItemHolder holder = (ItemHolder) view.getTag();
        final MemberSelectedItem memberSelectedItem = this.getItem(position);

        //设置头像
        GlideUtil.createContactHead(holder.avatar, memberSelectedItem.avatarKey(), memberSelectedItem.appkey());
        //设置label（部门和职级）
        if (memberSelectedItem.getUser() != null) {
            OrgUtils.setShowSubtitle(holder.subtitleView, memberSelectedItem.getUser(),
                    OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
        } else {
            holder.subtitleView.setText(null);
        }

        //设置名字
        UserHelper.setName(holder.nameView, memberSelectedItem.getUser(), memberSelectedItem.avatarKey());

        //设置群主、管理员标识
        if (memberSelectedItem.getMember().isOwner()) {
            holder.noteView.setBackgroundResource(com.branoro.connect.R.drawable.shape_orange_round);
            holder.noteView.setText(com.branoro.connect.R.string.member_type_owner);
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.Y06));
        } else if (memberSelectedItem.getMember().isManager()) {
            holder.noteView.setBackgroundResource(com.branoro.connect.R.drawable.shape_green_round);
            holder.noteView.setText(com.branoro.connect.R.string.member_type_admin);
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.G06));
        } else {
            holder.noteView.setVisibility(View.GONE);
        }

        //设置右侧删除、设置管理员等按钮
        holder.deleteButton.setVisibility(View.GONE);
        // Both action buttons are hidden on every bind.
        holder.setAdminButton.setVisibility(View.GONE);

        // The checkbox is enabled only when the current member's role string sorts
        // lexicographically before this item's role string; with no current member, every checkbox
        // is disabled.
        Member currentMember = MemberUserLiveData.INSTANCE.getCurrentMember();
        switch (editMode) {
            case MANAGER_SET:
            case MANAGER_SET2:
                holder.checkBox.setImageResource(com.branoro.connect.R.drawable.p_session_selector_manager_del_add);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setEnabled(currentMember != null && currentMember.getRole().compareTo(memberSelectedItem.getMember().getRole()) < 0);
                break;
            case MEMBER_DEL:
                holder.checkBox.setImageResource(R.drawable.mc_ui_selector_checkbox);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setEnabled(currentMember != null && currentMember.getRole().compareTo(memberSelectedItem.getMember().getRole()) < 0);
                break;
            default:
                holder.checkBox.setImageResource(0);
                holder.checkBox.setVisibility(View.GONE);
                break;
        }
        if (holder.checkBox.isEnabled()) {
            // The listener is removed before setChecked so that restoring state on a recycled row
            // does not fire the previous row's callback.
            holder.checkBox.setOnCheckChangeListener(null);
            switch (editMode) {
                case MEMBER_DEL:
                    holder.checkBox.setChecked(selectedItems != null && selectedItems.contains(memberSelectedItem));
                    break;
                case MANAGER_SET:
                case MANAGER_SET2:
                    holder.checkBox.setChecked(memberSelectedItem.getMember().isManager());
                    break;
                default:
                    break;
            }
            holder.checkBox.setOnCheckChangeListener((checkBox, checked) -> {
                switch (editMode) {
                    case MEMBER_DEL:
                        // The contains check keeps selectedItems free of duplicates when the same
                        // row is ticked again.
                        if (checked) {//当获取选择状态并且当前选择集合中没有包含的时候添加
                            if (!selectedItems.contains(memberSelectedItem)) {
                                selectedItems.add(memberSelectedItem);
                            }
                        } else {
                            selectedItems.remove(memberSelectedItem);
                        }
                        if (clickListener != null) {
                            clickListener.onCheckChange(view, position, memberSelectedItem, checked);
                        }
                        break;
                    case MANAGER_SET:
                    case MANAGER_SET2:
                        // Toggles the role locally: a manager becomes role '3' and anyone else
                        // becomes role '2'; nothing is sent to the server until updateManagers
                        // runs.
                        if (memberSelectedItem.getMember().isManager()) {
                            memberSelectedItem.getMember().setRole("3");
                        } else {
                            memberSelectedItem.getMember().setRole("2");
                        }
                        // Re-sorts by the items' natural ordering and refreshes, so the changed
                        // role moves the row to its new place.
                        Collections.sort(getData());
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            });
        } else {
            holder.checkBox.setOnCheckChangeListener(null);
            // A disabled checkbox still shows manager status in the manager modes and is unchecked
            // in every other mode.
            holder.checkBox.setChecked((editMode == EditMode.MANAGER_SET || editMode == EditMode.MANAGER_SET2) && memberSelectedItem.getMember().isManager());
        }
        // throttleFirst(500 ms) passes the first tap and drops further taps within half a second.
        // A visible checkbox turns a row tap into a toggle, which is ignored when the checkbox is
        // disabled; otherwise the tap is reported as onMemberClick.
        RxView.clicks(holder.itemLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (holder.checkBox.getVisibility() == View.VISIBLE) {
                        if (holder.checkBox.isEnabled()) {
                            holder.checkBox.setChecked(!holder.checkBox.isChecked());
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onMemberClick(view, position, memberSelectedItem);
                        }
                    }
                });

    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // Stores every child view in an ItemHolder tag so that bindItemView needs no lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.branoro.connect.R.layout.view_group_member_item, parent, false);
        holder.nameView = view.findViewById(R.id.name_tv);
        holder.subtitleView = view.findViewById(com.branoro.connect.R.id.subtitle_tv);
        holder.avatar = view.findViewById(R.id.icon_iv);
        holder.checkBox = view.findViewById(com.branoro.oss.R.id.checkbox);
        holder.noteView = view.findViewById(com.branoro.connect.R.id.note_tv);
        holder.rightLayout = view.findViewById(com.branoro.connect.R.id.item_right_ll);
        holder.deleteButton = view.findViewById(com.branoro.connect.R.id.delete_member);
        holder.setAdminButton = view.findViewById(com.branoro.connect.R.id.set_admin);
        holder.itemLayout = view.findViewById(com.branoro.connect.R.id.member_layout);
        view.setTag(holder);
        return view;
    }

    @Override
    public long getHeaderId(int position) {

        MemberSelectedItem item = getItem(position);

        // Role strings that sort before '2', such as '1', get header id -1; other members are
        // grouped by the code of their upper-cased first sortId character, so 'a' gives 65.
        if (item == null || item.getMember().getRole().compareTo("2") < 0) {
            return -1;
        }
        return item.sortId().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        // sectionIndex is compared as a character code: '#' maps to position 0; otherwise the
        // first item whose sortId starts with that upper-case letter is returned, or -1 if no item
        // does.
        if ('#' == sectionIndex) {
            return 0;
        } else {
            for (int i = 0; i < getData().size(); i++) {
                char firstChar = getData().get(i).sortId().toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code itself, for example 66 for a sortId starting with 'b',
        // matching the values getPositionForSection accepts.
        return getData().get(position).sortId().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // A TreeSet drops duplicate letters and sorts them, and '#' sorts before digits and
        // letters.
        TreeSet<String> sections = new TreeSet<>();
        sections.add(new String(new char[]{'#'}));
        for (MemberSelectedItem selectedItem : getData()) {
            String id = selectedItem.sortId().toUpperCase().substring(0, 1);
            sections.add(id);
        }
        return sections.toArray(new String[0]);
    }

    public static class HeaderHolder {
        public TextView label;
    }

    public static class ItemHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView subtitleView;
        public TextView noteView;
        public McCheckBox checkBox;
        public LinearLayout rightLayout;
        public TextView deleteButton;
        public TextView setAdminButton;
        public View itemLayout;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public void setEditMode(EditMode editMode) {
        // A null mode is ignored and the current one is kept.
        if (editMode != null) {
            this.editMode = editMode;
        }
    }

    public enum EditMode {
        /**
         * 删除群成员
         */
        MEMBER_DEL,
        /**
         * 设置管理员
         */
        MANAGER_SET,
        MANAGER_SET2,
        NORMAL,
        /**
         * 群移交
         */
        TRANSFER,
    }

    public List<MemberSelectedItem> getSelectedItems() {
        // Returns the list itself, so callers see later ticks and can change it.
        return selectedItems;
    }

    public Single<List<Boolean>> updateManagers(String gid) {
        // Nothing runs until the Single is subscribed; it then fetches the group's members with
        // LOCAL_REMOTE and drops the group assistant before indexing the rest by account.
        return Observable.fromCallable(() -> MemberUserLiveDataKt.excludeGroupAssistant(TeamManager.getInstance().getMembers(gid, DataFetchType.LOCAL_REMOTE)))
                .map(list -> {
                    // Null members are skipped; if an account appears twice, the last member seen
                    // wins.
                    HashMap<String, Member> map = new HashMap<>(list.size());
                    for (Member member : list) {
                        if (member != null) {
                            map.put(member.getAccount(), member);
                        }
                    }
                    return map;
                })
                .map(memberMap -> {
                    List<Member> addList = new ArrayList<>();
                    List<Member> delList = new ArrayList<>();
                    for (MemberSelectedItem item : getData()) {
                        Member oldMember = item.getMember();
                        if (oldMember != null) {
                            Member newMember = memberMap.get(oldMember.getAccount());
                            // Only members whose local role differs from the fetched one are sent:
                            // one that is now a manager locally goes to addList, and any other
                            // changed role goes to delList.
                            if (newMember != null && !TextUtils.equals(oldMember.getRole(), newMember.getRole())) {
                                if (oldMember.isManager()) {
                                    addList.add(oldMember);
                                } else {
                                    delList.add(oldMember);
                                }
                            }
                        }
                    }
                    // The list holds addList first and delList second, so the final List<Boolean>
                    // has two results in that order.
                    List<List<Member>> resultList = new ArrayList<>(2);
                    resultList.add(addList);
                    resultList.add(delList);
                    return resultList;
                })
                .concatMap(Observable::fromIterable)
                .map(members -> {
                    if (!members.isEmpty()) {
                        List<String> manageIdList = new ArrayList<>();
                        List<String> manageAppIdList = new ArrayList<>();
                        // The team id and the direction come from the first member; each sub-list
                        // holds only one kind of change, so any entry's isManager gives the same
                        // answer.
                        String teamId = members.get(0).getTeam_id();
                        boolean addOrDel = members.get(0).isManager();
                        for (Member member : members) {
                            manageIdList.add(member.getAccount());
                            manageAppIdList.add(member.getAccountApp());
                        }
                        String[] managerStrings = manageIdList.toArray(new String[0]);
                        String[] managerAppStrings = manageAppIdList.toArray(new String[0]);
                        if (addOrDel) {
                            return TeamManager.getInstance().addManager(teamId, MIMClient.getUsername(), managerStrings, managerAppStrings);
                        } else {
                            return TeamManager.getInstance().removeManager(teamId, MIMClient.getUsername(), managerStrings, managerAppStrings);
                        }
                    } else {
                        // An empty change list sends nothing and counts as success.
                        return true;
                    }
                })
                .toList();
    }


    public void setClickListener(GroupMemberClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks for checkbox changes in MEMBER_DEL mode and for row taps when no checkbox is
     * shown.
     */
    public interface GroupMemberClick {
        void onCheckChange(View view, int position, MemberSelectedItem item, boolean checked);

        void onMemberClick(View view, int position, MemberSelectedItem item);
    }

}
