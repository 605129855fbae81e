/*
 * Shows a search screen for one conversation's message history. A bit set from the launching
 * intent decides which category buttons appear, and each button forwards the intent's extras to a
 * narrower search screen. Typed text is debounced, then turned into a Bundle of path, projection,
 * selection, arguments and sort order that is handed to a RecordLoaderFragment. The category
 * layout and that fragment take turns on screen: showCategoryLayout hides one whenever it shows
 * the other, keyed on whether the search box is empty.
 */
package com.drarezo.session.roaming;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.StatusBarUtil;
import com.drarezo.search.fragment.RecordLoaderFragment;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.SqlUtils;
import com.drarezo.widget.McSearchView;
import com.branoro.activity.McBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

public class RoamingIndexActivity extends McBaseActivity {
    /**
     * Int extra read as a bit set of the TYPE_ flags; when absent it defaults to 0xFF, which sets
     * every flag, so all buttons show.
     */
    public static final String EXTRA_TYPE = "extra_type";
    // Bit flags selecting which search categories are shown
    public static final int TYPE_MEMBER = 0x1;
    public static final int TYPE_DATE = 0x1 << 1;
    public static final int TYPE_FILE = 0x1 << 2;
    /**
     * One flag governs both the image and the video button.
     */
    public static final int TYPE_MEDIA = 0x1 << 3;
    public static final int TYPE_MASK = 0xFF;
    /**
     * EXTRA_TO_NAME and EXTRA_APP_KEYS are read only by the file button and passed on to d_2.h.
     */
    public static final String EXTRA_TO_NAME = "extra_to_name";
    public static final String EXTRA_APP_KEYS = "extra_app_keys";

    /**
     * Filled by ButterKnife.bind in onCreate through RoamingIndexActivity_ViewBinding, which
     * writes these fields directly, so they must stay non-private; they are null again after
     * unbind.
     */
    @BindView(com.longi.meixin.product.R.id.search_view)
    public McSearchView searchView;
    @BindView(com.branoro.connect.R.id.search_group_member_btn)
    public TextView searchGroupMemberBtn;
    @BindView(com.branoro.connect.R.id.search_date_btn)
    public TextView searchDateBtn;
    @BindView(com.branoro.connect.R.id.search_file_btn)
    public TextView searchFileBtn;
    @BindView(com.branoro.connect.R.id.search_image_btn)
    public TextView searchImageBtn;
    @BindView(com.branoro.connect.R.id.search_video_btn)
    public TextView searchVideoBtn;
    @BindView(com.branoro.connect.R.id.category_layout)
    public View categoryLayout;
    /**
     * Results fragment in frame_container; onCreate sets it either to the instance the fragment
     * manager kept across recreation or to a new hidden one.
     */
    public RecordLoaderFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.branoro.connect.R.layout.p_session_activity_roaming_index);
        ButterKnife.bind(this);
        // Each button is visible only when its bit is set; e.g. type 0x5 (MEMBER | FILE) shows the
        // member and file buttons and hides date, image and video.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0xFF);
        searchGroupMemberBtn.setVisibility((type & TYPE_MEMBER) == TYPE_MEMBER ? View.VISIBLE : View.GONE);
        searchGroupMemberBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingGroupMemberActivity.class);
            // putExtras copies every extra of the launching intent, so sid, uid and the type reach
            // the next screen unchanged.
            intent.putExtras(getIntent());
            startActivity(intent);
        });

        searchDateBtn.setVisibility((type & TYPE_DATE) == TYPE_DATE ? View.VISIBLE : View.GONE);
        searchDateBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingDateActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });

        searchFileBtn.setVisibility((type & TYPE_FILE) == TYPE_FILE ? View.VISIBLE : View.GONE);
        searchFileBtn.setOnClickListener(v -> {
            String sessionId = getIntent().getStringExtra("sid");
            String uid = getIntent().getStringExtra("uid");
            // Branches on the TYPE_MEMBER bit: with it set, d_2.h gets the session id in both id
            // slots and "group-file"; without it, the session id and uid and "single-file". If
            // d_2.k() is false, RoamingFileActivity opens instead.
            if ((type & TYPE_MEMBER) == TYPE_MEMBER && j.t.c0.k.d_2.k()) {
                j.t.c0.k.d_2.h(this, sessionId, sessionId,
                        getIntent().getStringExtra(EXTRA_TO_NAME), getIntent().getStringExtra(EXTRA_APP_KEYS), "group-file");
            } else if ((type & TYPE_MEMBER) != TYPE_MEMBER && j.t.c0.k.d_2.k()) {
                j.t.c0.k.d_2.h(this, sessionId, uid,
                        getIntent().getStringExtra(EXTRA_TO_NAME), getIntent().getStringExtra(EXTRA_APP_KEYS), "single-file");
            } else {
                Intent intent = new Intent(getContext(), RoamingFileActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });

        searchImageBtn.setVisibility((type & TYPE_MEDIA) == TYPE_MEDIA ? View.VISIBLE : View.GONE);
        searchImageBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingMediaActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });

        searchVideoBtn.setVisibility((type & TYPE_MEDIA) == TYPE_MEDIA ? View.VISIBLE : View.GONE);
        searchVideoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingMediaActivity.class);
            intent.putExtras(getIntent());
            // Same screen as the image button, told apart only by mediaType 2; the image button
            // passes no mediaType.
            intent.putExtra("mediaType", 2);
            startActivity(intent);
        });
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up first; adding another would put two in the container.
        fragment = (RecordLoaderFragment) getSupportFragmentManager().findFragmentById(com.branoro.wrap.R.id.frame_container);
        if (fragment == null) {
            fragment = RecordLoaderFragment.newInstance();
            // A new fragment starts hidden, leaving the category layout as the layout file set it
            // until a keyword is typed.
            getSupportFragmentManager().beginTransaction()
                    .add(com.branoro.wrap.R.id.frame_container, fragment)
                    .hide(fragment)
                    .commit();
        } else {
            // Restores whichever of the two was showing: categories are visible exactly when
            // results are hidden.
            categoryLayout.setVisibility(fragment.isHidden() ? View.VISIBLE : View.GONE);
        }

        searchView.setOnCancelListener(v -> finish());

        // skipInitialValue stops a query for the text present at subscription, and debounce waits
        // until 500 ms pass without a change, so one query runs per pause rather than per
        // keystroke. bindToLifecycle ends the subscription with the activity's lifecycle;
        // observeOn is needed because debounce emits on RxJava's computation scheduler, while
        // fragment transactions and view changes belong on the main thread.
        RxTextView.textChanges(searchView.getEditText())
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence c) throws Exception {
                        // Clearing the box returns to the category buttons instead of querying
                        // with an empty pattern.
                        if (TextUtils.isEmpty(c)) {
                            showCategoryLayout(true);
                            return;
                        }

                        // Swaps to results only when the categories were showing, so later
                        // keywords add no transaction.
                        if (fragment.isHidden()) {
                            showCategoryLayout(false);
                        }

                        // "abc" becomes "%abc%", a contains-match; the escaping must use '/'
                        // because every LIKE in the selection declares ESCAPE '/'.
                        String keyword = "%" + SqlUtils.sqliteEscape(c.toString()) + "%";
                        // Copies the intent extras so the loader receives them alongside the query
                        // keys added below.
                        Bundle args = new Bundle(getIntent().getExtras());
                        // json_each(content) turns each element of the content array built in the
                        // projection into its own row, whose value the selection filters.
                        String path = "/table/message,json_each(content)";
                        args.putString("path", path);

                        // content normalises the body into a JSON array: subTypes 1 and 334 wrap
                        // the raw body as text, 7 and 71 wrap $.fName, 2 wraps $.title; other
                        // valid JSON is kept if it is an array longer than one, otherwise wrapped,
                        // and invalid JSON gives an empty array, so json_each yields no rows.
                        String[] projection = new String[]{
                                "CASE " +
                                        "WHEN message.subType = 1 THEN json_array(json_object('text',message.body)) " +
                                        "WHEN message.subType = 7 OR message.subType = 71 THEN " +
                                        "json_array(json_object('text',json_extract(message.body,'$.fName'))) " +
                                        "WHEN message.subType = 334 THEN json_array(json_object('text',message.body)) " +
                                        "WHEN message.subType = 2 THEN json_array(json_object('text',json_extract(message.body,'$.title'))) " +
                                        "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 1 THEN message.body " +
                                        "WHEN json_valid(message.body) = 1 THEN json_array(message.body) " +
                                        "ELSE json_array() END AS content" +
                                        " ,message.* "
                        };

                        args.putStringArray("projection", projection);
                        // Limits to the listed subTypes of type 1 in this session, visible, not
                        // deleted and with msgDeliveryState other than 3. SubType 26 is matched on
                        // each element's $.body, others on $.text and $.title, which json_extract
                        // with two paths returns together as one JSON array text; fName is matched
                        // for every subType.
                        String selection = "(message.subType = 1 OR message.subType = 2 OR message.subType = 7 OR message.subType = 71 OR message.subType = 334 OR message.subType = 11 OR message.subType = 26 OR message.subType = 40 )AND message.type = 1"
                                + " AND message.sid = ?"
                                + " AND message.visible = 1"
                                + " AND message.msgDeliveryState <> 3"
                                + " AND message.msgIsDeleted = 0"
                                + " AND (message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/' " +
                                "OR message.subType = 26 AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' " +
                                "OR message.fName LIKE ? ESCAPE '/' )";

                        args.putString("selection", selection);

                        // Order must follow the four ? placeholders: session id, then the same
                        // pattern for the text/title test, the $.body test and the fName test.
                        String[] selArgs = new String[]{
                                getIntent().getStringExtra("sid"),
                                keyword,
                                keyword,
                                keyword,
                        };
                        args.putStringArray("selectionArgs", selArgs);
                        // Newest messages first.
                        String sortOrder = "message.timestamp desc";
                        args.putString("sortOrder", sortOrder);

                        // The keyword is set before search, and it is the raw typed text, not the
                        // escaped pattern.
                        fragment.setKeyword(c.toString());
                        fragment.search(args);
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                });

        // Runs on every onCreate, including recreation, with the intent's extras.
        RoamingSyncDialogFragment.showDialog(getSupportFragmentManager(),getIntent().getExtras());
    }

    /**
     * true hides the results fragment and shows the categories; false does the reverse. Each call
     * commits its own transaction.
     */
    private void showCategoryLayout(boolean show) {
        if (show) {
            getSupportFragmentManager().beginTransaction()
                    .hide(fragment)
                    .commit();
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();
            categoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for the action bar hook here and for the swipe-back hook below.
     */
    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
