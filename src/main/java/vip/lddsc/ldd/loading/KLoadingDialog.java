/*
 * Shows a modal loading indicator with an optional message, or an empty variant with neither.
 * Callers configure it through chained setters, then show it, and each time it starts, onStart
 * picks the loading or empty look from needEmpty. The dialog listens to its own cancel and dismiss
 * events. A cancel runs the registered cancel listener and task delegate. Every dismiss, including
 * the one that follows a cancel, clears those, runs the dismiss listener and resets the empty
 * flag, so each registration lasts for a single showing.
 */
package vip.lddsc.ldd.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import vip.lddsc.ldd.R;

public class KLoadingDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {




    private View loadingView;
    private ProgressBar progressBar;
    private TextView tvMsg;


    private String msg;
    private boolean needEmpty=false;
    private Context context;

    private OnLoadingDialogDismissListener onDismissTask;
    private OnLoadingDialogCancelListener onCancelTask;
    private KCancelTaskDelegate task;
    /**
     * One tag shared by both listeners: the last registration sets it, and the one-argument
     * overloads reset it to null, so both callbacks receive that last value.
     */
    private Object tag;


    public KLoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);




        // By default the back key cancels the dialog but touching outside it does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(this);
        this.setOnCancelListener(this);


        this.context=context;
        msg="加载中...";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views exist only after this runs, so updateMessage and onStart depend on show()
        // having created the dialog first.
        this.setContentView(R.layout.k_loading_dialog);
        loadingView=findViewById(R.id.l_loading);
        progressBar= findViewById(R.id.pb);
        tvMsg= findViewById(R.id.tv);
    }

    public KLoadingDialog cancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }
    public KLoadingDialog cancelableOnTouchside(boolean cancelable) {
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public KLoadingDialog onDismissListener(final OnLoadingDialogDismissListener task) {
        return this.onDismissListener(task,null);
    }

    public KLoadingDialog onDismissListener(final OnLoadingDialogDismissListener task, final Object tag) {
        this.onDismissTask = task;
        this.tag=tag;
        return this;
    }

    public KLoadingDialog onCancelListener(final OnLoadingDialogCancelListener task) {
        return this.onCancelListener(task,null);
    }

    public KLoadingDialog onCancelListener(final OnLoadingDialogCancelListener task, final Object tag) {
        this.onCancelTask = task;
        this.tag=tag;
        return this;
    }

    public KLoadingDialog onCancelStopCall( KCancelTaskDelegate task) {
        this.task=task;
        this.setOnCancelListener(this);
        return this;
    }

    public KLoadingDialog message(String msg) {
        this.msg=msg;
        return this;
    }


    /**
     * Needs an Activity context, since the UI update is posted through it; a null message hides
     * the text view instead of showing it.
     */
    public void updateMessage(final String m){
        this.msg=m;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(msg!=null) {
                    tvMsg.setText(msg);
                    tvMsg.setVisibility(View.VISIBLE);
                }else tvMsg.setVisibility(View.GONE);

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        if(!needEmpty) {
            loadingView.setVisibility(View.VISIBLE);
            updateMessage(msg);
        }
        else {
            loadingView.setVisibility(View.GONE);

            tvMsg.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //显示加载框
    public KLoadingDialog showLoadingDialog(){
        if(!this.isShowing()) this.show();
        return this;
    }

    //显示加载框
    public KLoadingDialog showLoadingDialogNomessage(){
        // An empty message is not null, so the text view is still shown, only blank.
        msg="";
        if(!this.isShowing()) this.show();
        return this;
    }

    /**
     * Unlike the other show methods this calls show() even when already visible, and sets the flag
     * that makes onStart hide both the indicator and the text.
     */
    public KLoadingDialog showEmptyDialog(){
        this.needEmpty=true;
        this.show();
        return this;
    }





    /**
     * Routes hide() to dismiss(), so hiding runs the full onDismiss cleanup instead of only hiding
     * the window.
     */
    @Override
    public void hide(){
        this.dismiss();
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Resetting here means the next show after a cancel is a normal loading dialog.
        this.needEmpty=false;
        if(this.onCancelTask!=null) {
            this.onCancelTask.onLoadingDialogCancel(this.tag);
            // Each callback is cleared after it runs, so a later cancel does not call it again.
            onCancelTask=null;
        }
        if(this.task!=null){
            this.task.cancelTask();
            task=null;
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling also ends in a dismiss, so this runs after onCancel too and clears anything a
        // cancel left registered.
        this.needEmpty=false;
        task=null;
        onCancelTask=null;
        if(this.onDismissTask!=null) this.onDismissTask.onLoadingDialogDismiss(this.tag);
        this.onDismissTask=null;
    }

    public interface OnLoadingDialogDismissListener {
        void onLoadingDialogDismiss(Object tag);
    }
    public interface OnLoadingDialogCancelListener {
        void onLoadingDialogCancel(Object tag);
    }

}
