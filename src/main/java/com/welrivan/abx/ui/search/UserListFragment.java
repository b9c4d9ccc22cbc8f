/*
 * Loads users from one HTTP interface into a pull-to-refresh list, in one of three modes picked by
 * the int stored under ARG_TYPE. newInstance puts the mode into the arguments, and onCreate copies
 * it into type. onCreateView builds the shared adapter, wires NextPageListener and calls
 * loadData(0). loadData sends the request for the current mode, and the matching callback adds
 * that response's user list to the adapter, clearing it first when the position is 0. It then
 * stops the refresh indicator. The position is always an offset into rows already shown, since
 * each pull passes the adapter's current count.
 */
package com.welrivan.abx.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.UserListViewAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.UserList;
import com.welrivan.abx.util.DataUtil;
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
     * Key for the mode in the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    private static final String ARG_TYPE = "TYPE";
    public static final int TYPE_LIST = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NEW = 2;

    /**
     * Stays -1 when no arguments were set, and then loadData's switch matches no case, so no
     * request is ever sent.
     */
    private int type = -1;

    /**
     * The static callback classes read and update these two fields directly through their fragment
     * reference.
     */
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
        // The mode goes into arguments rather than a constructor, so onCreate can still read it
        // when the system re-creates the fragment through its no-argument constructor.
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, so type keeps -1.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_liset, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // The hot list has no pull gesture, so its only load is the initial one from onCreateView.
        if (type == TYPE_HOT) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        adapter = new UserListViewAdapter(getActivity());
        listView.setAdapter(adapter);
        // The listener reads the adapter's count at the moment of each pull, not when it is
        // attached.
        listView.setOnRefreshListener(new NextPageListener(this));
        // Offset 0 marks a fresh load, so the callback clears the adapter before adding rows.
        loadData(0);
        return view;
    }

    /**
     * Sends the request for the current mode, passing position as the offset; 0 means a fresh load
     * that replaces the list.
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

    /**
     * Sends the offset as the startid string; for example, with 20 rows shown a pull sends startid
     * "20".
     */
    private void requestListUser(final int position) {
        RequestParams params = new RequestParams();
        params.put("type", "ListUser");
        params.put("uid", Config.getUid(getActivity()));
        params.put("startid", position + "");
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new ListUserCallback(this, position));
    }

    /**
     * No startid is sent here, so position only reaches the callback, where 0 makes it clear the
     * adapter first.
     */
    private void requestHotUser(final int position) {
        RequestParams params = new RequestParams();
        params.put("type", "HotUser");
        params.put("userid", Config.getUid(getActivity()));
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new HotUserCallback(this, position));
    }

    private void requestNewUserList(final int position) {
        RequestParams params = new RequestParams();
        params.put("type", "NewUserList");
        params.put("uid", Config.getUid(getActivity()));
        params.put("startid", position + "");
        HttpUtil.sendRequest(getActivity(), "GET", "http://m.api.example//www/Interface/Interface.aspx", params,
                new NewUserListCallback(this, position));
    }

    /**
     * Pulling the list asks for the page that follows the rows already loaded.
     */
    static class NextPageListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        private final UserListFragment fragment;

        NextPageListener(UserListFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // The next offset equals the rows held, so with 15 rows this calls loadData(15).
            this.fragment.loadData(this.fragment.adapter.getCount());
        }
    }

    /**
     * Handles ListUser responses by adding getListUser() to the adapter.
     */
    static class ListUserCallback implements HttpUtil.HttpCallBack {
        private final int position;

        private final UserListFragment fragment;

        ListUserCallback(UserListFragment fragment, int position) {
            super();
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
            // A null parse result skips the adapter update, but the refresh indicator is still
            // stopped below.
            UserList userList = DataUtil.fromJson(responseString , UserList.class);
            if(userList != null)
            {
                // At offset 0 the old rows are dropped, so the first load or a reload does not
                // repeat rows.
                if(this.position == 0)
                    this.fragment.adapter.clear();
                this.fragment.adapter.addUsers(userList.getListUser());
                this.fragment.adapter.notifyDataSetChanged();
            }
            // Runs whether or not parsing worked, so the pull indicator never stays spinning after
            // a reply.
            this.fragment.listView.onRefreshComplete();
            // An empty page shows a short toast, even at position 0. The activity check skips it
            // when the fragment has been detached before the reply came.
            if(userList != null && userList.getListUser().size() == 0 && this.fragment.getActivity() != null)
                Toast.makeText(this.fragment.getActivity() , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable error) {
            // On failure the rows stay as they were; only the indicator is stopped.
            this.fragment.listView.onRefreshComplete();
        }
    }

    /**
     * Handles HotUser responses from getHotUser(); unlike the other two callbacks it shows no
     * toast for an empty result.
     */
    static class HotUserCallback implements HttpUtil.HttpCallBack {
        private final int position;

        private final UserListFragment fragment;

        HotUserCallback(UserListFragment fragment , int position) {
            super();
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
            UserList userList = DataUtil.fromJson(responseString , UserList.class);
            if(userList != null)
            {
                if(this.position == 0)
                    this.fragment.adapter.clear();
                this.fragment.adapter.addUsers(userList.getHotUser());
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.listView.onRefreshComplete();
        }

        @Override
        public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable error) {
            this.fragment.listView.onRefreshComplete();
        }
    }

    /**
     * Handles NewUserList responses from getNewUserList().
     */
    static class NewUserListCallback implements HttpUtil.HttpCallBack {
        private final int position;

        private final UserListFragment fragment;

        NewUserListCallback(UserListFragment fragment , int position) {
            super();
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void onSuccess(int statusCode , org.apache.http.Header [] headers , String responseString) {
            UserList userList = DataUtil.fromJson(responseString , UserList.class);
            if(userList != null)
            {
                if(this.position == 0)
                    this.fragment.adapter.clear();
                this.fragment.adapter.addUsers(userList.getNewUserList());
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.listView.onRefreshComplete();
            // The toast needs a non-zero position, so an empty first page shows only an empty
            // list, while an empty later page shows the toast.
            if(userList != null && (userList.getNewUserList().size() == 0) && (this.position != 0) && this.fragment.getActivity() != null)
                Toast.makeText(this.fragment.getActivity() , "\u5df2\u7ecf\u52a0\u8f7d\u5b8c\u4e86" , Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode , org.apache.http.Header [] headers , String responseString , Throwable error) {
            this.fragment.listView.onRefreshComplete();
        }
    }
}
