/*
 * Catches any uncaught exception in the process, shows a short toast, stores the stack trace
 * through SharePreferenceUtil and exits, so that the next start can send the trace. init must run
 * first: it keeps the context and the previous default handler, then installs this singleton as
 * the handler for the whole process. uncaughtException calls reportCrash, which formats the trace
 * with buildCrashInfo and saves it. checkLocalCrash later reads the saved text, commits it as an
 * "unknownCrash" track and clears it.
 */
package com.master.support;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.master.api.MasterBaseSDK;
import com.master.model.MasterDeviceInfo;
import com.master.model.MasterLogTrackInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未知异常捕获
 */

public final class CrashHandler implements Thread.UncaughtExceptionHandler{
    
    Context context;
    /**
     * Handler that was installed before init ran, kept so control can be passed back to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    
    private static CrashHandler instance;
    
    private MasterSDKConfigInfo sdkConfig;
    private MasterDeviceInfo deviceInfo;
    
    public static CrashHandler getInstance(){
        if(instance == null){
            instance = new CrashHandler();
        }
        
        return instance;
    }
    
    public final void init(Context context, MasterSDKConfigInfo sdkConfig, MasterDeviceInfo deviceInfo){
        this.context = context;
        this.sdkConfig = sdkConfig;
        this.deviceInfo = deviceInfo;
        
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // reportCrash returns true for every non-null throwable, so the previous handler is only
        // called when ex is null; in every other case the process is ended here.
        boolean handleError = reportCrash(ex);
        if(!handleError && defaultHandler != null){
            //交给系统处理
            defaultHandler.uncaughtException(thread, ex);
        }else{//进行自身处理
            try{
                // The pause gives the toast thread time to show its message before System.exit
                // stops the process.
                Thread.sleep(2000L);//睡眠2秒
            }catch(InterruptedException e){
            }
            
            System.exit(0);
        }
    }
    
    /**
     * 生成错误信息
     */
    private static String buildCrashInfo(Throwable ex){
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        
        // Each cause in the chain is printed again after the full trace, so the text can repeat
        // cause sections.
        for(Throwable temp = ex.getCause(); temp != null; temp = temp.getCause()){
            temp.printStackTrace(printWriter);
        }
        
        printWriter.close();
        String errorInfo = writer.toString();

        // The prefix is the time in whole seconds: 1234567 ms gives "1234", so the text reads
        // "1234@@@@@@@@@" followed by the traces.
        String currentTime = System.currentTimeMillis() / 1000 + "";
        StringBuffer sb = new StringBuffer();
        sb.append(currentTime).append("@@@@@@@@@").append(errorInfo);

        return sb.toString();
    }

    /**
     * 保存崩溃信息
     */
    private boolean reportCrash(Throwable ex){
        if(ex == null){
            return false;
        }
        
        // Toast needs a Looper on its thread, so a new thread prepares one and then loops; loop
        // does not return, so the thread lives until System.exit.
        new Thread() {
            @Override
            public void run() {
                // 在带Looper的线程中弹出提示
                Looper.prepare();
                Toast.makeText(context, "程序出现异常，即将退出", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        
        //保存crash信息
        String crashInfo = buildCrashInfo(ex);
                
        LogUtil.e("未知异常:" + crashInfo);
        
        SharePreferenceUtil.init(context);
        SharePreferenceUtil.setCrashInfo(crashInfo);
        
        return true;
    }
    
    /**
     * 检测本地存储未提交的异常
     */
    public static void checkLocalCrash(Context context, MasterBaseSDK sdk){
        LogUtil.i("开始检测本地未知异常");
        SharePreferenceUtil.init(context);
        String crashInfo = SharePreferenceUtil.getCrashInfo();
        if(TextUtils.isEmpty(crashInfo)){
            LogUtil.i("crashInfo为空");
        }else {
            LogUtil.i("提交未知异常");
            MasterLogTrackInfo.getInstance(context, sdk, "unknownCrash",
                    crashInfo, null).commit();

            SharePreferenceUtil.init(context);
            // Clearing to an empty string makes the TextUtils.isEmpty check skip the next run, so
            // each stored crash is committed only once.
            SharePreferenceUtil.setCrashInfo("");
        }
    }
}
