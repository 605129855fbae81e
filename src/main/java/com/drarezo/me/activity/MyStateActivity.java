/*
 * Lets the user edit a short status text of up to 50 characters and send it to the server. The
 * current text arrives in the launching intent under STATE, and onCreate shows it in the input. A
 * text watcher keeps a colored "count/50" label in step with every edit. The four preset buttons
 * replace the input with their caption plus a suffix. The save menu item calls save, which
 * contacts the server only when the text changed and hands the final text back to the caller as
 * the activity result.
 */
package com.drarezo.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.widget.ChatEditText;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;

import io.reactivex.schedulers.Schedulers;

public class MyStateActivity extends McBaseActivity {

    /**
     * Extra key used both for the incoming status and for the text returned in the result intent.
     */
    public static final String STATE = "state";
    public static final int REQUEST_STATE = 101;
    /**
     * Status as received at launch. It is null when the extra is absent, and save compares the
     * edited text against it.
     */
    public String mState;

    @BindView(R.id.state_input)
    public ChatEditText chatEditText;
    @BindView(R.id.state_size)
    public AppCompatTextView stateSizeTV;
    @BindView(R.id.state_work)
    public McButton state_work;
    @BindView(R.id.state_business)
    public McButton state_business;
    @BindView(R.id.state_vacation)
    public McButton state_vacation;
    @BindView(R.id.state_meet)
    public McButton state_meet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_state);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mState= intent.getStringExtra(STATE);

        // The counter is drawn by hand here because the watcher is attached only after setText
        // below, so that setText does not reach the watcher.
        stateSizeTV.setText(getEditBulletinBuilder(mState));
        chatEditText.setText(mState);
        // Puts the cursor after the existing text; a null status falls back to position 0.
        chatEditText.setSelection(mState == null ? 0 : mState.length());
        chatEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the counter on each change, e.g. typing a fifth character turns
                // "4/50" into "5/50".
                stateSizeTV.setText(getEditBulletinBuilder(s.toString()));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_state, menu);
        MenuItem menuItem = menu.findItem(R.id.my_state_save);
        // Tints the whole save title with color A06 by wrapping it in a span covering every
        // character; setTitle then shows the styled text.
        int menuColor = ContextCompat.getColor(this, com.branoro.wrap.R.color.A06);
        SpannableString menuTitle = new SpannableString(menuItem.getTitle());
        menuTitle.setSpan(new ForegroundColorSpan(menuColor), 0, menuTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(menuTitle);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.my_state_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the counter label: the length of text, then a literal "/50", each part in its own
     * color. For "hello" the result is "5/50" with "5" in p_app_tab_state and "/50" in
     * p_app_tab_num_state; null or empty text yields "0/50".
     */
    private SpannableStringBuilder getEditBulletinBuilder(String text) {
        String texts = TextUtils.isEmpty(text) ? "" : text;
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String str = String.valueOf(texts.length());

        // Inserted at 0 into the empty builder, so the digits occupy [0, str.length()) and the
        // second span can start exactly where they end.
        builder.insert(0, str);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.p_app_tab_state)),
                0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append("/50");
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.p_app_tab_num_state)),
                str.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_my_state_edit;
    }

    private void save() {
        // Reads the edited text, treating a null Editable as the empty string.
        String sign = chatEditText.getText() == null ? "" : chatEditText.getText().toString();
        // Unchanged text skips the network call. TextUtils.equals(null, "") is false, so a null
        // original with an empty input still counts as changed.
        if (!TextUtils.equals(mState, sign)) {
            // On success the new text goes back to the caller under STATE with RESULT_OK and the
            // screen closes. On failure the error is logged, its message toasted, and the screen
            // stays open for another try.
            MucSdk.getInstance().updateSignature(sign)
                    .subscribeOn(Schedulers.io())
                    .subscribe(value -> {
                        ToastUtils.showShort(getContext(), R.string.p_me_my_state_save_success);
                        Intent sigData = new Intent();
                        sigData.putExtra(STATE,sign);
                        setResult(Activity.RESULT_OK, sigData);
                        finish();
            }, error ->{
                MLog.e(error);
                ToastUtils.showShort(getContext(), error.getMessage());
            });
        } else {
            // Nothing changed, so the launching intent, which still carries the original STATE, is
            // returned as the result.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }

    }

    /**
     * Fills the input from a preset button: the button's caption plus a fixed suffix chosen by its
     * view id. Ids outside the four cases keep the bare caption.
     */
    private void setLabel(View view){
        String label = ((McButton)view).getText().toString();

        switch (view.getId()){
            case R.id.state_business:
                label = label+"\u2708\ufe0f";
                break;
            case R.id.state_work:
                label = label+"\ud83d\udcaa";
                break;
            case R.id.state_vacation:
                label = label+"\u26f1";
                break;
            case R.id.state_meet:
                label = label+"\ud83d\udc68\u200d\ud83d\udcbb\u200d";
                break;
        }

        // Applies the same 50-character cap as the counter, counted in UTF-16 units by
        // String.length. A label over the cap is dropped and the input is left as it was.
        if(label.length() > 50){
            return;
        }

        chatEditText.setText(label);
        chatEditText.setSelection(label.length());
        // Hides the keyboard because the text was chosen by tap rather than typed.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * One handler serves all four preset buttons; setLabel tells them apart by view id.
     */
    @OnClick(value = {R.id.state_work,R.id.state_business,R.id.state_vacation,R.id.state_meet})
    public void clickStateWork(View v) {
        setLabel(v);
    }
}
