/*
 * Answers the ad SDK's device-data questions through TTCustomController overrides. It allows
 * Android ID and refuses Wi-Fi state, external writes, location, phone state and audio recording.
 * It returns null for IMEI, OAID and location, and false from alist. LDDApp.buildConfig installs
 * it in the ad config.
 */
package vip.lddsc.ldd.ad;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;

public class MyTTCustomController extends TTCustomController {

    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public boolean isCanUseWifiState() {
        return false;
    }

    @Override
    public String getDevImei() {
        return null;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    @Override
    public String getDevOaid() {
        return null;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return true;
    }

    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public TTLocation getTTLocation() {
        return null;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }
}
