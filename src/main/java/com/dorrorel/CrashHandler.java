/*
 * Writes a text report for each uncaught exception and then lets the process end. init stores the
 * log directory and Context, remembers the previous default handler, and installs this singleton
 * in its place. init has to run before a crash, because the report needs both logDir and the
 * context. uncaughtException writes the time, app version, OS, device details and stack trace to a
 * timestamped file, then passes the exception to the previous handler. saveToFile writes
 * caller-supplied text into the same directory.
 */
package com.dorrorel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Context context;
    private String logDir;
    /**
     * This is the process default handler captured in init before it was replaced. It is null if
     * none was set, and then a crash kills the process directly.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance(){
        if( instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

            File fileDir = new File(logDir);
            if( !fileDir.exists() ) {
                fileDir.mkdirs();
            }

            long currentTime = System.currentTimeMillis();
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTime));
            // The file name uses dashes in the time, while the first line inside keeps colons. The
            // path is plain concatenation, so logDir must end with a separator: "/data/logs/"
            // gives "/data/logs/crash_<date time>.txt".
            File file  = new File( logDir + "crash_" + formatter.format(new Date()) + ".txt");
            FileWriter fw = new FileWriter(file);
            PrintWriter pw = new PrintWriter(new BufferedWriter(fw));
            pw.println(timeStr);
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            pw.println("App Version:" + pi.versionName + '_' + pi.versionCode);
            // Android version
            pw.println("OS version:" + Build.VERSION.RELEASE + '_' + Build.VERSION.SDK_INT);
            pw.println("Vendor:"+Build.MANUFACTURER);
            pw.println("Model:"+Build.MODEL);
            pw.println("CPU ABI:"+ Build.CPU_ABI);
            e.printStackTrace(pw);
            pw.close();
        }catch (Exception ex){
            // A failure while writing the report is only printed, so the exception still reaches
            // the handler below. Examples are a null logDir, which makes new File throw, or a
            // missing package entry.
            ex.printStackTrace();
        }

        e.printStackTrace();
        // Delegating lets the previously installed handler run its own crash behaviour. The kill
        // and exit that follow end the process if that handler returns.
        if(defaultHandler != null){
            defaultHandler.uncaughtException(t, e);
        }else{
            Process.killProcess(Process.myPid());
        }
        // Kill the process
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    /**
     * @param accountName 日志目录中的文件名
     * */
    public void saveToFile(String data, String accountName) throws IOException {
        // Creates the directory on demand, then writes data as UTF-8 to logDir/accountName,
        // replacing any existing file of that name. An IOException propagates only after the
        // stream has been closed.
        File dir = new File(logDir);
        if(!dir.exists()) dir.mkdirs();
        File file = new File(dir, accountName);
        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(file);
            fos.write(data.getBytes("UTF-8"));
        }catch(IOException e){
            throw e;
        }finally{
            if(fos != null){
                try{
                    fos.close();
                }catch(IOException e){
                    throw e;
                }
            }
        }
    }

    public void init(Context context, String path){
        logDir = path;
        this.context = context;
        // get default exception handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
