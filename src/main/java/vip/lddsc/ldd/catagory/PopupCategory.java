/*
 * A popup opens at the right edge of an activity and lists the subcategories of a given category
 * id. The constructor builds the popup, shows it at once and dims the activity window. It then
 * shows a loading dialog and posts a request; the response fills the list. Tapping an entry closes
 * the popup and opens CatagoryProductsActivity for the chosen id. Any dismissal restores the
 * window's brightness.
 */
package vip.lddsc.ldd.catagory;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belretro.lib.lddlib.net.KHttpParam;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.catagory.adapter.SubCatAdapter;
import vip.lddsc.ldd.catagory.bean.SubCatBean;
import vip.lddsc.ldd.loading.KLoadingDialog;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class PopupCategory extends PopupWindow {
    private Window parentWindow;
    KLoadingDialog ldialog;
    /**
     * This field is set by findViewById in the constructor.
     */
    @BindView(R.id.rcv_cats)
    RecyclerView rcvCats;
    SubCatAdapter subCatAdapter;

    public PopupCategory(final Activity activity, String catid) {

        View view = LayoutInflater.from(activity).inflate(R.layout.activity_all_subcategory, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 255, 255)));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupWindowFadeAnimationStyle);
        parentWindow = activity.getWindow();
        // The popup is shown before any data arrives, so the list starts empty and fills when the
        // request responds.
        showAtLocation(parentWindow.getDecorView(), Gravity.RIGHT, 0, 0);
        WindowManager.LayoutParams params =
                parentWindow.getAttributes();
        // An alpha of 0.7 dims the whole activity window behind the popup; the dismiss listener
        // sets it back to 1.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params =
                        parentWindow.getAttributes();
                params.alpha = 1f;
                parentWindow.setAttributes(params);
            }
        });
        // A tap on the popup's root view closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rcvCats = view.findViewById(R.id.rcv_cats);
        rcvCats.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        subCatAdapter = new SubCatAdapter(activity, new BaseAdapter.OnAdapterViewClickListener() {
            @Override
            public void onAdapterViewClick(RecyclerView.Adapter adapter, View v, int position, Object tag) {
                dismiss();
                // The tag is cast to SubCatBean, and its id is passed with the "category" type to
                // open the product list.
                CatagoryProductsActivity.load(activity, "category", ((SubCatBean) tag).getId());
            }
        });
        rcvCats.setAdapter(subCatAdapter);
        ldialog = new KLoadingDialog(activity);
        // The dialog is dismissed in the response callback whatever the result, so a failed
        // request still removes the spinner.
        ldialog.showLoadingDialogNomessage();
        loadSubCat(catid);

    }

    /**
     * Posts the parent id to the sub-category endpoint. On success the adapter's items are
     * replaced; on failure the list stays as it was and nothing is shown to the user.
     */
    private void loadSubCat(String pid) {
        CallManager.get().post("cate/getSecendCateList", new KHttpParam().add("id", pid), new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                if (ldialog != null)
                    ldialog.dismiss();
                if (responseBean.isSuccess()) {
                    subCatAdapter.reset(responseBean.dataToArray(SubCatBean.class));
                }
            }
        });
    }
}
