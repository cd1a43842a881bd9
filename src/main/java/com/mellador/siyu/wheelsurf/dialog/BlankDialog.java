/*
 * Shows a fixed layout in a themed dialog that closes when the user touches outside it, and holds
 * no state or logic beyond that.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.mellador.cool.R;

public class BlankDialog extends Dialog {

    public BlankDialog(@NonNull Context context) {
        super(context, R.style.e9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc);
        setCanceledOnTouchOutside(true);
    }
}
