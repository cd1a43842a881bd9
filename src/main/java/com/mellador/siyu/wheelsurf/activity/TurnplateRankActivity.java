/*
 * Activity that only inflates its own layout; it wires up no views, data or listeners.
 */
package com.mellador.siyu.wheelsurf.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mellador.cool.R;

public class TurnplateRankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dc);
    }

}
