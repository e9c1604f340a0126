/*
 * Runs a customer-service chat with one store: on creation it loads the conversation history, then
 * polls for new messages once a minute and after each message the user sends. Message state lives
 * in the contents list, which is appended to and handed whole to the adapter, and in curRead, the
 * marker sent as "from" so each poll asks only for later messages. Polls run on a timer thread and
 * network replies can overlap, so fetch replies are applied under a lock on the activity and
 * dropped when the marker has moved since the request.
 */
package vip.lddsc.ldd.kefu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.web.AndroidBug5497Workaround;

public class KefuChatActivity extends BaseActivity {

    @BindView(R.id.kefu_store_name)
    TextView tvStoreName;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.chat_text)
    EditText tvChatText;
    @BindView(R.id.bt_send)
    Button btSend;


    /**
     * Store id from the launching intent's "store" extra; sent with every request.
     */
    String storeId;

    /**
     * Read marker from the server; null until the history loads, and while null, polls omit
     * "from".
     */
    String curRead;
    String curLatest;
    int curStatusId;


    ChatAdapter adapter;


    /**
     * Every message shown so far, in arrival order; new batches are appended here and the whole
     * list is passed to the adapter.
     */
    List<ChatContentBean> contents=new ArrayList<>();

    /**
     * One timer per screen; once cancelled in onDestroy it cannot schedule tasks again.
     */
    Timer timer=new Timer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu_chat);

        storeId=getIntent().getStringExtra("store");

        kTitle =new KTitle(this,"娶物客服");
        kTitle.setBackgroundColor(Color.TRANSPARENT);
        kTitle.setTitleColor(Color.WHITE);
        kTitle.setRightColor(Color.WHITE);
        kTitle.setBackResourse(R.drawable.img_back_w);
        kTitle.v_title_line.setVisibility(View.GONE);


        // Binding must come before the recycler and text field below are used, since those fields
        // are null until then.
        ButterKnife.bind(this);




        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(),true);
        StatusbarUtil.fixPaddingTop(kTitle.contentView);



        LinearLayoutManager mgr = new LinearLayoutManager(myContext,
                RecyclerView.VERTICAL,false);
        rcv.setLayoutManager(mgr);




        adapter=new ChatAdapter(myContext);
        rcv.setAdapter(adapter);




        AndroidBug5497Workaround.assistActivity(KefuChatActivity.this);

        tvChatText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        tvChatText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME send action or a hardware Enter key-down both send; matching only the
                // down event means one key press sends once, and returning true consumes the
                // event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    chat_send();
                    return true;
                }
                return false;
            }
        });
        // History is requested last, once the adapter and input are ready to receive it.
        chat_start();


    }
    @OnClick({R.id.bt_send})
    protected void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bt_send:
                chat_send();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * The id passed here is the one onCreate reads back into storeId.
     */
    public static void start(Context ctx,String storeId){
        Intent intent = new Intent(ctx, KefuChatActivity.class);
        intent.putExtra("store",storeId);
        ctx.startActivity(intent);
    }


    /**
     * Fetches the store name, read marker, status and full history, shows them scrolled to the
     * newest message, and only then starts polling, so the first poll already has a marker to
     * fetch from.
     */
    private void chat_start(){

        KHttpParam param=new KHttpParam();
        param.add("store",storeId);
        param.add("user", LDDApp.getInstance().userBean.getId());



        CallManager.get().post("https://chat-service.example/api/chat-start.php",param, new CallManager.ResponseCallBack() {
            @Override
            public void responseCallBack(final ResponseBean bean) {
                // A screen left before the history came has cancelled the timer, so no poll starts.
                if(bean.isSuccess() && !isDestroyed()){
                    ChatStartBean started=bean.dataToObject(ChatStartBean.class);

                    tvStoreName.setText(started.storeName);
                    curRead=started.curRead;
                    // The latest marker starts out equal to the read marker.
                    curLatest=started.curRead;
                    curStatusId=started.statusId;
                    for(int i=0;i<started.contents.size();i++){
                        contents.add(started.contents.get(i));
                    }
                    adapter.reset(contents);
                    rcv.scrollToPosition(adapter.getItemCount()-1);
                    //启动轮询线程
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The first run fires immediately, then every 60 000 ms on the timer's
                            // own thread; exceptions are caught because one escaping a TimerTask
                            // ends the Timer's thread and every later poll with it.
                            try{

                                chat_fetch();
                            }catch (Exception e){

                            }

                        }
                    },0,60*1000);//1分钟更新情况


                }
            }
        });

    }

    /**
     * Sends the typed text with sender code "0". The message is not added to the list locally; it
     * appears only once the fetch triggered by the reply returns it.
     */
    private void chat_send(){
        String s=tvChatText.getText().toString();
        // Empty input sends nothing; whitespace-only text is still sent.
        if(s.equals("")) return;

        // Clearing the field before the request goes out means a second tap finds it empty and
        // sends nothing.
        tvChatText.setText("");


        KHttpParam param=new KHttpParam();
        param.add("user", LDDApp.getInstance().userBean.getId());
        param.add("store",storeId);
        param.add("text",s);
        param.add("who","0");




        CallManager.get().post("https://chat-service.example/api/chat.php",param, new CallManager.ResponseCallBack() {
            @Override
            public void responseCallBack(final ResponseBean bean) {
                // The fetch runs whether or not the send succeeded.
                chat_fetch();///获取
            }
        });



    }

    /**
     * Requests messages after the current marker, which is captured into s when the request is
     * built. A reply is applied only if curRead is still null or still equal to s. Example: two
     * polls both leave with marker "A"; the first reply appends its messages and moves curRead to
     * "B"; the second finds "A" not equal to "B" and is dropped instead of appending the same
     * messages twice.
     */
    private void chat_fetch(){

        KHttpParam param=new KHttpParam();
        param.add("user",LDDApp.getInstance().userBean.getId());
        param.add("store",storeId);
        param.add("who","0");
        String s1=new String("");
        if(curRead!=null){
            param.add("from",curRead);
            s1=new String(curRead);
        }

        final String s=new String(s1);

        CallManager.get().post("https://chat-service.example/api/chat-fetch.php",param, new CallManager.ResponseCallBack() {
            @Override
            public void responseCallBack(final ResponseBean bean) {
                // The lock serialises replies from overlapping fetches, so the check, the append
                // and the marker update happen as one step.
                synchronized (KefuChatActivity.this){
                    if(curRead==null||s.equals(curRead)){
                        if(bean.isSuccess()){
                            ChatFetchBean fetched= bean.dataToObject(ChatFetchBean.class);
                            // An empty batch leaves the list and scroll position as they are, but
                            // a returned marker is still stored below.
                            if(fetched.contents.size()>0){
                                for (int i=0;i<fetched.contents.size();i++){
                                    contents.add(fetched.contents.get(i));
                                }
                                adapter.reset(contents);
                                rcv.smoothScrollToPosition(adapter.getItemCount()-1);
                            }

                            // A missing marker keeps the old one, so the next poll asks from the
                            // same point again.
                            if(fetched.latest!=null){
                                curRead=new String(fetched.latest);
                                curLatest=new String(fetched.latest);
                            }

                        }

                    }else{
                        return;
                    }
                }
            }
        });


    }

}
