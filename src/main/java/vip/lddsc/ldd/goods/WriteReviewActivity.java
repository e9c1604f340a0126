/*
 * Collects a star rating, review text and an optional photo for one purchased good and posts them
 * as a review. Start packs the store, goods and order ids and the display fields into the intent.
 * onCreate shows the logo and name, and the title bar's submit button either posts straight away
 * or first uploads the picked photo. The photo comes back from KImagePicker into onActivityResult
 * as a local path; savePicture uploads it and hands the built URL to submit, which on success
 * reloads the list in AllFragment and closes.
 */
package vip.lddsc.ldd.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.kaelli.niceratingbar.OnRatingChangedListener;
import com.belretro.lib.lddlib.imageloader.KImageLoader;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.KToast;

import java.util.UUID;

import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.oss.ImageItem;
import vip.lddsc.ldd.net.oss.WVOSSClient;
import vip.lddsc.ldd.order.fragment.AllFragment;

public class WriteReviewActivity extends BaseActivity {
    @BindView(R.id.goods_logo)
    SimpleDraweeView imgLogo;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.ratingbar)
    NiceRatingBar niceRatingBar;
    @BindView(R.id.review_text)
    EditText review;
    @BindView(R.id.goodsImage)
    ImageView goodsImage;
    /**
     * Starts at 5 and changes only when the rating bar reports a change, so a review sent without
     * touching the bar carries "5.0".
     */
    float stars = 5;
    /**
     * Local path of the picked image; null or empty means the review is posted with no upload.
     */
    String goodsImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);
        ButterKnife.bind(this);
        // The logo is loaded only when the extra is not the empty string.
        if (!"".equals(getIntent().getStringExtra("logo"))) {
            imgLogo.setImageURI(getIntent().getStringExtra("logo"));
        }
        goodsName.setText(getIntent().getStringExtra("goods_name"));
        kTitle = new KTitle(this, "评价商品", "提交", (view, button) -> {
            if (button == KTitle.KWebTitleButton.BT_BACK) { finish(); return; }
            // Any button other than back counts as submit.
            if (goodsImagePath == null || "".equals(goodsImagePath)) {
                submit(null);
            } else {
                savePicture();
            }
        });
        niceRatingBar.setOnRatingChangedListener(new OnRatingChangedListener() {
            @Override
            public void onRatingChanged(float ratingCount) {
                stars = ratingCount;
            }
        });
    }

    /**
     * Ids travel as int extras and the order as a String; submit reads them back under the same
     * keys, and a missing id becomes 0.
     */
    public static void Start(Context ctx, String store_name,String goods_name, String logo, int goodsid, int storeid, String order) {
        Intent intent = new Intent(ctx, WriteReviewActivity.class);
        intent.putExtra("store_name", store_name);
        intent.putExtra("logo", logo);
        intent.putExtra("goods_name", goods_name);
        intent.putExtra("goods", goodsid);
        intent.putExtra("store", storeid);
        intent.putExtra("order", order);
        ctx.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is treated as the image picker's reply, whose "data"
        // extra is read as a local file path.
        if (resultCode == Activity.RESULT_OK) {
            goodsImagePath = data.getStringExtra("data");
            KImageLoader.get().displayLocal(goodsImagePath, goodsImage);
        }
    }

    @OnClick(R.id.goodsImage)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.goodsImage:
                KImagePicker.pickImage(myContext, 1000);
                break;
        }
    }

    /**
     * 保存图片
     */
    private void savePicture() {
        getLoadingDialog(false).showLoadingDialog();
        // The name is "product_review_" plus a UUID with its dashes removed, so each upload gets a
        // distinct name; genUrl below is given the same name so the URL points at the uploaded
        // file.
        String pictureName = "product_review_" + UUID.randomUUID().toString().replace("-", "");
        WVOSSClient client = new WVOSSClient(WriteReviewActivity.this);
        //构建图片
        ImageItem item = new ImageItem();
        //设置图片的本地路径
        item.imagePath = goodsImagePath;
        item.pics = pictureName;
        // Tying cancel to the client means dismissing the dialog stops the upload.
        getLoadingDialog(false).
                onCancelStopCall(client).
                showLoadingDialog();

        client.upload("headimg", item, (success, msg) -> {
            if (success) {
                hideLoadingDialog();
                String url = WVOSSClient.genUrl("headimg", pictureName, 0, 0);
                submit(url);
            } else {
                // The failure branch moves to the UI thread before touching the dialog and the
                // toast.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    showToastS("图片上传失败,请检查网络是否正常！");
                });
            }
        }, null);
    }

    /**
     * A null photo is sent as an empty string. Success needs both the outer bean success and a
     * "status" of 0 in the raw JSON; any other status shows the generic failure toast.
     */
    private void submit(String photo) {
        KHttpParam param = new KHttpParam();
        param.add("store", String.valueOf(getIntent().getIntExtra("store", 0)));
        param.add("goods", String.valueOf(getIntent().getIntExtra("goods", 0)));
        param.add("user", LDDApp.getInstance().userBean.getId());
        param.add("order", getIntent().getStringExtra("order"));
        param.add("stars", String.valueOf(stars));
        param.add("review", review.getText().toString());
        param.add("photo", photo == null ? "" : photo);

        CallManager.get().post("https://shop.example/api/review.php", param, bean -> {
            if (bean.isSuccess()) {
                JSONObject jsonObject = JSON.parseObject(bean.origData, JSONObject.class);
                if (jsonObject.getInteger("status") == 0) {
                    KToast.showLong(myContext, "评论成功");
                    // Reloads the pending-review list from page 1 when it is open, then drops the
                    // static reference to it.
                    if (AllFragment.reviewedFrom != null) AllFragment.reviewedFrom.load(false);
                    AllFragment.reviewedFrom = null;
                    finish();
                } else {
                    KToast.showLong(myContext, "暂时无法评论");
                }
            } else {
                KToast.showLong(myContext, bean.msg);
            }
        });
    }

}
