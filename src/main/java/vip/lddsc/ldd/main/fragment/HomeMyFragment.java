/*
 * Builds the account tab of the home screen. It shows a header with name, bio, avatar and
 * counters, five-column grids of order-status and service shortcuts, and a two-column list of
 * recommended goods. initView binds the views, adds the fixed shortcut items through initData,
 * wires the click handlers and requests recommendations once. onResume and onHiddenChanged reload
 * the profile, order badges and collection counters each time the tab becomes visible. Actions
 * that need an account check LDDApp's login state first, and some park their navigation in
 * loginRunnable, which onActivityResult runs after a successful login.
 */
package vip.lddsc.ldd.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.MyAddressActivity;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.coupon.CouponsActivity;
import vip.lddsc.ldd.fenxiao.MyTeamActivity;
import vip.lddsc.ldd.fenxiao.WithDrawActivity;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.goods.MyCollectionsActivity;
import vip.lddsc.ldd.kefu.KefuChatActivity;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.main.adapter.HomeMyItemAdapter;
import vip.lddsc.ldd.main.adapter.HomeMyTuijianAdapter;
import vip.lddsc.ldd.main.bean.HomeMyItemBean;
import vip.lddsc.ldd.main.bean.HomeMyOrderNum;
import vip.lddsc.ldd.main.bean.UserInfoBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.order.MyRefundsActivity;
import vip.lddsc.ldd.order.OrdersActivtiy;
import vip.lddsc.ldd.public_welfare.PublicWelfareActivity;
import vip.lddsc.ldd.setting.LddStoreApplyActivity;
import vip.lddsc.ldd.setting.PersonalInfoActivity;
import vip.lddsc.ldd.setting.SettingActivity;
import vip.lddsc.ldd.store.CollectedStoresActivity;

public class HomeMyFragment extends BaseFragment {


    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_store_num)
    TextView tvStoreNum;
    @BindView(R.id.tv_quan_num)
    TextView tvQuanNum;
    @BindView(R.id.tv_zs_num)
    TextView tvZsNum;
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;
    @BindView(R.id.rcv_orders)
    RecyclerView rcvOrders;
    @BindView(R.id.rcv_fw)
    RecyclerView rcvFw;
    @BindView(R.id.rcv_other)
    RecyclerView rcvOther;
    @BindView(R.id.rcv_tuijian)
    RecyclerView rcvTuijian;

    /**
     * adapterOrders holds the five order-status entries, and the badge refresh reads them by
     * position. adapterFW holds service entries keyed by a string tag. adapterOther is attached to
     * rcvOther.
     */
    HomeMyItemAdapter adapterOrders;
    HomeMyItemAdapter adapterFW;
    HomeMyItemAdapter adapterOther;
    HomeMyTuijianAdapter tuijianAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_my;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs when the host shows or hides this fragment, a case where onResume does not fire. The
     * three data sets are reloaded only on the change to visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!isHidden()){
            loadMyData();
            loadOrderNum();
            loadCollectNumbers();
        }
    }

    /**
     * Covers coming back from another activity while this tab is the visible one. The isHidden
     * check keeps a hidden tab from sending requests when its host resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()){
            loadMyData();
            loadOrderNum();
            loadCollectNumbers();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Must come first, because every view field used below stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this, view);

        StatusbarUtil.fixMarginTop(ivHead);


        // Each RecyclerView needs its own GridLayoutManager instance, so the variable is
        // reassigned. The shortcut rows use five columns and the recommendations use two.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),5,GridLayoutManager.VERTICAL,false);
        rcvOrders.setLayoutManager(manager);
        manager = new GridLayoutManager(getActivity(),5,GridLayoutManager.VERTICAL,false);
        rcvFw.setLayoutManager(manager);
        manager = new GridLayoutManager(getActivity(),5,GridLayoutManager.VERTICAL,false);
        rcvOther.setLayoutManager(manager);
        manager = new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false);
        rcvTuijian.setLayoutManager(manager);

        adapterOrders = new HomeMyItemAdapter(getActivity());
        rcvOrders.setAdapter(adapterOrders);
        adapterFW = new HomeMyItemAdapter(getActivity());
        rcvFw.setAdapter(adapterFW);
        adapterOther = new HomeMyItemAdapter(getActivity());
        rcvOther.setAdapter(adapterOther);

        // Runs only after adapterOrders and adapterFW exist, since initData adds items into them.
        // adapterOrders then holds positions 0 to 4, which refreshOrderNum reads.
        initData();
        tuijianAdapter = new HomeMyTuijianAdapter(getActivity());
        rcvTuijian.setAdapter(tuijianAdapter);
        // Recommendation items come from loadTuijian as BaseGoodBean, so this cast matches what
        // reset received.
        tuijianAdapter.setOnAdapterViewClickListener((adapterView,itemView,position,item)->{
            GoodDetailActivity.loadGood(getActivity(), (BaseGoodBean) item);
        });

        // Every order shortcut needs a login, and the early return stops all navigation for
        // guests. The item id picks the target: id 2 opens the orders screen with TYPE_DSH, and id
        // 4 opens MyRefundsActivity.
        adapterOrders.setOnAdapterViewClickListener((adapterView,itemView,position,item)->{
            if(!LDDApp.getInstance().isLogin()) {
                LoginActivity.login(this, null);
             return;
            }
            HomeMyItemBean bean = (HomeMyItemBean) item;
            switch (bean.getId()){
                case 0:
                    OrdersActivtiy.load(getActivity(), OrdersActivtiy.TYPE_DFK);
                    break;
                case 1:
                    OrdersActivtiy.load(getActivity(),OrdersActivtiy.TYPE_DFH);
                    break;
                case 2:
                    OrdersActivtiy.load(getActivity(),OrdersActivtiy.TYPE_DSH);
                    break;
                case 3:
                    OrdersActivtiy.load(getActivity(),OrdersActivtiy.TYPE_DPJ);
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), MyRefundsActivity.class));
                    break;
            }
        });
        // Dispatches on the tag set in initData, not on grid position. 'sz' and 'ruzhu' open their
        // screens for guests too, while the other tags send guests to LoginActivity first.
        adapterFW.setOnAdapterViewClickListener((adapterView,itemView,position,item)->{
            HomeMyItemBean bean = (HomeMyItemBean)item;
            //入驻 ruzhu  提现 tixian  会员中心 hyzx  收货地址 shdz  设置 sz  评价 wdpj  联系我们 lxwm
            switch ((String) bean.getTag()){
                case "hyzx":
                    if(!LDDApp.getInstance().isLogin()){
                        LoginActivity.login(this,null);
                    }else{
                        startActivity(new Intent(getActivity(), MyTeamActivity.class));
                    }
                    break;
                case "shdz":

                    if(!LDDApp.getInstance().isLogin()){
                        LoginActivity.login(this,null);
                    }else{
                        MyAddressActivity.load(this);
                    }

                    break;
                case "wdpj":
                    if(!LDDApp.getInstance().isLogin()){
                        LoginActivity.login(this,null);
                    }
                    break;
                case "lxwm":
                    if(!LDDApp.getInstance().isLogin()){
                        LoginActivity.login(this,null);
                    }else{
                        KefuChatActivity.start(getActivity(),"2");
                    }
                    break;
                case "sz":
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case "ruzhu":
                    startActivity(new Intent(getActivity(), LddStoreApplyActivity.class));
                    break;
                case "tixian":
                    if(LDDApp.getInstance().isLogin()){
                        KHttpParam param = new KHttpParam();
                        param.add("user",getApp().getUserBean().getId());
                        // Before withdrawal is allowed, asks the server for this user's count. The
                        // answer is handled in the callback, so nothing opens until the response
                        // arrives.
                        CallManager.get().post("https://shop.example/api/tixianCondition.php",param,bean1 -> {
                            if(bean1.isSuccess()){
                                JSONObject jsonObject = bean1.dataToObject(JSONObject.class);
                                int num = jsonObject.getInteger("num");
                                // The threshold is five. A count of 3 shows a dialog that back and
                                // outside taps cannot dismiss, and its only button opens
                                // PublicWelfareActivity. A count of 5 or more opens
                                // WithDrawActivity directly.
                                if(num<5){
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("提现")
                                            .setMessage("请先完成爱心日常任务")
                                            .setCancelable(false)
                                            .setNeutralButton("跳转到示例爱心", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(getActivity(), PublicWelfareActivity.class));
                                                }
                                            })
                                            .create()
                                            .show();
                                }else{
                                    startActivity(new Intent(getActivity(), WithDrawActivity.class));
                                }
                            }
                        });
                    }else{
                        LoginActivity.login(this,1000,"tixian",true);
                    }

                    break;
            }
        });

        loadTuijian();
    }

    /**
     * Adds the fixed shortcut entries. Order ids 0 to 4 must match both the click switch and the
     * badge positions in refreshOrderNum, so reordering them means changing all three places.
     * Service tags must match the cases of the adapterFW click switch, or a tap does nothing.
     */
    private void initData(){

        adapterOrders.addNoNotify(new HomeMyItemBean("待付款", R.drawable.img_orderstatus_dfk).setId(0));
        adapterOrders.addNoNotify(new HomeMyItemBean("待发货", R.drawable.img_orderstatus_dfh).setId(1));
        adapterOrders.addNoNotify(new HomeMyItemBean("待收货", R.drawable.img_orderstatus_dsh).setId(2));
        adapterOrders.addNoNotify(new HomeMyItemBean("待评价", R.drawable.img_orderstatus_dpj).setId(3));
        adapterOrders.add(new HomeMyItemBean("售后", R.drawable.img_orderstatus_sh).setId(4));

        adapterFW.add(new HomeMyItemBean("入驻商城", R.drawable.img_bottomtab_home_n).setTag("ruzhu"));
        adapterFW.addNoNotify(new HomeMyItemBean("会员中心", R.drawable.img_my_hyzx).setTag("hyzx"));
        adapterFW.add(new HomeMyItemBean("钻石提现", R.drawable.img_orderstatus_sh).setTag("tixian"));
        adapterFW.addNoNotify(new HomeMyItemBean("收货地址", R.drawable.img_my_shdz).setTag("shdz"));
        adapterFW.add(new HomeMyItemBean("联系我们", R.drawable.img_bottomtab_msg_n).setTag("lxwm"));
        adapterFW.add(new HomeMyItemBean("设置", R.drawable.img_list_grid).setTag("sz"));

    }

    /**
     * A single client shared by the load methods below, taken when the fragment is constructed.
     */
    CallManager callManager = CallManager.get();
    /**
     * For a logged-in user, fetches the profile by the stored mobile number and keeps it on the
     * app-wide userBean. It then fills the name, bio, avatar and diamond count. A failed response
     * leaves the header unchanged. Guests get the login prompt text and a count of zero, with no
     * request sent.
     */
    private void loadMyData() {
        if (LDDApp.getInstance().isLogin()) {
            callManager.post("user/getUserDetail", new KHttpParam()
                    .add("phone", getApp().userBean.getMobile()), bean -> {
                if (bean.isSuccess()) {
                    UserInfoBean userInfo = bean.dataToObject(UserInfoBean.class);
                    getApp().userBean.userInfoBean = userInfo;
                    tvName.setText(userInfo.getNickname());
                    tvInfo.setText(userInfo.getBio());
                    ivHead.setImageURI(userInfo.getAvatar());
                    tvZsNum.setText(userInfo.getScore());
                }
            });

        } else {
            tvName.setText("登录/注册");
            tvInfo.setText("");
            tvZsNum.setText("0");
        }
    }

    /**
     * Sent with no parameters, whether or not the user is logged in. Parses the raw response body
     * rather than the wrapped data. The three counters are filled only when the flag field is
     * non-zero; otherwise the previous numbers stay.
     */
    private void loadCollectNumbers(){
        callManager.post("https://shop.example/apiv2/user/profile_collects", null, bean -> {
            if (bean.isSuccess()) {
                JSONObject jsonObject = JSON.parseObject(bean.origData,JSONObject.class);
                if(jsonObject.getInteger("flag") != 0){
                    jsonObject = jsonObject.getJSONObject("data");
                    tvCollectNum.setText(jsonObject.getInteger("goods").toString());
                    tvStoreNum.setText(jsonObject.getInteger("stores").toString());
                    tvQuanNum.setText(jsonObject.getInteger("coupon").toString());
                }
            }
        });
    }

    /**
     * Called once per initView, not on each resume, so the recommendations are not refetched when
     * the tab reappears. On success, reset replaces the adapter's contents with the parsed goods.
     */
    private void loadTuijian(){
        callManager.post("goods/getGoodsRecommendList", null, bean -> {
            if (bean.isSuccess()) {
                tuijianAdapter.reset(bean.dataToArray(BaseGoodBean.class));
            }
        });
    }

    /**
     * Every path ends in refreshOrderNum. Parsed counts are passed on success, and null is passed
     * for a failed request or a guest.
     */
    private void loadOrderNum() {
        if (LDDApp.getInstance().isLogin()) {
            callManager.post("order/getOrdersNum", null, bean -> {
                if (bean.isSuccess()) {
                    refreshOrderNum(bean.dataToObject(HomeMyOrderNum.class));
                } else {
                    refreshOrderNum(null);
                }
            });
        } else {
            refreshOrderNum(null);
        }

    }

    /**
     * A null argument is replaced by a new HomeMyOrderNum, so after a logout or a failed request
     * the badges take its default values instead of keeping old counts. Positions 0 to 4 must line
     * up with the order entries from initData. A single notifyDataSetChanged then redraws all five
     * badges.
     */
    private void refreshOrderNum(HomeMyOrderNum orderNum) {
        if (orderNum == null) {
            orderNum = new HomeMyOrderNum();
        }
        adapterOrders.getItemAt(0).setBadge(orderNum.getNotPayNum());
        adapterOrders.getItemAt(1).setBadge(orderNum.getNotSendNum());
        adapterOrders.getItemAt(2).setBadge(orderNum.getNotGotNum());
        adapterOrders.getItemAt(3).setBadge(orderNum.getNotReplyNum());
        adapterOrders.getItemAt(4).setBadge(orderNum.shouhou);
        adapterOrders.notifyDataSetChanged();
    }

    /**
     * Navigation to run once login succeeds. It is set just before login starts with request code
     * 1000, then run or dropped in onActivityResult.
     */
    Runnable loginRunnable;

    /**
     * Handles taps on the header and the counters. The profile views open PersonalInfoActivity, or
     * plain login for a guest. Collections, stores, coupons and all orders put the same navigation
     * in loginRunnable, so a guest reaches the chosen screen after logging in.
     */
    @OnClick({R.id.iv_head, R.id.tv_name, R.id.tv_info, R.id.iv_personal, R.id.l_collection, R.id.l_store, R.id.l_quan, R.id.l_zs, R.id.l_orderstitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.tv_info:
            case R.id.iv_personal:
                if (LDDApp.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                } else {
                    LoginActivity.login(this, null);
                }

                break;
            case R.id.l_collection:
                if (LDDApp.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyCollectionsActivity.class));
                } else {
                    loginRunnable = () -> {
                        startActivity(new Intent(getActivity(), MyCollectionsActivity.class));
                    };
                    LoginActivity.login(this, 1000, "colloection", true);
                }
                break;
            case R.id.l_store:
                if (LDDApp.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), CollectedStoresActivity.class));
                } else {
                    loginRunnable = () -> {
                        startActivity(new Intent(getActivity(), CollectedStoresActivity.class));
                    };
                    LoginActivity.login(this, 1000, "store", true);
                }
                break;
            case R.id.l_quan:
                if (LDDApp.getInstance().isLogin()) {
                    CouponsActivity.loadMy(getActivity());
                } else {
                    loginRunnable = () -> {
                        CouponsActivity.loadMy(getActivity());
                    };
                    LoginActivity.login(this, 1000, "quan", true);
                }
                break;
            case R.id.l_zs:
                break;
            case R.id.l_orderstitle:
                if (LDDApp.getInstance().isLogin()) {
                    OrdersActivtiy.load(getActivity(),OrdersActivtiy.TYPE_ALL);
                } else {
                    loginRunnable = () -> {
                        OrdersActivtiy.load(getActivity(),OrdersActivtiy.TYPE_ALL);
                    };
                    LoginActivity.login(this, 1000, "orders", true);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the deferred action only after a successful login with request code 1000. It is
        // cleared on any result of that request, so it runs at most once and a login left
        // without signing in drops it.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (loginRunnable != null) {
                    loginRunnable.run();
                }
            }
            loginRunnable = null;
        }
    }
}
