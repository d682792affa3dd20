/*
 * Screen shown after conversions finish, fed an array of ConvertProcess items and an optional
 * banner ad id through the intent built by createIntent. Exactly one item gets a single-result
 * view with a status message, plus play and share buttons only on success. Any other count, zero
 * included, gets a per-state summary and a list with open and share actions. Opening picks an
 * in-app audio dialog, the video player or an outside app by media type. The banner is added only
 * with an ad id and network, and destroyed with the activity.
 */
package com.galvolix.fmpegmediaconverter.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvolix.musicplayerdialog.MusicPlayerDialog;
import com.galvolix.videoplayer.player.VideoPlayer;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import app.files.MediaFileUtils;
import app.ids.ConvertMenuIds;
import app.ids.LayoutRes;
import app.ids.ResultStringIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.ids.convert.ConvertProcess;
import app.ids.util.AdHelper;
import app.ids.util.ClickCallback;
import app.ids.util.IntentUtils;
import app.ui.convert.ResultsAdapter;

public class ConvertResultsActivity extends ToolbarActivity {

  /**
   * Stays null unless loadBannerAd created it; onDestroy checks for that.
   */
  private AdView bannerAdView;

  /**
   * The extra keys here must match the ones read in onCreate. The items travel as a Parcelable
   * array, so each element is cast back to ConvertProcess there.
   */
  public static Intent createIntent(Context context, ConvertProcess[] items, String bannerAdId) {
    return new Intent(context, ConvertResultsActivity.class)
        .putExtra("ARG_MULTI_PROCESS_LIST", items)
        .putExtra("ARG_BANNER_ID", bannerAdId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.fmc_activity_convert_results);
    final List<ConvertProcess> items = new ArrayList<>();
    // The array returns as Parcelable[], so each element is cast back one by one. A missing extra
    // leaves the list empty.
    Parcelable[] list = getIntent().getParcelableArrayExtra("ARG_MULTI_PROCESS_LIST");
    if (list != null) {
      for (Parcelable p : list) {
        items.add((ConvertProcess) p);
      }
    }
    TextView report = (TextView) findViewById(ViewIds.report);
    if (items.size() == 1) {
      final ConvertProcess item = items.get(0);
      // Any state other than SUCCESS or CANCEL is reported as failed.
      boolean success = item.state == ConvertProcess.ProcessStatus.SUCCESS;
      findViewById(ViewIds.multi_process_content).setVisibility(View.GONE);
      findViewById(ViewIds.single_process_content).setVisibility(View.VISIBLE);
      ((TextView) findViewById(ViewIds.single_process_title)).setText(MediaFileUtils.getDisplayName(item.path));
      report.setText(success ? StringIds.fmc_single_process_result_process_completed
          : item.state == ConvertProcess.ProcessStatus.CANCEL ? StringIds.fmc_single_process_result_process_canceled
          : StringIds.fmc_single_process_result_process_failed);
      // The done icon, play button and share button are shown only on success; canceled or failed
      // items show just the message and close button.
      findViewById(ViewIds.single_done_icon).setVisibility(success ? View.VISIBLE : View.GONE);
      findViewById(ViewIds.single_btn_play).setVisibility(success ? View.VISIBLE : View.GONE);
      findViewById(ViewIds.single_btn_share).setVisibility(success ? View.VISIBLE : View.GONE);
      findViewById(ViewIds.single_btn_play).setOnClickListener(new ClickCallback() {
        @Override
        public void onGuardedClick(View v) {
          openFile(item.path);
        }
      });
      findViewById(ViewIds.single_btn_share).setOnClickListener(new ClickCallback() {
        @Override
        public void onGuardedClick(View v) {
          shareFile(item.path);
        }
      });
      findViewById(ViewIds.single_btn_close).setOnClickListener(new ClickCallback() {
        @Override
        public void onGuardedClick(View v) {
          finish();
        }
      });
    } else {
      // Counts items per state, with anything not SUCCESS or CANCEL counted as a failure. For
      // example, states SUCCESS, SUCCESS and CANCEL give success 2, fail 0, cancel 1.
      int success = 0, fail = 0, cancel = 0;
      for (ConvertProcess item : items) {
        if (item.state == ConvertProcess.ProcessStatus.SUCCESS) success++;
        else if (item.state == ConvertProcess.ProcessStatus.CANCEL) cancel++;
        else fail++;
      }
      List<String> lines = new ArrayList<>();
      // Only nonzero counts produce a line. The count both selects the plural form and fills the
      // format argument, so the example above yields two lines joined by a newline, and zero items
      // give an empty report.
      if (success > 0) lines.add(getResources().getQuantityString(ResultStringIds.fmc_results_success, success, success));
      if (fail > 0) lines.add(getResources().getQuantityString(ResultStringIds.fmc_results_fail, fail, fail));
      if (cancel > 0) lines.add(getResources().getQuantityString(ResultStringIds.fmc_results_cancel, cancel, cancel));
      report.setText(TextUtils.join("\n", lines));
      findViewById(ViewIds.single_process_content).setVisibility(View.GONE);
      findViewById(ViewIds.multi_process_content).setVisibility(View.VISIBLE);
      RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recycler_view);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      ResultsAdapter adapter = new ResultsAdapter(items);
      adapter.setResultListener(new ResultsAdapter.ItemActionListener() {
        @Override
        public void onOpen(ConvertProcess item) {
          openFile(item.path);
        }

        @Override
        public void onShare(ConvertProcess item) {
          shareFile(item.path);
        }
      });
      recyclerView.setAdapter(adapter);
    }
    // Runs for both layouts; a missing id skips the ad.
    loadBannerAd(getIntent().getStringExtra("ARG_BANNER_ID"));
  }

  private void loadBannerAd(String adId) {
    // No ad view is created without an id or without network, which leaves bannerAdView null.
    if (TextUtils.isEmpty(adId) || !IntentUtils.isNetworkAvailable(this)) {
      return;
    }
    bannerAdView = new AdView(this);
    // Medium-rectangle ad placed bottom-center inside banner_parent through FrameLayout gravity.
    bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    bannerAdView.setAdUnitId(adId);
    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    adParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
    ((FrameLayout) findViewById(ViewIds.banner_parent)).addView(bannerAdView, adParams);
    AdHelper.loadBannerAd(bannerAdView, null);
  }

  private void openFile(String path) {
    // The media type comes from the file extension. Type 2 (audio) opens MusicPlayerDialog, type 3
    // (video) opens VideoPlayer, and images, unknown types and files without an extension go to an
    // outside viewer.
    switch (MediaFileUtils.getMediaType(path)) {
      case 2: // audio
        MusicPlayerDialog.show(this, path);
        break;
      case 3: // video
        VideoPlayer.play(this, path, path);
        break;
      default:
        // startActivity throws ActivityNotFoundException when nothing resolves the intent; it is
        // caught, so the tap has no visible effect.
        try {
          startActivity(IntentUtils.createViewIntent(this, path));
        } catch (ActivityNotFoundException e) {
          // no installed app opens this type
        }
    }
  }

  private void shareFile(String path) {
    Intent intent = IntentUtils.createShareIntent(this, path);
    // A null share intent, or one no installed app resolves, shows a short centered toast instead
    // of opening the chooser.
    if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
      Toast toast = Toast.makeText(getApplicationContext(), getString(StringIds.fmc_unable_share), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }
    startActivity(Intent.createChooser(intent, getString(StringIds.fmc_share_using)));
  }

  @Override
  public boolean createOptionsMenu(Menu menu) {
    // Inflates the results menu; its done item is handled in onOptionsItemSelected.
    getMenuInflater().inflate(ConvertMenuIds.fmc_multi_results_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The done item closes the screen; other items go to the base class.
    if (item.getItemId() == ViewIds.done) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    // The ad view is destroyed after the super call, and only if one was created.
    super.onDestroy();
    if (bannerAdView != null) {
      bannerAdView.destroy();
    }
  }
}
