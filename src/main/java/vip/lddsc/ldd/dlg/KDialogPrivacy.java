/*
 * Shows a consent dialog that cannot be cancelled, whose message links to the user agreement and
 * privacy policy pages, and reports the user's choice through a Delegate. The show(Delegate) entry
 * point first reads a "show" flag from shared preferences. While that flag is true the dialog
 * appears; once it is false the delegate is told the user agreed, at once and without any UI.
 * Declining takes two taps: the first swaps in a confirmation message, and the second dismisses
 * the dialog and reports false.
 */
package vip.lddsc.ldd.dlg;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.web.KWebActivity;

public class KDialogPrivacy extends Dialog{
    /**
     * Name of the preferences file holding the "show" flag; agreeing writes false there so later
     * calls to show(Delegate) skip the dialog.
     */
    public final static String SP_AGREE_DIALOG="bcpeisong_agree_config";

    TextView tvMsg;
    Button btNo,btYes;
    String text ="请您务必审慎阅读，充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：为了更好的为您您提供注册和购买服务，我们需要收集您的设备信息、申请手机地理位置、存储等权限，您可以在系统设置中查看变更管理您的授权。";
    String text2 ="您可阅读《用户协议》和《隐私政策》了解详细信息。如果您同意，请点击\"同意\"开始使用我们的APP";
    private Context context;

    public KDialogPrivacy( Context context ) {
        super(context, R.style.update_dialog);
        setContentView(R.layout.k_dialog_privacy);
        this.context =context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }
    Delegate delegate;
    /**
     * Call this rather than show() to get the remembered-choice shortcut; the delegate is stored
     * before the check so the button handlers can reach it later.
     */
    public void show(Delegate delegate ){
        this.delegate = delegate;
        boolean isShow = context.getSharedPreferences(SP_AGREE_DIALOG, Context.MODE_PRIVATE).getBoolean( "show",true );
        if(isShow){
            show();
        }else {
            delegate.onAgree(true);
        }
    }
    public interface Delegate{
        void onAgree(boolean isAgree);
    }
    private void init(){
        tvMsg = findViewById(R.id.tv_content);
        btNo = findViewById(R.id.bt_no);
        btYes = findViewById(R.id.bt_yes);
        SpannableString spannableString = new SpannableString(text+"\n"+text2);
        // Offsets come from the first 《, which lies in text2. The title 《用户协议》 is 6 characters, so
        // it spans start to start+6. One connector character sits at start+6, and 《隐私政策》 spans
        // start+7 to start+13. Editing text2 means recomputing these offsets.
        int start = spannableString.toString().indexOf("《");

        spannableString.setSpan(new MyClickSpan(context, 1), start,start+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickSpan(context, 2), start+7,start+13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // time starts at 1, so the first tap only shows the exit warning and relabels the
                // button; any later tap dismisses the dialog and reports false.
                if (time == 1) {
                    time++;
                    tvMsg.setText("不同意我们的协议您将无法继续使用我们的APP，您确定要退出软件么？");
                    btNo.setText("不同意并退出");
                } else {
                    dismiss();
                    if(delegate!=null){
                        delegate.onAgree(false);
                    }
                }
            }
        });
        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(delegate!=null){
                    // commit() writes synchronously, so the flag is stored before the delegate
                    // runs.
                    context.getSharedPreferences(SP_AGREE_DIALOG, Context.MODE_PRIVATE).edit().putBoolean("show", false).commit();
                    delegate.onAgree(true);
                }
            }
        });
    }
    /**
     * Counts taps on the decline button for the two-step confirmation.
     */
    int time =1;
    /**
     * Link span for one of the two titles; type 1 opens the user agreement page and any other
     * value opens the privacy policy page, each in KWebActivity with its Chinese title.
     */
    class MyClickSpan extends ClickableSpan {
        int type;
        Context context;
        public MyClickSpan(Context context, int type) {
            this.type =type;
            this.context =context;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws both linked titles in a fixed opaque blue with an underline, replacing the
            // default link style.
            ds.setColor(0xff43a5fe);
            ds.setUnderlineText(true);
        }
        @Override
        public void onClick(View widget) {
            if(type==1){
                KWebActivity.load(context, "https://privacy.example/index/yinsi/yonghu", "用户协议" ,null,false,null);
            }else {
                KWebActivity.load(context, "https://privacy.example/index/yinsi/yinsi", "隐私政策" ,null,false,null);
            }
        }
    }
}
