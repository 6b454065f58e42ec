/*
 * Gives observables one shared threading setup: they subscribe on the io scheduler and deliver
 * results on the Android main thread.
 */
package com.peltenia.video.support;

import androidx.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换统一管理工具类
 */
public class RxSchedulers {

    @NonNull
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
