/*
 * Hosts a record-loading fragment in a full-screen container and gives it a SQLite query over the
 * message table, passed through the launching intent's extras. The keyword becomes a LIKE pattern.
 * The projection turns each message body into a JSON array named content, and json_each(content)
 * in the path turns that array into one row per element for the selection to test. Every query
 * extra has to be put on the intent before getExtras() is copied into the fragment's arguments;
 * extras added later would not reach the fragment.
 */
package com.drarezo.search;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarezo.search.fragment.RecordLoaderFragment;
import com.drarezo.util.SqlUtils;
import com.branoro.activity.McBaseActivity;

public class SearchLoaderActivity extends McBaseActivity {
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_KEYWORD = "keyword";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fragment transaction below targets this id, so the container must carry it before
        // the fragment is added.
        frameLayout.setId(com.branoro.wrap.R.id.frame_container);
        setContentView(frameLayout);
        setToolbarTitle(getIntent().getStringExtra(EXTRA_NAME));
        RecordLoaderFragment mFragment = RecordLoaderFragment.newInstance();
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // The surrounding % signs make this a substring match. The same pattern fills all three
        // LIKE placeholders in the selection.
        String likePattern = "%" + SqlUtils.sqliteEscape(keyword) + "%";
        getIntent().putExtra("path", "/table/message,json_each(content)");
        // The CASE gives every row a JSON array of objects. Subtypes 1 and 334 wrap the raw body
        // as text, 7 and 71 take $.fName, and 2 takes $.title. Any other valid JSON body is kept
        // as-is when its array length exceeds one, or else wrapped in a one-element array. A body
        // that is not valid JSON yields an empty array, so json_each gives no rows and the message
        // cannot match on content.
        getIntent().putExtra("projection", new String[]{
                "CASE WHEN message.subType = 1 THEN " +
                        "json_array(json_object('text',message.body)) " +
                        "WHEN message.subType = 7 OR message.subType = 71 THEN " +
                        "json_array(json_object('text',json_extract(message.body,'$.fName'))) " +
                        "WHEN message.subType = 334 THEN " +
                        "json_array(json_object('text',message.body)) " +
                        "WHEN message.subType = 2 THEN " +
                        "json_array(json_object('text',json_extract(message.body,'$.title'))) " +
                        "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 1 THEN " +
                        "message.body " +
                        "WHEN json_valid(message.body) = 1 THEN " +
                        "json_array(message.body) " +
                        "ELSE json_array() END AS content ,message.* "
        });
        // Subtypes 11, 26 and 40 pass the subtype filter but have no CASE branch, so their content
        // comes from the generic JSON branches. json_extract with two paths returns a JSON array
        // text holding both values, and that text is what LIKE scans. Subtype 26 matches on $.body
        // instead. A message can also match on fName alone.
        getIntent().putExtra("selection",
                "(message.subType = 1 OR message.subType = 2 OR message.subType = 7 OR message.subType = 71 OR message.subType = 334 OR message.subType = 11 OR message.subType = 26 OR message.subType = 40 )" +
                        "AND message.type = 1 AND message.sid = ? AND message.visible = 1 AND message.msgDeliveryState <> 3 " +
                        "AND message.msgIsDeleted = 0 AND (" +
                        "message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/'" +
                        " OR message.subType = 26 AND json_extract(json_each.value," +
                        "'$.body') LIKE ? ESCAPE '/'" +
                        " OR message.fName LIKE ? ESCAPE '/' " +
                        ")");
        // The order must follow the placeholders: the sid first, then the three LIKE patterns.
        getIntent().putExtra("selectionArgs", new String[]{
                getIntent().getStringExtra(EXTRA_SID), likePattern, likePattern, likePattern
        });
        getIntent().putExtra("sortOrder", "message.timestamp desc");
        // This runs after every putExtra above, so the fragment's arguments contain path,
        // projection, selection, selectionArgs and sortOrder.
        mFragment.setArguments(getIntent().getExtras());
        mFragment.setKeyword(keyword);
        getSupportFragmentManager().beginTransaction().add(com.branoro.wrap.R.id.frame_container, mFragment).commit();
    }
}
