/*
 * Shared base for the app's screens. It keeps the activity as myContext once onCreate runs and
 * owns one loading dialog that subclasses show through getLoadingDialog and close with
 * hideLoadingDialog. It also wraps toasts, the cast to LDDApp and a jump back to MainActivity. It
 * pins resources to a default configuration on every lookup, and offers helpers that make the
 * status bar translucent and move a view down by the notch or status bar height. Subclasses call
 * super.onCreate first, since the toast helpers read myContext, and use beginFreshTransaction when
 * they add their own fragments in onCreate.
 */
package vip.lddsc.ldd.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belretro.lib.lddlib.utils.KDipUtil;
import com.belretro.lib.lddlib.utils.KToast;
import com.belretro.lib.lddlib.utils.StatusbarUtil;
import com.smarx.notchlib.NotchScreenManager;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.loading.KLoadingDialog;
import vip.lddsc.ldd.main.MainActivity;

public class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate runs; the toast helpers and the branch of showInNotch for screens
     * without a notch read it.
     */
    public AppCompatActivity myContext;
    public String pageName;
    /**
     * A single dialog that getLoadingDialog(false) reuses and hideLoadingDialog closes but keeps.
     */
    public KLoadingDialog loadingDialog;
    public KTitle kTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myContext = this;
    }

    /**
     * A transaction that first removes the fragments restored after a recreation, so the pages the
     * screen adds to it are the only ones. Committed with commitNow in onCreate, the restored ones
     * go before they make their views or load.
     */
    protected FragmentTransaction beginFreshTransaction() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            transaction.remove(restored);
        }
        return transaction;
    }

    public LDDApp getApp() {
        return (LDDApp) getApplication();
    }

    /**
     * With newOne true, a showing dialog is dismissed and a fresh one replaces it. With false, the
     * existing dialog is reused and one is made only on the first call, so repeated show calls
     * reach the same dialog.
     */
    public KLoadingDialog getLoadingDialog(boolean newOne) {
        if (newOne) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            loadingDialog = new KLoadingDialog(this);
        } else if (loadingDialog == null) {
            loadingDialog = new KLoadingDialog(this);
        }
        return loadingDialog;
    }

    public void showToastL(String msg) {
        KToast.showLong(myContext, msg);
    }

    public void showToastS(String msg) {
        KToast.showShort(myContext, msg);
    }

    public void showToastL(int textRes) {
        showToastL(getString(textRes));
    }

    public void showToastS(int textRes) {
        showToastS(getString(textRes));
    }


    /**
     * Dismisses without dropping the reference, so the next getLoadingDialog(false) shows the same
     * dialog again; a failure from dismiss is printed and swallowed.
     */
    public void hideLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isProgressDialogShow() {
        if (loadingDialog != null && loadingDialog.isShowing())
            return true;
        else
            return false;
    }

    //禁止系统字体调节
    @Override
    public Resources getResources() {
        // This runs on each resource lookup, so a default Configuration with font scale 1 is
        // written into the resources every time before they are returned.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the task,
     * and that activity then gets the tag under the extra key homeTag.
     */
    public void gotoHome(String homeTag) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("homeTag", homeTag);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void translucentStatusar(boolean lightMode) {
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), lightMode);
    }
    /**
     * The notch info arrives in a callback. When a notch is reported, the height of the first
     * notch rectangle is the offset, otherwise the status bar height is used, and padding chooses
     * top padding over top margin on v.
     */
    public void showInNotch(View v,boolean padding) {
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        NotchScreenManager.getInstance().getNotchInfo(this, notchScreenInfo -> {
            int statusBarHeight;
            if (notchScreenInfo.hasNotch && notchScreenInfo != null) {
                statusBarHeight = notchScreenInfo.notchRects.get(0).height();
                if (padding) {
                    StatusbarUtil.fixPaddingTop(v, statusBarHeight);
                } else {
                    StatusbarUtil.fixMarginTop(v, statusBarHeight);
                }
            } else {
                statusBarHeight = KDipUtil.getStatusBarHeight(myContext);
                if (padding) {
                    StatusbarUtil.fixPaddingTop(v, statusBarHeight);
                } else {
                    StatusbarUtil.fixMarginTop(v, statusBarHeight);
                }
            }
        });
    }

    /**
     * Applies the notch offset first, then makes the status bar translucent, with light or dark
     * mode taken from lightModer.
     */
    public void showInNotchAndTranslucentStatusbar(View v, boolean padding, boolean lightModer){
        showInNotch(v,padding);
        translucentStatusar(lightModer);
    }
}
