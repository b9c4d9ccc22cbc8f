/*
 * Launch screen that shows a splash layout for 1.5 seconds and then opens either the guide or the
 * main screen. The choice compares the installed version code with the one stored in the "Dida"
 * preferences. As a result, the guide appears on first launch and after each upgrade. The current
 * code is saved at once, so later launches of the same version skip the guide, and the splash
 * finishes itself after starting the next screen.
 */
package com.welrivan.abx.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.welrivan.abx.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends FragmentActivity {

    private final Handler handler = new Handler();
    private String versionCode;
    boolean needGuide;

    private final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            if (needGuide)
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            else
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Automatic activity duration tracking is turned off, which leaves the explicit onResume
        // and onPause calls below as the session reports. Analytics traffic is set to be
        // encrypted.
        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsConfig.enableEncrypt(true);
        setContentView(R.layout.activity_abx_splash);
        try {
            // If the package lookup fails, versionCode stays null, the comparison below is
            // unequal, and the guide is shown.
            versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!getSavedVersionCode(SplashActivity.this).equals(versionCode))
            needGuide = true;
        else
            needGuide = false;
        // Saved before the delay, so the next launch of this version goes straight to the main
        // screen.
        saveVersionCode(SplashActivity.this,versionCode);
        // Waits 1500 ms on this Handler before jumpRunnable picks the next screen.
        handler.postDelayed(jumpRunnable, 1500);
    }

    public static void saveVersionCode(Context ctx, String versionCode) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("Dida", 0).edit();//私有数据
        sp.putString("VersionCode", versionCode);
        // commit writes the value synchronously and returns only once it is stored.
        sp.commit();
    }

    public static String getSavedVersionCode(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(
                "Dida", 0);
        // Returns the stored code, or the default when nothing has been saved yet.
        return sp.getString("VersionCode", "");
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
