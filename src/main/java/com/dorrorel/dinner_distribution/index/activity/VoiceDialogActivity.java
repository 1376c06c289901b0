/*
 * Lets the user set the new-order playback volume with a seek bar. On create, the volume is read
 * from SystemConfig key order_play_volume, defaulting to 10. It is saved on every progress change,
 * on confirm and on destroy. It is sent to NewOrderService as progress divided by 10 on each
 * change and on destroy. onStop also posts the current progress as a Position event through
 * HermesEventBus.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.f.Position;
import com.dorrorel.dinner_distribution.service.NewOrderService;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class VoiceDialogActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tvProgress)
    public TextView tvProgress;
    @BindView(R.id.buttonConfirm)
    public Button buttonConfirm;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    private int volume = 10;
    private SystemConfig systemConfig;

    /**
     * setProgress fires onProgressChanged when the value differs, and that callback uses
     * systemConfig, so systemConfig must be created first; seekBar and tvProgress must already be
     * bound.
     */
    private void initVolume() {
        systemConfig = new SystemConfig(this);
        volume = systemConfig.getInt("order_play_volume", 10);
        seekBar.setProgress(volume);
        tvProgress.setText(volume + "");
    }

    @OnClick(R.id.buttonConfirm)
    public void onConfirmClick(View v) {
        systemConfig.putInt("order_play_volume", seekBar.getProgress());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_dialog);
        // Binding fills tvProgress, buttonConfirm and seekBar; the listener and initVolume below
        // depend on it.
        ButterKnife.bind(this);
        seekBar.setOnSeekBarChangeListener(this);
        initVolume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(this, NewOrderService.class);
        // The service expects the volume as a fraction of the seek bar's 0..10 range
        intent.putExtra("volume", ((float) seekBar.getProgress()) / 10);
        // The final position is saved again on destroy, so it persists however the dialog is
        // closed.
        systemConfig.putInt("order_play_volume", seekBar.getProgress());
        DebugLog.logInfo(seekBar.getProgress() + "");
        startService(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvProgress.setText(progress + "");
        // Each change is saved immediately, so leaving without confirming still keeps the last
        // position.
        systemConfig.putInt("order_play_volume", progress);
        Intent intent = new Intent(this, NewOrderService.class);
        // Example: progress 7 sends 0.7f, and progress 10 sends 1.0f.
        intent.putExtra("volume", ((float) progress) / 10);
        startService(intent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Position carries the raw progress, not the fraction sent to the service.
        HermesEventBus.getDefault().post(new Position(seekBar.getProgress()));
    }
}
