package com.branoro.luckymoney.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.branoro.connect.R;

/**
 * Plain stand-in for the lucky-money opening screen (the payment service behind lucky money is
 * absent): shows who sent the lucky money and its greeting, and that it can't be opened here.
 */
public class LMUnPackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(text(getIntent().getStringExtra("sendToName")));
        layout.addView(text(getIntent().getStringExtra("message")));
        layout.addView(text(getString(R.string.lm_unpack_unavailable)));
        setContentView(layout);
    }

    private TextView text(CharSequence text) {
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
