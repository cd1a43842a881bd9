/*
 * Runs one box open from a started service. On success it posts the result and a
 * PrizeRecordChangedEvent on RxEventBus, and records in the static dailyLimitReached flag whether
 * the available box count reached zero. Network failures are broadcast locally as
 * ACTION_AUTO_OPEN_BOX_FAILED, and each start stops itself when its request ends.
 */
package com.dratavan.cutesound.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.dratavan.cutesound.avroom.goldbox.PrizeRecordChangedEvent;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_library.rxbus.RxEventBus;

import java.io.IOException;

/**
 * Opens a normal box in the background and posts its OpenBoxResult on the bus; notes when the
 * day's opens are used up. An open that gets no answer is broadcast as failed (the box screen
 * starts it again); one the server refuses is not.
 */
public class OpenBoxService extends Service {
    /**
     * Overwritten on every successful open and left unchanged on failure.
     */
    public static boolean dailyLimitReached;

    public static void start(Context context) {
        context.startService(new Intent(context, OpenBoxService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BoxModel.get().openBox(1, 1, false).subscribe(result -> {
            dailyLimitReached = result.getBoxAvailableNum() == 0;
            RxEventBus.get().post(result);
            RxEventBus.get().post(new PrizeRecordChangedEvent());
            // stopSelf with this startId stops the service only if no newer start has arrived in
            // the meantime.
            stopSelf(startId);
        }, e -> {
            if (e instanceof IOException) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_AUTO_OPEN_BOX_FAILED"));
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
