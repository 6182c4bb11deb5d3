package com.selnoto.main.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DownDialogUtils
{
    private static final String TAG = "DownDialogUtils";
    private WeakReference<ProgressDialog> mProgress;
    
    /**
     * creat a Down Dialog Utils Object,with default parameter 
     * 
     * @param context
     */
    public DownDialogUtils(Context context){
        if(mProgress == null){
            ProgressDialog mProgress = new ProgressDialog(context);
            mProgress.setCancelable(false);
            mProgress.setIndeterminate(false);
            mProgress.setMessage("loading...");
            this.mProgress = new WeakReference<ProgressDialog>(mProgress);
        }
    }
    
    /**
     * creat a Down Dialog Utils Object
     * 
     * @param context
     * @param toast
     */
    public DownDialogUtils(Context context,String toast){
        if (mProgress==null)
        {
            ProgressDialog mProgress = new ProgressDialog(context);
            mProgress.setCancelable(true);
            mProgress.setIndeterminate(false);
            mProgress.setMessage(toast);
            this.mProgress = new WeakReference<ProgressDialog>(mProgress);
        }
    }
    
    /**
     * return the down running state
     * 
     * @return
     */
    public boolean isRunning(){
        ProgressDialog progress = mProgress.get();
        return (progress == null) ? false : progress.isShowing();
    }
    
    /**
     * cancel the down
     */
    public void cancel(){
        ProgressDialog progress = mProgress.get();
        if(progress != null){
            try
            {
                if(progress.isShowing()){
                    progress.dismiss();
                }
            }catch (Exception e){
                Log.w(TAG, "Ignoring exception while dismissing dialog: " + e.toString());
            }
        }
    }
    
    /**
     * show Toast along the screen center 
     */
    public void showToastAlong(){
        ProgressDialog progress = mProgress.get();
        if(progress != null){
            progress.setCanceledOnTouchOutside(true);
            progress.show();
        }
    }
    
    /**
     * show Toast along the screen center 
     * 
     * @param toast
     * @param state
     */
    public void showToastAlong(String toast, boolean state){
        ProgressDialog progress = mProgress.get();
        if(progress != null){
            progress.setCancelable(state);
            progress.setMessage(toast);
            progress.show();
        }
    }
    
    /**
     * show Toast along the screen center 
     * 
     * @param time
     */
    public void showToastAlong(long time){
        showToastAlong();
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask(){
            public void run(){
                DownDialogUtils.this.cancel();
            }
        };
        timer.schedule(timerTask, time);
    }
    
    /**
     * show Toast along the up_down_screen
     * 
     * @param context
     * @param text
     * @param gravity
     */
    public static void showToast(Context context, String text, int gravity){
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
    
    /**
     * show Toast along the up_down_screen 
     * 
     * @param context
     * @param text
     * @param gravity
     */
    public static void showLongToast(Context context, String text, int gravity){
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
