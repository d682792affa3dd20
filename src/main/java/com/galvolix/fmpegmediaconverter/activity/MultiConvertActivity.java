/*
 * Shows the progress of a batch of media conversions run by MultiConvertService, and opens the
 * results screen when the batch ends. A caller builds the launch intent with createIntent or
 * createIntentForProcesses. handleIntent then either attaches to a service that is already running
 * or starts it with the intent's extras, and registers serviceListener. That listener's callbacks
 * fill processAdapter and switch between a one-item layout and a list layout with a shared
 * progress header. Ad ids and the parent class are read from the service's extras first, then from
 * the current intent.
 */
package com.galvolix.fmpegmediaconverter.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.galvolix.fmpegmediaconverter.service.MultiConvertService;
import com.galvolix.musicplayerdialog.MusicPlayerDialog;
import com.galvolix.videoplayer.player.VideoPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ids.ColorRes;
import app.ids.ConvertMenuIds;
import app.ids.LayoutRes;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.media.CommandChain;
import app.logging.AppLog;
import app.ids.convert.ConvertProcess;
import app.ui.convert.ProcessAdapter;
import app.ids.util.AdHelper;
import app.ids.util.ClickCallback;
import app.ids.util.IntentUtils;
import app.files.MediaFileUtils;

public class MultiConvertActivity extends ToolbarActivity {

  /**
   * Replaced on each loadBannerAd call and set to null when loading fails, so every use is
   * null-checked.
   */
  private AdView bannerAdView;
  /**
   * Ad id last used for the banner; it is passed on to ConvertResultsActivity so the results
   * screen can show the same unit.
   */
  private String bannerAdId;
  /**
   * Set to null when loading fails, so a later loadInterstitialAd call can request a new one.
   */
  private InterstitialAd interstitialAd;

  private TextView singleFinishStatus;
  private ProgressBar ongoingProgressBar;
  private ProgressBar singleOngoingProgress;
  private AppCompatTextView runningProcessTitle;
  private TextView singleRunningTitle;
  private ProgressBar startingProgressBar;
  private LinearLayout singleContent;
  private RelativeLayout multiContent;
  private TextView singleFinishedText;
  private TextView singlePercentText;
  private AppCompatTextView topPercentText;
  private Button singleCancelButton;
  private Button topCancelButton;
  private FrameLayout singleCancelContent;
  private FrameLayout cancelAllContent;
  private LinearLayout singleSuccessOptions;
  private LinearLayout progressContent;
  private AppCompatTextView topProcessFinished;

  /**
   * Tracks whether FLAG_KEEP_SCREEN_ON is currently added, so the window flag is added or cleared
   * only when its state changes.
   */
  private boolean keepScreenOnFlag;
  private ProcessAdapter processAdapter;
  /**
   * Set between onStop and onStart; while true, a finished batch opens the results directly
   * instead of showing an interstitial on a screen the user cannot see.
   */
  private boolean stopped = false;
  /**
   * Created on the thread that builds the activity (the main thread), so posted work runs on the
   * UI thread.
   */
  final Handler mainHandler = new Handler();

  /**
   * Looks up the views of both layouts: the list layout with its shared header (title, percent,
   * progress, cancel) and the one-item layout with its own progress, cancel, finish status and
   * share/open options.
   */
  private void bindViews() {
    startingProgressBar = (ProgressBar) findViewById(ViewIds.starting_progress_bar);

    multiContent = (RelativeLayout) findViewById(ViewIds.multi_content);
    runningProcessTitle = (AppCompatTextView) findViewById(ViewIds.running_process_title);
    topPercentText = (AppCompatTextView) findViewById(ViewIds.percent);
    ongoingProgressBar = (ProgressBar) findViewById(ViewIds.ongoing_process_progress);

    singleContent = (LinearLayout) findViewById(ViewIds.single_content);
    singleFinishedText = (TextView) findViewById(ViewIds.single_process_finished);
    singleRunningTitle = (TextView) findViewById(ViewIds.single_running_process_title);
    singlePercentText = (TextView) findViewById(ViewIds.single_percent);
    singleOngoingProgress = (ProgressBar) findViewById(ViewIds.single_ongoing_process_progress);
    singleCancelButton = (Button) findViewById(ViewIds.single_btn_cancel);
    singleCancelContent = (FrameLayout) findViewById(ViewIds.single_cancel_content);
    singleSuccessOptions = (LinearLayout) findViewById(ViewIds.single_success_options);
    singleFinishStatus = (TextView) findViewById(ViewIds.single_finish_process_status);
    cancelAllContent = (FrameLayout) findViewById(ViewIds.cancel_all_content);
    progressContent = (LinearLayout) findViewById(ViewIds.progress_content);
    topProcessFinished = (AppCompatTextView) findViewById(ViewIds.top_process_finished);
    topCancelButton = (Button) findViewById(ViewIds.btn_top_cancel);
  }

  private void setupClickListeners() {
    // Cancels only the item the adapter reports as running. The button is disabled while the
    // cancel intent is sent, so a second tap cannot send it again, and it is re-enabled when
    // nothing is running.
    topCancelButton.setOnClickListener(
        new ClickCallback() {
          @Override
          public void onGuardedClick(View view) {
            ConvertProcess item = processAdapter.findRunningItem();
            if (item != null) {
              view.setEnabled(false);
              ContextCompat.startForegroundService(MultiConvertActivity.this,
                  MultiConvertService.cancelProcessIntent(MultiConvertActivity.this, item.id));
            } else {
              view.setEnabled(true);
            }
          }
        });

    // Same as the top cancel button, for the one-item layout.
    singleCancelButton.setOnClickListener(
        new ClickCallback() {
          @Override
          public void onGuardedClick(View view) {
            ConvertProcess item = processAdapter.findRunningItem();
            if (item != null) {
              view.setEnabled(false);
              ContextCompat.startForegroundService(MultiConvertActivity.this,
                  MultiConvertService.cancelProcessIntent(MultiConvertActivity.this, item.id));
            } else {
              view.setEnabled(true);
            }
          }
        });

    findViewById(ViewIds.cancel_all).setOnClickListener(new ClickCallback() {
      @Override
      public void onGuardedClick(View view) {
        confirmCancelAll();
      }
    });

    // Share and open act on item 0, which is the only item when the one-item layout is visible.
    findViewById(ViewIds.btn_single_share)
        .setOnClickListener(
            new ClickCallback() {
              @Override
              public void onGuardedClick(View view) {
                if (processAdapter != null) {
                  ConvertProcess item = processAdapter.getItem(0);
                  if (item != null) {
                    shareFile(item.path);
                  }
                }
              }
            });

    findViewById(ViewIds.btn_single_open)
        .setOnClickListener(
            new ClickCallback() {
              @Override
              public void onGuardedClick(View v) {
                if (processAdapter != null) {
                  ConvertProcess item = processAdapter.getItem(0);
                  if (item != null) {
                    openFile(item.path);
                  }
                }
              }
            });
  }

  /**
   * Runs from both onCreate and onNewIntent. It first resets the screen to its starting state:
   * spinner shown, both layouts hidden, one-item progress views restored and the finish views
   * hidden.
   */
  private void handleIntent(Intent intent) {
    // A null item resets both progress bars and percent labels to 0 and re-enables the cancel
    // buttons.
    updateProgress(null);
    // Posted rather than called, so the ads load after this setup has finished; both loaders read
    // the ad ids from the running service when there is one.
    mainHandler.post(
        new Runnable() {
          @Override
          public void run() {
            loadBannerAd();
            loadInterstitialAd();
          }
        });
    runningProcessTitle.setText("");
    singleRunningTitle.setText("");
    singleContent.setVisibility(View.INVISIBLE);
    multiContent.setVisibility(View.INVISIBLE);
    startingProgressBar.setVisibility(View.VISIBLE);
    progressContent.setVisibility(View.INVISIBLE);
    topProcessFinished.setVisibility(View.INVISIBLE);
    singlePercentText.setVisibility(View.VISIBLE);
    singleOngoingProgress.setVisibility(View.VISIBLE);
    singleCancelContent.setVisibility(View.VISIBLE);
    singleFinishedText.setVisibility(View.GONE);
    singleSuccessOptions.setVisibility(View.GONE);
    singleFinishStatus.setVisibility(View.GONE);
    singleRunningTitle.setTextColor(ContextCompat.getColor(this, ColorRes.fmc_multi_pending_processing_txt_color));
    // A null intent is treated as one with no extras, which leads to the early exit below unless
    // the service is running.
    if (intent == null) {
      intent = new Intent();
    }
    // Leaves the screen when there is nothing to show: no running service, and either no process
    // list or a relaunch from the recent-tasks list, where the old extras must not start the batch
    // again. The toast appears only when another activity of the task is left to return to.
    if (!MultiConvertService.isRunning() && (!intent.hasExtra("ARG_MULTI_PROCESS_LIST") || isLaunchedFromHistory())) {
      if (!isTaskRoot())
        Toast.makeText(
                getApplicationContext(), getString(StringIds.fmc_invalid_command), Toast.LENGTH_LONG)
            .show();
      navigateBack();
      return;
    }
    // Registered before any service intent is sent here, so callbacks from a batch started below
    // reach this screen.
    MultiConvertService.addListener(serviceListener);
    // When attaching to a running batch, the adapter is filled from the service's task list, one
    // item selects the one-item layout, and progress is shown for the running item.
    if (MultiConvertService.isRunning()) {
      startingProgressBar.setVisibility(View.INVISIBLE);
      List<ConvertProcess> items = MultiConvertService.getAllTasks();
      processAdapter.setItems(items);
      if (!processAdapter.isEmpty()) {
        if (processAdapter.getCount() == 1) {
          singleContent.setVisibility(View.VISIBLE);
          multiContent.setVisibility(View.INVISIBLE);
        } else {
          singleContent.setVisibility(View.INVISIBLE);
          multiContent.setVisibility(View.VISIBLE);
        }
        updateProgress(processAdapter.findRunningItem());
      }
    }
    // Starts the batch only for a fresh launch with a process list. All intent extras are handed
    // to the service, including the ad ids and parent class that are later read back through
    // getExtra.
    if (intent.hasExtra("ARG_MULTI_PROCESS_LIST") && !isLaunchedFromHistory()) {
      ContextCompat.startForegroundService(this, MultiConvertService.convertIntent(this, intent.getExtras()));
    }
  }

  private void loadInterstitialAd() {
    // Skips the request while an interstitial is loading or ready, so repeated handleIntent calls
    // don't replace it.
    if (interstitialAd != null && (interstitialAd.isLoading() || interstitialAd.isLoaded())) {
      return;
    }

    // The id stored with a running service wins over the current intent's, since a relaunch intent
    // may not carry it; an empty result or no network means no request is made.
    String interstitialAdId = MultiConvertService.isRunning() ? (String) MultiConvertService.getExtra("ARG_INTERSTITIAL_ID") : "";
    if (TextUtils.isEmpty(interstitialAdId)) {
      interstitialAdId = getIntent().getStringExtra("ARG_INTERSTITIAL_ID");
    }
    if (TextUtils.isEmpty(interstitialAdId) || !IntentUtils.isNetworkAvailable(this)) {
      return;
    }

    interstitialAd = AdHelper.loadInterstitial(this, interstitialAdId, new AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {
        interstitialAd = null;
      }
    });
  }

  /**
   * Uses the same id lookup as loadInterstitialAd. Each successful call destroys the previous
   * banner and replaces all children of the banner container with a new medium-rectangle view
   * anchored bottom-center.
   */
  private void loadBannerAd() {
    String adId = MultiConvertService.isRunning() ? (String) MultiConvertService.getExtra("ARG_BANNER_ID") : "";
    if (TextUtils.isEmpty(adId)) {
      adId = getIntent().getStringExtra("ARG_BANNER_ID");
    }
    if (TextUtils.isEmpty(adId) || !IntentUtils.isNetworkAvailable(this)) {
      return;
    }

    bannerAdId = adId;
    if (bannerAdView != null) {
      bannerAdView.destroy();
    }
    bannerAdView = new AdView(this);
    bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    bannerAdView.setAdUnitId(adId);
    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    adParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
    FrameLayout bannerParent = (FrameLayout) findViewById(ViewIds.banner_parent);
    bannerParent.removeAllViews();
    bannerParent.addView(bannerAdView, adParams);
    AdHelper.loadBannerAd(bannerAdView, new AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {
        // Clearing the field makes the lifecycle callbacks skip pause, resume and destroy for a
        // banner that failed.
        bannerAdView = null;
      }

      @Override
      public void onAdLoaded() {
        if (bannerAdView != null) {
          bannerAdView.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * Finishes the screen in every case. Only when this activity is the task root, so finishing
   * would leave the task empty, does it first launch the parent class with CLEAR_TOP, or the app's
   * launcher activity when there is no parent class or it cannot be started. Otherwise the
   * activity underneath is shown again.
   */
  public void navigateBack() {
    // The class stored with the service is preferred; the intent extra is the fallback, and a
    // value of the wrong type leaves it null.
    Class<?> loadParentCls = (Class<?>) MultiConvertService.getExtra("ARG_MULTI_PARENT_CLASS");
    if (loadParentCls == null) {
      try {
        loadParentCls = (Class<?>) getIntent().getSerializableExtra("ARG_MULTI_PARENT_CLASS");
      } catch (ClassCastException ce) {
      }
    }

    if(isTaskRoot()) {
      if (loadParentCls != null) {
        try {
          Intent intent = new Intent(this, loadParentCls);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          returnToHome();
        }
      } else {
        returnToHome();
      }
    }

    finish();
  }

  /**
   * Starts this package's launch activity with CLEAR_TOP, but only when the package has one and it
   * resolves; otherwise nothing is started.
   */
  private void returnToHome() {
    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  /**
   * @return true if the activity was launched from the recent tasks list
   */
  private boolean isLaunchedFromHistory() {
    return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
  }

  /**
   * Asks before cancelling every process. The answer is checked against the service state again,
   * because the batch may have ended while the dialog was open.
   */
  private void confirmCancelAll() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(StringIds.fmc_multi_cancel_all_msg);
    builder.setTitle(null);
    builder.setPositiveButton(
        android.R.string.yes,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (MultiConvertService.isRunning()) {
              ContextCompat.startForegroundService(MultiConvertActivity.this,
                  MultiConvertService.cancelAllIntent(MultiConvertActivity.this));
            }
          }
        });
    builder.setNegativeButton(
        android.R.string.cancel,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });
    Dialog dialog = builder.create();
    // Avoids showing the dialog on an activity that is already closing.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  /**
   * Shows a centered toast when no share intent can be built or no app can handle it; otherwise it
   * opens a chooser.
   */
  private void shareFile(String path) {
    Intent intent = IntentUtils.createShareIntent(this, path);
    if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
      Toast toast = Toast.makeText(getApplicationContext(), getString(StringIds.fmc_unable_share), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }
    startActivity(Intent.createChooser(intent, getString(StringIds.fmc_share_using)));
  }

  private void releaseKeepScreenOn() {
    if (keepScreenOnFlag) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      keepScreenOnFlag = false;
    }
  }

  private void keepScreenOn() {
    if (!keepScreenOnFlag) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      keepScreenOnFlag = true;
    }
  }

  /**
   * Percent is progress over duration scaled to 0–100 and truncated: progress 4500 of duration
   * 9000 gives 0.5 × 100 = 50. A null item or a duration of 0 leaves it at 0 and keeps the titles
   * unchanged. Both cancel buttons are disabled once the item reaches 100%.
   */
  private void updateProgress(ConvertProcess item) {
    int percent = 0;
    boolean cancelFlag = true;
    if (item != null && item.duration > 0) {
      percent = (int) (((float) item.progress / item.duration) * 100);
    }
    if (item != null) {
      runningProcessTitle.setText(item.title);
      singleRunningTitle.setText(item.title);
    }
    ongoingProgressBar.setProgress(percent);
    singleOngoingProgress.setProgress(percent);
    // The labels read the value back from the bars, so they show whatever the bars hold after
    // clamping to their maximum.
    topPercentText.setText(String.format(Locale.getDefault(), "%d%%", ongoingProgressBar.getProgress()));
    singlePercentText.setText(String.format(Locale.getDefault(), "%d%%", singleOngoingProgress.getProgress()));
    if (percent >= 100) {
      cancelFlag = false;
    }
    topCancelButton.setEnabled(cancelFlag);
    if (percent >= 100) {
      cancelFlag = false;
    }
    singleCancelButton.setEnabled(cancelFlag);
  }

  /**
   * Service callbacks that keep the adapter and the two layouts in step with the batch. It is
   * registered in handleIntent and removed in onDestroy.
   */
  private final MultiConvertService.TaskListener serviceListener = new MultiConvertService.TaskListener() {
    @Override
    public void onStarted(final List<ConvertProcess> items) {
      cancelAllContent.setVisibility(View.VISIBLE);
      refreshOptionsMenu();
      if (processAdapter != null) {
        processAdapter.addItems(items);
        if (!processAdapter.isEmpty()) {
          if (processAdapter.getCount() == 1) {
            singleContent.setVisibility(View.VISIBLE);
            multiContent.setVisibility(View.INVISIBLE);
            updateProgress(processAdapter.getItem(0));
          } else {
            singleContent.setVisibility(View.INVISIBLE);
            multiContent.setVisibility(View.VISIBLE);
          }
        }
      }
    }

    @Override
    public void onError(Exception e, final List<ConvertProcess> items) {
      processAdapter.setItems(items);
      refreshOptionsMenu();
      startingProgressBar.setVisibility(View.INVISIBLE);
      progressContent.setVisibility(View.INVISIBLE);
      cancelAllContent.setVisibility(View.GONE);
      topCancelButton.setEnabled(false);
      if (processAdapter.getCount() == 1) {
        ConvertProcess item = items.get(0);
        if (item != null && item.state != ConvertProcess.ProcessStatus.SUCCESS) {
          singleOngoingProgress.setVisibility(View.GONE);
          singlePercentText.setVisibility(View.GONE);
          singleCancelContent.setVisibility(View.GONE);
          singleFinishedText.setVisibility(View.VISIBLE);
          singleSuccessOptions.setVisibility(View.GONE);
          singleFinishStatus.setText(item.state == ConvertProcess.ProcessStatus.CANCEL ? getText(StringIds.fmc_multi_process_cancelled) : getString(StringIds.fmc_multi_process_failed));
          singleFinishStatus.setVisibility(View.VISIBLE);
          singleRunningTitle.setTextColor(ContextCompat.getColor(MultiConvertActivity.this, ColorRes.fmc_multi_processing_process_failed_txt_color));
        }
      }
      if (processAdapter.getCount() > 1) {
        updateProgress(null);
      }
      // Only a non-null exception with the exact message "Invalid command list", while the service
      // has stopped, falls through to leave the screen. Every other case returns here.
      if (e == null || !"Invalid command list".equals(e.getMessage()) || MultiConvertService.isRunning()) {
        // On a normal end, the results screen opens as soon as any item succeeded. If an
        // interstitial is loaded and the screen is visible, the ad is shown first and the results
        // open when it closes. If nothing succeeded, the screen stays to show the failed states.
        if (e == null && processAdapter != null) {
          int len = processAdapter.getCount();
          int i = 0;
          while (i < len) {
            ConvertProcess item = processAdapter.getItem(i);
            if (item != null && item.state == ConvertProcess.ProcessStatus.SUCCESS) {
              if (interstitialAd == null || !interstitialAd.isLoaded() || stopped) {
                startActivity(ConvertResultsActivity.createIntent(MultiConvertActivity.this, items.toArray(new ConvertProcess[0]), bannerAdId));
                finish();
                return;
              }
              interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                  startActivity(ConvertResultsActivity.createIntent(MultiConvertActivity.this, items.toArray(new ConvertProcess[0]), bannerAdId));
                  finish();
                }
              });
              interstitialAd.show();
              return;
            }
            i++;
          }
        }
        return;
      }
      if (!isTaskRoot()) {
        Toast.makeText(getApplicationContext(), getString(StringIds.fmc_invalid_command), Toast.LENGTH_LONG).show();
      }
      navigateBack();
    }

    @Override
    public void onTaskFinished(final ConvertProcess item) {
      if (processAdapter != null) {
        processAdapter.updateItem(item);
      }
    }

    @Override
    public void onTasksAdded(final List<ConvertProcess> items) {
      cancelAllContent.setVisibility(View.VISIBLE);
      refreshOptionsMenu();
      if (processAdapter != null) {
        processAdapter.addItems(items);
        if (!processAdapter.isEmpty()) {
          if (processAdapter.getCount() == 1) {
            singleContent.setVisibility(View.VISIBLE);
            multiContent.setVisibility(View.INVISIBLE);
            updateProgress(processAdapter.getItem(0));
          } else {
            singleContent.setVisibility(View.INVISIBLE);
            multiContent.setVisibility(View.VISIBLE);
          }
        }
      }
    }

    @Override
    public void onTaskDone(final ConvertProcess item) {
      updateProgress(item);
      if (processAdapter != null) {
        processAdapter.updateItem(item);
      }
    }

    @Override
    public void onProgress(final ConvertProcess item, int progress) {
      startingProgressBar.setVisibility(View.INVISIBLE);
      updateProgress(item);
      if (processAdapter != null) {

        if (processAdapter.getCount() == 1) {
          processAdapter.updateItem(item);
          singleContent.setVisibility(View.VISIBLE);
          multiContent.setVisibility(View.INVISIBLE);
          singlePercentText.setVisibility(View.VISIBLE);
          singleOngoingProgress.setVisibility(View.VISIBLE);
          singleCancelContent.setVisibility(View.VISIBLE);
          singleSuccessOptions.setVisibility(View.GONE);
          singleFinishStatus.setVisibility(View.GONE);
          singleFinishedText.setVisibility(View.GONE);
          singleRunningTitle.setTextColor(ContextCompat.getColor(MultiConvertActivity.this, ColorRes.fmc_multi_pending_processing_txt_color));
        } else {
          singleContent.setVisibility(View.INVISIBLE);
          multiContent.setVisibility(View.VISIBLE);
          progressContent.setVisibility(View.VISIBLE);
          topProcessFinished.setVisibility(View.INVISIBLE);
          cancelAllContent.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override
    public void onTaskSwitched(final ConvertProcess oldItem, final ConvertProcess newItem) {
      startingProgressBar.setVisibility(View.INVISIBLE);
      updateProgress(newItem);
      if (processAdapter != null && !processAdapter.isEmpty()) {
        processAdapter.updateItem(oldItem);
        processAdapter.updateItem(newItem);

        if (processAdapter.getCount() == 1) {
          singleContent.setVisibility(View.VISIBLE);
          multiContent.setVisibility(View.INVISIBLE);
          singlePercentText.setVisibility(View.VISIBLE);
          singleOngoingProgress.setVisibility(View.VISIBLE);
          singleCancelContent.setVisibility(View.VISIBLE);
          singleSuccessOptions.setVisibility(View.GONE);
          singleFinishStatus.setVisibility(View.GONE);
          singleFinishedText.setVisibility(View.GONE);
          singleRunningTitle.setTextColor(ContextCompat.getColor(MultiConvertActivity.this, ColorRes.fmc_multi_pending_processing_txt_color));
        } else {
          singleContent.setVisibility(View.INVISIBLE);
          multiContent.setVisibility(View.VISIBLE);
          progressContent.setVisibility(View.VISIBLE);
          topProcessFinished.setVisibility(View.INVISIBLE);
          cancelAllContent.setVisibility(View.VISIBLE);
        }
      }
    }
  };

  /**
   * Row actions from the list use the same service cancel intent and the same open and share paths
   * as the one-item buttons; a null item is ignored.
   */
  private final ProcessAdapter.ActionListener adapterListener = new ProcessAdapter.ActionListener() {
    @Override
    public void onCancel(ConvertProcess item) {
      if (item != null) ContextCompat.startForegroundService(MultiConvertActivity.this, MultiConvertService.cancelProcessIntent(MultiConvertActivity.this, item.id));
    }

    @Override
    public void onOpen(ConvertProcess item) {
      if (item != null) openFile(item.path);
    }

    @Override
    public void onShare(ConvertProcess item) {
      if (item != null) shareFile(item.path);
    }
  };

  /**
   * Audio opens in the in-app music dialog and video in the in-app player; any other type is
   * handed to an external viewer intent.
   */
  private void openFile(String absolutePath) {
    AppLog.info("MimeType", MediaFileUtils.getMimeType(absolutePath));
    switch (MediaFileUtils.getMediaType(absolutePath)) {
      case 2: // audio
        MusicPlayerDialog.show(this, absolutePath);
        break;
      case 3: // video
        VideoPlayer.play(this, absolutePath, absolutePath);
        break;
      default:
        try {
          startActivity(IntentUtils.createViewIntent(this, absolutePath));
        } catch (ActivityNotFoundException e) {
          // no installed app opens this type
        }
    }
  }

  /**
   * Collects processes in the order they are added; build returns them as an array in that order,
   * ready for createIntent.
   */
  public static class ProcessListBuilder {

    private List<ConvertProcess> processes;

    public ProcessListBuilder() {
      processes = new ArrayList<>();
    }

    public static ProcessListBuilder create() {
      return new ProcessListBuilder();
    }

    /**
     * Note the argument order: title comes before duration here, but ConvertProcess.create takes
     * duration before title.
     */
    public ProcessListBuilder addProcess(CommandChain commandChain, String filePath, String title, int duration) {
      ConvertProcess process = ConvertProcess.create(commandChain, filePath, duration, title);
      processes.add(process);
      return this;
    }

    public ConvertProcess[] build() {
      return processes.toArray(new ConvertProcess[processes.size()]);
    }
  }

  /**
   * Rejects a null builder, then delegates to createIntentForProcesses with the builder's array.
   */
  public static Intent createIntent(
      Context context,
      Class<?> parentClass,
      int notifIcon,
      String bannerAdId,
      String interstitialAdId,
      ProcessListBuilder processBuilder) {
    if (processBuilder == null) {
      throw new IllegalArgumentException("MultiConvertActivity:processBuilder=null");
    }

    return createIntentForProcesses(
        context,
        parentClass,
        notifIcon,
        bannerAdId,
        interstitialAdId,
        processBuilder.build());
  }

  /**
   * Packs the launch extras under the keys that handleIntent, the ad loaders and navigateBack read
   * back, and that the service receives. The notification icon extra is not read in this class. An
   * empty array is accepted; only a null array or a null context throws.
   */
  public static Intent createIntentForProcesses(
      Context context,
      Class<?> parentClass,
      int notifIcon,
      String bannerAdId,
      String interstitialAdId,
      ConvertProcess... processes) {
    if (context == null) {
      throw new IllegalArgumentException("MultiConvertActivity:context=null");
    }
    if (processes == null) {
      throw new IllegalArgumentException("MultiConvertActivity:processes=null");
    }

    return new Intent(context, MultiConvertActivity.class)
        .putExtra("ARG_MULTI_PROCESS_LIST", processes)
        .putExtra("ARG_MULTI_PARENT_CLASS", parentClass)
        .putExtra("ARG_BANNER_ID", bannerAdId)
        .putExtra("ARG_INTERSTITIAL_ID", interstitialAdId)
        .putExtra("ARG_MULTI_NOTIF_ICON_ID", notifIcon);
  }

  @Override
  public boolean createOptionsMenu(Menu menu) {
    getMenuInflater().inflate(ConvertMenuIds.fmc_multi_convert_menu, menu);
    return true;
  }

  /**
   * The action is labeled "run in background" while the service runs and "done" otherwise. While
   * running, a tap sends the user to the home screen and leaves the batch running. Otherwise it
   * closes the screen through navigateBack, as it also does when no home activity resolves.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    TextView runInBackground = (TextView) menu.findItem(ViewIds.action_run_in_backgorund).getActionView();
    runInBackground.setText(MultiConvertService.isRunning() ? StringIds.fmc_run_in_bg : StringIds.fmc_multi_done);
    runInBackground.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (MultiConvertService.isRunning()) {
          Intent startMain = new Intent(Intent.ACTION_MAIN);
          startMain.addCategory(Intent.CATEGORY_HOME);
          startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (startMain.resolveActivity(getPackageManager()) != null) {
            startActivity(startMain);
            return;
          }
        }
        navigateBack();
      }
    });
    return true;
  }

  /**
   * The adapter and its listener must exist before handleIntent, because the service callbacks and
   * the attach path fill it.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.fmc_activity_multi_convert);
    setTitle(StringIds.fmc_multi_title);
    bindViews();
    setupClickListeners();
    ListView listView = (ListView) findViewById(ViewIds.list);
    processAdapter = new ProcessAdapter(this, null);
    processAdapter.setActionListener(adapterListener);
    listView.setAdapter(processAdapter);
    handleIntent(getIntent());
  }

  /**
   * setIntent comes first, so getIntent-based reads (ad ids, the history flag, the parent class)
   * see the new intent.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    handleIntent(intent);
  }

  /**
   * While the screen is visible, service notifications are turned off and the screen is kept on;
   * onStop reverses both.
   */
  @Override
  protected void onStart() {
    super.onStart();
    AppLog.info("LifeCycle:", "onStart");
    stopped = false;
    MultiConvertService.setNotificationsEnabled(false);
    keepScreenOn();
  }

  @Override
  protected void onStop() {
    super.onStop();
    AppLog.info("LifeCycle:", "onStop");
    // Tells onError to skip the interstitial and go straight to the results.
    stopped = true;
    MultiConvertService.setNotificationsEnabled(true);
    releaseKeepScreenOn();
  }

  /**
   * The banner is paused and resumed together with the activity.
   */
  @Override
  protected void onResume() {
    super.onResume();
    AppLog.info("LifeCycle:", "onResume");
    if (bannerAdView != null) {
      bannerAdView.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    AppLog.info("LifeCycle:", "onPause");
    if (bannerAdView != null) {
      bannerAdView.pause();
    }
  }

  /**
   * Removing the listener stops the service from calling into views of a destroyed activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (bannerAdView != null) {
      bannerAdView.destroy();
    }
    MultiConvertService.removeListener(serviceListener);
  }

  /**
   * Back goes through navigateBack, so leaving from the task root still lands on the parent screen
   * or the launcher.
   */
  @Override
  public void onBackPressed() {
    navigateBack();
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }
}
