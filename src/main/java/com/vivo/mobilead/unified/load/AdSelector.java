/*
 * Picks one ad position from a set of configured candidates and reports the pick to a
 * SelectListener. The constructor fills a SelectResult with the token and position id and writes
 * one log line per configured position. addCandidate then collects AdCandidate objects, whose load
 * state is read later. The first safelyRun records the best configured position in priorityId and
 * picks a loaded candidate for loadedId by priority and weight. It then joins the log lines and
 * calls onResult, followed by onSelected or onFailed.
 */
package com.vivo.mobilead.unified.load;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.vivo.ad.model.PositionConfig;

import ad.config.sdk.SdkConfig;
import ad.timeout.TimeoutTask;
import ad.util.MainHandler;
import ad.util.AdCandidate;
import ad.util.task.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdSelector extends SafeRunnable implements TimeoutTask {
    /**
     * Cleared on the first run, so any later safelyRun call returns at once. It is volatile so the
     * change is seen by other threads.
     */
    private volatile boolean pending = true;

    private SparseArray<String> logMessageArray;
    private HashMap<Integer, PositionConfig> candidateMap;
    private com.vivo.mobilead.model.SelectResult result;
    private List<AdCandidate> candidates = new ArrayList<>(3);

    private SelectListener listener;

    private int[] priorityIds;

    private String timeoutMsg = "聚合广告请求超时";
    private int timeoutCode = 402115;

    /**
     * Field initializers run before this body, so timeoutMsg is already set when buildLogEntries
     * copies it into each log line.
     */
    public AdSelector(@NonNull HashMap<Integer, PositionConfig> candidate, String token, String pid) {
        candidateMap = candidate;
        logMessageArray = new SparseArray<>();
        result = createResult(token, pid);
        buildLogEntries(candidate);
    }

    /**
     * Stores the chosen id in result.loadedId and returns it; with no candidates the field is
     * returned unchanged. Ids in priorityIds are tried in their own order, and the first that
     * matches a loaded candidate wins; otherwise pickByWeight decides.
     */
    private int chooseAdId() {
        if (candidates.size() > 0) {
            int adId = -1;
            if (priorityIds != null && priorityIds.length > 0) {
                for (int id : priorityIds) {
                    for (AdCandidate h : candidates) {
                        if (h.isLoaded()) {
                            if (h.getId() == id) {
                                adId = h.getId();
                                break;
                            }
                        }
                    }
                    if (adId != -1) {
                        break;
                    }
                }
            }
            if (adId != -1) {
                result.loadedId = adId;
            } else {
                result.loadedId = pickByWeight(candidates);
                if (result.loadedId == -1) {
                    // Used when pickByWeight finds nothing: the first added candidate is chosen
                    // even if it is not loaded. safelyRun then reports a not-loaded pick as a
                    // failure.
                    result.loadedId = candidates.get(0).getId();
                }
            }
        }
        return result.loadedId;
    }

    /**
     * 按照优先级和权重，取出最优广告。
     */
    private int pickByWeight(List<AdCandidate> adList) {
        if (adList == null || adList.size() <= 0) {
            return -1;
        }

        // Only candidates that report isLoaded and have a config in candidateMap count. The lowest
        // priority value among them is the best.
        int minPriority = Integer.MAX_VALUE;
        List<PositionConfig> loadedList = new ArrayList<>();
        for (AdCandidate candidate : adList) {
            PositionConfig ad = candidateMap.get(candidate.getId());
            if (candidate.isLoaded()) {
                if (ad != null) {
                    loadedList.add(ad);
                    if (minPriority > ad.priority) {
                        minPriority = ad.priority;
                    }
                }
            }
        }
        if (loadedList.size() <= 0) {
            return -1;
        }
        float totalWeight = 0;
        List<PositionConfig> priorityList = new ArrayList<>();
        for (PositionConfig ad : loadedList) {
            if (ad.priority == minPriority) {
                totalWeight += ad.weight;
                priorityList.add(ad);
            }
        }
        // A single best-priority position is returned whatever its weight.
        if (priorityList.size() == 1) {
            return priorityList.get(0).id;
        }

        Random random = new Random();
        // Scaled weights give an integer range. For weights 0.3 and 0.7, the total is 1.0 and rand
        // falls in 0..99. The first position wins for 0..29 and the second for 30..99. Tied
        // weights that sum to less than 0.01 give no range, and the first of them wins.
        if ((int) (totalWeight * 100) <= 0) {
            return priorityList.get(0).id;
        }
        int rand = random.nextInt((int) (totalWeight * 100));
        int rankWeight = 0;
        for (PositionConfig group : priorityList) {
            // The compound assignment truncates the float sum to an int at each step. Weights 0.5
            // and 0.5 give running sums 50 and 100 against a rand of 0..99.
            rankWeight += group.weight * 100;
            if (rand < rankWeight) {
                return group.id;
            }
        }
        // Reached when rand is not below any truncated running sum; chooseAdId then falls back to
        // its first candidate.
        return -1;
    }

    private com.vivo.mobilead.model.SelectResult createResult(String token, String pid) {
        com.vivo.mobilead.model.SelectResult result = new com.vivo.mobilead.model.SelectResult();
        result.token = token;
        result.positionId = pid;
        return result;
    }

    /**
     * 为每个候选广告位生成日志内容: 广告位id:模式:错误描述
     */
    private void buildLogEntries(HashMap<Integer, PositionConfig> candidate) {
        // No other method writes logMessageArray, so these timeout lines are the text safelyRun
        // joins into result.logInfo.
        for (Map.Entry<Integer, PositionConfig> next : candidate.entrySet()) {
            logMessageArray.put(next.getKey(), next.getKey() + ":" + SdkConfig.sdkMode + ":" + timeoutMsg);
        }
    }

    /**
     * 选择优先级最高的广告位
     * 如果有多个id拥有最高优先级，按照权重随机选择
     */
    private void chooseByPriority() {
        // Unlike pickByWeight, this scans every configured position, loaded or not, and its pick
        // goes to result.priorityId rather than loadedId.
        int minPriority = 10000000;
        for (Map.Entry<Integer, PositionConfig> entry : candidateMap.entrySet()) {
            PositionConfig ad = entry.getValue();
            if (minPriority > ad.priority) {
                minPriority = ad.priority;
            }
        }
        float totalWeight = 0;
        List<PositionConfig> priorityList = new ArrayList<>();
        for (Map.Entry<Integer, PositionConfig> entry : candidateMap.entrySet()) {
            PositionConfig ad = entry.getValue();
            if (ad.priority == minPriority) {
                totalWeight += ad.weight;
                priorityList.add(ad);
            }
        }
        // Stays -1 when candidateMap is empty, or when several positions tie with a total weight
        // of zero.
        int select = -1;
        if (priorityList.size() == 1) {
            select = priorityList.get(0).id;
        } else {
            if (totalWeight > 0) {
                Random random = new Random();
                // Uses the same scaled draw as pickByWeight: weights 0.2 and 0.8 give rand 0..99,
                // and 0..19 picks the first position.
                int rand = random.nextInt((int) (totalWeight * 100));
                int rankWeight = 0;
                for (PositionConfig group : priorityList) {
                    rankWeight += group.weight * 100;
                    if (rand < rankWeight) {
                        select = group.id;
                        break;
                    }
                }
            }
        }

        result.priorityId = select;
    }

    @Override
    public void safelyRun() {
        if (!pending) {
            return;
        }

        pending = false;
        // priorityId does not feed chooseAdId; the two picks are only reported side by side in
        // result.
        chooseByPriority();
        final int adId = chooseAdId();
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < logMessageArray.size(); i++) {
            log.append(",").append(logMessageArray.valueAt(i));
        }
        // SparseArray yields values in ascending key order, and replaceFirst drops the leading
        // comma. Lines for ids 1 and 2 become "1:...,2:...", and an empty array gives an empty
        // string.
        result.logInfo = log.toString().replaceFirst(",", "");
        if (adId != -1) {
            result.selectedId = adId + "";
            if (listener != null) {
                boolean found = false;
                boolean state = false;
                for (AdCandidate candidate : candidates) {
                    if (candidate.getId() == adId) {
                        found = true;
                        state = candidate.isLoaded();
                        break;
                    }
                }
                // A chosen id with no matching candidate ends the run without any listener call.
                if (!found) {
                    return;
                }
                // onResult runs on the current thread before onSelected is posted to the main
                // thread.
                if (state) {
                    listener.onResult(result);
                    MainHandler.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onSelected(adId);
                        }
                    });
                } else {
                    // A not-loaded pick is reported with loadedId -1 and the timeout code and
                    // message.
                    result.loadedId = -1;
                    listener.onResult(result);
                    MainHandler.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFailed(timeoutCode, timeoutMsg);
                        }
                    });
                }
            }

        } else {
            // Here both callbacks run directly on the calling thread instead of being posted to
            // the main thread.
            if (listener != null) {
                listener.onResult(result);
                listener.onFailed(timeoutCode, timeoutMsg);
            }
        }
    }

    @Override
    public void addCandidate(AdCandidate candidate) {
        // Candidates keep the order in which they were added, and that order decides chooseAdId's
        // first-candidate fallback.
        candidates.add(candidate);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onResult(com.vivo.mobilead.model.SelectResult result);

        void onSelected(Integer adId);

        void onFailed(int errorCode, String msg);
    }
}
