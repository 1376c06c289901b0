/*
 * Uploads matching log files from one directory and marks each accepted one. onHandleIntent reads
 * the UploadConfig extra, keeps only files whose path ends with the suffix, and calls uploadFile
 * for each. A file is renamed only when the reply reports success. As an IntentService, each start
 * request runs in turn on its worker thread.
 */
package com.dorrorel;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import android.support.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;

public class UploadLogService extends IntentService {
    private final static String TAG="UploadLogService";
    public UploadLogService() {
        // The platform creates the service through this no-argument constructor, and the name
        // labels the worker thread.
        super("upload crash");
        Log.d(TAG, "oncreate-----" );

    }
    public UploadLogService(String name) {
        super(name);
        Log.d(TAG, "UploadLogService-----" );

    }

    /**
     * 手动上传单个文件
     */
    private boolean uploadFile( File file ,UploadConfig uploadConfig) {
        // Any exception, such as a network failure, yields false, so the file keeps its name and
        // is tried again on a later run.
        try {
            OkHttpClient httpClient = new OkHttpClient().newBuilder().build();
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .addFormDataPart("tag", uploadConfig.tag)
                    .build();
            Request request = new Request.Builder()
                    .url(uploadConfig.url).method("POST", requestBody).build();
            // Success means the response body contains the text "success" anywhere, whatever the
            // HTTP status.
            boolean isSuccess = httpClient.newCall(request).execute().body().string().contains("success");
            return isSuccess;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "oncreate -----oncreate" );
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.d(TAG, "onDestroy-----onDestroy" );
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        UploadConfig uploadConfig = (UploadConfig)intent.getSerializableExtra("config");
        // A missing config is only logged. The dereference inside the try then throws, and the
        // catch below logs it.
        if (uploadConfig == null) {
            Log.d(TAG, "config is error" );
        }
        try {
            File fileDir = new File( uploadConfig.logDir);
            if( fileDir.exists()) {
                for( File file : fileDir.listFiles() ) {
                    if( file.getAbsolutePath().endsWith( uploadConfig.suffix ) ) {
                        // 只处理指定后缀名的文件, 如.txt
                        if( uploadFile(file, uploadConfig)) {
                            Log.d(TAG, "移动中-----" + file.getAbsolutePath() );
                            // With suffix ".txt", "crash_a.txt" becomes "crash_a.txt.uploaded",
                            // which no longer matches, so it is skipped on later runs.
                            file.renameTo(new File(file.getAbsolutePath() + ".uploaded"));
                        }
                    }
                }
            } else {
                Log.d(TAG, "file not exits-----" );
            }
        } catch( Exception e) {
            Log.d(TAG, "-----"+e.getMessage() );
            e.printStackTrace();
        }

    }
}
