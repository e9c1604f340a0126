/*
 * Contract for anything that can be asked to cancel its own pending work.
 */
package com.belretro.lib.lddlib.net;

/*
 *
 * 请求取消任务,接口
 *
 * */
public interface KCancelTaskDelegate {
    public boolean cancelTask();
}
