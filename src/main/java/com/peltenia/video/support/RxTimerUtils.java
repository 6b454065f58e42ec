package com.peltenia.video.support;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Rx计时器操作辅助类
 */
public class RxTimerUtils {
    /**
     * 倒计时操作
     *
     * @param second 倒计时次数
     */
    public static Observable<Long> countdown(long initialDelay, long second, TimeUnit unit) {
        // After the first delay it emits once per unit. With second = 3 it emits 3, 2, 1, 0 and
        // then completes.
        return Observable.interval(initialDelay, 1, unit)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Emits the count remaining, not the count elapsed.
                        return second - aLong.intValue();
                    }
                })
                .take(second + 1)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 延迟执行
     *
     * @param millisecond 延迟时间（毫秒）
     */
    public static Observable<Long> delay(long millisecond) {
        // Emits a single 0 after the delay, then completes.
        return Observable.timer(millisecond, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers());
    }
}
