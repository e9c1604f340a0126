/*
 * Base fragment that inflates the layout named by getLayoutID, stores the root in rootView and
 * hands it to initView, and keeps its own loading dialog and toast helpers tied to the host
 * activity.
 */
package vip.lddsc.ldd.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belretro.lib.lddlib.utils.KToast;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.loading.KLoadingDialog;

public class BaseFragment extends Fragment {
    public View rootView;
    private KLoadingDialog dialog;

    /**
     * Only usable while attached, since getActivity returns null otherwise.
     */
    public LDDApp getApp() {
        return (LDDApp) getActivity().getApplication();
    }

    public void showToastL(String msg) {
        KToast.showLong(getActivity(), msg);
    }

    public void showToastS(String msg) {
        KToast.showShort(getActivity(), msg);
    }


    /**
     * Same reuse rule as the activity version: newOne true replaces the dialog after dismissing a
     * showing one, and false makes one only when none exists.
     */
    public KLoadingDialog getLoadingDialog(boolean newOne) {
        if (newOne) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new KLoadingDialog(getActivity());
        } else if (dialog == null) {
            dialog = new KLoadingDialog(getActivity());
        }
        return dialog;
    }


    public void hideLoadingDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isProgressDialogShow() {
        if (dialog != null && dialog.isShowing())
            return true;
        else
            return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; getLayoutID must be overridden to return a real layout, since
        // the default 0 names none.
        rootView = inflater.inflate(getLayoutID(), null, false);
        initView(rootView);
        return rootView;
    }

    public int getLayoutID() {
        return 0;
    }

    public void initView(View v) {

    }

}
