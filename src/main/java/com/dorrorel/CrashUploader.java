/*
 * Stores an upload configuration and starts UploadLogService with it as the serializable "config"
 * extra, so the uploading happens inside that service.
 */
package com.dorrorel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CrashUploader {
    private static CrashUploader instance;
    private final static String TAG = "CrashUploader";
    private UploadConfig config;
    public static CrashUploader getInstance() {
        // Creation runs under the class lock, so concurrent first calls share one instance.
        synchronized (CrashUploader.class) {
            if( instance == null) {
                instance = new CrashUploader();
            }
            return instance;
        }

    }


    public void start( Context context , UploadConfig uploadConfig) {
        config = uploadConfig;
        Log.d(TAG, "开始初始化了" );
        Intent intent = new Intent(context, UploadLogService.class);
        intent.putExtra("config", uploadConfig);
        context.startService(intent);

    }
}
