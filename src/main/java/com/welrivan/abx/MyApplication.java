/*
 * Application subclass that, in onCreate, publishes itself through static fields, starts the chat
 * SDK helper, configures the shared image loader and registers crash reporting. Screens read and
 * write session values here, such as phone, verification code, avatar, nickname and tab indices.
 * Contacts and chat credentials are only forwarded to the static hxSdkHelper. Page analytics run
 * through selectTab, selectCircleTab or selectSearchTab, which set pageType and a sub-tab and then
 * call trackPageStart. That method closes the open page with trackPageEnd, starts one chosen by
 * pageType and sub-tab, and records it in currentPage.
 */
package com.welrivan.abx;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.welrivan.abx.chat.DemoHXSDKHelper;
import com.welrivan.abx.chat.domain.User;
import com.welrivan.abx.model.SearchTypeModel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pgyersdk.crash.PgyCrashManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class MyApplication extends Application {


    public final  String PREF_USERNAME="username";
    /**
     * Assigned in onCreate, so it stays null until the platform has created the application
     * object.
     */
    public static Context appContext;
    private static MyApplication instance;
    public static String userId = "";
    /**
     * Created when the class loads, but its init(context) call happens only in onCreate.
     */
    public static DemoHXSDKHelper hxSdkHelper = new DemoHXSDKHelper();
    private Bitmap cachedAvatar;
    private String avatarUrl;
    private String nickname;
    private long startTime;
    private ProgressDialog progressDialog;
    private String verificationCode="",phone="";
    /**
     * pageType picks the branch of trackPageStart; circleTab is read only when pageType is 2, and
     * searchTab only when it is 3.
     */
    private int tabIndex=0,pageType=0,circleTab=0,searchTab=0;
    /**
     * Name of the page last started for analytics; when empty, trackPageEnd reports nothing.
     */
    private String currentPage="";
    private static String pendingTitle;
    private String pendingPage="";

    public SearchTypeModel searchTypeModel = null;


    /**
     * The contact map lives in the shared helper, so every caller of this method sees the same
     * data.
     */
    public Map<String, User> getContacts() {
        return hxSdkHelper.getContactList();
    }

    public void setContacts(Map<String, User> contacts){
        hxSdkHelper.setContactList(contacts);
    }
    public String getEaseUserId(){
        return hxSdkHelper.getUserName();
    }
    public String getEasePassword(){
        return hxSdkHelper.getPassword();
    }
    public void setEaseUserId(String userName){
        hxSdkHelper.setUserName(userName);
    }
    public void setEasePassword(String password){
        hxSdkHelper.setPassword(password);
    }
    /**
     * The helper does the logout and reports the outcome to emCallBack.
     */
    public void logout(EMCallBack emCallBack){
        hxSdkHelper.logout(emCallBack);
    }
    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nick) {
        this.nickname = nick;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set before the helper's init, so code reached from init can already use
        // appContext or getInstance.
        appContext=this;
        instance=this;
        hxSdkHelper.init(appContext);
        // The loader is configured once here, before any adapter calls ImageLoader.getInstance().
        initImageLoader(this);
        PgyCrashManager.register(this, "");
    }

    /**
     * Sets 10 loader threads at one below normal priority, and a 50 MB LRU memory cache (50 × 1024
     * × 1024 = 52,428,800 bytes) that keeps one size per image. Disk files are named by MD5 and
     * capped at 1000, and tasks are served in FIFO order.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(10).threadPriority(Thread.NORM_PRIORITY - 1)
                .memoryCache(new LRULimitedMemoryCache(50 * 1024 * 1024))
                .memoryCacheSize(50 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileCount(1000)
                .tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Each call makes a new dialog and overwrites the field, so hideProgressDialog can reach only
     * the most recently shown one. The dialog is cancelable, so the back key can also close it.
     */
    public void showProgressDialog(Context context,String title,String ms) {
        progressDialog=new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(ms);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog was created yet or the latest one is already closed.
     */
    public void hideProgressDialog() {
        if(progressDialog!=null)
        {
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }
    /**
     * Restarts tracking only when no page is open or the top-level tab changed. For example, with
     * pageType 1 and a page open, selectTab(1) makes no analytics call.
     */
    public void selectTab(int index){
        if(currentPage.equals("")||pageType!=index){
            pageType=index;
            trackPageStart();
        }
    }
    /**
     * Forces pageType to 2, so switching into the circle screen from another tab restarts tracking
     * even when circleTab is unchanged.
     */
    public void selectCircleTab(int index){
        if(currentPage.equals("")||circleTab!=index||pageType!=2){
            circleTab=index;
            pageType=2;
            trackPageStart();
        }
    }
    /**
     * Same rule as selectCircleTab, but for pageType 3 and searchTab.
     */
    public void selectSearchTab(int index){
        if(currentPage.equals("")||searchTab!=index||pageType!=3){
            searchTab=index;
            pageType=3;
            trackPageStart();
        }
    }
    /**
     * Ends the previous page first, so start and end reports do not overlap.
     */
    public void trackPageStart(){
        trackPageEnd();
        switch(pageType){
            case 0:
                MobclickAgent.onPageStart("");
                currentPage="";
                break;
            case 1:
                MobclickAgent.onPageStart("");
                currentPage="";
                break;
            case 2:
                if(TextUtils.isEmpty(pendingPage)||!pendingPage.equals("")){
                    pendingPage="";
                }
                 // A circleTab outside 0–2 starts no page, and currentPage stays empty after
                 // trackPageEnd.
                 switch(circleTab){
                     case 0:
                         MobclickAgent.onPageStart("圈子——我关注的");
                         currentPage="圈子——我关注的";
                         break;
                     case 1:
                         MobclickAgent.onPageStart("圈子——全部");
                         currentPage="圈子——全部";
                         break;
                     case 2:
                         MobclickAgent.onPageStart("圈子——买手街");
                         currentPage="圈子——买手街";
                         break;
                 }
                break;
            case 3:
                if(TextUtils.isEmpty(pendingPage)||!pendingPage.equals("")){
                    pendingPage="";
                }
                 // A searchTab outside 0–3 starts no page in this branch.
                 switch(searchTab){
                     case 0:
                         MobclickAgent.onPageStart("");
                         currentPage="";
                         break;
                     case 1:
                         MobclickAgent.onPageStart("");
                         currentPage="";
                         break;
                     case 2:
                         MobclickAgent.onPageStart("");
                         currentPage="";
                         break;
                     case 3:
                         MobclickAgent.onPageStart("");
                         currentPage="";
                         break;
                 }
                break;
            case 4:
                MobclickAgent.onPageStart("");
                currentPage="";
                break;
        }
    }
    /**
     * currentPage is cleared after it is reported, so a second call in a row reports nothing.
     */
    public void trackPageEnd(){
        if(!currentPage.equals("")){
            MobclickAgent.onPageEnd(currentPage);
            currentPage="";
            if(pendingPage.equals("")&&pageType!=2){
                MobclickAgent.onPageEnd(pendingPage);
                pendingPage="";
            }
            if(pendingPage.equals("")&&pageType!=3){
                MobclickAgent.onPageEnd(pendingPage);
                pendingPage="";
            }
        }
    }
    /**
     * Keeps one avatar bitmap in memory for the whole process; callers fill it through
     * setCachedAvatar.
     */
    public Bitmap getCachedAvatar(){
        return cachedAvatar;
    }

    public void setCachedAvatar(Bitmap bitmap){
        this.cachedAvatar=bitmap;
    }
}
