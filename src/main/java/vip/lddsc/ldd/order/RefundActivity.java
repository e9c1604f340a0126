/*
 * Collects a refund request for the goods of one order and posts it to the server. onCreate reads
 * the order status and the goods from the launch intent, shows the first goods item and prefills
 * the refund amount with its per-item price. The user can pick a reason from a dialog, write a
 * note and attach one proof picture. On submit, a picked picture is uploaded first and its URL
 * goes out with the request; otherwise the request carries an empty image URL. A successful
 * response closes the activity.
 */
package vip.lddsc.ldd.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.imageloader.KImageLoader;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.KToast;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.UUID;

import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.LDDApp;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.oss.ImageItem;
import vip.lddsc.ldd.net.oss.WVOSSClient;
import vip.lddsc.ldd.order.bean.OrderDetailBean;
import vip.lddsc.ldd.order.fragment.RefundReasonFragment;

public class RefundActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attr)
    TextView tvAttr;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money_info)
    TextView tvMoneyInfo;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_digitscount)
    TextView tvDigitsCount;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    /**
     * Only the value "3" matters in submit, where it marks the goods as received.
     */
    String orderStatus;
    int position;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    CallManager callManager = new CallManager();
    /**
     * Stays empty until a reason is picked; submit(String) turns empty into null so the
     * explanation becomes the note alone.
     */
    String reason = "";
    OrderDetailBean.GoodsMapListBean goodsMapList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "申请退款");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
        orderStatus = getIntent().getStringExtra("orderStatus");
        position = getIntent().getIntExtra("position", 0);
        // The "goods" extra must be present and hold at least one goods entry, since its first
        // entry is read right away; only that entry is displayed.
        goodsMapList = (OrderDetailBean.GoodsMapListBean) getIntent().getSerializableExtra("goods");
        OrderDetailBean.GoodsMapListBean.GoodsListBean goodsListBean = goodsMapList.getGoodsList().get(0);
        KImageLoader.get().display(goodsListBean.getImg(), ivProduct);
        tvName.setText(goodsListBean.getGoods_name());
        tvAttr.setText(goodsListBean.getAttr());
        etMoney.setText(goodsListBean.getPer_price());
        etMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current note length against 200, e.g. a 12-character note gives
                // "12/200".
                tvDigitsCount.setText(s.length() + "/200");
            }
        });

        // Tells the user the amount can be edited, up to the item's total price.
        tvMoneyInfo.setText("可修改，最多¥" + goodsListBean.getTotal_price() + "元");

    }

    /**
     * Builds the intent with the three extras onCreate reads; the goods bean travels as a
     * Serializable extra.
     */
    public static void refund(Context context, String status, OrderDetailBean.GoodsMapListBean goodsListBean, int position) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra("orderStatus", status);
        intent.putExtra("goods", goodsListBean);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_reason, R.id.bt_submit, R.id.iv_pic})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reason:
                // The picker's callback stores the chosen text in reason and shows it; its
                // position argument shadows the field of the same name.
                RefundReasonFragment.newInstance().show(getSupportFragmentManager(), null, (position, string) -> {
                    reason = string;
                    tvReason.setText(string);
                });
                break;
            case R.id.bt_submit:
                submit();

                break;
            case R.id.iv_pic:
                // Request code 1000 is the one onActivityResult checks for.
                KImagePicker.pickImage(myContext, 1000);
                break;
        }
    }

    String proofImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1000 is taken; the local path in the "data" extra
        // becomes proofImage, which submit() checks to decide whether to upload.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            proofImage = data.getStringExtra("data");
            KImageLoader.get().displayLocal(proofImage, ivPic);
        }
    }


    /**
     * Uploads proofImage under a random object name, "head_" plus the 32 hex digits of a UUID with
     * its hyphens removed. On success it sends the request with the URL genUrl builds from that
     * same name. A failed upload hides the dialog and shows a toast on the UI thread, and sends
     * nothing.
     */
    private void savePicture() {
        getLoadingDialog(false).showLoadingDialog();
        String postFix = "head_" + UUID.randomUUID().toString().replace("-", "");
        WVOSSClient mClient = new WVOSSClient(this);

        ImageItem item = new ImageItem();
        item.imagePath = proofImage;
        item.pics = postFix;
        getLoadingDialog(false).onCancelStopCall(mClient).showLoadingDialog();
        mClient.upload("headimg", item, (success, okResult) -> {
            if (success) {
                hideLoadingDialog();
                submit(WVOSSClient.genUrl("headimg", postFix, 0, 0));
            } else {
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    showToastS("图片上传失败,请检查网络是否正常！");
                });
            }
        }, null);

    }

    private void submit() {
        // A non-empty picked image path means upload first; otherwise the request goes out with an
        // empty image URL.
        if (proofImage != null && !"".equals(proofImage)) {
            savePicture();
        }else {
            submit("");
        }
    }

    private void submit(String url) {
        String reason = "".equals(this.reason) ? null : this.reason;
        // explainText joins the chosen reason and the note with ". ", e.g. reason "A" and note "B"
        // give "A. B"; with no reason chosen it is the note alone.
        String explainText = reason == null ? etMark.getText().toString() : reason + ". " + etMark.getText().toString();

        KHttpParam kHttpParam = new KHttpParam();
        kHttpParam.add("orderId", goodsMapList.getOrderId());
        // isRecived is "1" only when orderStatus is "3", otherwise "0".
        kHttpParam.add("isRecived", orderStatus.equals("3") ? "1" : "0");
        kHttpParam.add("refundPrice", etMoney.getText().toString());
        kHttpParam.add("refundExplain", explainText);
        kHttpParam.add("refundImg", url);
        kHttpParam.add("Id", LDDApp.getInstance().userBean.getId());
        kHttpParam.add("refundType", "2");

        // Only success is handled here, with a toast followed by closing the activity; on failure
        // the screen stays open.
        CallManager.get().post("/order/askForRefund", kHttpParam, callData -> {
            if (callData.isSuccess()) {
                KToast.showLong(myContext, "退款申请成功");
                finish();
            }
        });
    }
}
