/*
 * Shows a bottom sheet where the user picks a product's spec combination and a quantity, then
 * reports the choice to a caller-supplied listener. The product arrives serialized in the
 * arguments and is read in onCreateView. Its price entries are sorted before the price range is
 * drawn. When the attrs adapter signals a change, the price and image of the matching entry are
 * shown. The confirm button passes that entry, the selected attrs and the count to the listener
 * that show stored.
 */
package vip.lddsc.ldd.goods.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belretro.lib.lddlib.imageloader.KImageLoader;
import com.belretro.lib.lddlib.utils.KToast;

import java.util.Collections;
import java.util.List;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.goods.adapter.AttrsAdapter;
import vip.lddsc.ldd.goods.bean.GoodDetailBean;

public class AttrSelectFragment extends BottomSheetDialogFragment {
    View rootView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_attr_info)
    TextView tvAttrInfo;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_minus)
    TextView tvMinus;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.tv_price1)
    TextView tvPriceSign;//价格符号


    /**
     * Filled from the "good" argument in onCreateView, and its value list is sorted in place
     * there. Every later read depends on that.
     */
    public GoodDetailBean goodDetailBean;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looks up the sheet container inside the dialog and gives it a fixed height equal to the
        // peek height, then expands it, so the sheet opens at its full size. For example, a 1920
        // px tall screen gives 1440 px.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.height = getPeekHeight();

            bottomSheet.setLayoutParams(params);
            BottomSheetBehavior bsb = BottomSheetBehavior.from(bottomSheet);
            bsb.setPeekHeight(getPeekHeight());
            bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected int getPeekHeight() {
        // the height of the screen
        int peekHeight = getResources().getDisplayMetrics().heightPixels;

        // set the height of the dialog to three quarters of the screen height
        return peekHeight * 9 / 12;
    }












    /**
     * Passes the product in the arguments under "good", which onCreateView reads back.
     */
    public static AttrSelectFragment newInstance(GoodDetailBean good) {
        Bundle args = new Bundle();
        args.putSerializable("good",good);
        AttrSelectFragment fragment = new AttrSelectFragment();
        fragment.setArguments(args);
        return fragment;

    }
    public interface OnAttrSelectedListener {
        /**
         * price is null when the selected attrs matched no value entry.
         */
        void onAttrSelected(@Nullable GoodDetailBean.GoodsAttrValueListBean price, List<String> attrs, int num);
    }
    OnAttrSelectedListener onAttrSelectedListener=null;

    AttrsAdapter attrsAdapter;
    /**
     * Set only when onAttrChange finds an exact attr match. A later selection with no match leaves
     * the previous entry in place.
     */
    GoodDetailBean.GoodsAttrValueListBean selectedPrice;
    /**
     * Starts at 1 and never drops below 1, because addNum refuses any step that would make it
     * less.
     */
    int num=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_good_selectattr, container, false);
        ButterKnife.bind(this, rootView);
        goodDetailBean= (GoodDetailBean) getArguments().getSerializable("good");
        // Must run before the range is read, so that index 0 and the last index hold the lowest
        // and highest sj values. The value list needs at least one entry.
        sortPrice();
        tvNum.setText(num+"");
        if (goodDetailBean.getIsVip()){
            tvPriceSign.setText("钻石");
            String startPriceDiamond=goodDetailBean.getGoodsAttrValueList().get(0).getSjDiamond();
            String endPriceDiamond=goodDetailBean.getGoodsAttrValueList().get(goodDetailBean.getGoodsAttrValueList().size()-1).getSjDiamond();
            tvPrice.setText(startPriceDiamond+" - "+endPriceDiamond);
            // VIP goods hide the quantity buttons, so num stays at 1 for them.
            tvAdd.setVisibility(View.GONE);
            tvMinus.setVisibility(View.GONE);

        }else {
            String startPrice=goodDetailBean.getGoodsAttrValueList().get(0).getSj();
            String endPrice=goodDetailBean.getGoodsAttrValueList().get(goodDetailBean.getGoodsAttrValueList().size()-1).getSj();
            tvPrice.setText(startPrice+"-"+endPrice);
        }
        tvStock.setText("库存"+goodDetailBean.getStock()+"件");

        KImageLoader.get().display(goodDetailBean.getLogo(),ivPic);

        attrsAdapter=new AttrsAdapter(getContext(),goodDetailBean.getGoodsAttrList());
        rcv.setAdapter(attrsAdapter);
        // Each selection change in the adapter recomputes the shown price from the adapter's
        // current selection.
        attrsAdapter.setOnAttrSelectListener(()->{
            onAttrChange(attrsAdapter.getSelectedAttrs());
        });


        return rootView;
    }
    /**
     * Does nothing for an empty selection, so the range text stays until the first attr is picked.
     */
    private void onAttrChange(List<String> sattrs){
        if (sattrs.size()>0){
            //更新价格
            String searchAttr="";
            for (String s:sattrs){
                // Joins the attrs with commas. For example, ["Red","XL"] becomes "Red,XL,", and
                // the trailing comma is cut below to give "Red,XL".
                searchAttr+=(s)+",";
            }
            if (searchAttr.endsWith(",")){
                searchAttr=searchAttr.substring(0,searchAttr.length()-1);
            }
            for (GoodDetailBean.GoodsAttrValueListBean price:goodDetailBean.getGoodsAttrValueList()){
                // The match is an exact string comparison, so order and spacing must equal the
                // entry's attr text. The first matching entry wins.
                if (searchAttr.equals(price.getAttr())) {
                    selectedPrice = price;
                    if (goodDetailBean.getIsVip()) {
                        tvPrice.setText(price.getSjDiamond());
                    }else {
                        tvPrice.setText(price.getSj());
                    }
                    //并更新图片
                    KImageLoader.get().display(price.getImg(),ivPic);
                    break;
                }
            }
        }


    }

    private void sortPrice(){
        //将价格规格排一下序
        Collections.sort(goodDetailBean.getGoodsAttrValueList(),(GoodDetailBean.GoodsAttrValueListBean o1,GoodDetailBean.GoodsAttrValueListBean o2) -> {
            // Compares sj as decimal numbers, not as text. This puts "9.90" before "19", where
            // string order would reverse them. A non-numeric sj makes BigDecimal throw.
            return new java.math.BigDecimal(o1.getSj()).compareTo(new java.math.BigDecimal(o2.getSj()));
        }) ;

    }
    private void addNum(int x){
        // From num 1, a step of -1 gives 0, so it is rejected and the text is left unchanged.
        if (num+x>=1){
            num=num+x;
        }else {
            return;
        }
        tvNum.setText(num+"");
    }
    @OnClick({ R.id.tv_minus, R.id.tv_add, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_minus:
                addNum(-1);
                break;
            case R.id.tv_add:
                addNum(1);
                break;
            case R.id.bt_ok:
               List<String> selectedAttrs=attrsAdapter.getSelectedAttrs();
                // Confirming needs at least one attr selected. Otherwise a toast is shown and the
                // sheet stays open.
                if (selectedAttrs.size()>0){
                    if (onAttrSelectedListener!=null){
                        onAttrSelectedListener.onAttrSelected(selectedPrice,selectedAttrs,num);
                    }
                    // Closes the sheet after a valid confirm even when no listener was set.
                    dismiss();
                }else {
                    KToast.showShort(getActivity(),"请选择规格");
                }

                break;
        }
    }
    public void show(@NonNull FragmentManager manager, @Nullable String tag, OnAttrSelectedListener onAttrSelectedListener) {
        // The listener is held in a field rather than in the arguments. It has to be stored before
        // the dialog is shown, because confirm reads it.
        this.onAttrSelectedListener=onAttrSelectedListener;
        super.show(
                manager,
                tag
        );
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
