// Stand-in for the TT ad SDK's TTCustomController (com.bytedance.sdk.openadsdk), which no registry serves here.
package com.bytedance.sdk.openadsdk;

/**
 * The app's answers on which device data the SDK may read.
 */
public abstract class TTCustomController {

    public abstract boolean alist();

    public abstract boolean isCanUseWifiState();

    public abstract String getDevImei();

    public abstract boolean isCanUseWriteExternal();

    public abstract String getDevOaid();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseLocation();

    public abstract TTLocation getTTLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUsePermissionRecordAudio();
}
