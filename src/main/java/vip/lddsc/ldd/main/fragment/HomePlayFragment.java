/*
 * Shows the play tab's layout and pushes its title bar down by the status bar's height once the
 * views are bound.
 */
package vip.lddsc.ldd.main.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseFragment;

/**
 * The play tab: its title bar, kept below the status bar.
 */
public class HomePlayFragment extends BaseFragment {
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Binding must come before the padding fix, because clTitle stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, rootView);
        StatusbarUtil.fixPaddingTop(clTitle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_play;
    }
}
