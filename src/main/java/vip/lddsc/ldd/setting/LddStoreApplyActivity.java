/*
 * Runs a store application form as a RecyclerView of StoreApplyBean rows, each with a request key,
 * title, input type, optional row code and optional click task. On creation it builds the rows,
 * then fetches the store categories and the user's current application status; the status decides
 * whether the form or a status text is shown. Image rows open a picker, and the chosen path is
 * uploaded through WVOSSClient; region rows open SelectCityActivity. Both kinds of result are
 * written back into the row whose code equals the request code. Submitting checks every row, turns
 * the row values into request parameters by input type, posts them, and reloads the status on
 * success.
 */
package vip.lddsc.ldd.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.KToast;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.MyAddressActivity;
import vip.lddsc.ldd.address.SelectCityActivity;
import vip.lddsc.ldd.address.bean.CityBean;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.oss.ImageItem;
import vip.lddsc.ldd.net.oss.WVOSSClient;
import vip.lddsc.ldd.setting.adapter.StoreApplyAdapter;
import vip.lddsc.ldd.setting.bean.StoreApplyBean;
import vip.lddsc.ldd.setting.bean.StoreClassfyBean;
import vip.lddsc.ldd.utils.WVBottomMenu;

/**
 * 申请LDD商铺
 */
public class LddStoreApplyActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.stateView)
    TextView stateView;

    /**
     * Holds the form rows in the order initData adds them; dataCheck, apply and the result
     * handlers all walk adapter.datas by index.
     */
    StoreApplyAdapter adapter;

    /**
     * Stays null until loadClassify succeeds. Its order is also the order of the bottom menu
     * items, so a menu index maps straight into this list.
     */
    List<StoreClassfyBean> classfyBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sotre_apply);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        // The back button closes the screen, and any other title button (the right "提交" one)
        // submits the form.
        kTitle = new KTitle(this, "商铺申请", "提交", new KTitle.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, KTitle.KWebTitleButton which) {
                if (which == KTitle.KWebTitleButton.BT_BACK) {
                    finish();
                } else {
                    //提交申请
                    apply();
                }
            }
        });
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        // initRcv must run before initData, because initData adds rows to the adapter created
        // there. The two loads are asynchronous and only fill data or change visibility once their
        // responses arrive.
        initRcv();
        initData();

        loadClassify();
        loadState();

    }

    private void initRcv() {
        adapter = new StoreApplyAdapter(this);
        rcv.setAdapter(adapter);
        // A row click runs that row's clickTask. Rows without one, such as plain text rows, do
        // nothing here.
        adapter.setOnAdapterViewClickListener((itemAdapter, view, position, item) -> {
            StoreApplyBean bean = (StoreApplyBean) item;
            if (bean.clickTask != null) {
                bean.clickTask.run();
            }
        });

    }

    // 输入类型: 1 文本, 2 图片, 3 地区选择, 4 电话, 5 邮箱, 6 分类选择
    private void initData() {
        StoreApplyBean bean = new StoreApplyBean("shop_name", "店铺名称", "请输入" + "店铺名称", null, 1);
        bean.clickTask = () -> MyAddressActivity.load(myContext);
        adapter.addNoNotify(bean);
        bean = new StoreApplyBean("address", "店铺地址", "请输入" + "店铺地址", null, 3);
        // The row code is the request code used for this row's activity result. onActivityResult
        // and onPicSaved find the row to update by matching getCode() against that request code.
        bean.setCode(1101);
        bean.clickTask = () -> {
            Intent intent = new Intent(this, SelectCityActivity.class);
            startActivityForResult(intent, 1101);
        };
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("yyzzpic", "营业执照", "上传" + "营业执照", null, 2);
        bean.setCode(1002);
        bean.clickTask = () -> KImagePicker.pickImage(myContext, 1002);
        adapter.addNoNotify(bean);


        bean = new StoreApplyBean("name", "公司名称", "请输入" + "公司名称", null, 1);
        bean.setCode(1002);
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("legal_name", "法人姓名", "请输入" + "法人姓名", null, 1);
        adapter.addNoNotify(bean);


        bean = new StoreApplyBean("legal_card_front", "身份证正面照片", "请上" + "身份证正面照片", null, 2);
        bean.setCode(1004);
        bean.clickTask = () -> KImagePicker.pickImage(myContext, 1004);
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("legal_card_back", "身份证反面照片", "请上" + "身份证反面照片", null, 2);
        bean.setCode(1005);
        bean.clickTask = () -> KImagePicker.pickImage(myContext, 1005);
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("legal_card_hold", "手持身份证照片", "请上" + "手持身份证照片", null, 2);
        bean.setCode(1006);
        bean.clickTask = () -> KImagePicker.pickImage(myContext, 1006);
        adapter.addNoNotify(bean);


        bean = new StoreApplyBean("zzjgdm", "组织机构代码", "请输入" + "组织机构代码", null, 1);
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("legal_phone", "法人电话", "请输入" + "法人电话", null, 4);
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("lxr_name", "联系人姓名", "请输入" + "联系人姓名", null, 1);
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("lxr_phone", "联系人电话", "请输入" + "联系人电话", null, 4);
        adapter.addNoNotify(bean);


        bean = new StoreApplyBean("lxr_email", "联系人邮箱", "请输入" + "联系人邮箱", null, 5);
        adapter.addNoNotify(bean);


        bean = new StoreApplyBean("lxr_address", "联系人地址", "请输入" + "联系人地址", null, 1);
        bean.setCode(1100);
        bean.clickTask = () -> {
            Intent intent = new Intent(this, SelectCityActivity.class);
            startActivityForResult(intent, 1100);
        };
        adapter.addNoNotify(bean);


        bean = new StoreApplyBean("remark", "备注", "请输入" + "备注", null, 1);
        adapter.addNoNotify(bean);

        bean = new StoreApplyBean("catid", "店铺类型", "请选择" + "店铺类型", null, 6);
        // The category row opens the bottom menu with no cancel listener, so cancelling the menu
        // has no further effect.
        bean.clickTask = () -> classfySelect(null);
        adapter.addNoNotify(bean);


        bean = new StoreApplyBean("logo", "店铺Logo", "请输入" + "店铺Logo", null, 2);
        bean.setCode(1007);
        bean.clickTask = () -> KImagePicker.pickImage(myContext, 1007);
        adapter.addNoNotify(bean);
    }


    /**
     * Writes an uploaded image URL into a row. The work is posted to the RecyclerView so that the
     * row change and the notify both run on the UI thread, whatever thread the upload callback
     * used.
     */
    private void onPicSaved(String url, int code) {
        rcv.post(() -> {
            // Picks the first row whose code matches. If no row matches, pos stays 0.
            int pos = 0;
            for (int i = 0; i < adapter.datas.size(); i++) {
                if (adapter.getItemAt(i).getCode() == code) {
                    pos = i;
                    break;
                }
            }

            adapter.getItemAt(pos).setData(url);
            adapter.notifyItemChanged(pos);
        });


    }


    /**
     * Uploads a picked image to the "headimg" area under a fresh random name, then passes the
     * resulting URL to onPicSaved together with the request code, so the right row is updated.
     */
    private void savePic(String picPath, int requestCode) {
        getLoadingDialog(false).showLoadingDialog();


        // Builds the object name from a random UUID with its dashes removed, giving "head_"
        // followed by 32 hex digits, so each upload gets its own name.
        final String name = "head_" + UUID.randomUUID().toString().replace("-", "");


        WVOSSClient client = new WVOSSClient(this);
        ImageItem item = new ImageItem();
        item.imagePath = picPath;
        item.pics = name;


        // Registers the client with the dialog, so cancelling the dialog stops the upload.
        getLoadingDialog(false).onCancelStopCall(client).showLoadingDialog();
        // On failure the dialog is hidden and a toast shown on the UI thread. On success the URL
        // is built from the same folder and name that were uploaded.
        client.upload("headimg", item, (b, info) -> {

                    if (b) {
                        hideLoadingDialog();
                        onPicSaved(WVOSSClient.genUrl("headimg", name, 0, 0), requestCode);
                    } else runOnUiThread(() -> {
                                hideLoadingDialog();
                                showToastS("图片上传失败,请检查网络是否正常！");
                            }
                    );


                }
                , null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1101 and 1100 are region picks; the contact address row (1100) takes the region as its
            // text. Every other request code is read as an image path and uploaded.
            if (requestCode == 1101 || requestCode == 1100) {
//                保存地区
                CityBean[] loadingCitys = new CityBean[3];
                loadingCitys[0] = (CityBean) data.getSerializableExtra("area0");
                loadingCitys[1] = (CityBean) data.getSerializableExtra("area1");
                loadingCitys[2] = (CityBean) data.getSerializableExtra("area2");

                // The display name joins the three levels with dashes, e.g. province "A", city
                // "B", district "C" give "A-B-C". Only the third level's code is kept as the
                // region id.
                String cityName = loadingCitys[0].getName() + "-" + loadingCitys[1].getName() + "-" + loadingCitys[2].getName();
                String cityCode = loadingCitys[2].getCode();

                // Finds the row whose code equals the request code, so result 1101 updates the
                // shop address row and 1100 the contact address row.
                int pos = 0;
                for (int i = 0; i < adapter.datas.size(); i++) {
                    if (adapter.getItemAt(i).getCode() == requestCode) {
                        pos = i;
                        break;
                    }
                }
                int finalPos = pos;
                rcv.post(() -> {
                    // info and id hold the region name and code. apply later sends id as region_id
                    // for input type 3 rows.
                    adapter.getItemAt(finalPos).info=cityName;
                    adapter.getItemAt(finalPos).id =cityCode;
                    if (requestCode == 1100) adapter.getItemAt(finalPos).setData(cityName);

                    adapter.notifyItemChanged(finalPos);
                });

            } else {
//            保存图片

                String picPath = data.getStringExtra("data");
                // The picker returns the local image path in the "data" extra, and the request
                // code is carried through so the uploaded URL lands in the matching image row.
                savePic(picPath, requestCode);
            }

        }
    }


    /**
     * Makes every network call in this screen (status, categories, submit).
     */
    CallManager callManager = new CallManager();

    String TAG = "LddStoreApplyActivity";

    /**
     * Asks the server for the store status tied to the logged-in user's phone number. A logged-out
     * user gets no request: the form is hidden and the status view shown instead.
     */
    private void loadState() {
        getLoadingDialog(false).showLoadingDialog();
        if (LDDApp.getInstance().isLogin()) {
            callManager.post("store/storeStatusByUserPhone", new KHttpParam()
                            .add("phone", LDDApp.getInstance().userBean.getMobile())
                    , bean -> {
                        // The dialog is dismissed before the success check, so it closes on both
                        // outcomes.
                        getLoadingDialog(false).dismiss();
                        Log.d(TAG, bean.toString());
                        if (bean.isSuccess()) {
                            String s = bean.data;
                            // The status is used only when the data is a whole number, signed or
                            // not; otherwise the view is left unchanged.
                            if (s.matches("-?\\d+")) {
                                int state = Integer.parseInt(s);
                                updateState(state);
                            }


                            System.out.println("请求成功:" + bean.data);
                        } else {
                            KToast.showShort(this, "网络失败请重试");

                            System.out.println("请求失败:" + bean.msg);
                        }
                    });
        } else {
            getLoadingDialog(false).dismiss();
            rcv.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -10 is the only value that shows the form. Any other value hides the form and the submit
     * button. Values with no label here leave the status text empty.
     */
    public void updateState(int state) {
        if (state == -10) {
            rcv.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
        } else {

            rcv.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            kTitle.hideRight();
            String stateStr = "";
            if (state == 0) {
                stateStr = "待审核";
            } else if (state == 1) {

                stateStr = "审核通过";
            } else if (state == 2) {

                stateStr = "违规闭店";
            } else if (state == -1) {

                stateStr = "审核未通过";

            } else if (state == -2) {

                stateStr = "已删除";
            }
            stateView.setText(stateStr);
        }
    }

    /**
     * Loads the store categories only for a logged-in user. It is called again from classfySelect
     * when the list is still empty.
     */
    private void loadClassify() {
        if (LDDApp.getInstance().isLogin()) {
            callManager.post("store/getStoreCategoryList", null, bean -> {
                Log.d(TAG, bean.toString());
                if (bean.isSuccess()) {
                    classfyBeanList = bean.dataToArray(StoreClassfyBean.class);

                    Comparator<StoreClassfyBean> comparator = new Comparator<StoreClassfyBean>() {
                        @Override
                        public int compare(StoreClassfyBean t1, StoreClassfyBean t2) {
                            int p1 = t1.getSort();
                            int p2 = t2.getSort();
                            // Sorts in ascending order of the sort value. Collections.sort is
                            // stable, so entries with the same sort value keep the server's order.
                            return Integer.compare(p1, p2);
                        }
                    };

                    Collections.sort(classfyBeanList, comparator);
                    System.out.println("请求成功:" + bean.data);
                } else {
                    System.out.println("请求失败:" + bean.msg);
                }
            });
        }

    }

    /**
     * Stops at the first row whose check() returns a message and toasts only that message. Returns
     * true only when every row passes.
     */
    private boolean dataCheck() {
        boolean result = true;
        List<StoreApplyBean> list = adapter.datas;
        for (int i = 0; i < list.size(); i++) {
            String msg = list.get(i).check();
            if (msg != null) {
                showToastS(msg);
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Submits only after every row passes validation and only when logged in; otherwise it returns
     * without a request. Each row adds its key once, and type 3 rows also add region_id.
     */
    private void apply() {
        if (!dataCheck()) return;
        if (LDDApp.getInstance().isLogin()) {
            KHttpParam params = new KHttpParam();

            List<StoreApplyBean> list = adapter.datas;
            for (int i = 0; i < list.size(); i++) {
                StoreApplyBean applyBean = list.get(i);
                int type = applyBean.getInputType();
                // Text, phone, email and image rows send their displayed data. For image rows this
                // data is the uploaded URL.
                if (type == 1
                        | type == 4
                        | type == 5
                        | type == 2) {
                    params.add(applyBean.getKey(), applyBean.getData());
                    Log.d(TAG, applyBean.getKey() + ":" + applyBean.getData());
                    continue;
                }

                if (type == 3) {
//                    地址保存文字和城市id
                    params.add(applyBean.getKey(), applyBean.getData());
                    Log.d(TAG, applyBean.getKey() + ":" + applyBean.getData());
                    params.add("region_id", applyBean.id);
                    Log.d(TAG, "region_id:" + applyBean.id);
                    continue;
                }
                if (type == 6) {
//                    店铺分类上传
                    params.add(applyBean.getKey(), applyBean.info);
                    Log.d(TAG, applyBean.getKey() + ":" + applyBean.info);

                    continue;
                }


            }
            getLoadingDialog(false).show();
            Log.d(TAG, params.toString());
            callManager.post("lddStore/apply", params, bean -> {
                Log.d(TAG, bean.toString());
                hideLoadingDialog();
                if (bean.isSuccess()) {
                    System.out.println("请求成功:" + bean.data);
                    // After a successful submit the status is reloaded, and any status other than
                    // -10 swaps the form for the status text.
                    loadState();
                } else {
                    showToastS(bean.msg);
                    System.out.println("请求失败:" + bean.msg);
                }
            });
        }
    }

    /**
     * Shows the categories in a bottom menu. If the list has not loaded yet, it toasts, starts a
     * new load and returns, so the user has to tap again.
     */
    public void classfySelect(final KImagePicker.OnCancelListener listener) {

        if (classfyBeanList == null || classfyBeanList.size() == 0) {
            KToast.showShort(this, "数据出错，请稍后再试");
            loadClassify();
            return;
        }

        WVBottomMenu menu = new WVBottomMenu(this, new WVBottomMenu.OnMenuItmSelectListener() {
            @Override
            public void onSelect(int index) {
                StoreClassfyBean bean = classfyBeanList.get(index);
                // Finds the category row by its title, and falls back to position 0 if no row has
                // that title.
                int pos = 0;
                for (int i = 0; i < adapter.datas.size(); i++) {
                    if (adapter.getItemAt(i).getTitle().equals("店铺类型")) {
                        pos = i;
                        break;
                    }
                }
                int finalPos = pos;
                rcv.post(() -> {
                    // The id is kept in info for submission, and the name is set as the visible
                    // data.
                    adapter.getItemAt(finalPos).info = bean.getId();
                    adapter.getItemAt(finalPos).setData(bean.getName());
                    adapter.notifyItemChanged(finalPos);
                });
            }

            @Override
            public void onCancel() {
                if (null != listener)
                    listener.onCancel();
            }
        });


        // Menu items are added in list order, so the index passed to onSelect is the index into
        // classfyBeanList.
        for (int i = 0; i < classfyBeanList.size(); i++) {
            menu.addMenu(classfyBeanList.get(i).getName(), null);
        }

        menu.show();
    }

}
