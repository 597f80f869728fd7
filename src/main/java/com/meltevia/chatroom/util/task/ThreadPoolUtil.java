/*
 * Queues chat-room banner tasks in one deque per display lane: two small-gift lanes, a top lane,
 * an approach lane and a gif lane. The head of each deque is treated as the banner currently
 * showing. removeBanner pops a finished head and passes the next head to BannerAnimManager. Top
 * and approach banners can also be run through lazily created single-thread executors whose
 * dismiss callbacks pop their deque. Repeated gifts are numbered per group through
 * giftGroupIndexArrayList, and stopAll shuts down every executor and clears all queues, counters
 * and durations.
 */
package com.meltevia.chatroom.util.task;

import android.content.Context;

import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.UserInfoEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    /**
     * Small-gift lanes 0 and 1; the lane number is the type value used by isEqualType,
     * getEmptyType and removeBanner.
     */
    private ArrayDeque<BannerTaskEntity> smallGiftBannerArrayDeque0 = new ArrayDeque<>();
    private ArrayDeque<BannerTaskEntity> smallGiftBannerArrayDeque1 = new ArrayDeque<>();
    private ArrayList<GiftGroupEntity> giftGroupIndexArrayList = new ArrayList<>();
    /**
     * Running sums of the banner durations queued in each small-gift lane, added in doDispatcher
     * and subtracted in removeBanner.
     */
    private double smallDequeDuration0;
    private double smallDequeDuration1;

    private ArrayDeque<BannerTaskEntity> topBannerArrayDeque = new ArrayDeque<>();

    private ExecutorService smallGiftBannerPool0;
    private ExecutorService smallGiftBannerPool1;
    private ExecutorService topBannerPool;
    private ExecutorService approachThreadPool;
    private ExecutorService gifThreadPool;

    ArrayDeque<BannerTaskEntity> approachArrayDeque = new ArrayDeque<>();
    ArrayDeque<BannerTaskEntity> gifArrayDeque = new ArrayDeque<>();

    /**
     * volatile lets double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ThreadPoolUtil threadPoolUtil;

    public static ThreadPoolUtil getInstance() {
        if (null == threadPoolUtil) {
            synchronized (ThreadPoolUtil.class) {
                if (null == threadPoolUtil) {
                    threadPoolUtil = new ThreadPoolUtil();
                }
            }
        }

        return threadPoolUtil;
    }

    /**
     * synchronized so concurrent first calls create only one pool; one core and max thread over an
     * unbounded deque runs top-banner runnables one at a time in submission order.
     */
    private synchronized ExecutorService executorTopBannerService() {
        if (null == topBannerPool) {
            topBannerPool = new ThreadPoolExecutor(
                    1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        return topBannerPool;
    }

    private synchronized ExecutorService executorNoticeService() {
        if (null == approachThreadPool) {
            approachThreadPool = new ThreadPoolExecutor(
                    1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        return approachThreadPool;
    }

    /**
     * Wraps the caller's callback so a dismissal first removes the head of topBannerArrayDeque
     * before forwarding; showBanner is passed through unchanged.
     */
    public void executeTopBanner(final BannerTaskEntity bannerTaskEntity, int type, final BannerCallback bannerCallback) {
        BannerRunnable bannerRunnable = new BannerRunnable(bannerTaskEntity, type, new BannerCallback() {
            @Override
            public void showBanner(BannerTaskEntity bannerTaskEntity, int type) {
                bannerCallback.showBanner(bannerTaskEntity, type);
            }

            @Override
            public void dismissBanner(BannerTaskEntity bannerTaskEntity, int type) {
                topBannerArrayDeque.pollFirst();
                bannerCallback.dismissBanner(bannerTaskEntity, type);
            }
        });
        // Appended before execute so the entry is present when the runnable dismisses; with a
        // single worker, dismissals arrive in append order and pollFirst removes this task's
        // entry.
        topBannerArrayDeque.addLast(bannerTaskEntity);
        executorTopBannerService().execute(bannerRunnable);
    }

    /**
     * Builds an approach banner for createUser with fixed enter, exit and keep timings of 300, 300
     * and 5000, queues it, and runs an AnimRunnable of type 4 on the single-thread notice pool.
     */
    public void executeApproachBanner(Context context, UserInfoEntity createUser, final MarqueeCallback marqueeCallback) {
        BannerTaskEntity bannerTaskEntity = new BannerTaskEntity();
        bannerTaskEntity.mCreateUser = createUser;
        bannerTaskEntity.enterDuration = 300;
        bannerTaskEntity.exitDuration = 300;
        bannerTaskEntity.keepDuration = 5000;
        approachArrayDeque.addLast(bannerTaskEntity);

        AnimRunnable animRunnable = new AnimRunnable(context, bannerTaskEntity, 4, new MarqueeCallback() {
            @Override
            public void start(BannerTaskEntity bannerTaskEntity) {
                marqueeCallback.start(bannerTaskEntity);
            }

            @Override
            public void dismiss(BannerTaskEntity bannerTaskEntity) {
                // Pops the head of the approach lane on dismissal before notifying the caller,
                // mirroring removeBanner case 4.
                approachArrayDeque.pollFirst();
                marqueeCallback.dismiss(bannerTaskEntity);
            }
        });
        executorNoticeService().execute(animRunnable);
    }

    /**
     * The three dispatch methods only append to their deque; nothing here starts display, and
     * later heads are shown when removeBanner advances the lane.
     */
    public void doGifDispatcher(BannerTaskEntity taskEntity) {
        gifArrayDeque.addLast(taskEntity);
    }

    public void doGiftHorseDispatcher(BannerTaskEntity taskEntity) {
        topBannerArrayDeque.addLast(taskEntity);
    }

    public void doApproachDispatcher(BannerTaskEntity taskEntity) {
        approachArrayDeque.addLast(taskEntity);
    }

    /**
     * Compares taskEntity only with the head of each small-gift lane, lane 1 first, matching on
     * recipient ids, sender id, gift id and amount; returns the lane number, or -1 when neither
     * head matches. Both entities need a non-null mCreateUser and simpleGiftBannerEntity.
     */
    public int isEqualType(BannerTaskEntity taskEntity) {
        if (smallGiftBannerArrayDeque1.size() > 0) {
            BannerTaskEntity largeEntity = smallGiftBannerArrayDeque1.getFirst();
            if (MusicUtils.isArrayEqual(largeEntity.userIds, taskEntity.userIds) &&
                    taskEntity.mCreateUser.getUserId().equals(largeEntity.mCreateUser.getUserId()) &&
                    taskEntity.simpleGiftBannerEntity.getGiftId().equals(largeEntity.simpleGiftBannerEntity.getGiftId()) &&
                    taskEntity.amount == largeEntity.amount) {
                return 1;
            }
        }
        if (smallGiftBannerArrayDeque0.size() > 0) {
            BannerTaskEntity smallEntity = smallGiftBannerArrayDeque0.getFirst();
            if (MusicUtils.isArrayEqual(smallEntity.userIds, taskEntity.userIds) &&
                    taskEntity.mCreateUser.getUserId().equals(smallEntity.mCreateUser.getUserId()) &&
                    taskEntity.simpleGiftBannerEntity.getGiftId().equals(smallEntity.simpleGiftBannerEntity.getGiftId()) &&
                    taskEntity.amount == smallEntity.amount) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Prefers lane 1 when both are empty: both empty gives 1, only lane 0 empty gives 0, neither
     * empty gives -1.
     */
    public int getEmptyType() {
        if (smallGiftBannerArrayDeque1.size() == 0) {
            return 1;
        }
        if (smallGiftBannerArrayDeque0.size() == 0) {
            return 0;
        }
        return -1;
    }

    public boolean isGifEmpty() {
        return gifArrayDeque.size() == 0;
    }

    public boolean isTopBannerEmpty() {
        return topBannerArrayDeque.size() == 0;
    }

    public boolean isApproachEmpty() {
        return approachArrayDeque.size() == 0;
    }

    /**
     * Balances the two small-gift lanes by item count, not by the duration sums that are logged.
     */
    public void doDispatcher(BannerTaskEntity taskEntity) {
        int len0 = smallGiftBannerArrayDeque0.size();
        int len1 = smallGiftBannerArrayDeque1.size();

        MusicLogUtils.i("doDiapatcher ：   队列A：" + len0 + "  队列B：" + len1 + " 剩余时长: " + smallDequeDuration0 + " , " + smallDequeDuration1);
        // Ties go to lane 1: sizes 2 and 2 put the task in lane 1, while lane 0 at 1 and lane 1 at
        // 2 put it in lane 0.
        if (len1 <= len0) {
            smallGiftBannerArrayDeque1.addLast(taskEntity);
            // The task's banner duration is converted to double and added to this lane's total.
            smallDequeDuration1 += Double.valueOf(taskEntity.simpleGiftBannerEntity.getBannerDuration());
        } else {
            smallGiftBannerArrayDeque0.addLast(taskEntity);
            smallDequeDuration0 += Double.valueOf(taskEntity.simpleGiftBannerEntity.getBannerDuration());
        }
    }

    /**
     * Pops the finished head of the lane named by type and, if the lane still holds tasks, shows
     * the new head with the same type. Types 2 and 6 share topBannerArrayDeque, and any type other
     * than 0, 1, 2, 4, 5 or 6 does nothing. bannerDuration is only used for the small-gift lanes.
     */
    public void removeBanner(int type, double bannerDuration) {
        switch (type) {
            case 0:
                if (smallGiftBannerArrayDeque0.size() > 0) {
                    BannerTaskEntity preEntity0 = smallGiftBannerArrayDeque0.pollFirst();
                    smallDequeDuration0 -= bannerDuration;

                    // Releases the popped task's group counter so its group slot no longer counts;
                    // a null groupEntity is ignored by resetGroupIndex.
                    resetGroupIndex(preEntity0.groupEntity);
                    if (smallGiftBannerArrayDeque0.size() > 0) {
                        BannerTaskEntity currentEntity0 = smallGiftBannerArrayDeque0.getFirst();
                        BannerAnimManager.getInstance().showBannerUI(currentEntity0, 0);
                    }
                }
                break;
            case 1:
                if (smallGiftBannerArrayDeque1.size() > 0) {
                    BannerTaskEntity preEntity1 = smallGiftBannerArrayDeque1.pollFirst();
                    smallDequeDuration1 -= bannerDuration;

                    resetGroupIndex(preEntity1.groupEntity);
                    if (smallGiftBannerArrayDeque1.size() > 0) {
                        BannerTaskEntity currentEntity1 = smallGiftBannerArrayDeque1.getFirst();
                        BannerAnimManager.getInstance().showBannerUI(currentEntity1, 1);
                    }
                }
                break;
            case 2:
                if (topBannerArrayDeque.size() > 0) {
                    topBannerArrayDeque.pollFirst();
                    if (topBannerArrayDeque.size() > 0) {
                        BannerTaskEntity taskEntity = topBannerArrayDeque.getFirst();
                        // The next top banner is shown as type 6 when it carries an
                        // eggGameBannerEntity, and as type 2 otherwise, whichever type just
                        // finished.
                        if (taskEntity.eggGameBannerEntity == null) {
                            BannerAnimManager.getInstance().showBannerUI(taskEntity, 2);
                        } else {
                            BannerAnimManager.getInstance().showBannerUI(taskEntity, 6);
                        }
                    }
                }
                break;
            case 4:
                if (approachArrayDeque.size() > 0) {
                    approachArrayDeque.pollFirst();
                    if (approachArrayDeque.size() > 0) {
                        BannerTaskEntity taskEntity = approachArrayDeque.getFirst();
                        BannerAnimManager.getInstance().showBannerUI(taskEntity, 4);
                    }
                }
                break;
            case 5:
                if (gifArrayDeque.size() > 0) {
                    gifArrayDeque.pollFirst();
                    if (gifArrayDeque.size() > 0) {
                        BannerTaskEntity taskEntity = gifArrayDeque.getFirst();
                        BannerAnimManager.getInstance().showBannerUI(taskEntity, 5);
                    }
                }
                break;
            case 6:
                if (topBannerArrayDeque.size() > 0) {
                    topBannerArrayDeque.pollFirst();
                    if (topBannerArrayDeque.size() > 0) {
                        BannerTaskEntity taskEntity = topBannerArrayDeque.getFirst();
                        if (taskEntity.eggGameBannerEntity == null) {
                            BannerAnimManager.getInstance().showBannerUI(taskEntity, 2);
                        } else {
                            BannerAnimManager.getInstance().showBannerUI(taskEntity, 6);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each shut-down pool field is set to null so the synchronized getters build a fresh executor
     * on the next execute call.
     */
    public void stopAll() {
        if (smallGiftBannerPool0 != null) {
            smallGiftBannerPool0.shutdownNow();
            smallGiftBannerPool0 = null;
        }
        if (smallGiftBannerPool1 != null) {
            smallGiftBannerPool1.shutdownNow();
            smallGiftBannerPool1 = null;
        }
        if (topBannerPool != null) {
            topBannerPool.shutdownNow();
            topBannerPool = null;
        }
        if (approachThreadPool != null) {
            approachThreadPool.shutdownNow();
            approachThreadPool = null;
        }
        if (gifThreadPool != null) {
            gifThreadPool.shutdownNow();
            gifThreadPool = null;
        }
        // The lane duration totals are zeroed together with their deques, so the sums match the
        // now-empty lanes.
        if (smallGiftBannerArrayDeque0 != null) {
            smallGiftBannerArrayDeque0.clear();
            smallDequeDuration0 = 0;
        }
        if (smallGiftBannerArrayDeque1 != null) {
            smallGiftBannerArrayDeque1.clear();
            smallDequeDuration1 = 0;
        }
        if (topBannerArrayDeque != null) {
            topBannerArrayDeque.clear();
        }
        if (gifArrayDeque != null) {
            gifArrayDeque.clear();
        }
        if (approachArrayDeque != null) {
            approachArrayDeque.clear();
        }
        if (giftGroupIndexArrayList != null) {
            giftGroupIndexArrayList.clear();
        }
    }

    /**
     * Always appends a new entry for groupId. Its groupIndex is one more than the latest entry
     * with that id, or 1 if none exists; for example, entries A:1 and A:2 give a new A:3. Returns
     * null only when the list field is null.
     */
    public GiftGroupEntity getOrSaveGroupIndex(String groupId) {
        if (giftGroupIndexArrayList != null) {
            GiftGroupEntity currentEntity = new GiftGroupEntity();
            int len = giftGroupIndexArrayList.size();
            boolean isLast = false;
            if (len > 0) {
                // Scanning from the end finds the most recently added entry for the group, which
                // carries its highest index.
                for (int i = len - 1; i >= 0; i--) {
                    GiftGroupEntity groupEntity = giftGroupIndexArrayList.get(i);
                    if (groupEntity.groupId != null && groupEntity.groupId.equals(groupId)) {
                        currentEntity.groupIndex = groupEntity.groupIndex + 1;
                        isLast = true;
                        break;
                    }
                }
            }
            currentEntity.groupId = groupId;
            if (!isLast) {
                currentEntity.groupIndex = 1;
            }
            giftGroupIndexArrayList.add(currentEntity);
            return currentEntity;
        }
        return null;
    }

    /**
     * Finds the first entry whose groupId equals groupEntity.groupId; entries with a null groupId
     * are skipped. When the list holds A:1 and A:2 and A is reset, only the A:1 slot changes, so a
     * later getOrSaveGroupIndex(A) still returns 3.
     */
    public void resetGroupIndex(GiftGroupEntity groupEntity) {
        if (groupEntity == null) {
            return;
        }
        if (giftGroupIndexArrayList != null) {
            int len = giftGroupIndexArrayList.size();
            if (len > 0) {
                int index = -1;
                for (int i = 0; i < len; i++) {
                    GiftGroupEntity currentEntity = giftGroupIndexArrayList.get(i);
                    if (currentEntity.groupId != null && currentEntity.groupId.equals(groupEntity.groupId)) {
                        index = i;
                        break;
                    }
                }
                // the slot is replaced by an empty entry rather than removed, keeping list positions stable
                if (index != -1) {
                    giftGroupIndexArrayList.set(index, new GiftGroupEntity());
                }
            }
        }
    }
}
