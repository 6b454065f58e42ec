/*
 * Makes sure an ad's image materials are downloaded before it reports success, and delivers every
 * outcome to the listener on the main thread. Callers chain create with the setters and then run
 * the task. The task uses the explicit url list if one is set, otherwise the ad item's image urls,
 * keeps those that filterUncached returns, and downloads each on a worker thread. The running
 * thread waits on a CountDownLatch for up to timeoutMillis. It reports success only if every
 * download succeeded.
 */
package com.vivo.mobilead.unified.load;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.net.HttpLoader;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.unified.load.listener.MaterialLoadListener;

import ad.file.MaterialCacheManager;
import ad.util.MainHandler;
import ad.util.WorkerThreads;
import ad.util.task.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MaterialLoadTask extends SafeRunnable {

    /**
     * Defaults to 0. Without setTimeoutMillis the latch wait returns at once, so success needs
     * every download to have finished by then.
     */
    private long timeoutMillis;
    private CountDownLatch latch;
    /**
     * Incremented under the task's monitor because downloads run on several worker threads at
     * once.
     */
    private int successCount = 0;
    private ADItemData adItem;
    private MaterialLoadListener listener;
    /**
     * Holds the last download error, if any; its code and message replace the default failure
     * text.
     */
    private com.vivo.mobilead.net.NetException loadError;
    private List<String> urls;

    public static MaterialLoadTask create() {
        return new MaterialLoadTask();
    }

    @Override
    public void safelyRun() {
        ArrayList<String> list = new ArrayList<>();
        // A non-empty urls list takes precedence over the ad item's image urls.
        if (urls != null && !urls.isEmpty()) {
            list.addAll(urls);
        } else if (adItem != null && adItem.getAdMaterial() != null && adItem.getAdMaterial().getImageUrls() != null && adItem.getAdMaterial().getImageUrls().size() > 0) {
            list.addAll(adItem.getAdMaterial().getImageUrls());
        }

        if (list.isEmpty()) {
            if (listener != null) {
                MainHandler.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onLoadFailed(new AdError(40219, "没有广告素材，建议重试", null, null));
                    }
                });
            }
            return;
        }

        final ArrayList<String> imgList = MaterialCacheManager.getInstance().filterUncached(list);

        // filterUncached returning null or an empty list leaves nothing to download, which counts
        // as success.
        if (imgList == null || imgList.size() == 0) {
            if (listener != null) {
                MainHandler.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onLoadSuccess(adItem);
                    }
                });
            }
            return;
        }
        // One count per url. countDown sits in finally so each download, failed or not, releases
        // one count.
        latch = new CountDownLatch(imgList.size());

        for (final String url : imgList) {
            WorkerThreads.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    HttpRequest request = new HttpRequest(url, null);
                    HttpLoader loader = new HttpLoader(request);
                    try {
                        loader.load(1);
                        synchronized (MaterialLoadTask.this) {
                            successCount++;
                        }
                    } catch (com.vivo.mobilead.net.NetException e) {
                        loadError = e;
                    } finally {
                        latch.countDown();
                    }
                }
            });
        }

        try {
            // Returns once the timeout passes even if downloads are still running, and the outcome
            // then depends only on how many have succeeded.
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait is reported with its own code and message.
            loadError = new com.vivo.mobilead.net.NetException(402110, "素材加载超时");
        } finally {
            // For example, three urls with two successes give 2 != 3, so the failure path runs. It
            // uses loadError if a download threw, or else the default code and message.
            if (successCount == imgList.size()) {
                // Reset so a later run of the same task counts from zero.
                successCount = 0;
                if (listener != null) {
                    MainHandler.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onLoadSuccess(adItem);
                        }
                    });
                }
            } else {
                if (listener != null) {
                    String message = "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限";
                    int code = 40214;
                    if (loadError != null) {
                        message = loadError.getMsg();
                        code = loadError.getCode();
                    }
                    // With explicit urls and no adItem, the error carries no token, position or
                    // request id.
                    final AdError event = adItem == null ? new AdError(code, message, null, null)
                            : new AdError(code, message, adItem.getToken(), adItem.getPositionId(), adItem.getRequestId());
                    MainHandler.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onLoadFailed(event);
                        }
                    });
                }
            }
        }
    }

    public MaterialLoadTask setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public MaterialLoadTask setAdItem(ADItemData adItem) {
        this.adItem = adItem;
        return this;
    }

    public MaterialLoadTask setListener(MaterialLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialLoadTask setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }
}
