package com.belretro.lib.lddlib.utils;

import android.annotation.SuppressLint;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Light status bar switches of the MIUI and Flyme ROMs, which had them before Android M.
 */
public class RomUtil {

    /**
     * The system property, "" when it is not set.
     */
    @SuppressLint("PrivateApi")
    private static String prop(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class).invoke(null, key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The MIUI version number ("V7" gives 7), 0 on other ROMs.
     */
    private static int miuiVersion() {
        try {
            return Integer.parseInt(prop("ro.miui.ui.version.name").replace("V", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isMiUIV6OrAbove() {
        return miuiVersion() >= 6;
    }

    public static boolean isMiUIV7OrAbove() {
        return miuiVersion() >= 7;
    }

    /**
     * Flyme's display id reads e.g. "Flyme OS 4.5.4.2U".
     */
    public static boolean isFlymeV4OrAbove() {
        String id = prop("ro.build.display.id").toLowerCase();
        if (!id.contains("flyme")) {
            return false;
        }
        String digits = id.replaceAll("[^0-9.]", " ").trim();
        return !digits.isEmpty() && Character.getNumericValue(digits.charAt(0)) >= 4;
    }

    /**
     * MIUI's dark status bar text; true when the ROM took it.
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        try {
            Class<?> lp = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = lp.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(lp);
            Method set = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            set.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme's dark status bar icons; true when the ROM took it.
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field bit = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            bit.setAccessible(true);
            flags.setAccessible(true);
            int value = flags.getInt(lp);
            int b = bit.getInt(null);
            flags.setInt(lp, dark ? value | b : value & ~b);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
