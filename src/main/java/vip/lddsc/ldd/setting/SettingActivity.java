/*
 * Builds the settings list, treating a non-null app user bean as logged in. When logged in, a
 * profile header and the address, password and store-application rows come first, and the
 * delete-account and logout buttons come last. The cache, privacy, terms and about rows appear in
 * both states. Each row carries a clickTask that the single adapter listener runs, opening another
 * screen, a web page or a confirmation dialog.
 */
package vip.lddsc.ldd.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belretro.lib.lddlib.imageloader.KImageLoader;
import com.belretro.lib.lddlib.utils.KDipUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.MyAddressActivity;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.login.ModifyPassActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.setting.adapter.SettingsAdapter;
import vip.lddsc.ldd.setting.bean.BaseSettingBean;
import vip.lddsc.ldd.setting.bean.SettingButtonBean;
import vip.lddsc.ldd.setting.bean.SettingMyInfoBean;
import vip.lddsc.ldd.web.KWebActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;

    SettingsAdapter adapter;

    /**
     * A separate instance; the delete-account call below uses CallManager.get() instead.
     */
    CallManager callManager = new CallManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        kTitle = new KTitle(this, "设置");
        //沉浸式
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, true);

        adapter = new SettingsAdapter(this);
        rcv.setAdapter(adapter);
        // A row without a clickTask does nothing when tapped, and the about row's task is empty.
        adapter.setOnAdapterViewClickListener((sourceAdapter, view, position, item) -> {

            BaseSettingBean bsb = (BaseSettingBean) item;

            if (bsb.clickTask != null)
            {
                bsb.clickTask.run();
            }

        });

        initAll();

    }


    //加载初始化数据
    private void initAll()
    {
        boolean isNoLogin = (getApp().userBean == null);

        int smPad = KDipUtil.dip2px(myContext, 8);
        int smMargin = KDipUtil.dip2px(myContext, 1);

        if( !isNoLogin )
        {
            //个人信息
            SettingMyInfoBean myInfoBean = new SettingMyInfoBean();
            myInfoBean.id = "grxx";
            // The header's image and title come from the cached profile details, and its info line
            // comes from the mobile number.
            myInfoBean.image = getApp().userBean.getUserInfoBeanNotNull().getAvatar();
            myInfoBean.title = getApp().userBean.getUserInfoBeanNotNull().getNickname();
            myInfoBean.info = getApp().userBean.getMobile();
            // The header uses the 1dp margin while the account rows below use 8dp, which is 2px
            // against 16px at density 2.
            myInfoBean.margin = smMargin;
            adapter.addNoNotify(myInfoBean);
        }

        if( !isNoLogin ){

            // 地址
            BaseSettingBean address = new BaseSettingBean("dzgl","地址管理", "",  smPad);
            address.clickTask = () -> {

                MyAddressActivity.load(myContext);

            };
            adapter.addNoNotify(address);

            // 修改密码
            BaseSettingBean updatePass = new BaseSettingBean("zhyaq","修改登录密码", "",  smPad);
            updatePass.clickTask = () -> {  startActivity( new Intent(myContext, ModifyPassActivity.class));};
            adapter.addNoNotify(updatePass);

            //商家入驻
            BaseSettingBean joinStore = new BaseSettingBean("shrz", "商家入驻", "",  smPad);
            joinStore.clickTask = () -> { startActivity( new Intent( this, LddStoreApplyActivity.class)); };
            adapter.addNoNotify(joinStore);


        }


        //清除缓存
        BaseSettingBean cache = new BaseSettingBean("qchc","清除缓存", "清理图片等缓存",   smMargin);
        // The disk cache is cleared only after the user confirms, and the toast follows right
        // after the call.
        cache.clickTask = () -> {
            new AlertDialog.Builder(myContext).setMessage("确定要清除APP图片缓存？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) ->
            {
                KImageLoader.get().clearDiskCache(myContext);
                showToastS("清理完成");
            }).create().show();
        };
        adapter.addNoNotify(cache);

        //隐私政策
        BaseSettingBean privite = new BaseSettingBean("yszc","隐私政策", "",  smMargin);
        privite.clickTask = new Runnable() {
            @Override
            public void run() {
                KWebActivity.load(myContext, "https://shop.example/index/yinsi/yinsi", "隐私政策", null, false, null);
            }
        };
        adapter.addNoNotify(privite);

        //用户协议
        BaseSettingBean doc = new BaseSettingBean("yhxy","用户协议", "",  smMargin);
        doc.clickTask = new Runnable() {
            @Override
            public void run() {
                KWebActivity.load(myContext, "https://shop.example/index/yinsi/yonghu", "用户协议", null, false, null);
            }
        };
        adapter.addNoNotify(doc);

        // 关于娶物
        BaseSettingBean info = new BaseSettingBean("gyqw","关于娶物", "V1.0",  smPad);
        info.clickTask = new Runnable() {
            @Override
            public void run() {
            }
        };
        adapter.addNoNotify(info);




        if( !isNoLogin )
        {

            // 注销账号
            SettingButtonBean deleteUser = new SettingButtonBean("delete-user","注销账号", "",  smPad);
            deleteUser.clickTask = () -> {

                new AlertDialog.Builder(myContext).setMessage("注销账号会清除您的所有用户数据，包括账户中的钻石和爱心值。若账户存在未完成的交易、请先处理再进行注销。\n\n是否注销账号？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", (dialog, which) ->
                                {
                                    getLoadingDialog(false).showLoadingDialogNomessage();
                                    // Posted to a full URL with no parameters; the loading dialog
                                    // is hidden as soon as any response arrives.
                                    CallManager.get().post("https://shop.example/apiv2/user/delete", null, bean -> {
                                        hideLoadingDialog();

                                        if (bean.isSuccess())
                                        {
                                            // A successful response is parsed again from origData.
                                            // Flag 1 with zero orders logs out and returns home;
                                            // flag 1 with open orders shows the order message; any
                                            // other flag shows nothing.
                                            JSONObject json = JSON.parseObject(bean.origData, JSONObject.class);
                                            if( json.getInteger("flag") == 1 )
                                            {
                                                if( json.getJSONObject("data").getInteger("orders") == 0 ){
                                                    showToastS("注销完成");
                                                    getApp().logout();
                                                    gotoHome("home");
                                                }
                                                else {
                                                    showToastS("注销失败，请先处理订单");
                                                }
                                            }
                                        }
                                        else
                                        {
                                            showToastS("注销失败，系统错误");
                                        }

                                    });
                                }).create().show();

            };
            adapter.add(deleteUser);

            //退出登录  一直存在底部
            SettingButtonBean logout = new SettingButtonBean("tcdl","退出登录", "",  smMargin);
            logout.clickTask = () -> {

                // Logout goes straight to the home screen with no confirmation.
                getApp().logout();
                gotoHome("home");

            };
            adapter.add(logout);

        }


    }

    private void lddStoreApply()
    {

        getLoadingDialog(false).show();



    }




}
