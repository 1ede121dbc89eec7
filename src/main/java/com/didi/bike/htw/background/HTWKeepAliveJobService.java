/*
 * Keeps a ride alive through JobScheduler: doService schedules a one-off job carrying the order id
 * and start time, replacing any earlier job with the same id. When the job runs, onStartJob
 * validates those extras first. If enough time has passed since the last query and the order began
 * less than four hours ago, it starts HTWOrderService and a main-looper loop that polls the order
 * status every QUERY_ORDER_INTERVAL. The loop ends when the order is no longer Riding, which
 * cancels the job and stops the service, or when onDestroy clears the handler.
 */
package com.didi.bike.htw.background;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

import com.didi.bike.htw.bluetooth.HTWOrderService;
import com.didi.bike.htw.data.order.BikeOrderManager;
import com.didi.bike.htw.data.order.Order;
import com.didi.bike.htw.data.order.State;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.util.CommonUtil;
import com.didi.bike.services.baseservice.base.SafeHandler;

import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class HTWKeepAliveJobService extends JobService {
    private static final String TAG = "HTWKeepAliveJobService";
    private LoopHandler loopHandler;
    private long orderId;
    /**
     * Static, so the throttle spans every service instance in the process; it starts at 0, so the
     * first job passes the interval check.
     */
    private static long lastQueryTime;

    private static final int MSG_QUERY_ORDER = 1000;
    /**
     * Defaults of 10 and 15 minutes in milliseconds, both overwritten by doService.
     */
    public static long QUERY_ORDER_INTERVAL = 10 * 60 * 1000;
    public static long START_KEEP_ALIVE_JOB = 15 * 60 * 1000;
    public static final int JOB_ID = 999;

    @Override
    public void onCreate() {
        super.onCreate();
        loopHandler = new LoopHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        System.err.println("HTWKeepAliveJobService start");

        if (params == null || params.getExtras() == null) {
            LogHelper.d(TAG, " 参数错误");
            return false;
        }

        // A missing order id reads as -1 and a missing start time as 0, and both are rejected
        // below.
        orderId = params.getExtras().getLong("order_id", -1);
        long startTime = params.getExtras().getLong("order_start_time", 0);

        if (orderId < 0 || startTime <= 0) {
            LogHelper.d(TAG, " 参数错误");
            return false;
        }

        // startTime is in seconds, hence the * 1000L below. Example: with the default 10-minute
        // interval, a job 6 minutes after the last query is skipped, and so is any job more than 4
        // hours after the order began.
        long currentTime = System.currentTimeMillis();

        //间隔和持续时间检查
        if (currentTime - lastQueryTime > QUERY_ORDER_INTERVAL
                && currentTime - startTime * 1000L < TimeUnit.HOURS.toMillis(4)) {
            // Removing first keeps a single query loop even if a loop from an earlier job is still
            // posting.
            loopHandler.removeMessages(MSG_QUERY_ORDER);
            loopHandler.sendEmptyMessage(MSG_QUERY_ORDER);
            HTWOrderService.startService(getApplication(), "android.intent.action.KEEP_ALIVE_JOB_SERVICE");
            lastQueryTime = System.currentTimeMillis();
        } else {
            LogHelper.d(TAG, "job service启动时间不对");
        }

        // Returning false tells JobScheduler the work is done; the query loop keeps running on the
        // handler on its own.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        System.err.println("HTWKeepAliveJobService onStopJob");
        // false asks JobScheduler not to reschedule a stopped job.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void doService(Context context, long orderId, long startTime, long queryInterval, long keepAliveJobTime) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }

        // These statics are read later by onStartJob and the handler loop, so the values from the
        // latest call apply everywhere.
        QUERY_ORDER_INTERVAL = queryInterval;
        START_KEEP_ALIVE_JOB = keepAliveJobTime;

        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                new ComponentName(context, HTWKeepAliveJobService.class.getName()));
        // With the default 15 minutes, the job waits at least 15 and at most 30 minutes.
        builder.setMinimumLatency(START_KEEP_ALIVE_JOB);
        // 延迟执行任务的时间，执行的最晚时间
        builder.setOverrideDeadline(START_KEEP_ALIVE_JOB * 2);
        // 设置执行的网络状态
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // 线性重试方案
        builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10), JobInfo.BACKOFF_POLICY_LINEAR);
        // 调试包只在充电时执行
        builder.setRequiresCharging(CommonUtil.isDebugBuild(context));

        // 设置设备重启时，是否重新执行任务
        builder.setPersisted(true);
        // The extras are kept with the persisted job across reboots and feed onStartJob.
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putLong("order_id", orderId);
        persistableBundle.putLong("order_start_time", startTime);
        builder.setExtras(persistableBundle);

        // Cancelling first replaces any pending job with the same id instead of stacking a second
        // one.
        jobScheduler.cancel(JOB_ID);
        int result = jobScheduler.schedule(builder.build());

        if (result != JobScheduler.RESULT_SUCCESS) {
            LogHelper.d(TAG, "job service启动失败");
        } else {
            LogHelper.d(TAG, "job service启动成功");
        }
    }

    private void queryOrderStatus() {
        if (orderId >= 0) {
            BikeOrderManager.getInstance().requestOrderStatus(orderId, new BikeOrderManager.StatusCallback() {
                @Override
                public void onOrderStatusGet(Order order) {
                    // Any state other than Riding ends keep-alive; failures are ignored, and the
                    // loop queries again on the next interval.
                    if (order.getState() != State.Riding) {
                        finishKeepAlive(getApplicationContext());
                        HTWKeepAliveJobService.this.stopSelf();
                    }
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    public static void finishKeepAlive(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);

            if (null != jobScheduler) {
                jobScheduler.cancel(JOB_ID);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loopHandler.removeCallbacksAndMessages(null);
    }

    public static class LoopHandler extends SafeHandler<HTWKeepAliveJobService> {

        public LoopHandler(Looper looper, HTWKeepAliveJobService target) {
            super(target, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_QUERY_ORDER:
                    // It only reposts while a target is returned, so a null target ends the loop.
                    if (getTarget() != null) {
                        getTarget().queryOrderStatus();
                        sendEmptyMessageDelayed(MSG_QUERY_ORDER, QUERY_ORDER_INTERVAL);
                    }
                    break;
            }
        }
    }
}
