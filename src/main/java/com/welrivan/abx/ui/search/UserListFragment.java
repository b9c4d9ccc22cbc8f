package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.UserListViewAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.HttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

/**
 * A simple {@link Fragment} subclass showing a list of users.
 * Use the {@link UserListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserListFragment extends Fragment {

    /**
     * Key under which newInstance stores the list type and onCreate reads it back.
     */
    private static final String ARG_TYPE = "TYPE";
    public static final int TYPE_LIST = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NEW = 2;

    /**
     * Stays -1 when the fragment was created without arguments, and then loadData matches no case
     * and sends no request.
     */
    private int type = -1;

    PullToRefreshListView listView;
    UserListViewAdapter adapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 the list type, one of TYPE_LIST, TYPE_HOT or TYPE_NEW.
     * @return A new instance of fragment UserListFragment.
     */
    public static UserListFragment newInstance(int param1) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_liset, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Pull-to-refresh is turned off for the hot list, so it is only loaded from here with
        // position 0.
        if (type == TYPE_HOT) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        adapter = new UserListViewAdapter(getActivity());
        listView.setAdapter(adapter);
        // Each pull asks for the next page, starting at the number of users already shown.
        listView.setOnRefreshListener(new UserListFragment$1(this));
        // A new view always starts from position 0, which the callbacks treat as a reload that
        // clears the adapter first.
        loadData(0);
        return view;
    }

    /**
     * position is sent as startid, and 0 means the first page. A type other than the three
     * constants sends nothing.
     */
    public void loadData(int position) {
        switch (type) {
            case TYPE_LIST:
                requestListUser(position);
                break;
            case TYPE_HOT:
                requestHotUser(position);
                break;
            case TYPE_NEW:
                requestNewUserList(position);
                break;
        }
    }

    private void requestListUser(final int position) {
        RequestParams params = new RequestParams();
        params.put("type", "ListUser");
        params.put("uid", Config.getUid(getActivity()));
        params.put("startid", position + "");
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new UserListFragment$2(this, position));
    }

    private void requestHotUser(final int position) {
        RequestParams params = new RequestParams();
        params.put("type", "HotUser");
        // This request sends the id as "userid" and sends no startid, so every reply is the whole
        // hot list.
        params.put("userid", Config.getUid(getActivity()));
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new UserListFragment$3(this, position));
    }

    private void requestNewUserList(final int position) {
        RequestParams params = new RequestParams();
        params.put("type", "NewUserList");
        params.put("uid", Config.getUid(getActivity()));
        params.put("startid", position + "");
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new UserListFragment$4(this, position));
    }
}
