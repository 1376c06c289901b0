/*
 * Sets the activity_distribuition_person_orders layout as its content and does nothing else.
 */
package com.dorrorel.dinner_distribution.admin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorrorel.dinner_distribution.R;

public class DistribuitionPersonOrdersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribuition_person_orders);
    }
}
