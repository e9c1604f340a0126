/*
 * Collects one edited text value and returns it to the calling activity as a result. load starts
 * this screen for a result with a label, the current value and an opaque tag. onCreate reads those
 * extras to build the title, set the hint and prefill the field. The confirm click trims the
 * input, rejects empty text with a toast, and returns the text with the unchanged tag so the
 * caller can tell which field was edited.
 */
package vip.lddsc.ldd.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;

public class InputInfoActivity extends BaseActivity {
    @BindView(R.id.et_info)
    EditText etInfo;


    String info;
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo_input);
        ButterKnife.bind(this);
        info = getIntent().getStringExtra("info");
        tag = getIntent().getStringExtra("tag");
        String data = getIntent().getStringExtra("data");
        kTitle = new KTitle(this, "修改" + info);
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, true);

        etInfo.setHint("请输入"+info);
        // A null data extra leaves the field empty.
        etInfo.setText(data);
    }

    public static void load(Activity activity, String info, String data, String tag,  int reqCode) {
        Intent intent = new Intent(activity, InputInfoActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("data", data);
        intent.putExtra("tag", tag);
        activity.startActivityForResult(intent, reqCode);
    }

    @OnClick(R.id.bt_ok)
    public void onViewClick() {
        String str=etInfo.getText().toString().trim();
        // Whitespace-only input trims to empty, so it is rejected too and the activity stays open.
        if (TextUtils.isEmpty(str)){
            showToastS( "请输入"+info);
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", str).putExtra("tag", tag));
        finish();
    }
}
