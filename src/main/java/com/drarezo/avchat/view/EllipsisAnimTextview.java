/*
 * Animates trailing dots after a saved base text. A background thread adds one dot every 700 ms
 * through post, resets to the base text after three dots, and stopping or interrupting it restores
 * the base text.
 */
package com.drarezo.avchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class EllipsisAnimTextview extends TextView {

    public Thread animCountThread;

    public boolean startAnim = false;
    public String userText = "";


    public EllipsisAnimTextview(Context context) {
        super(context);
    }

    public EllipsisAnimTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisAnimTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EllipsisAnimTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setUserText(String text) {
        userText = text;
    }


    public void startEllipsisAnim() {
        if (animCountThread != null) {
            animCountThread.interrupt();
        }
        // The base text is captured from the view only on the first start, so restarting while
        // already animating keeps the plain text instead of a text that already has dots.
        if (!startAnim) {
            userText = this.getText().toString();
        }
        startAnim = true;
        animCountThread = new Thread(() -> {
            int count = 0;

            while (startAnim) {
                count++;
                // On the fourth tick the text resets, which gives the cycle base, ".", "..",
                // "...", then base again.
                if (count > 3) {
                    post(() -> setText(userText));
                    count = 0;
                } else {
                    post(() -> setText(getText().toString() + "."));
                }
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    post(() -> setText(userText));
                    break;
                }
            }
            post(() -> setText(userText));
        });
        animCountThread.start();
    }

    /**
     * The interrupt wakes the thread from its sleep so it exits promptly, and clearing startAnim
     * ends the loop if the thread is between sleeps.
     */
    public void stopEllipsisAnim() {
        if (animCountThread != null) {
            animCountThread.interrupt();
        }
        startAnim = false;
        this.setText(userText);
    }
}
