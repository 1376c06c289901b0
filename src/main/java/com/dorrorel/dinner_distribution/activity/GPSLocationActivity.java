/*
 * Shows the latest device position received over HermesEventBus and lets the user copy it.
 * onLocationEvent stores latitude, longitude and accuracy and writes them into the three text
 * views. The copy button puts "longitude,latitude" on the clipboard and confirms with a toast. The
 * activity subscribes after its views are bound and unsubscribes in onDestroy.
 */
package com.dorrorel.dinner_distribution.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.LocationEvent;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.view.HeaderClickListener;
import com.dorrorel.view.UyTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class GPSLocationActivity extends BaseActivity {

    @BindView(R.id.jingdu_value)
    UyTextView jingduValue;
    @BindView(R.id.weidu_value)
    UyTextView weiduValue;
    @BindView(R.id.accuracy_value)
    UyTextView accuracyValue;
    private double latitude;
    private double longitude;
    private float accuracy;

    /**
     * Any exception from the clipboard service is turned into false, so the caller shows no toast
     * in that case.
     */
    private boolean copyToClipboard(String v) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", v);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    /**
     * MAIN thread mode makes the text view updates run on the UI thread wherever the event was
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // Kept in fields so the copy button can use the last values received.
        latitude=event.getLatitude();
        longitude=event.getLongitude();
        accuracy=event.getAccuracy();
        jingduValue.setText(longitude+"");
        weiduValue.setText(latitude+"");
        accuracyValue.setText(accuracy+"");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpslocation);
        ButterKnife.bind(this);
        setTitleWithRightIcon(getString(R.string.activity_user_location_info), R.string.actionbar_icon_arrow);
        setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onLeftIconClick() {

            }

            @Override
            public void onRightIconClick() {
                ActivityNavigator.finish(GPSLocationActivity.this);
            }

            @Override
            public void onTitleClick() {

            }
        });
        showContent();
        // Registered only after ButterKnife.bind, so an event can never reach the text views
        // before they are assigned.
        HermesEventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered on destroy so the bus no longer delivers events to this finished activity.
        HermesEventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_cp)
    public void onViewClicked() {
        // Longitude comes first. Before any event arrives, both fields are still 0.0, so the
        // copied text is "0.0,0.0".
        if (copyToClipboard(longitude + "," + latitude)) {
            ToastUtil.showTextToast(this, getString(R.string.copy_ok));
        }
    }
}
