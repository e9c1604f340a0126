/*
 * Shows one store's goods in two lists: categories on the left, and a two-column grid of the
 * selected category's goods fetched page by page. onCreate reads the store id, and initView binds
 * the views, wires both adapters and calls loadMainCat. When the category list arrives, the first
 * category is selected and its goods are loaded. Clicking a category starts a fresh load, and
 * load-more fetches the next page. The shared page and query counters decide which page is asked
 * for and which replies are still wanted.
 */
package vip.lddsc.ldd.store;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belretro.lib.lddlib.net.KHttpParam;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseAdapter;
import vip.lddsc.ldd.base.BaseFragment;
import vip.lddsc.ldd.goods.GoodDetailActivity;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;
import vip.lddsc.ldd.store.adapter.StoreCatAdapter;
import vip.lddsc.ldd.store.adapter.StoreGoodsAdapter;
import vip.lddsc.ldd.store.bean.StoreBean;
import vip.lddsc.ldd.store.bean.StoreCatBean;
import vip.lddsc.ldd.store.bean.StoreGoodBean;

public class StoreGoodsFragment extends BaseFragment {
	@BindView(R.id.rcv_left)
	RecyclerView rcvLeft;
	@BindView(R.id.rcv_sub)
	RecyclerView rcvSub;
	@BindView(R.id.smf)
	SmartRefreshLayout smartRefreshLayout;
	StoreCatAdapter catAdapter;
	StoreGoodsAdapter goodsAdapter;
	private String storeId;
	private StoreBean storeBean;

	/**
	 * Puts the store id in the arguments that onCreate reads; a fragment built with the bare
	 * constructor has no arguments, so onCreate would throw.
	 */
	public static StoreGoodsFragment newInstance(String sid) {
		Bundle bundle = new Bundle();
		bundle.putString("sid", sid);
		StoreGoodsFragment fragment = new StoreGoodsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public StoreGoodsFragment() {
	}

	@Override
	public int getLayoutID() {
		return R.layout.fragment_storegoods_bottom;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storeId = getArguments().getString("sid");
	}

	@Override
	public void initView(View v) {
		super.initView(v);
		ButterKnife.bind(this, v);
		catAdapter = new StoreCatAdapter(getActivity(), new BaseAdapter.OnAdapterViewClickListener() {
			@Override
			public void onAdapterViewClick(RecyclerView.Adapter a, View v, int position, Object data) {
				// Starts a fresh load: page goes back to 1 and the grid is cleared before the
				// request.
				loadGoods(((StoreCatBean) data).getId(), false);
			}
		});
		rcvLeft.setAdapter(catAdapter);

		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
		rcvSub.setLayoutManager(manager);
		goodsAdapter = new StoreGoodsAdapter(getActivity());
		rcvSub.setAdapter(goodsAdapter);
		loadMainCat();
		goodsAdapter.setOnAdapterViewClickListener(new BaseAdapter.OnAdapterViewClickListener() {
			@Override
			public void onAdapterViewClick(RecyclerView.Adapter a, View v, int position, Object data) {
				StoreGoodBean sgb = (StoreGoodBean) data;
				GoodDetailActivity.loadGood(getActivity(), sgb);
			}
		});
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// The page only advances when a category is selected, so load-more with no
				// selection only closes its indicator.
				if (catAdapter.getSelected() != null) {
					page++;
					loadGoods(catAdapter.getSelected().getId(), true);
				} else {
					refreshlayout.finishLoadMore();
				}
			}
		});
		// Pull-to-refresh is off, so the layout only ever shows the load-more indicator.
		smartRefreshLayout.setEnableRefresh(false);
	}

	/**
	 * For direction 1 this returns true when the grid's first fully visible item is at position 0
	 * or when there is none (-1), so an empty or top-scrolled grid gives true; any other direction
	 * asks whether the grid can scroll right.
	 */
	public boolean canSlide(int direction) {
		if (direction == 1) {
			return ((GridLayoutManager) rcvSub.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0 ? false : true;
		} else {
			return rcvSub.canScrollHorizontally(1);
		}
	}

	CallManager callManager = CallManager.get();
	/**
	 * Page numbers start at 1 and are sent as strings along with the page size.
	 */
	int page = 1;
	int pageSize = 20;
	// Counts the fresh loads, so a reply to an earlier one is known.
	int query = 0;

	/**
	 * On success the categories are replaced, and if there is at least one, the first is loaded
	 * and marked selected; an empty list sends no goods request and leaves the grid as it was.
	 */
	private void loadMainCat() {
		callManager.post("store/getStoreCatList", new KHttpParam().add("id", storeId), new CallManager.OnResponseListener() {
			@Override
			public void onResponse(ResponseBean responseBean) {
				if (responseBean.isSuccess()) {
					catAdapter.reset(responseBean.dataToArray(StoreCatBean.class));
					if (catAdapter.getItemCount() > 0) {
						loadGoods(catAdapter.getItemAt(0).getId(), false);
						// Load-more reads this selection, so without it load-more would never
						// fetch another page.
						catAdapter.setSelectedIndex(0);
					}
				} else {
					showToastS(responseBean.msg);
				}
			}
		});
	}

	/**
	 * A fresh load resets paging and clears the grid; load-more keeps both and appends the reply.
	 */
	private void loadGoods(String catId, final boolean loadMore) {
		if (!loadMore) {
			page = 1;
			query++;
			goodsAdapter.reset(null);
		}
		// Example: a load for category A takes query 1, then a click on B raises it to 2; when A's
		// reply arrives, thisQuery 1 differs from 2 and the reply is ignored.
		final int thisQuery = query;
		callManager.post("store/getStoreCatGoodsList", new KHttpParam().add("storeId", storeId).add("catId", catId).add("page", "" + page).add("pageSize", "" + pageSize), new CallManager.OnResponseListener() {
			@Override
			public void onResponse(ResponseBean responseBean) {
				// The indicator is closed before the stale check so that it never stays spinning.
				if (loadMore) {
					smartRefreshLayout.finishLoadMore();
				} else {
					smartRefreshLayout.finishRefresh();
				}
				// A reply to a category left since then is dropped, so it never joins the new list.
				if (thisQuery != query) {
					return;
				}
				if (responseBean.isSuccess()) {
					if (loadMore) {
						goodsAdapter.add(responseBean.dataToArray(StoreGoodBean.class));
					} else {
						goodsAdapter.reset(responseBean.dataToArray(StoreGoodBean.class));
					}
				} else {
					// A failed load-more rolls back the page, so if page 3 fails the counter
					// returns to 2 and the next try asks for 3 again.
					if (loadMore) page--;
					showToastS(responseBean.msg);
				}
			}
		});
	}
}
