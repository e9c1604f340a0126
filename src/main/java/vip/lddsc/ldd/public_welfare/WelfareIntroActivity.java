/*
 * Shows a static heart introduction page: it sets the layout, makes the title bar transparent with
 * a white title, a white right-side color and a white back icon, hides the title line and binds
 * views.
 */
package vip.lddsc.ldd.public_welfare;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;

/**
 * 关于爱心界面WelfareIntroActivity
 * - 关于爱心界面介绍
 */
public class WelfareIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_intro);
        kTitle = new KTitle(this,"关于娶物爱心");
        kTitle.setBackgroundColor(Color.TRANSPARENT);
        kTitle.setTitleColor(Color.WHITE);
        kTitle.setRightColor(Color.WHITE);
        kTitle.setBackResourse(R.drawable.img_back_w);
        kTitle.v_title_line.setVisibility(View.GONE);
        ButterKnife.bind(this);
        // The status bar calls run after kTitle is built, because fixPaddingTop works on its
        // contentView.
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
    }
}
