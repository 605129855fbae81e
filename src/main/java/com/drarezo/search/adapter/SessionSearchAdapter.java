/*
 * Shows recent-session search hits, either group chats or single contacts, and handles clicks both
 * for plain browsing and for choosing contacts. The session's tag decides the row type: a TeamInfo
 * tag gives a group row with a member count, and anything else is read as an OrganizationUser for
 * a contact row. SearchEnv holds the selection state: it reports whether rows are selectable and
 * multi-select, owns the selected set, and vets each selection. The listener inherited from
 * BaseSearchAdapter receives item clicks, check changes, single selections and, for
 * OnContactsItemClickListener, call-button taps.
 */
package com.drarezo.search.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drarezo.UserHelper;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.widget.McCheckBox;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;

import java.util.List;
import java.util.Locale;

/**
 * 类描述：最近联系人adapter
 */

public class SessionSearchAdapter extends BaseSearchAdapter<IMSession> {
    public SessionSearchAdapter(List<IMSession> items, @NonNull SearchEnv env) {
        super(items, env);
        // Turns on the title row for this adapter; the flag belongs to BaseSearchAdapter.
        this.showHeader = true;
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder1, final int position) {
        ItemHolder holder = (ItemHolder) holder1;
        final IMSession item = getItem(position);
        if (item.getTag() instanceof TeamInfo) { //群聊
            holder.name.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), item.getName(), getKeyword(),
                    com.branoro.wrap.R.color.A06));
            TeamInfo teamInfo = (TeamInfo) item.getTag();
            // The star shows only when the team's tag is Boolean true; a null tag hides it before
            // the cast is reached.
            holder.star.setVisibility(teamInfo != null && teamInfo.getTag() != null && (boolean) teamInfo.getTag() ? View.VISIBLE : View.GONE);
            if (teamInfo != null) {
                GlideUtil.loadGroupHead(holder.avatar, teamInfo);
                GroupMarkHelper.mark(holder.itemView.getContext(), teamInfo.getTeam_id(), holder.name);
                // Runs after setText and mark, so the member count is appended to whatever text
                // they left, giving a title ending in (12) for 12 members.
                holder.name.append(String.format(Locale.getDefault(), "(%d)", teamInfo.getMember_num()));
            } else {
                GlideUtil.loadGroupHead(holder.avatar, item.getIcon());
                GroupMarkHelper.mark(holder.itemView.getContext(), null, holder.name);
            }
            // Group rows have no subtitle.
            holder.description.setVisibility(View.GONE);
        } else { // 联系人
            // Contact rows also pass through mark, with a null team id, so the helper runs for
            // every row whatever its type, as RecyclerView reuses holders between group and
            // contact rows.
            GroupMarkHelper.mark(holder.itemView.getContext(), null, holder.name);
            // Any non-TeamInfo tag is cast to OrganizationUser; a null tag gives a null user,
            // which is passed on to the name helper and the failure subtitle as is.
            final OrganizationUser user = (OrganizationUser) item.getTag();
            UserHelper.setDisplayNameWithUidAndKeyword(holder.name, user, item.getUid(), getKeyword());
            // Same Boolean-tag rule as the group star.
            holder.star.setVisibility(user != null && user.getTag() != null && (boolean) user.getTag() ? View.VISIBLE : View.GONE);
            String  appkey = item.getAppkey();
            // The department and position subtitle is set once the avatar load succeeds or fails.
            GlideUtil.createContactHead(holder.avatar, item.getUid(), appkey, true, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure the subtitle uses the user captured at bind time, with no cache
                    // lookup.
                    OrgUtils.setShowSubtitle(holder.description, user, OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    OrganizationUser organizationUser = null;
                    String appKey1 = "";
                    // The app key comes from the tagged user when there is one, else from the
                    // session, and is used with the uid to re-read the user from the cache.
                    if (item.getTag() instanceof OrganizationUser) {
                        appKey1 = ((OrganizationUser) item.getTag()).getAppkey();
                    }else {
                        appKey1 = item.getAppkey();
                    }
                    organizationUser = OrgDaoFactory.getUserDao(holder.avatar.getContext()).getUserFromCache(item.getUid(),appKey1);
                    // A cache hit replaces the session's tag, so later binds of this item start
                    // from the cached user; a miss falls back to the current tag.
                    if (organizationUser != null) {
                        item.setTag(organizationUser);
                    }else {
                        organizationUser = (OrganizationUser) item.getTag();
                    }
                    OrgUtils.setShowSubtitle(holder.description,organizationUser, OrgUtils.DisplayField.DepartmentName,OrgUtils.DisplayField.PositionName);
                    // Returning false, as in the failure branch too, lets Glide go on to update
                    // the avatar view itself.
                    return false;
                }
            });
        }
        SessionSelectedItem selectedItem = null;
        // A selection wrapper is built only in selectable mode; otherwise it stays null, and the
        // click handler never reaches the branches that use it.
        if (env.selectable()) {
            selectedItem = new SessionSelectedItem(item);

        }
        if (env.isMultiple()) {
            holder.checkbox.setVisibility(View.VISIBLE);
            // In multi-select mode the environment sets up the checkbox for this item.
            env.setCheckBoxCanChooseOwn(holder.checkbox, selectedItem);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // The call button is hidden on every bind, so its listener below is not reachable by
        // tapping while this holds.
        holder.callBtn.setVisibility(View.GONE);
        // Checkbox taps are forwarded to the row so both go through the one click handler.
        holder.checkbox.setOnClickListener(v -> holder.itemView.performClick());
        final SessionSelectedItem finalSelectedItem = selectedItem;
        holder.itemView.setOnClickListener(v -> {
            //判断当前状态是否可选择
            if (env.selectable()) {
                //判断可选模式 多选或单选
                if (env.isMultiple()) {
                    // Only an item that env.checkSelected accepts changes; its new checked state
                    // is the opposite of its membership in the selected set, so an item already in
                    // the set is unchecked.
                    if (env.checkSelected(finalSelectedItem)) {
                        //取消选择
                        if (env.getSelectedItemSet().contains(finalSelectedItem)) {
                            holder.checkbox.setChecked(false);
                        } else {
                            //选择
                            holder.checkbox.setChecked(true);
                        }
                        if (mOnItemClickListener != null) {
                            // The listener receives the checkbox state that was just set.
                            mOnItemClickListener.onCheckChange(holder1, finalSelectedItem, holder.checkbox.isChecked());
                        }
                    }
                } else {
                    if (env.checkSelected(finalSelectedItem)) {
                        // Single-select passes the wrapper straight to onItemSelect when the
                        // environment accepts it.
                        mOnItemClickListener.onItemSelect(holder, finalSelectedItem);
                    }
                }
            } else {
                if (mOnItemClickListener != null) {
                    // Outside selection mode a tap is a plain item click carrying the session
                    // itself.
                    mOnItemClickListener.onItemClick(holder1, item);
                }
            }
        });
        holder.callBtn.setOnClickListener(v -> {
            // instanceof is false for a null listener, so no separate null check is needed here.
            if (mOnItemClickListener instanceof OnContactsItemClickListener) {
                ((OnContactsItemClickListener) mOnItemClickListener).onCallBtnClick(holder, item);
            }
        });
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        // Super runs first, then the title text is replaced.
        super.onBindTitleHolder(holder, position);
        holder.title.setText(com.branoro.connect.R.string.p_search_tab_latest_contact);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the contact row; every other type is built by the base adapter.
        if (viewType == 1) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(com.branoro.connect.R.layout.p_search_recycler_item_contacts, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(com.branoro.connect.R.id.call_btn)
        public AppCompatImageView callBtn;

        @BindView(com.branoro.oss.R.id.checkbox)
        public McCheckBox checkbox;
        /**
         * A plain View is enough here, since only its visibility is changed.
         */
        @BindView(com.branoro.connect.R.id.img_star)
        public View star;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Listener variant that also receives call-button taps; the adapter checks for it with
     * instanceof at click time.
     */
    public interface OnContactsItemClickListener extends OnItemClickListener<IMSession> {
        void onCallBtnClick(final ItemHolder holder, final IMSession item);
    }
}
