/*
 * Lets the user create or edit a delivery address and post it to the server. editAddress and
 * newAddress start this screen for a result. editAddress passes the existing AddressBean and an
 * edit flag. newAddress passes only whether the default switch starts on. onCreate reads these
 * extras, init fills the form in edit mode, and the title bar's save button runs save, which
 * checks the four fields and posts either an update or a create request. The area text comes back
 * from SelectCityActivity through onActivityResult, and the chosen triple is kept so the picker
 * can reopen at that point.
 */
package vip.lddsc.ldd.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.bean.AddressBean;
import vip.lddsc.ldd.address.bean.CityBean;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class NewAddressActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_area_detail)
    EditText etAreaDetail;
    @BindView(R.id.l_del)
    LinearLayout lDel;
    @BindView(R.id.l_setdefault)
    LinearLayout lSetdefault;
    @BindView(R.id.l_area)
    LinearLayout lArea;


    /**
     * One CallManager serves both the save and the delete requests of this screen.
     */
    CallManager callManager = new CallManager();
    /**
     * True only when launched through editAddress. It chooses the title, shows the delete row and
     * makes save use the update endpoint with the address id.
     */
    private boolean edit = false;
    private AddressBean addressBean;

    /**
     * Province, city and district last returned by the picker, in that order. In edit mode this
     * stays null even though the area text is filled, because only the display name is loaded, so
     * the picker then opens at the province list.
     */
    CityBean[] cityBeans = null;

    @BindView(R.id.sw_setdefault)
    Switch swSetdefault;

    /**
     * Opens the form in edit mode. After a successful save the caller's onActivityResult gets
     * reqCode with RESULT_OK.
     */
    public static void editAddress(Activity context, AddressBean address, int reqCode) {
        Intent i = new Intent(context, NewAddressActivity.class);
        i.putExtra("address", address);
        i.putExtra("edit", true);
        context.startActivityForResult(i, reqCode);
    }

    /**
     * Opens an empty form. With setdefault true the default switch starts checked, for example
     * when the new address should become the default.
     */
    public static void newAddress(Activity context, int reqCode, boolean setdefault) {
        Intent i = new Intent(context, NewAddressActivity.class);
        i.putExtra("setDefault", setdefault);
        context.startActivityForResult(i, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaddress);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        // Edit mode mirrors the stored default flag first. The setDefault extra is checked
        // afterwards, so it can only turn the switch on, never off.
        edit = getIntent().getBooleanExtra("edit", false);
        if (edit) {
            addressBean = (AddressBean) getIntent().getSerializableExtra("address");
            swSetdefault.setChecked(addressBean.isAddressDefault());
        }
        if (getIntent().getBooleanExtra("setDefault", false)) {
            swSetdefault.setChecked(true);
        }
        // The back button leaves without saving. Any other title button, here the save label, runs
        // save.
        kTitle = new KTitle(this, edit ? "修改地址" : "新增地址", "保存", new KTitle.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, KTitle.KWebTitleButton viewId) {
                if (viewId == KTitle.KWebTitleButton.BT_BACK) {
                    finish();
                } else {
                    save();
                }
            }
        });
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
        init();
    }

    /**
     * Fills the fields from the address only when both the edit flag and the bean are present. The
     * delete row is visible only in that case, which is what lets delAddress rely on addressBean.
     */
    private void init() {
        if (edit && addressBean != null) {
            etName.setText(addressBean.getReal_name());
            etPhone.setText(addressBean.getPhone());
            etAreaDetail.setText(addressBean.getDetail());
            tvArea.setText(addressBean.getFullcityname());
            lDel.setVisibility(View.VISIBLE);
        } else {
            lDel.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the fields in the order name, phone, area and detail, each after trimming. It stops
     * at the first empty one with its own toast, so one tap shows at most one message and sends
     * nothing.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastS("请输入收货人姓名");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastS("请输入收货人电话");
            return;
        }
        String area = tvArea.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            showToastS("请选择收货人地址");
            return;
        }
        String detail = etAreaDetail.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            showToastS("请输入收货人详细地址");
            return;
        }

        boolean setDefault = swSetdefault.isChecked();
        // The request carries the default flag as the string "1" or "0", not as a boolean.
        String aDefault = setDefault ? "1" : "0";

        KHttpParam param = new KHttpParam();
        param.add("name", name);
        param.add("phone", phone);
        param.add("fullcityname", area);
        param.add("detail", detail);
        param.add("isDefault", aDefault);

        // Edit mode adds the existing address id so the server updates that record. Without edit
        // mode a new address is saved instead.
        String api = "";
        if (edit) {
            param.add("id", addressBean.getId());
            api = "user/updateUserAddress";
        } else {
            api = "user/saveUserAddress";
        }
        // The callback hides the loading dialog on both outcomes. On failure the server's msg is
        // shown and the form stays open with its input, so the user can retry.
        getLoadingDialog(false).showLoadingDialogNomessage();
        callManager.post(api, param, bean -> {
            hideLoadingDialog();
            if (bean.isSuccess()) {
                showToastS("保存成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showToastS(bean.msg);
            }
        });
    }


    /**
     * The area row opens the picker under request code 1000, the same code that onActivityResult
     * matches. It passes the last pick so the picker can restore it.
     */
    @OnClick({R.id.l_area, R.id.l_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.l_area:
                SelectCityActivity.select(myContext, cityBeans, 1000);
                break;
            case R.id.l_del:
                delAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the picker changes the area, so backing out keeps the previous text
        // and triple. The three names are joined without a separator, so parts A, B and C give
        // "ABC". That joined string is what save sends as fullcityname.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            cityBeans = new CityBean[3];
            cityBeans[0] = (CityBean) data.getSerializableExtra("area0");
            cityBeans[1] = (CityBean) data.getSerializableExtra("area1");
            cityBeans[2] = (CityBean) data.getSerializableExtra("area2");
            tvArea.setText(cityBeans[0].getName() + cityBeans[1].getName() + cityBeans[2].getName());
        }
    }


    /**
     * Asks for confirmation first. The positive button posts the delete with the address id, and
     * on success shows the server message and closes the screen. The negative button only
     * dismisses the dialog.
     */
    private void delAddress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("确定要删除收货地址?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLoadingDialog(false).showLoadingDialogNomessage();
                        callManager.post("user/deleteUserAddress", new KHttpParam().add("id", addressBean.getId()), new CallManager.OnResponseListener() {
                            @Override
                            public void onResponse(ResponseBean responseBean) {
                                hideLoadingDialog();
                                if (responseBean.isSuccess()) {
                                    showToastS(responseBean.msg);
                                    finish();
                                } else {
                                    showToastS(responseBean.msg);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }
}
