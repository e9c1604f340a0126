/*
 * Holds process-wide app state: the singleton instance set in onCreate, the logged-in UserBean
 * cached in memory and kept as JSON under the "user" key in shared preferences, and the Mob push
 * registration id in a static field. The static initializer gives every SmartRefreshLayout a
 * default header and footer before any instance exists. Third-party setup is deferred to
 * afterPolicy, which an activity calls once the policy is accepted. That call loads the saved
 * user, starts Fresco, reports the grant to MobSDK, fetches and uploads the push id, registers the
 * push receiver, and finally starts the ad SDKs.
 */
package vip.lddsc.ldd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belretro.lib.lddlib.net.KHttpParam;
import com.belretro.lib.lddlib.utils.KDipUtil;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zj.zjsdk.ZJConfig;
import com.zj.zjsdk.ZjSdk;

import java.io.File;

import vip.lddsc.ldd.ad.MyTTCustomController;
import vip.lddsc.ldd.login.LoginActivity;
import vip.lddsc.ldd.login.bean.UserBean;
import vip.lddsc.ldd.net.CallManager;
import vip.lddsc.ldd.net.ResponseBean;

public class LDDApp extends Application {

    /**
     * Preferences file shared by saveUser and getUserFromPref, so both must read and write the
     * same name.
     */
    public static final String SP_CONFIG_FILE = "ldd_config";
    private static LDDApp instance;
    /**
     * An empty value means the id is not known yet and makes getMobPushID ask MobPush for it.
     */
    public static String mobPushID = "";// mob的推送id
    /**
     * Filled lazily by getMyCacheDir and ends with a path separator after its first call.
     */
    public static String myCacheDir;
     public String latest_score_time;
    public UserBean userBean = null;
    /**
     * Inset height used by getMarginTop; zero or less means the measured status bar height is used
     * instead.
     */
    public int notchScreenHeight = 0;
    public String pushData = null;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The library calls this for each layout that has no header of its own, so the color
            // setting is applied per layout.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.colorAccent, android.R.color.white); //全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The only assignment, so getInstance returns null until Application.onCreate has run.
        instance = this;
    }

    private void initAd() {

        // When init fails, start is skipped, but the ZJ SDK below is still set up; both start
        // callbacks ignore the outcome.
        boolean success = TTAdSdk.init(this, buildConfig(this));
        if (success) {
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {

                }

                @Override
                public void fail(int i, String s) {

                }
            });
        }

        // The ZJ SDK is started in two steps, initWithoutStart before start.
        ZjSdk.initWithoutStart(this, new ZJConfig.Builder("YOUR_ZJ_APP_ID")
                .userId("1111")
                .build());
        ZjSdk.start(new ZjSdk.OnStartListener() {
            @Override
            public void onStartFailed(int i, String s) {
            }

            @Override
            public void onStartSuccess() {

            }
        });
    }

    /**
     * The custom controller decides which device data the ad SDK may read.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(true)
                .customController(new MyTTCustomController())
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程

                .build();
    }

    /**
     * The user is loaded first because the push-id callback calls updateUserClientId, which checks
     * isLogin; with a cached id that callback runs at once, before the receiver is registered.
     */
    public void afterPolicy(Activity activity) {
        userBean = getUserFromPref();
        Fresco.initialize(this);
        MobSDK.submitPolicyGrantResult(true);
        getMobPushID(this, new OnPushIDListener() {
            @Override
            public void onGetPushID(String pushID) {
                Log.v("PUSHID", "MOB:" + mobPushID);
                //上传服务器
                updateUserClientId(mobPushID, activity);
            }
        });
        Log.v("PUSHID", "MOB111:" + mobPushID);
        MobPush.addPushReceiver(mobPushReceiver);
        initAd();
    }

    /**
     * Sends nothing unless a user is loaded; when the server replies with its
     * login-authentication-failure message, the login screen is opened with the code "3".
     */
    public void updateUserClientId(String clientId, Activity activity) {
        if (isLogin()) {
            // user/updateUserClientId
            CallManager.get().post("user/updateUserClientId", new KHttpParam().add("userId", getUserBean().getId())
                    .add("clientId", clientId), new CallManager.OnResponseListener() {
                @Override
                public void onResponse(ResponseBean bean) {
                    if (bean.msg.equals("登录认证失败，请登录后重试")) {
                        LoginActivity.login(activity, "3");
                    }
                }
            });
        }

    }

    /**
     * A cached id is returned synchronously; otherwise MobPush is asked and the id is stored
     * before the listener runs, so a call made while a lookup is pending starts another lookup. A
     * null listener is allowed.
     */
    public static void getMobPushID(Context c, OnPushIDListener onPushIDListener) {
        if (!TextUtils.isEmpty(mobPushID)) {
            if (onPushIDListener != null) {
                onPushIDListener.onGetPushID(mobPushID);
            }
        } else {
            MobPush.getRegistrationId(id -> {
                mobPushID = id;
                if (onPushIDListener != null) {
                    onPushIDListener.onGetPushID(id);
                }
            });
        }
    }

    /**
     * Logs each custom, notification and opened-notification message; the alias and tag callbacks
     * do nothing.
     */
    MobPushReceiver mobPushReceiver = new MobPushReceiver() {

        @Override
        public void onCustomMessageReceive(Context context, MobPushCustomMessage msg) {
            Log.v("MyMobPush", "CustomMessageReceive->" + msg.toString());
        }

        @Override
        public void onNotifyMessageReceive(Context context, MobPushNotifyMessage msg) {
            Log.v("MyMobPush", "NotifyMessageReceive->" + msg.toString());
        }

        @Override
        public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage msg) {
            Log.v("MyMobPush", "NotifyMessageOpenedReceive->" + msg.toString());
        }

        @Override
        public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
        }

        @Override
        public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
            //设置tag的监听

        }
    };

    public interface OnPushIDListener {
        void onGetPushID(String pushID);
    }

    /**
     * Memory and storage are updated together and commit writes synchronously; a null user is
     * stored as an empty string rather than as a removed key.
     */
    public void saveUser(UserBean bean) {
        userBean = bean;
        if (bean != null) {
            getSharedPreferences(SP_CONFIG_FILE, MODE_PRIVATE).edit().putString("user", bean.toJSONString()).commit();
        } else {
            getSharedPreferences(SP_CONFIG_FILE, MODE_PRIVATE).edit().putString("user", "").commit();
        }
    }

    public static LDDApp getInstance() {
        return instance;
    }

    /**
     * Reads only the in-memory user, so it is false before afterPolicy or saveUser even if
     * preferences hold a user.
     */
    public boolean isLogin() {
        return userBean != null;
    }

    public void logout() {
        saveUser(null);
    }

    /**
     * Reloads the user from preferences when memory has none, and returns "" rather than null when
     * there is no user or no token.
     */
    public String getToken() {
        if (userBean == null) {
            userBean = getUserFromPref();
        }
        if (userBean == null) return "";
        return !TextUtils.isEmpty(userBean.getToken()) ? userBean.getToken() : "";
    }

    public UserBean getUserFromPref() {
        String u = getSharedPreferences(LDDApp.SP_CONFIG_FILE, Context.MODE_PRIVATE).getString("user", "");
        return UserBean.parse(u);
    }


    /**
     * For example, with notchScreenHeight still 0 the height comes from
     * KDipUtil.getStatusBarHeight.
     */
    public int getMarginTop() {
        if (notchScreenHeight <= 0) {
            return KDipUtil.getStatusBarHeight(this);
        }
        return notchScreenHeight;
    }

    public UserBean getUserBean() {
        return userBean;
    }



    /**
     * The first path found is kept for later calls. If getExternalFilesDir throws, or returns null
     * so that getAbsolutePath throws, the internal cache directory is used. A trailing separator
     * is added only when missing, so repeated calls don't add a second one.
     */
    public static String getMyCacheDir(Context c) {
        if (myCacheDir == null) {
            try {
                myCacheDir = c.getExternalFilesDir(null).getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                myCacheDir = c.getCacheDir().getAbsolutePath();
            }
        }
        if (!myCacheDir.endsWith(File.separator)) {
            myCacheDir = myCacheDir + File.separator;
        }
        return myCacheDir;
    }

    public interface OnLoginListener {
        void onLoginResult(boolean success, String error, String backGround);
    }


}
