/*
 * Shows the signed-in user's member code. Once a user bean exists, it posts user/getUserDetail
 * with the user's mobile number. It then fills in the avatar, the nickname and a QR code bitmap
 * that encodes a registration link built from the returned invite id. A failed response leaves all
 * three views empty.
 */
package vip.lddsc.ldd.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belretro.lib.lddlib.imageloader.KImageLoader;
import com.belretro.lib.lddlib.net.KHttpParam;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.main.bean.UserInfoBean;
import vip.lddsc.ldd.net.CallManager;

/**
 * 我的二维码界面MyQRCodeActivity
 * - 此界面用于显示我的二维码身份
 */
public class MyQRCodeActivity extends BaseActivity {

    private TextView tvName;

    private ImageView ivHead;

    private ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qrcode);
        showInNotchAndTranslucentStatusbar(new KTitle(myContext, "会员码").contentView, true, true);
        tvName = findViewById(R.id.tv_name);
        ivHead = findViewById(R.id.iv_head);
        ivQrcode = findViewById(R.id.iv_qrcode);

        // Closes at once when getUserBean() returns null.
        if (getApp().getUserBean() == null) {
            finish();
        } else {
            loadMyData();
        }
    }

    boolean isActive = false;
    KImageLoader imageLoader = KImageLoader.get();

    private void loadMyData() {
        // When isLogin() is false, nothing is requested and a failure toast shows instead.
        if (LDDApp.getInstance().isLogin()) {
            CallManager.get().post("user/getUserDetail", new KHttpParam().add("phone", getApp().userBean.getMobile()), responseBean -> {
                if (responseBean.isSuccess()) {
                    UserInfoBean bean = responseBean.dataToObject(UserInfoBean.class);
                    // logo_r is the default image set on the loader for the avatar.
                    imageLoader.defaultImage(R.drawable.logo_r).display(bean.getAvatar(), ivHead);
                    tvName.setText(bean.getNickname());
                    // Posting to ivQrcode defers generation until the view has been laid out, so
                    // getWidth and getHeight give its real size rather than 0 and the bitmap fits
                    // the view.
                    ivQrcode.post(() -> {
                        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("https://app.example/share-register.php?code=" + bean.getInvite_id(), ivQrcode.getWidth(), ivQrcode.getHeight(), "H", "1", Color.BLACK, Color.WHITE);
                        // A null bitmap leaves the image view unchanged.
                        if (bitmap != null) {
                            ivQrcode.setImageBitmap(bitmap);
                        }
                    });

                }
            });
        } else {
            showToastS("信息获取失败");
        }
    }
}
