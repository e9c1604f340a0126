/*
 * Shows the user's addresses, fetched from "user/userAddress", in MyAddressAdapter. The title's
 * right button opens NewAddressActivity to add an address (request 1001), and a row sub-view click
 * edits that row (request 1002). When either screen returns, the list is reloaded. In select mode
 * a row tap returns its AddressBean as the "address" extra with RESULT_OK, and the address passed
 * in is highlighted after each load by matching ids. The static load overloads open the screen
 * from a fragment or an activity, with or without expecting a result.
 */
package vip.lddsc.ldd.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.adapter.MyAddressAdapter;
import vip.lddsc.ldd.address.bean.AddressBean;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.net.CallManager;

public class MyAddressActivity extends BaseActivity {

    /**
     * A CallManager of its own is used here, not the shared CallManager.get().
     */
    CallManager callManager = new CallManager();
    MyAddressAdapter adapter;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    boolean showSelect = false;
    /**
     * The caller's current choice, read only when the adapter is in select mode.
     */
    AddressBean selectedBean;
    public static void load(Fragment fragment, int reqCode){
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MyAddressActivity.class), reqCode);
    }

    public static void load(Fragment fragment){
        fragment.startActivity(new Intent(fragment.getActivity(), MyAddressActivity.class));
    }

    public static void load(Activity activity, int reqCode){
        activity.startActivityForResult(new Intent(activity, MyAddressActivity.class), reqCode);
    }

    /**
     * Sets "showSelect" and, when a bean is given, "selected" so it can be highlighted; the caller
     * gets the choice back as "address" in onActivityResult.
     */
    public static void select(Activity activity, int reqCode, AddressBean bean){
        Intent intent = new Intent(activity, MyAddressActivity.class);
        intent.putExtra("showSelect", true);
        if(bean!=null){
            intent.putExtra("selected", bean);
        }
        activity.startActivityForResult(intent, reqCode);
    }

    public static void load(Activity activity){
        activity.startActivity(new Intent(activity, MyAddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddress);
        ButterKnife.bind(this);
        showSelect = getIntent().getBooleanExtra("select", false);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "收货地址管理", "添加新地址", (view, button)->{
            if(button == KTitle.KWebTitleButton.BT_BACK){
                finish();
            }else{
                // The last argument is true when the last load returned no addresses, so the new
                // one is the first.
                NewAddressActivity.newAddress(myContext, 1001, adapter.getItemCount()==0);
            }
        });
        StatusbarUtil.fixPaddingTop(kTitle.contentView);

        adapter = new MyAddressAdapter(this);
        // Select mode comes from the "showSelect" extra that select() sets.
        adapter.showSelect = getIntent().getBooleanExtra("showSelect",false);
        if(adapter.showSelect){
            selectedBean = (AddressBean) getIntent().getSerializableExtra("selected");
        }
        // The tag is cast to the row's AddressBean and handed back before the screen closes.
        adapter.setOnAdapterViewClickListener((adapter1, sender, position, tag) -> {
            Intent intent = new Intent();
            intent.putExtra("address", (AddressBean)tag);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Sub-view clicks open the row's address for editing under request 1002.
        adapter.setOnAdapterSubViewClickListener((adapter1, sender, position, tag) -> {
            NewAddressActivity.editAddress(myContext, (AddressBean)tag, 1002);
        });
        rcv.setAdapter(adapter);
        load(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled add or edit reloads the list.
        if(requestCode==1001){
            load(false);
        }else if(requestCode==1002){
            load(false);
        }
    }

    /**
     * Shows the loading dialog and hides it on the reply; on failure the old rows stay and the
     * server message is shown as a toast.
     */
    private void load(boolean more){
        getLoadingDialog(false).show();
        KHttpParam param = new KHttpParam();
       // user/userAddress
        callManager.post("user/userAddress", param, (bean)->{
            hideLoadingDialog();
            if(bean.isSuccess()){
                List<AddressBean> beans = bean.dataToArray(AddressBean.class);
                adapter.reset(beans);
            }else{
                showToastS(bean.msg);
            }
            // The first row whose id matches wins; with no match the selection is left as it was,
            // and this also runs after a failed load.
            if(adapter.showSelect && selectedBean!=null){
                for(int i=0;i<adapter.getItemCount();i++){
                    AddressBean b = adapter.getItemAt(i);
                    if(selectedBean.getId().equals(b.getId())){
                        adapter.setSelectedIndex(i);
                        break;
                    }
                }

            }
        });
    }
}
