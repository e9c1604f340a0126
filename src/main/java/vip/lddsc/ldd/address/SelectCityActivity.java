/*
 * Implements a three-step province, city and district picker built from the bundled area.json
 * asset. init parses the asset into a CityBean tree, sorts every level, and switches one
 * RecyclerView between three adapters. Tapping a province loads its cities, tapping a city loads
 * its districts, and tapping a district returns all three beans as area0, area1 and area2 with
 * RESULT_OK. Breadcrumb labels show the path so far and let the user step back a level. When
 * launched with an earlier pick, the picker reopens directly on that city's district list.
 */
package vip.lddsc.ldd.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belretro.lib.lddlib.utils.StatusbarUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.address.adapter.SelectCityAdapter;
import vip.lddsc.ldd.address.bean.CityBean;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.base.BaseAdapter;

public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.iv_province_arrow)
    ImageView ivProvinceArrow;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_city_arrow)
    ImageView ivCityArrow;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Province list parsed from the asset, with cities and districts nested as children. It stays
     * empty if the asset cannot be read.
     */
    private List<CityBean> cityBeans = new ArrayList<>();

    private SelectCityAdapter provinceAdapter;
    private SelectCityAdapter cityAdapter;
    private SelectCityAdapter districtAdapter;

    /**
     * The current path. It is first set from the launch extras, then replaced as each level is
     * tapped, and read when a district completes the pick.
     */
    CityBean selectedProvince;
    CityBean selectedCity;
    CityBean selectedDistrict;

    /**
     * A non-null areaInfo must hold at least three entries, which are sent under the same keys the
     * result uses. A null areaInfo opens the picker at the province list.
     */
    public static void select(Activity context, CityBean[] areaInfo, int reqCode) {
        Intent i = new Intent(context, SelectCityActivity.class);
        if (areaInfo != null) {
            i.putExtra("area0", areaInfo[0]);
            i.putExtra("area1", areaInfo[1]);
            i.putExtra("area2", areaInfo[2]);
        }
        context.startActivityForResult(i, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        ButterKnife.bind(this);
        StatusbarUtil.transientStatusbar(getWindow());
        StatusbarUtil.setStatusBarMode(getWindow(), true);
        kTitle = new KTitle(this, "选择地区");
        StatusbarUtil.fixPaddingTop(kTitle.contentView);
        selectedProvince = (CityBean) getIntent().getSerializableExtra("area0");
        selectedCity = (CityBean) getIntent().getSerializableExtra("area1");
        selectedDistrict = (CityBean) getIntent().getSerializableExtra("area2");
        init();
    }


    /**
     * Sorts the list in place by comparing getFirstLetter values. Collections.sort is stable, so
     * entries with equal first letters keep their order from the file.
     */
    private void sort(List<CityBean> data) {
        Collections.sort(data, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean o1, CityBean o2) {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        });
    }

    /**
     * Sorts depth-first: each node's children are ordered before the list holding that node is
     * sorted, so every level of the tree ends up ordered. Nodes whose children list is empty end
     * the recursion.
     */
    private void sortChildren(List<CityBean> data) {
        for (CityBean bean : data) {
            if (bean.getChildren().size() > 0) {
                sortChildren(bean.getChildren());
            }
        }
        sort(data);

    }

    private void init() {
        try {
            // The value from available() is taken as the whole asset length and filled by one
            // read. The bytes are then decoded as UTF-8 before fastjson maps them into CityBean
            // objects.
            InputStream inputStream = getAssets().open("area.json");
            int available = inputStream.available();
            byte[] bytes = new byte[available];
            inputStream.read(bytes, 0, available);
            inputStream.close();
            String json = new String(bytes, "utf-8");
            cityBeans = JSON.parseArray(json, CityBean.class);
            sortChildren(cityBeans);
            // The province adapter receives the full list at once. The city and district adapters
            // start empty and are reset with a node's children each time a level is chosen.
            provinceAdapter = new SelectCityAdapter(myContext, cityBeans);
            cityAdapter = new SelectCityAdapter(myContext);
            districtAdapter = new SelectCityAdapter(myContext);
            rcv.setAdapter(provinceAdapter);
            // Restore a previously selected area and show its district list
            if (selectedProvince != null) {
                // Looks up the matching nodes in the parsed tree by code instead of using the
                // passed beans. This way the city and district adapters get children from the
                // sorted tree, and the city breadcrumb can go back up one level.
                CityBean province = find(cityBeans, selectedProvince);
                cityAdapter.reset(province.getChildren());

                CityBean city = find(province.getChildren(), selectedCity);
                districtAdapter.reset(city.getChildren());
                rcv.setAdapter(districtAdapter);
                tvProvince.setVisibility(View.VISIBLE);
                ivProvinceArrow.setVisibility(View.VISIBLE);
                tvProvince.setText(selectedProvince.getName());
                tvCity.setVisibility(View.VISIBLE);
                ivCityArrow.setVisibility(View.VISIBLE);
                tvCity.setText(selectedCity.getName());
                tvDistrict.setVisibility(View.VISIBLE);
                tvDistrict.setText(selectedDistrict.getName());
            } else {
                // A fresh open shows the province list with every breadcrumb hidden.
                tvProvince.setVisibility(View.GONE);
                ivProvinceArrow.setVisibility(View.GONE);
                tvCity.setVisibility(View.GONE);
                ivCityArrow.setVisibility(View.GONE);
                tvDistrict.setVisibility(View.GONE);
            }

            // Choosing a province shows its cities and cuts the breadcrumb back to one level,
            // hiding any city and district labels left from an earlier path.
            provinceAdapter.setOnAdapterViewClickListener(new BaseAdapter.OnAdapterViewClickListener() {
                @Override
                public void onAdapterViewClick(RecyclerView.Adapter adapter, View view, int position, Object tag) {
                    provinceAdapter.setSelectedIndex(position);
                    selectedProvince = (CityBean) tag;
                    cityAdapter.reset(selectedProvince.getChildren());
                    rcv.setAdapter(cityAdapter);
                    tvProvince.setVisibility(View.VISIBLE);
                    ivProvinceArrow.setVisibility(View.VISIBLE);
                    tvProvince.setText(selectedProvince.getName());
                    tvCity.setVisibility(View.GONE);
                    ivCityArrow.setVisibility(View.GONE);
                    tvDistrict.setVisibility(View.GONE);
                }
            });
            // Choosing a city shows its districts and adds the city label, hiding a district label
            // left over from before.
            cityAdapter.setOnAdapterViewClickListener(new BaseAdapter.OnAdapterViewClickListener() {
                @Override
                public void onAdapterViewClick(RecyclerView.Adapter adapter, View view, int position, Object tag) {
                    cityAdapter.setSelectedIndex(position);
                    selectedCity = (CityBean) tag;
                    districtAdapter.reset(selectedCity.getChildren());
                    rcv.setAdapter(districtAdapter);
                    tvCity.setVisibility(View.VISIBLE);
                    ivCityArrow.setVisibility(View.VISIBLE);
                    tvCity.setText(selectedCity.getName());
                    tvDistrict.setVisibility(View.GONE);
                }
            });
            // Choosing a district finishes the pick. The three keys match those sent by select and
            // read by NewAddressActivity, so a result can be passed straight back in later.
            districtAdapter.setOnAdapterViewClickListener(new BaseAdapter.OnAdapterViewClickListener() {
                @Override
                public void onAdapterViewClick(RecyclerView.Adapter adapter, View view, int position, Object tag) {
                    districtAdapter.setSelectedIndex(position);
                    selectedDistrict = (CityBean) tag;
                    Intent i = new Intent();
                    i.putExtra("area0", selectedProvince);
                    i.putExtra("area1", selectedCity);
                    i.putExtra("area2", selectedDistrict);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan comparing codes. It returns the first node whose code equals area's code, or
     * null when none does.
     */
    private CityBean find(List<CityBean> cityBeans, CityBean area) {
        for (CityBean bean : cityBeans) {
            if (area.getCode().equals(bean.getCode())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The province label clears the lower picks and returns to the province list. The city label
     * clears the district and ends on the city list. The district label shows the district list
     * again.
     */
    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_district})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                selectedCity = null;
                selectedDistrict = null;
                tvProvince.setVisibility(View.VISIBLE);
                ivProvinceArrow.setVisibility(View.VISIBLE);
                tvProvince.setText(selectedProvince.getName());
                tvCity.setVisibility(View.GONE);
                ivCityArrow.setVisibility(View.GONE);
                tvDistrict.setVisibility(View.GONE);
                rcv.setAdapter(provinceAdapter);
                break;
            case R.id.tv_city:
                selectedDistrict = null;
                districtAdapter.reset(selectedCity.getChildren());
                rcv.setAdapter(districtAdapter);
                tvCity.setVisibility(View.VISIBLE);
                ivCityArrow.setVisibility(View.VISIBLE);
                tvCity.setText(selectedCity.getName());
                tvDistrict.setVisibility(View.GONE);
                rcv.setAdapter(cityAdapter);
                break;
            case R.id.tv_district:
                rcv.setAdapter(districtAdapter);
                break;
        }
    }
}
