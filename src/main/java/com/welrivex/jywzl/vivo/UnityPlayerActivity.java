/*
 * Hosts the Unity player in an Android activity, gated by a privacy-consent flag stored in
 * SharedPreferences. On creation it either builds the Unity view at once or shows a consent dialog
 * whose OK button saves the flag and then builds the view. Once the view exists, a one-second
 * timer sends GameStartInit to the Unity object PlatformManager. Lifecycle, memory, focus and
 * input events are forwarded to the player. The ad methods post to a main-looper handler and fetch
 * each ad object from VivoGameInit on first use, and the back key opens the VivoUnionSDK exit
 * dialog.
 */
package com.welrivex.jywzl.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.example.testdemo.vivo.AdConfig;
import com.example.testdemo.vivo.AgreementActivity;
import com.example.testdemo.vivo.BannerAd;
import com.example.testdemo.vivo.HookUtil;
import com.example.testdemo.vivo.IPermissionsListener;
import com.example.testdemo.vivo.IconAd;
import com.example.testdemo.vivo.PermissionsManager;
import com.example.testdemo.vivo.SplashAd;
import com.example.testdemo.vivo.Temp1Ad;
import com.example.testdemo.vivo.TempAd;
import com.example.testdemo.vivo.UnifiedInsertAd;
import com.example.testdemo.vivo.UserAgreedDialog;
import com.example.testdemo.vivo.VideoAd;
import com.example.testdemo.vivo.VivoGameInit;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;

    /**
     * Returns the command line unchanged; a subclass can override it to rewrite the "unity" intent
     * extra before onCreate stores it back for the player.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * Both handlers use the main looper, so runnables posted from any thread, including the Unity
     * thread, run on the UI thread; m_HandlerInit is used here only to start ad initialization.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Handler m_HandlerInit = new Handler(Looper.getMainLooper());

    /**
     * Cached ad objects, null until the matching show or hide method first runs and fetches them
     * from VivoGameInit.
     */
    private VideoAd videoAdView;
    private BannerAd bannerAdView;
    private IconAd iconAdView;
    private UnifiedInsertAd unifiedInsertAdView;
    private TempAd tempAdView;
    private Temp1Ad tempAdView1;
    private SplashAd splashAdView;
    /**
     * Timer and task are shared by both consent paths; a TimerTask can be scheduled only once, and
     * Timer.schedule throws IllegalStateException if the same task is scheduled again.
     */
    private Timer timer = new Timer();

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own background thread, not the UI thread, and passes an empty
            // argument to GameStartInit.
            Log.d("时间", "时间到了");
            UnityPlayer.UnitySendMessage("PlatformManager", "GameStartInit", "");
        }
    };

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and before initUnityView calls setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 更新Unity启动参数
        String unityCmdLine = getIntent().getStringExtra("unity");
        // The rewritten value is put back into the intent so the UnityPlayer, created later, reads
        // the updated arguments.
        String updatedUnityCmdLine = this.updateUnityCommandLineArguments(unityCmdLine);
        getIntent().putExtra("unity", updatedUnityCmdLine);

        // Both branches call alertUserAgreement, which reads the same flag again. With no consent
        // yet it shows the dialog and onStop is then called directly; mUnityPlayer is still null
        // at that point, so only the superclass onStop runs.
        SharedPreferences sp = this.getSharedPreferences("userAgreementResult", MODE_PRIVATE);
        boolean statePrivacy = sp.getBoolean("userAgreementResult",false);
        if (statePrivacy){
            alertUserAgreement();
        }else {
            alertUserAgreement();
            onStop();
        }

        // Hides the system bars. onResume repeats this because the bars can come back while the
        // activity is away.
        AdaptBottomToolBar();
    }

    //初始化底部虚拟导航栏
    void AdaptBottomToolBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//顶部bar的隐藏
            View decorView = getWindow().getDecorView();
            // With IMMERSIVE_STICKY, a swipe shows the bars for a moment and they hide again
            // without clearing these flags.
            int vis = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            decorView.setSystemUiVisibility(vis);
        }
    }

    //初始化Unity视图
    public void initUnityView(){
        // The activity is passed as the lifecycle listener, so the player calls
        // onUnityPlayerUnloaded and onUnityPlayerQuitted below.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    //初始化广告的一些数据
    public void initConfig(boolean isShowBtnClose,int lastShowNum,float btnArea,float showProbability){
        // Stores the values in static AdConfig fields, so they hold for the whole process and
        // affect ads shown after this call.
        AdConfig.isShowBtnClose = isShowBtnClose; //是否显示关闭按钮
        AdConfig.lastShowNum = lastShowNum; //插屏同一个模板展示次数
        AdConfig.btnArea = btnArea; //插屏关闭按钮的点击范围
        AdConfig.showProbability = showProbability; //插屏5号位的展示概率

    }


    @Override public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is moved to the back instead of finished, so the activity
        // and player stay alive.
        moveTaskToBack(true);
    }

    @Override public void onUnityPlayerQuitted() {
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // setIntent makes later getIntent calls return the newest intent; the player gets it only
        // if it has been created.
        setIntent(intent);
        if (mUnityPlayer != null)
            mUnityPlayer.newIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is destroyed before the superclass teardown.
        if (mUnityPlayer != null)
            mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onStop()
    {
        // onStop and onPause both pause the player and onStart and onResume both resume it, so
        // either pair of callbacks keeps it in step.
        super.onStop();
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onStart()
    {
        super.onStart();
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected  void  onResume() {
        super.onResume();
        AdaptBottomToolBar();
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    //메모리 부족 시 호출
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if (mUnityPlayer != null)
            mUnityPlayer.lowMemory();
    }

    //TRIM 설정 후 메모리 부족 시 호출
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded as lowMemory; every other trim level is
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL && mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    // 단말 설정 값 변경 시 호출
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    // 윈도우 포커스 변경 시 호출
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // MULTIPLE 액션의 키 이벤트는 Unity로 전달
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events go straight to Unity; the rest use normal dispatch, which
        // reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public void showVideoAd(){
        // The work is posted so the ad call runs on the UI thread even when Unity calls from its
        // own thread; the null check fetches the ad object once and then reuses it.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(videoAdView == null){
                    videoAdView = VivoGameInit.GetVideoAdView();
                }
                videoAdView.showAd();
            }
        });
    }

    public void showUnifiedInsert(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(unifiedInsertAdView == null){
                    unifiedInsertAdView = VivoGameInit.GetUnifiedInsertAdView();
                }
                // The same cached object serves two calls: loadImgAd here for the image insert,
                // and showVideoAd in showInsertVideo.
                unifiedInsertAdView.loadImgAd();
            }
        });
    }


    public void showBanner(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(bannerAdView == null){
                    bannerAdView = VivoGameInit.GetBannerAdView();
                }
                // showAd is called on the BannerAd class, not on bannerAdView; the fetch above
                // only fills the cache. hideBanner works the same way.
                BannerAd.showAd();
            }
        });
    }


    public void hideBanner(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(bannerAdView == null){
                    bannerAdView = VivoGameInit.GetBannerAdView();
                }
                BannerAd.hideAd();
            }
        });
    }

    public void showIcon(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(iconAdView == null){
                    iconAdView = VivoGameInit.GetIconAdView();
                }
                iconAdView.showAd();
            }
        });
    }

    public void hideIcon(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(iconAdView == null){
                    iconAdView = VivoGameInit.GetIconAdView();
                }
                iconAdView.hideAd();
            }
        });
    }


    public void reSetIconPosId(String posId){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(iconAdView == null){
                    iconAdView = VivoGameInit.GetIconAdView();
                }
                // posId is captured by the runnable and applied when it runs on the UI thread.
                iconAdView.reSetPosId(posId);
            }
        });
    }

    public void showInsertVideo(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(unifiedInsertAdView == null){
                    unifiedInsertAdView = VivoGameInit.GetUnifiedInsertAdView();
                }
                unifiedInsertAdView.showVideoAd();
            }
        });
    }

    public void showTempView(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(tempAdView == null){
                    tempAdView = VivoGameInit.GetTempAdView();
                }
                tempAdView.showAd();
            }
        });
    }

    public void showTempView1(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(tempAdView1 == null){
                    tempAdView1 = VivoGameInit.GetTempAdView1();
                }
                tempAdView1.showAd();
            }
        });
    }


    public void showSplashAd(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(splashAdView == null){
                    splashAdView = VivoGameInit.GetSplashAdView();
                }
                // Like the banner, the splash is shown through a static call, and splashAdView is
                // only cached.
                SplashAd.showAd();
            }
        });
    }

    public void showAgreedmentView(){
        // Opens AgreementActivity on top of this one without waiting for a result.
        startActivity(new Intent(UnityPlayerActivity.this,AgreementActivity.class));
    }

    /*用户确认隐私协议的一些配置*/
    private void alertUserAgreement()
    {
        // The flag lives under key "userAgreementResult" in private preferences of the same name;
        // the default false sends a first launch to the dialog.
        SharedPreferences sp = this.getSharedPreferences("userAgreementResult", MODE_PRIVATE);
        boolean statePrivacy = sp.getBoolean("userAgreementResult",false);
        if (statePrivacy){
            initUnityView();
            // With consent on record, the view is built and GameStartInit reaches Unity about 1000
            // ms later.
            timer.schedule(task,1000);
        }else {
            UserAgreedDialog dialog = new UserAgreedDialog(UnityPlayerActivity.this);
            dialog.setMainActivity(UnityPlayerActivity.this);
            //取消按钮点击
            dialog.setCancelBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Declining ends the process. The flag stays false, so the dialog shows again
                    // on the next launch.
                    System.exit(0);
                }
            });
            //确定按钮点击
            dialog.setOKBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("userAgreementResult", true);
                    // apply writes to disk in the background, but the in-memory value changes at
                    // once, so later reads in this process see true.
                    editor.apply();
                    dialog.dismiss();
                    initUnityView();
                    // onStart is called directly after the view is built, so the new player's
                    // resume runs now.
                    onStart();

                    Log.d("隐私协议","隐私协议成功,开始调用unity");
                    timer.schedule(task,1000);
                }
            });
            dialog.show();
        }

    }

    /*初始化所有SDK的配置*/
    private void initSDKInfo(String appId,String mediaId,String videoPosId,String videoPosId1,String bannerPosId,String bannerPosId1,String nativePosId,String nativePosId1,String splashAdId){
        System.out.println("隐私协议成功_SDKINFO");

        // Game class setup and the provider hook run synchronously, before ad initialization is
        // queued.
        VivoGameInit.InitGameClass(getApplication());

        HookUtil.initProvider(this);

        // Seven ad position ids are collected by name for InitAd; HashMap accepts a null argument
        // as a null value.
        final Map<String,String> map = new HashMap<String, String>();
        map.put("videoPosId",videoPosId);
        map.put("videoPosId1",videoPosId1);

        map.put("bannerPosId",bannerPosId);
        map.put("bannerPosId1",bannerPosId1);

        map.put("nativePosId",nativePosId);
        map.put("nativePosId1",nativePosId1);

        map.put("splashAdId",splashAdId);

        // Posting puts InitAd on the main thread and runs it after initSDKInfo returns, even when
        // the caller is already on the main thread.
        m_HandlerInit.post(new Runnable(){
            @Override
            public void run() {
                VivoGameInit.InitAd(UnityPlayerActivity.this,appId,mediaId,map);
            }
        });
    }


    private void requestPermission() {
        SharedPreferences sharedPreferences = getSharedPreferences("requestPermissionTime", MODE_PRIVATE);
        long lastRequestTime = sharedPreferences.getLong("lastRequestTime", 0);
        long curRequestTime = System.currentTimeMillis();
        // Elapsed milliseconds are integer-divided by 86,400,000 to get whole days. A first run
        // has lastRequestTime 0 and passes; after 47 hours the result is 1 and it is skipped,
        // after 48 hours it is 2 and the request goes out.
        if ((curRequestTime - lastRequestTime) / (1000 * 60 * 60 * 24) >= 2) { // 48时申请一次
            //申请读写权限
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The timestamp is saved before the request, so a denied or failed request still waits
            // the full two days.
            editor.putLong("lastRequestTime", curRequestTime);
            editor.apply();
            // Both callbacks are empty, so the outcome of the request is ignored.
            PermissionsManager.getInstance().requestPermission(this, new IPermissionsListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(String failedMsg) {

                }
            });
        }
    }


    public void Login(){
        VivoUnionSDK.login(this);
    }

    private void onExit(){
        Log.d("SDKInit", "doExit");
        // Confirming finishes the activity and ends the process; cancelling only logs and leaves
        // the game running.
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                Log.d("SDKInit", "doExitConfirm");
                UnityPlayerActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onExitCancel() {
                Log.d("SDKInit", "doExitCancel");
            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        try {
            // The hook runs before the base context is attached. Any exception is printed and
            // startup continues.
            HookUtil.attachContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(base);
    }

    // Back key shows the SDK exit dialog
    @Override public boolean onKeyDown(int keyCode, final KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A repeat count of 0 opens the exit dialog once per press, not once per auto-repeat.
            // The event still goes on to super.onKeyDown.
            if (event.getRepeatCount() == 0) {
                onExit();
            }
        }

        return super.onKeyDown(keyCode,event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up goes to Unity, and the superclass onKeyUp is not called.
        return mUnityPlayer.injectEvent(event);
    }

    // Notify Unity of motion events
    @Override public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion events, such as joystick and mouse movement, go to Unity just as touch
        // events do.
        return mUnityPlayer.injectEvent(event);
    }

}
