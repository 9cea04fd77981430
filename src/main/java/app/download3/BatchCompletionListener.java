/*
 * Collects the outcome of each download into success and failure lists, and asks the service to
 * send its completion notice once the two lists together reach the size of the expected set. Both
 * callbacks use the same count check and share the notified flag, so later callbacks do not notify
 * again.
 */
package app.download3;

import downloader.DownloadCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BatchCompletionListener implements DownloadCallback {
  public final DownloadTaskService manager;
  public final Set expected;
  public final DownloadTaskService.CompletionCallback callback;
  /**
   * The lists count callbacks, not distinct keys, so a key reported twice counts twice toward the
   * expected size.
   */
  public List<String> successes;
  public List<String> failures;
  public boolean notified;

  public BatchCompletionListener(DownloadTaskService manager, Set expected, DownloadTaskService.CompletionCallback callback) {
    this.manager = manager;
    this.expected = expected;
    this.callback = callback;
    this.successes = new ArrayList<>();
    this.failures = new ArrayList<>();
    this.notified = false;
  }

  @Override
  public void onSuccess(String key) {
    successes.add(key);
    // Notify once, when every expected key has either succeeded or failed
    if (expected.size() == failures.size() + successes.size()) {
      if (notified) return;
      DownloadTaskService.notifyCompletion(manager, callback);
      // This is set only after the call returns, so if notifyCompletion throws, a later callback
      // can notify again.
      notified = true;
    }
  }

  @Override
  public void onFailure(String key, DownloadCallback.DownloadError error) {
    failures.add(key);
    // This is the same check as in onSuccess: with 3 expected keys, 2 successes plus this failure
    // make 3, which triggers the notification.
    if (expected.size() == failures.size() + successes.size()) {
      if (notified) return;
      DownloadTaskService.notifyCompletion(manager, callback);
      notified = true;
    }
  }
}
