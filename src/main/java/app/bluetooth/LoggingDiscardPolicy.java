package app.bluetooth;

import timber.log.Timber;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejection handler for sendExecutor. It never throws, so submitters are not interrupted.
 */
public final class LoggingDiscardPolicy extends ThreadPoolExecutor.DiscardPolicy {

  // Drops the rejected task and only logs it
  @Override
  public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
    Timber.tag("wt-rp").d("丢弃一项任务");
  }
}
