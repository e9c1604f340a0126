/*
 * Two-list category screen: the left list shows main categories and the right list shows the
 * sub-categories of the picked one. On start it loads the main list, selects the first entry and
 * loads its sub-categories. Tapping a main category reloads the right list, and tapping a
 * sub-category opens CatagoryProductsActivity in category mode with that id. Both requests share
 * the base activity's loading dialog. The main-list request leaves it showing when it chains into
 * the sub-list request, so only that later request hides it.
 */
package vip.lddsc.ldd.catagory;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.catagory.adapter.MainCatAdapter;
import vip.lddsc.ldd.catagory.adapter.SubCatAdapter;
import vip.lddsc.ldd.catagory.bean.CatBean;
import vip.lddsc.ldd.catagory.bean.SubCatBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class CatagoryActivity extends BaseActivity {

    @BindView(R.id.rcv_left)
    RecyclerView rcvLeft;
    @BindView(R.id.rcv_sub)
    RecyclerView rcvSub;

    CallManager callManager = CallManager.get();

    MainCatAdapter mainCatAdapter;
    SubCatAdapter subCatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagory);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        ButterKnife.bind(this);
        kTitle = new KTitle(myContext, "商品分类");
        // Pushes the title bar below the status bar that was made translucent above.
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvLeft.setLayoutManager(manager);
        // The tag is cast to CatBean, so the adapter must pass the clicked item as the tag.
        mainCatAdapter = new MainCatAdapter(this, (adapter, view, index, tag) -> {
            CatBean catBean = (CatBean) tag;
            loadSubCat(catBean.getId());
        });
        rcvLeft.setAdapter(mainCatAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvSub.setLayoutManager(manager1);
        subCatAdapter = new SubCatAdapter(this, (adapter, view, index, tag) -> {
            SubCatBean catBean = (SubCatBean) tag;
            CatagoryProductsActivity.load(myContext, "category",catBean.getId());

        });
        rcvSub.setAdapter(subCatAdapter);

        loadMainCat();
    }

    private void loadMainCat() {
        getLoadingDialog(false).showLoadingDialogNomessage();
        callManager.post("cate/getMainCateList", null, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                if (responseBean.isSuccess()) {
                    mainCatAdapter.reset(responseBean.dataToArray(CatBean.class));
                    // Null when the server returned no categories; in that case no sub-list
                    // request runs and the dialog is hidden here.
                    CatBean catBean = mainCatAdapter.getItemAt(0);
                    if(catBean!=null){
                        loadSubCat(catBean.getId());
                        // Marks the first row once its sub-categories are being loaded.
                        mainCatAdapter.setSelectedIndex(0);
                    }else{
                        hideLoadingDialog();
                    }
                } else {
                    hideLoadingDialog();
                    showToastS("加载失败:"+responseBean.msg);
                }
            }
        });
    }

    private void loadSubCat(String pid) {
        // getLoadingDialog(false) returns the same dialog, so a call chained from loadMainCat
        // keeps a single dialog up.
        getLoadingDialog(false).showLoadingDialogNomessage();
        KHttpParam param = new KHttpParam().add("id",pid);
        callManager.post("cate/getSecendCateList", param, new CallManager.OnResponseListener() {
            @Override
            public void onResponse(ResponseBean responseBean) {
                hideLoadingDialog();
                if (responseBean.isSuccess()) {
                    subCatAdapter.reset(responseBean.dataToArray(SubCatBean.class));
                } else {
                    showToastS("加载失败:"+responseBean.msg);
                }
            }
        });
    }
}
