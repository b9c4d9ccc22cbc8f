package com.welrivan.abx.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MessageNoticeAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.MessageNoticeModel;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.net.UpdateNoticeStat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 *  消息页面的通知
 */
public class MessageNoticeFragment extends Fragment {

	PullToRefreshListView pullRefreshListView;
	private ListView listView;
	MessageNoticeAdapter adapter;
	int startId;
    private TextView emptyNoticeView;
    View emptyView;
    private TextView emptyText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View child = inflater.inflate(R.layout.fragment_message_notice, container, false);
		pullRefreshListView = ButterKnife.findById(child, R.id.message_notice_listview);
		listView = pullRefreshListView.getRefreshableView();
		//pull to refresh
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				startId = 0;
				loadNotices();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				startId += 10;
				loadNotices();
				
			}
		});
		emptyNoticeView = (TextView) child.findViewById(R.id.empty_notice);
		emptyView =  LayoutInflater.from(getActivity()).inflate(R.layout.textview_no_data,null);
		emptyText = (TextView)emptyView.findViewById(R.id.tv);
        emptyText.setText(getActivity().getResources().getString(R.string.empty_notice));
		return child;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new MessageNoticeAdapter(getActivity(), R.layout.item_message_notice);
		(listView).setAdapter(adapter);
		startId = 0;
		// The refresh only shows the indicator, so the first page is loaded here.
		pullRefreshListView.setRefreshing(true);
		loadNotices();
	}
	
	final void loadNotices() {
        RequestParams params = new RequestParams();
        params.put("type", "UserMsg_TZ");
		params.put("userid", Config.getUid(getActivity()));
		params.put("startid", startId);
		HttpUtil.sendRequest(getActivity(), "GET", "http://m.watchapp.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
                pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				pullRefreshListView.onRefreshComplete();
				MessageNoticeModel model = DataUtil.fromJson(body, MessageNoticeModel.class);
				if(model != null&&model.getUserMsgTZ()!=null){
				if(startId == 0)
                      	adapter.clear();
                adapter.addAll(model.getUserMsgTZ());
                if(adapter.getCount() == 0 && pullRefreshListView.getRefreshableView().getHeaderViewsCount() == 1){
    				pullRefreshListView.getRefreshableView().addHeaderView(emptyView);
                }else if(pullRefreshListView.getRefreshableView().getHeaderViewsCount() == 2 && adapter.getCount() != 0){
                	pullRefreshListView.getRefreshableView().removeHeaderView(emptyView);
                }
                }
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
				pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				pullRefreshListView.onRefreshComplete();
				if (startId > 0)
					startId -= 10;
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			MainActivity activity = (MainActivity)getActivity();
			if(activity.getMessageFragment().noticeCount > 0) {
				startId = 0;
				loadNotices();
				UpdateNoticeStat.update(getActivity(), "3", Config.getUid(getActivity()));
				((MainActivity)getActivity()).getMessageFragment().noticeCount=0;
				activity.updateBadges();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
