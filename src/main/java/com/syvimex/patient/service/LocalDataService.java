/*
 * Bound service that starts a repeating task on a Handler when created and stops it when
 * destroyed; clients that bind get a LocalBinder whose getService returns this instance.
 */
package com.syvimex.patient.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.syvimex.patient.WWConstant;
import com.syvimex.patient.utils.LogUtil;

public class LocalDataService extends Service {
    private static final String TAG = "MyService";
    public Handler handler;
    Runnable runnable;

    @Override
    public IBinder onBind(Intent arg0) {

        Log.e(TAG, "onBind()");
        return myBinder;
    }

    @Override
    public void onCreate() {

        handler = new Handler();
        // The task posts itself again after each run, so it repeats every WWConstant.minutes
        // milliseconds; only the removeCallbacks in onDestroy ends the loop.
        runnable = new Runnable() {

            @Override
            public void run() {
                LogUtil.d("要做的事情");
                // 每隔 WWConstant.minutes 重新执行一次
                handler.postDelayed(this, WWConstant.minutes);
            }
        };
        // A delay of 0 makes the first run happen on a later pass of the looper rather than inside
        // onCreate.
        handler.postDelayed(runnable, 0);


        Log.e(TAG, "onCreate()");
    }

    @Override
    public void onStart(Intent intent, int startId) {

        Log.e(TAG, "onStart()");
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        Log.e(TAG, "onDestroy()");
    }

    private final IBinder myBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public LocalDataService getService() {
            return LocalDataService.this;
        }
    }
}
