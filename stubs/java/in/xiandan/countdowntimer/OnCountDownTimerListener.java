/* Stand-in for in.xiandan countdowntimer, which is not served: a small working countdown on the main looper. */
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
