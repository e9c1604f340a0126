/*
 * Shows the shopping cart. Cart groups from "pay/myShopCar" go into HomeCartAdapter, and
 * recommendations from "goods/getGoodsRecommendList" go into a two-column grid. The select-all
 * icon, the selected total and the pay button count are kept in step through calcMoney, which
 * recomputes from the adapter's selected goods after each selection or quantity change. A manage
 * mode hides the pay button and totals and shows a delete button, and every load leaves manage
 * mode. Quantity changes are applied locally, sent to the server as a delta and reverted on
 * failure. The cart reloads on resume, when the fragment is unhidden, and on pull-to-refresh.
 */
package vip.lddsc.ldd.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.bean.BaseGoodBean;
import vip.lddsc.ldd.event.MessageEvent;
import vip.lddsc.ldd.goods.ConfirmOrderActivtiy;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.main.MainActivity;
import vip.lddsc.ldd.main.adapter.HomeCartAdapter;
import vip.lddsc.ldd.main.adapter.HomeCartTuijianAdapter;
import vip.lddsc.ldd.main.bean.HomeCartBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class HomeCartFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rcv_tuijian)
    RecyclerView rcvTuijian;
    @BindView(R.id.cb_select)
    ImageView cbSelect;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.bt_del)
    Button btDel;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.cl_empty)
    View vEmpty;
    @BindView(R.id.cl_title)
    View clTitle;

    HomeCartAdapter homeCartAdapter;
    HomeCartTuijianAdapter tuijianAdapter;
    CallManager callManager = CallManager.get();
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * true means manage (delete) mode; it changes only through the changeEditMode methods.
     */
    boolean editMode = false;
    /**
     * Last total as a two-decimal string, written only by calcMoney.
     */
    String payMoney = "0.00";

    public HomeCartFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show/hide get no onResume, so the cart reloads here each time it
        // becomes visible.
        if (!hidden) {
            load();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes with its activity skips the request; onHiddenChanged
        // loads it later.
        if (!isHidden()) {
            load();
        }
    }

    public void load() {
        // Forces normal mode so a reload never leaves the delete button showing.
        changeEditMode(false);
        callManager.post("pay/myShopCar", null, (ResponseBean bean) -> {
            // Called before the success check so the refresh spinner stops on failure too.
            srf.finishRefresh();
            if (bean.isSuccess()) {
                homeCartAdapter.reset(bean.dataToArray(HomeCartBean.class));
                cbSelect.setImageResource(homeCartAdapter.isAllSelected() ? R.drawable.img_checked : R.drawable.img_unchecked);
                // Broadcasts the goods count as a string so other screens can update their cart
                // badge.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MESSAGE_UPDATE_CART, "" + homeCartAdapter.getGoodsCount()));
                calcMoney();
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        StatusbarUtil.fixPaddingTop(clTitle);
        homeCartAdapter = new HomeCartAdapter(getActivity());
        rcv.setAdapter(homeCartAdapter);
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        rcvTuijian.setLayoutManager(gridLayoutManager);
        tuijianAdapter = new HomeCartTuijianAdapter(getActivity());
        rcvTuijian.setAdapter(tuijianAdapter);


        // Group-level check: if every good in the group is checked, all are cleared, otherwise all
        // are checked. The whole list is redrawn so the nested items show it.
        homeCartAdapter.setOnAdapterSubViewClickListener((adapter, v, pos, data) -> {
            HomeCartBean homeCartBean = (HomeCartBean) data;
            if (v.getId() == R.id.iv_selected) {
                boolean checked = homeCartBean.isAllChecked();
                homeCartBean.selectAll(!checked);
                adapter.notifyDataSetChanged();
                cbSelect.setImageResource(homeCartAdapter.isAllSelected() ? R.drawable.img_checked : R.drawable.img_unchecked);
                calcMoney();
            }
        });


        // Item-level clicks. For iv_selected the selection is not changed here; only the
        // select-all icon and the total are refreshed. For add and minus, the server call and
        // total update happen only when addCartNum returns true for the local change.
        homeCartAdapter.setOnAdapterSubItemViewClickListener((adapter, v, pos, data) -> {
            HomeCartBean.GoodBean goodBean = (HomeCartBean.GoodBean) data;
            switch (v.getId()) {
                case R.id.iv_selected:
                    cbSelect.setImageResource(homeCartAdapter.isAllSelected() ? R.drawable.img_checked : R.drawable.img_unchecked);
                    calcMoney();
                    break;
                case R.id.rcv:
                    GoodDetailActivity.loadGood(getActivity(), goodBean.getGoods_id());
                    break;
                case R.id.tv_add:
                    if (goodBean.addCartNum(1)) {
                        addCart((BaseAdapter) adapter, goodBean, 1);
                        calcMoney();
                    }
                    break;
                case R.id.tv_minus:
                    if (goodBean.addCartNum(-1)) {
                        addCart((BaseAdapter) adapter, goodBean, -1);
                        calcMoney();
                    }
                    break;
            }
        });

        // Pull-to-refresh only; the cart has no paging.
        srf.setEnableLoadMore(false);
        srf.setOnRefreshListener(refreshLayout -> load());

        tuijianAdapter.setOnAdapterViewClickListener((adapter, v, pos, data) -> {
            BaseGoodBean goodBean = (BaseGoodBean) data;
            GoodDetailActivity.loadGood(getActivity(), goodBean);
        });

        // Only whole-list change notifications are observed, so the empty view switches on
        // onChanged and not on range notifications.
        homeCartAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                //购物车为空时显示空状态
                if (homeCartAdapter.getItemCount() == 0) {
                    vEmpty.setVisibility(View.VISIBLE);
                } else {
                    vEmpty.setVisibility(View.GONE);
                }
            }

        });

        // Both requests start here on creation; later reloads touch only the cart.
        load();
        loadTuijian();
    }

    /**
     * Sums per_price × cart_num with BigDecimal over the selected goods and rounds half-up to two
     * decimals. For example, 19.90×2 + 5.50×1 = 45.30. With nothing selected it shows "0.00" and
     * "结算(0)". The button counts selected entries, not units.
     */
    private void calcMoney() {
        List<HomeCartBean.GoodBean> goodBeans = homeCartAdapter.getAllSelected();
        if (goodBeans.size() == 0) {
            payMoney = "0.00";
        } else {
            BigDecimal bigDecimal = new BigDecimal(0);
            for (HomeCartBean.GoodBean goodBean : goodBeans) {
                bigDecimal = bigDecimal.add(new BigDecimal(goodBean.getPer_price()).multiply(new BigDecimal(goodBean.getCart_num())));
            }
            payMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }

        tvMoney.setText("¥:" + payMoney);
        btPay.setText("结算(" + goodBeans.size() + ")");
    }

    private void del() {
        List<HomeCartBean.GoodBean> goodBeans = homeCartAdapter.getAllSelected();
        if (goodBeans.size() == 0) {
            // With no selection, no dialog is shown.
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("提醒")
                .setMessage("确定要删除所选购物车商品？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLoadingDialog(false).showLoadingDialogNomessage();
                        String ids = "";
                        for (HomeCartBean.GoodBean goodBean : goodBeans) {
                            // Cart ids are joined with commas and the trailing one is dropped, so
                            // ids 3 and 7 are sent as "3,7".
                            ids += goodBean.getId() + ",";
                        }
                        String idsParam = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
                        callManager.post("pay/deleteShopCar", new KHttpParam().add("ids", idsParam), bean -> {
                            hideLoadingDialog();
                            if (bean.isSuccess()) {
                                // Leaves manage mode and reloads only on success; on failure the
                                // selection and mode stay.
                                changeEditMode();
                                load();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Stores the opposite of the wanted mode so that the toggle below lands on it: mode false sets
     * editMode to true, and the toggle turns it back to false.
     */
    private void changeEditMode(boolean mode) {
        editMode = !mode;
        changeEditMode();
    }

    /**
     * Flips the mode and swaps the manage label and the delete button with the pay button and both
     * money views.
     */
    private void changeEditMode() {
        editMode = !editMode;
        if (editMode) {
            tvManage.setText("完成");
            btDel.setVisibility(View.VISIBLE);
            btPay.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
            tvMoney1.setVisibility(View.GONE);
        } else {
            tvManage.setText("管理");
            btDel.setVisibility(View.GONE);
            btPay.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * num is a change in quantity (+1 or -1), not a new quantity. On failure the local count is
     * reversed by -num, the list and the total follow it and the server message is shown.
     */
    private void addCart(BaseAdapter adapter, HomeCartBean.GoodBean goodBean, int num) {
        getLoadingDialog(false).showLoadingDialogNomessage();
        KHttpParam kHttpParam = new KHttpParam();
        kHttpParam.add("cartId", goodBean.getId());
        kHttpParam.add("num", "" + num);
        callManager.post("pay/changeShopNum", kHttpParam, bean -> {
            hideLoadingDialog();
            if (bean.isSuccess()) {
                // The local count was already changed before the call, so only a redraw is needed.
                adapter.notifyDataSetChanged();
            } else {
                goodBean.addCartNum(-num);
                adapter.notifyDataSetChanged();
                calcMoney();
                showToastS(bean.msg);
            }
        });

    }

    /**
     * On failure the grid keeps what it had; there is no retry.
     */
    private void loadTuijian() {
        callManager.post("goods/getGoodsRecommendList", null, bean -> {
            if (bean.isSuccess()) {
                List<BaseGoodBean> listDatas = bean.dataToArray(BaseGoodBean.class);
                tuijianAdapter.reset(listDatas);
            }
        });
    }

    @OnClick({R.id.bt_del, R.id.bt_pay, R.id.l_selectall, R.id.tv_gobuy, R.id.tv_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_del:
                del();
                break;
            case R.id.bt_pay:
                // The order confirmation opens only when the adapter returns at least one cart
                // group.
                List<HomeCartBean> beans = homeCartAdapter.filterSelectedForPay();
                if (beans.size() > 0) {
                    ConfirmOrderActivtiy.load(getActivity(), beans);
                }
                break;
            case R.id.l_selectall:
                boolean checked = homeCartAdapter.isAllSelected();
                homeCartAdapter.selectAll(!checked);
                // The icon is chosen from the state before the toggle: if all were selected,
                // everything is cleared and the icon shows unchecked.
                cbSelect.setImageResource(checked ? R.drawable.img_unchecked : R.drawable.img_checked);
                homeCartAdapter.notifyDataSetChanged();
                calcMoney();
                break;

            case R.id.tv_gobuy:
                ((MainActivity) getActivity()).changeTab(0);
                break;
            case R.id.tv_manage:
                changeEditMode();
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_cart;
    }
}
