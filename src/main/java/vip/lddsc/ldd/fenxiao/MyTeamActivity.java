/*
 * Shows the member-centre team statistics for the logged-in user. Each time the screen resumes, it
 * posts to the members endpoint with no parameters behind a loading dialog. The result is parsed
 * into a TeamDataBean and copied into eleven text views, or those views are reset when the request
 * fails. ButterKnife must bind the views in onCreate before onResume triggers the first load.
 * Otherwise the callback would write to null fields.
 */
package vip.lddsc.ldd.fenxiao;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.fenxiao.bean.TeamDataBean;
import vip.lddsc.ldd.net.CallManager;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.tv_tuijianren)
    TextView tvTuijianren;
    @BindView(R.id.tv_jrzsxz)
    TextView tvJrzsxz;
    @BindView(R.id.tv_zrzsxz)
    TextView tvZrzsxz;
    @BindView(R.id.tv_jrtdxz)
    TextView tvJrtdxz;
    @BindView(R.id.tv_zrtdxz)
    TextView tvZrtdxz;
    @BindView(R.id.tv_tdyh)
    TextView tvTdyh;
    @BindView(R.id.tv_yjyh)
    TextView tvYjyh;
    @BindView(R.id.tv_ejyh)
    TextView tvEjyh;
    @BindView(R.id.tv_cjhy)
    TextView tvCjhy;
    @BindView(R.id.tv_yjhy)
    TextView tvYjhy;
    @BindView(R.id.tv_ejhy)
    TextView tvEjhy;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam);
        // Binding has to follow setContentView, because the generated binding searches the
        // window's decor view for each id.
        ButterKnife.bind(this);
        kTitle = new KTitle(myContext, "会员中心");
        kTitle.setBackResourse(R.drawable.img_back_w);
        kTitle.setTitleColor(Color.WHITE);
        // With the transparent background and white back icon, the title bar sits over the
        // layout's own header. The next call asks for a translucent status bar.
        kTitle.setBackgroundColor(Color.TRANSPARENT);
        kTitle.v_title_line.setVisibility(View.GONE);
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the figures whenever the user returns to
        // this screen, not just on first open.
        loadData();
    }

    private void loadData() {
        getLoadingDialog(false).showLoadingDialogNomessage();
        CallManager.get().post("https://shop.example/apiv2/user/members", null, bean -> {
            // The dialog is hidden before branching, so it closes on success and on failure alike.
            hideLoadingDialog();
            if (bean.isSuccess()) {
                onLoadData(bean.dataToObject(TeamDataBean.class));
            } else {
                showToastS(bean.msg);
                // Passing null resets every field to its default. Without this, figures from an
                // earlier successful load would stay on screen after a failed refresh.
                onLoadData(null);
            }
        });
    }

    /**
     * A non-null bean has each getter's value written into its own view. For null, the recommender
     * view is cleared and all ten count views show "0".
     */
    private void onLoadData(TeamDataBean data) {
        if (data != null) {
            tvTuijianren.setText(data.getUpPhone());
            tvJrzsxz.setText(data.getSuperNumsToday());
            tvZrzsxz.setText(data.getSuperNumsYesToday());
            tvJrtdxz.setText(data.getNormalNumsToday());
            tvZrtdxz.setText(data.getNormalNumsYesToday());
            tvTdyh.setText(data.getNormalNums());
            tvYjyh.setText(data.getNormalFirst());
            tvEjyh.setText(data.getNormalSec());
            tvCjhy.setText(data.getSuperNums());
            tvYjhy.setText(data.getSuperFirst());
            tvEjhy.setText(data.getSuperSec());
        } else {
            tvTuijianren.setText("");
            tvJrzsxz.setText("0");
            tvZrzsxz.setText("0");
            tvJrtdxz.setText("0");
            tvZrtdxz.setText("0");
            tvTdyh.setText("0");
            tvYjyh.setText("0");
            tvEjyh.setText("0");
            tvCjhy.setText("0");
            tvYjhy.setText("0");
            tvEjhy.setText("0");
        }
    }
}
