package vip.lddsc.ldd.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belretro.lib.lddlib.net.KHttpParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.TimerTask;

import stubserver.Db;
import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.login.bean.UserBean;

/**
 * The chat with a store: its name and history, sending by button and by the keyboard, the store's
 * replies fetched with them, and the poll ending with the screen.
 */
public class KefuChatTest extends AppTest {

    static final String CHAT = "https://chat-service.example/api/";

    static ChatContentBean item(KefuChatActivity a, int i) {
        return a.adapter.getItemAt(i);
    }

    @Test
    public void historySendAndFetchWhileOpen() {
        UserBean u = signIn("13916000101");
        call(CHAT + "chat.php", new KHttpParam().add("user", u.getId()).add("store", "2").add("text", "欢迎光临").add("who", "1"));
        ActivityController<KefuChatActivity> c = Robolectric.buildActivity(KefuChatActivity.class,
                new Intent().putExtra("store", "2")).setup();
        KefuChatActivity a = c.get();
        waitFor(() -> "山野小铺".contentEquals(((TextView) a.findViewById(R.id.kefu_store_name)).getText()));
        assertEquals("欢迎光临", item(a, 0).text);
        EditText box = a.findViewById(R.id.chat_text);
        box.setText("有货吗");
        a.findViewById(R.id.bt_send).performClick();
        assertEquals("", box.getText().toString());
        waitFor(() -> a.adapter.getItemCount() == 2);
        assertEquals(0, item(a, 1).who);
        // the store answers; the next send fetches the answer along with it
        call(CHAT + "chat.php", new KHttpParam().add("user", u.getId()).add("store", "2").add("text", "有的").add("who", "1"));
        box.setText("好的");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> a.adapter.getItemCount() == 4);
        assertEquals("有的", item(a, 2).text);
        assertEquals("好的", item(a, 3).text);
        RecyclerView rcv = a.findViewById(R.id.rcv);
        assertEquals(4, rcv.getAdapter().getItemCount());
        // closing the screen ends its poll
        c.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> a.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
        // left before the history came (the server holds its answer till then): the late answer
        // starts no poll
        synchronized (Db.class) {
            Robolectric.buildActivity(KefuChatActivity.class, new Intent().putExtra("store", "2")).setup()
                    .pause().stop().destroy();
        }
        call(CHAT + "chat-start.php", new KHttpParam().add("store", "2").add("user", u.getId()));
    }
}
