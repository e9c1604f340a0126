/*
 * Stops the work a loading dialog is waiting on when the user cancels it; the dialog does not read
 * the returned boolean.
 */
package vip.lddsc.ldd.loading;

/**
 * 取消协议
 */
public interface KCancelTaskDelegate {
    boolean cancelTask();
}
