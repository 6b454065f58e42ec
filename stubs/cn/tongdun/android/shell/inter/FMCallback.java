// Stand-in for TongDun's FMCallback (cn.tongdun, not served): receives the device black box.
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
