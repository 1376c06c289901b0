package com.dorrorel.dinner_distribution.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown after a code was sent: the button is disabled and shows the seconds left, then gets
 * its text back and can be tapped again.
 */
public class CodeCountdown extends CountDownTimer {
    private TextView button;
    private CharSequence text;

    public CodeCountdown(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
