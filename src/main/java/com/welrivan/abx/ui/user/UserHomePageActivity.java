/*
 * Shows a user's home page by filling the whole content area with an AccountFragment built from
 * the "userid" intent extra, and reports page views to MobclickAgent. start stores that extra, and
 * onCreate and onResume read it back. onResume and onPause start and end the same two page names,
 * sharing the per-user name through userId.
 */
package com.welrivan.abx.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.account.AccountFragment;
import com.umeng.analytics.MobclickAgent;

public class UserHomePageActivity extends AppCompatActivity {

    /**
     * Stores the id under the "userid" key that onCreate and onResume read.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);
        LinearLayout PageFrameLayout = (LinearLayout) findViewById(R.id.PageFrameLayout);
        Fragment fragment = AccountFragment.newInstance(getIntent().getExtras().getString("userid"));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, finishing directly instead of popping the fragment
        // back stack entry added in onCreate.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    private String userId;
    @Override
    public void onResume() {
        super.onResume();
        // For id "42", the name is the fixed label followed by "-ID:42".
        userId="用户主页"+"-ID:"+getIntent().getExtras().getString("userid");
        MobclickAgent.onPageStart("用户主页");
        MobclickAgent.onPageStart(userId);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户主页");
        MobclickAgent.onPageEnd(userId);
    }
}
