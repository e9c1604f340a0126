/*
 * Shows an editable profile list: initAll builds rows for avatar, nickname, email and bio, plus a
 * read-only phone row when a mobile number is known. loadMyData then fetches the user's details
 * and fills those rows. Tapping a row starts an image picker (request 1000) or the text input
 * screen (request 2000). onActivityResult writes the returned value into userInfoBean and the row,
 * then saves. A new avatar is first uploaded by saveHead, and only after that succeeds does upload
 * post the URL with the other fields. Rows are reached by fixed positions 0 to 3, so the add order
 * in initAll must match every getItemAt call.
 */
package vip.lddsc.ldd.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.KDipUtil;

import java.util.UUID;

import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.main.bean.UserInfoBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.oss.ImageItem;
import vip.lddsc.ldd.net.oss.WVOSSClient;
import vip.lddsc.ldd.setting.adapter.SettingsAdapter;
import vip.lddsc.ldd.setting.bean.BaseSettingBean;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;

    SettingsAdapter adapter;

    /**
     * Shared instance from CallManager.get(), used for both the detail fetch and the update post.
     */
    CallManager callManager = CallManager.get();

    /**
     * Null until a fetch succeeds; every edit is written into this object and upload reads all
     * fields from it.
     */
    UserInfoBean userInfoBean;

    /**
     * Local path of the picked avatar, set in onActivityResult and read by saveHead.
     */
    String headPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        kTitle = new KTitle(this, "基本资料");
        //沉浸式
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, true);



        adapter = new SettingsAdapter(this);
        rcv.setAdapter(adapter);
        // One listener serves every row; rows without a clickTask, such as the phone row, do
        // nothing when tapped.
        adapter.setOnAdapterViewClickListener((sourceAdapter, view, position, item) -> {

            BaseSettingBean bsb = (BaseSettingBean) item;

            if (bsb.clickTask != null)
            {
                bsb.clickTask.run();
            }

        });

        // initAll must run before loadMyData, because the response handler fills rows by position
        // and expects them to exist.
        initAll();

        loadMyData();

    }

    //加载初始化数据
    private void initAll()
    {
        // smPad is 8dp in pixels and smMargin is 1dp; at a density of 2 these are 16px and 2px.
        int smPad = KDipUtil.dip2px(myContext, 8);
        int smMargin = KDipUtil.dip2px(myContext, 1);

        BaseSettingBean head = new BaseSettingBean("head","头像", "",  smMargin);
        head.clickTask = () -> {

            //选择图片
            KImagePicker.pickImage(myContext, 1000);

        };
        // The avatar image is square and six times smPad: 8dp × 6 = 48dp, or 96px by 96px at
        // density 2.
        head.ivWidth = smPad * 6;
        head.ivHeight = head.ivWidth;
        // Rows take positions in call order: head 0, nick 1, email 2, sign 3.
        adapter.addNoNotify(head);

        BaseSettingBean nick = new BaseSettingBean("nick","昵称", "",  smMargin);
        nick.clickTask = () -> {
            // The input screen is prefilled with the value the row currently shows, and the "nick"
            // tag tells onActivityResult which field came back.
            BaseSettingBean item = adapter.getItemAt(1);
            InputInfoActivity.load(myContext, "昵称", item.info, "nick", 2000);
        };
        adapter.addNoNotify(nick);

        BaseSettingBean email = new BaseSettingBean("email","邮箱", "",  smMargin);
        email.clickTask = () -> {
            BaseSettingBean item = adapter.getItemAt(2);
            InputInfoActivity.load(myContext, "邮箱", item.info, "email", 2000);
        };
        adapter.addNoNotify(email);

        BaseSettingBean sign = new BaseSettingBean("sign","签名", "",  smMargin);
        sign.clickTask = () -> {
            BaseSettingBean item = adapter.getItemAt(3);
            InputInfoActivity.load(myContext, "签名", item.info, "sign", 2000);
        };
        adapter.addNoNotify(sign);

        // This row has no clickTask and no arrow, so it is display-only, and it sits at position 4
        // after the editable rows.
        if( getApp().userBean.getMobile() != null ){
            // 手机号码
            BaseSettingBean join = new BaseSettingBean("yszc","手机号码",  getApp().userBean.getMobile(),  smMargin);
            join.showArrow = false;
            adapter.add(join);
        }


    }

    private void loadMyData()
    {
        // When not logged in, nothing is fetched and userInfoBean stays null, so every later
        // result is dropped.
        if( LDDApp.getInstance().isLogin() ){

            //获取用户信息

            KHttpParam param = new KHttpParam();
            param.add("phone", getApp().userBean.getMobile());

            callManager.post("user/getUserDetail", param, bean -> {

                if (bean.isSuccess())
                {
                    userInfoBean = bean.dataToObject(UserInfoBean.class);
                    //填写用户相关信息
                    getApp().userBean.userInfoBean = userInfoBean;

                    BaseSettingBean head = adapter.getItemAt(0);
                    head.image = userInfoBean.getAvatar();

                    BaseSettingBean nick = adapter.getItemAt(1);
                    nick.info = userInfoBean.getNickname();

                    BaseSettingBean email = adapter.getItemAt(2);
                    email.info = userInfoBean.getEmail();

                    BaseSettingBean sign = adapter.getItemAt(3);
                    sign.info = userInfoBean.getBio();

                    adapter.notifyDataSetChanged();

                }
                else
                {
                    // A failed fetch shows the server message and closes the screen, since editing
                    // needs the loaded details.
                    showToastS(bean.msg);
                    finish();
                }

            });

        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the profile has loaded there is no userInfoBean to write into, so the result is
        // dropped.
        if (userInfoBean == null) return;
        if( requestCode == 1000 && resultCode ==  Activity.RESULT_OK ){
            // The row shows the local file at once, before the upload finishes.
            headPath = data.getStringExtra("data");
            BaseSettingBean head = adapter.getItemAt(0);
            head.image = headPath;
            adapter.notifyDataSetChanged();
            saveHead();

        }

        else if( requestCode == 2000 && resultCode == Activity.RESULT_OK  ){
            //更新资料
            getLoadingDialog(false).showLoadingDialog();
            // The input screen returns the tag passed by the click task, and that tag selects the
            // field; a tag matching none of the three still refreshes and uploads unchanged
            // values.
            String tag = data.getStringExtra("tag");
            if( tag.equals("nick")  ){
                this.userInfoBean.setNickname(data.getStringExtra("data"));
                BaseSettingBean nick = adapter.getItemAt(1);
                nick.info = userInfoBean.getNickname();
            }
            else if( tag.equals("email")){
                this.userInfoBean.setEmail(data.getStringExtra("data"));
                BaseSettingBean email = adapter.getItemAt(2);
                email.info = userInfoBean.getEmail();
            }
            else if( tag.equals("sign")){
                this.userInfoBean.setBio(data.getStringExtra("data"));
                BaseSettingBean sign = adapter.getItemAt(3);
                sign.info = userInfoBean.getBio();
            }
            adapter.notifyDataSetChanged();

            upload();
        }

    }

    private void saveHead()
    {
        getLoadingDialog(false).showLoadingDialog();
        //先上传头像 再上传个人信息
        String picName = "head_"+ UUID.randomUUID().toString().replace("-", "");
        WVOSSClient wvOSSClient = new WVOSSClient(this);
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = headPath;
        imageItem.pics = picName;

        // Shows the dialog again with cancel tied to the OSS client, so dismissing the dialog
        // stops the upload.
        getLoadingDialog(false).onCancelStopCall(wvOSSClient).showLoadingDialog();
        wvOSSClient.upload("headimg", imageItem, (aBoolean, status) -> {

            if( aBoolean )
            {

                // The URL uses the same "headimg" folder and picName as the upload.
                String headUrl = WVOSSClient.genUrl("headimg", picName, 0, 0);

                userInfoBean.setAvatar(headUrl);


                // The profile is posted only after the image upload succeeds; on failure the
                // avatar field keeps its old URL while the row still shows the local file.
                upload();


            }
            else
            {
                // The dialog is hidden and the toast shown on the UI thread.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    showToastS( "图片上传失败,请检查网络是否正常！" );
                });
            }

        },null);

    }



    private void upload()
    {

        KHttpParam param = new KHttpParam();
        // All four fields are sent every time, keyed by the mobile number, so editing one field
        // also resends the current values of the others.
        param.add("phone", LDDApp.getInstance().getUserBean().getMobile());
        param.add("nickname", userInfoBean.getNickname());
        param.add("avatar", userInfoBean.getAvatar());
        param.add("bio", userInfoBean.getBio());
        param.add("email", userInfoBean.getEmail());

        callManager.post("user/updateUserDetail", param, bean -> {
            // The dialog is hidden and the server message shown whatever the outcome.
            hideLoadingDialog();
            showToastS(bean.msg);
        });
    }




}
