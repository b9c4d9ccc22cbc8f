/*
 * Shows users' watch posts for one brand in a grid that does not scroll, paged by row offset.
 * onCreateView sets up the grid and loads from offset 0, and loadMore continues from the adapter's
 * current count. Each reply is parsed into an IndexRecommendList and converted by buildWatchModel
 * into ShowWatch items, which either replace or extend the grid contents. The total count and the
 * end of the refresh go to the hosting BrandDetailActivity, and the grid is hidden whenever it
 * ends up empty.
 */
package com.welrivan.abx.ui.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MyWatchShowWatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.domain.MyWatchModel;
import com.welrivan.abx.domain.ShowWatch;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.NoScrollGridView;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌个人秀fragment
 */
public class BrandShowWatchFragment extends Fragment {

    MyWatchShowWatchAdapter adapter;
    BrandDetailActivity activity;

    public BrandShowWatchFragment() {
    }

    NoScrollGridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_show_watch, null);

        // The layout's root is the grid itself, so this cast needs the layout to have a
        // NoScrollGridView at its root.
        gridView = (NoScrollGridView) view;
        adapter = new MyWatchShowWatchAdapter(getActivity());
        activity = (BrandDetailActivity) getActivity();
        gridView.setAdapter(adapter);
        loadWatches(0);

        return view;
    }

    private void loadWatches(final int index) {
        RequestParams params = new RequestParams();
        params.put("type", "Brand_MyWatch");
        params.put("bid", getActivity().getIntent().getExtras().getString("id"));
        params.put("userid", Config.getUid(getActivity()));
        params.put("startid", String.valueOf(index));

        HttpUtil.sendRequest(getActivity(), "GET", "http://m.app.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                IndexRecommendList recommendList = DataUtil.fromJson(responseString, IndexRecommendList.class);

                // The total is reported before the page is examined, so it is updated even when
                // the page is empty.
                activity.setShowWatchNum(recommendList.getNum());

                MyWatchModel rLists = buildWatchModel(recommendList);

                // An empty page leaves the grid as it is; the end-of-list toast appears only when
                // rows were already shown, so an empty first load shows no toast.
                if (rLists.getUserWatch().size() == 0) {
                    if (adapter.getCount() != 0 && getActivity() != null)
                        ToastCommom.showToast(getActivity(), getResources().getString(R.string.is_end));
                    activity.finishRefresh();
                } else {

                    // Offset 0 replaces the grid contents; any other offset appends.
                    if (index == 0)
                        adapter.clearWatches();

                    adapter.addWatches(rLists.getUserWatch());
                    adapter.notifyDataSetChanged();
                    activity.finishRefresh();

                }

                // Visibility follows the final row count, so a brand with no posts hides the grid
                // entirely.
                if (adapter.getCount() == 0) {
                    gridView.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Like onSuccess, failure calls finishRefresh so the refresh indicator stops.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), getString(R.string.link_internet_error), Toast.LENGTH_LONG).show();
                activity.finishRefresh();
            }
        });
    }

    /**
     * Copies each FollowList entry field by field into a new ShowWatch in a fresh list; an empty
     * follow list yields a model holding an empty list, not null.
     */
    public MyWatchModel buildWatchModel(IndexRecommendList recommendList) {
        MyWatchModel model = new MyWatchModel();
        model.setUserWatch(new ArrayList<ShowWatch>());

        List<ShowWatch> userWatch = model.getUserWatch();

        for (IndexRecommendList.FollowList list : recommendList.getFollowList()) {
            ShowWatch watch = model.newUserWatch();
            watch.setBid(list.getBid());
            watch.setBrand(list.getBrand());

            // The last image whose IsCover is "1" becomes the cover, e.g. with flags 0, 1, 1 the
            // third image wins; with no "1" the cover stays an empty string.
            String coverImg = "";
            for (IndexRecommendList.FollowList.WatchImg watchImgItem : list.getWatchImg()) {
                coverImg = watchImgItem.getIsCover().equals("1") ? watchImgItem.getWatchImg() : coverImg;
            }
            watch.setCoverImg(coverImg);

            watch.setFavNum(list.getFavNum());
            watch.setFavStat(list.getFavStat());
            watch.setId(list.getWatchId());
            watch.setLikeNum(list.getLikeNum());
            watch.setLikeStat(list.getLikeStat());
            watch.setMarketPrice(list.getMarketPrice());
            watch.setPrice(list.getPrice());
            watch.setPromotionPrice(list.getPromotionPrice());
            watch.setWatchInfo(list.getWatchInfo());

            userWatch.add(watch);
        }
        return model;
    }

    public void loadMore() {
        // Uses the row count as the next offset, e.g. 12 posts shown gives startid "12".
        loadWatches(adapter.getCount());
    }
}
