/*
 * A bottom-sheet-styled dialog that lets the user pick a box kind. Picking reports 0 for the
 * normal box or 1 for the diamond box to an optional listener, then closes the dialog. While the
 * dialog exists, it listens to the chat room event stream and closes itself when event 20 arrives.
 * That subscription is held in a CompositeDisposable, which dismiss() disposes.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 类描述：选择宝箱类型
 */

public class BoxChooseDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Found in initViews, so these stay null until onCreate has set the content view.
     */
    private ImageView normalBoxView, diamondBoxView;

    /**
     * Optional; when null, a pick still closes the dialog but reports nothing.
     */
    private BoxSelectListener listener;

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposed after super.dismiss() so the room-event subscription ends with every close
        // path, including a close triggered by that subscription itself. A disposed
        // CompositeDisposable disposes anything added later at once.
        disposables.dispose();
    }

    private CompositeDisposable disposables = new CompositeDisposable();

    private boolean closeOnChange;

    public BoxChooseDialog(@NonNull Context context, boolean closeOnChange) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.closeOnChange = closeOnChange;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_box_choose);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated
     * dialog_box_choose layout.
     */
    public void initViews() {
        normalBoxView = findViewById(R.id.iv_select_normal_box);
        diamondBoxView = findViewById(R.id.iv_select_diamond_box);
        findViewById(R.id.iv_close).setOnClickListener(this);
        normalBoxView.setOnClickListener(this);
        diamondBoxView.setOnClickListener(this);
        Disposable disposable = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(roomEvent -> {
                    // Events from the stream can be null and are ignored.
                    if (roomEvent == null) {
                        return;
                    }
                    // room event 20 closes the chooser
                    if (roomEvent.getEvent() == 20) {
                        dismiss();
                    }
                });
        disposables.add(disposable);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_select_normal_box:
                if (listener != null) {
                    // The listener is told before dismiss(), so it sees the pick while the dialog
                    // is still showing.
                    listener.onBoxSelected(0);
                }
                dismiss();
                break;
            case R.id.iv_select_diamond_box:
                if (listener != null) {
                    listener.onBoxSelected(1);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setListener(BoxSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives 0 for the normal box image and 1 for the diamond box image, as sent by onClick.
     */
    public interface BoxSelectListener {
        void onBoxSelected(int type);
    }
}
