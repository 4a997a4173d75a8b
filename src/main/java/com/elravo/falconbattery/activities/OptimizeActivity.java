/*
 * Runs an animated battery-optimization screen. It reads the time per battery level and the
 * battery percentage from the launching intent, then animates the displayed remaining time upward
 * by a computed bonus. Meanwhile a background AsyncTask scans running services and queues their
 * app icons, which the grid shows in batches of ten. The scanned process names go to
 * MemoryUtils.clearCache when the scan completes. When the bonus animation ends, the new per-level
 * time is worked out, RESULT_OK is set, and RunningAppListActivity is launched after further
 * delays. Back presses open a WarningDialog, and a cancel broadcast carrying the cancelable extra
 * stops the task and closes the screen.
 */
package com.elravo.falconbattery.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.adapters.AppIconListAdapter;
import com.elravo.falconbattery.dialogs.WarningDialog;
import com.elravo.falconbattery.utils.MemoryUtils;
import com.elravo.falconbattery.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class OptimizeActivity extends FragmentActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tvScanning)
    TextView tvScanning;
    @BindView(R.id.tvHourLeft1)
    TextView tvHourLeft1;
    @BindView(R.id.tvMinuteLeft1)
    TextView tvMinuteLeft1;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    /**
     * Milliseconds of battery life per percent: 360000 when the extra is absent, and recomputed
     * once the bonus animation ends.
     */
    private long batteryTimePerLevel;
    /**
     * Milliseconds left, set to batteryTimePerLevel times batteryPercentage; with the defaults
     * that is 360000 * 100 = 36,000,000 ms, or 600 minutes.
     */
    private long batteryTimeRemaining;
    private int batteryPercentage;
    private Handler handler;
    private WarningDialog mDialog;
    private AppIconListAdapter adapter;
    private LayoutAnimationController controller;
    /**
     * Queue of icons found by the scan; setUpGridView moves icons from its head into itemCopy, the
     * list the adapter shows. Synchronized, as the scan adds to it off the UI thread.
     */
    private List<Drawable> items;
    private ArrayList<Drawable> itemCopy;
    private HashSet<String> packages;
    /**
     * Bonus in minutes, added to the displayed time during the animation and to
     * batteryTimeRemaining when it ends.
     */
    private int bonusTime;
    private ValueAnimator valueAnimator;

    /**
     * Acts only when the extra is true, so a cancel broadcast without it leaves the scan and the
     * animation running.
     */
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final boolean cancelable = intent.getBooleanExtra(WarningDialog.EXTRA_CANCELABLE, false);
            if (cancelable) {
                optimizerTask.cancel(true);
                finishActivity();
            }
        }
    };
    // AsyncTask
    public final AsyncTask<Void, Integer, HashSet<String>> optimizerTask = new AsyncTask<Void, Integer, HashSet<String>>() {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the set made in init with an empty one on the UI thread before scanning
            // starts.
            packages = new HashSet<>();
        }

        @Override
        protected HashSet<String> doInBackground(Void... args) {
            boolean gridNotStarted = true;
            final Context mContext = OptimizeActivity.this;
            ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
            // Asks for at most 100 running services; the set records their process names, so
            // duplicates collapse.
            List<ActivityManager.RunningServiceInfo> runningAppProcesses = mActivityManager.getRunningServices(100);

            for (ActivityManager.RunningServiceInfo runningProcess : runningAppProcesses) {
                String packageName = runningProcess.process;
                packages.add(packageName);
                // Queues an icon only when the package has one and is not this app; the icon is
                // fetched twice per match.
                if (Utils.getIconFromPackage(mContext, packageName) != null && !packageName.equals(mContext.getPackageName()))
                    items.add(Utils.getIconFromPackage(mContext, packageName));
                // The scan starts the grid only once, when the tenth icon is queued, on the UI
                // thread, the only one that touches itemCopy; later batches are driven
                // by the grid's layout-animation end callback.
                if (items.size() == 10 && gridNotStarted) {
                    runOnUiThread(() -> setUpGridView());
                    gridNotStarted = false;
                }
                // Cancellation leaves the loop and asks the activity, on the UI thread, to finish.
                if (isCancelled()) {
                    runOnUiThread(() -> finishActivity());
                    break;
                }
            }
            // A scan with fewer than ten icons starts the grid once it ends.
            if (gridNotStarted && !items.isEmpty()) runOnUiThread(() -> setUpGridView());
            return packages;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            finishActivity();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            final String str = "Scanning: " + values[0] + "/" + values[1];
            tvScanning.setText(str);
        }

        @Override
        protected void onPostExecute(HashSet<String> packages) {
            super.onPostExecute(packages);
            // Runs on the UI thread only when doInBackground returns without the task being
            // cancelled.
            MemoryUtils.clearCache(OptimizeActivity.this, packages);
        }
    };

    public static boolean isRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Register Broadcast Receiver for Cancel event
        registerReceiver(cancelReceiver, new IntentFilter(WarningDialog.ACTION_CANCEL));
        ButterKnife.bind(this);
        // The defaults apply when the caller omits the extras: 360000 ms per level and 100
        // percent.
        batteryTimePerLevel = getIntent().getLongExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 360000);
        batteryPercentage = getIntent().getIntExtra(MainActivity.EXTRA_PERCENTAGE, 100);
        init();
        tvScanning.setText(R.string.scanning_device);
        batteryTimeRemaining = batteryTimePerLevel * batteryPercentage;
        final int times = getIntent().getIntExtra(MainActivity.EXTRA_TIMES, 1);
        if (times == 1) {
            // First run: remaining minutes / 100 * 10 in long arithmetic, times a random factor in
            // [0, 2); e.g. 600 min gives 6 * 10 = 60, so the bonus falls between 0 and 119.
            bonusTime = (int) (((batteryTimeRemaining / 60 / 1000) / 100) * 10 * (Math.random() * 2));
        } else {
            // Other runs: minutes / 100 / 100 in integer division, times the milliseconds left;
            // e.g. 600 min gives 0, so the bonus is 0.
            bonusTime = (int) (((batteryTimeRemaining / 60 / 1000) / 100 / 100) * batteryTimeRemaining);
        }
        valueAnimator = ValueAnimator.ofInt(0, bonusTime);

        // A bonus of at least an hour animates over 15 s, a smaller one over 10 s.
        if (bonusTime >= 60) valueAnimator.setDuration(15000);
        else valueAnimator.setDuration(10000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame shows the base minutes plus the animated value, so the display climbs from
        // the current remaining time to that time plus bonusTime.
        valueAnimator.addUpdateListener(animation -> {
            final int value = (int) animation.getAnimatedValue();
            displayTime((batteryTimeRemaining / 60000) + value);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Commits the bonus and derives the new per-level time; e.g. 36,000,000 + 60 *
                // 60000 = 39,600,000 ms / 100 = 396000. At 0 percent the time passed in is kept.
                batteryTimeRemaining = batteryTimeRemaining + (bonusTime * 60000);
                if (batteryPercentage > 0) {
                    batteryTimePerLevel = batteryTimeRemaining / batteryPercentage;
                }
                tvScanning.setText(R.string.scanning_others);
                // After 5 s the result is set and finishScanning waits another second before
                // launching the list screen; this activity does not finish itself here.
                handler.postDelayed(() -> {
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                    finishScanning();
                }, 5000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
        // displayTime takes minutes, hence the division by 60000.
        displayTime(batteryTimeRemaining / 60000);

        final Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);


        // Each frame image is decoded and scaled to fit 640x640 before display; only img2 rotates.
        Bitmap frame = BitmapFactory.decodeResource(getResources(), R.drawable.optimize_animation1);
        img1.setImageBitmap(getResizedBitmap(frame));
        frame = BitmapFactory.decodeResource(getResources(), R.drawable.optimize_animation2);
        img2.setImageBitmap(getResizedBitmap(frame));
        frame = BitmapFactory.decodeResource(getResources(), R.drawable.optimize_animation3);
        img3.setImageBitmap(getResizedBitmap(frame));
        img2.startAnimation(rotation);
        // Started last, so the lists, adapter and grid used by the scan already exist; an
        // AsyncTask instance executes only once, so each activity runs one scan.
        optimizerTask.execute();
    }

    /**
     * Builds the icon lists and the adapter over itemCopy, sizes the warning dialog, and prepares
     * the fade-in used for each grid batch.
     */
    private void init() {
        items = Collections.synchronizedList(new ArrayList<>());
        itemCopy = new ArrayList<>();
        packages = new HashSet<>();
        adapter = new AppIconListAdapter(this, itemCopy);
        mDialog = new WarningDialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mDialog.getWindow() != null) mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mDialog.getWindow().getAttributes());
        // The dialog is the screen width less 32 px wide and 1.45 times that tall; e.g. a 1080 px
        // screen gives 1048 x 1519.
        layoutParams.width = Utils.getScreenWidthByPixel(this) - 32;
        layoutParams.height = (int) (layoutParams.width * 1.45);
        mDialog.getWindow().setAttributes(layoutParams);

        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(500);
        final AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnim);

        // Each grid child fades in over 500 ms, each starting 0.3 of that (150 ms) after the one
        // before.
        controller = new LayoutAnimationController(set, 0.3f);
        handler = new Handler();
    }

    /**
     * Shows the next batch of up to ten icons; when its layout animation ends and icons remain
     * queued, it calls itself again, paging through the queue ten at a time.
     */
    private void setUpGridView() {
        // Consumes move events, so the grid cannot be scrolled by dragging.
        gridView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
        itemCopy.clear();
        // Stops early when the queue runs out, so the last batch may hold fewer than ten.
        for (int i = 0; i < 10 && (!items.isEmpty()); i++) {
            itemCopy.add(items.get(0));
            items.remove(0);
        }
        runOnUiThread(() -> {
            tvScanning.setText(R.string.scanning_app);
            // A batch is shown only when it is full or has drained the queue; e.g. 23 queued icons
            // show as 10, 10, then 3.
            if (itemCopy.size() == 10 || items.isEmpty()) {
                gridView.setAdapter(adapter);
                gridView.setLayoutAnimation(controller);
                gridView.setLayoutAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (items.size() > 0) {
                            setUpGridView();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        mDialog.show();
    }

    /**
     * Shows the done text, then after one second launches RunningAppListActivity with the updated
     * per-level time.
     */
    private void finishScanning() {
        tvScanning.setText(R.string.done);
        handler.postDelayed(() -> {
            final Intent intent = new Intent(OptimizeActivity.this, RunningAppListActivity.class);
            intent.putExtra(MainActivity.EXTRA_TIME_PER_LEVEL, batteryTimePerLevel);
            startActivity(intent);
        }, 1000);

    }

    /**
     * Splits minutes into hours and minutes; e.g. 659 shows as 10 and 59.
     */
    private void displayTime(long mTime) {
        final int hour = (int) (mTime / 60);
        final int min = (int) (mTime % 60);
        tvHourLeft1.setText(String.valueOf(hour));
        tvMinuteLeft1.setText(String.valueOf(min));
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        // Cleared only once the scan is over; the first resume comes while it still adds entries.
        if (optimizerTask.getStatus() == AsyncTask.Status.FINISHED) {
            items.clear();
            itemCopy.clear();
            packages.clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Wrapped because finish() may already have unregistered the receiver, and a second
        // unregister throws.
        try {
            unregisterReceiver(cancelReceiver);
        } catch (Exception ignored) { }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Stops the scan, the receiver, the dialog and the animator before the activity closes, so
        // no further time updates reach the views; the delayed steps that the animator's end
        // posts are dropped, so nothing opens afterwards.
        if (!optimizerTask.isCancelled()) optimizerTask.cancel(true);
        // finish() may run more than once (e.g. again from onCancelled)
        try {
            unregisterReceiver(cancelReceiver);
        } catch (Exception ignored) { }
        if (mDialog != null) mDialog.dismiss();
        valueAnimator.cancel();
        handler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With an empty queue, the grid's animation callback stops requesting new batches.
        items.clear();
        isRunning = false;
    }

    /**
     * Scales the bitmap to fit within 640x640, keeping its aspect ratio; e.g. 1280x960 gives rate
     * min(0.5, 0.667) = 0.5 and 640x480. Smaller images are scaled up.
     */
    private Bitmap getResizedBitmap(Bitmap bm) {
        final float widthRate = (float) 640 / bm.getWidth();
        final float heightRate = (float) 640 / bm.getHeight();
        final float rate = Math.min(widthRate, heightRate);
        final int width = Math.round(bm.getWidth() * rate);
        final int height = Math.round(bm.getHeight() * rate);
        return Bitmap.createScaledBitmap(bm, width, height, false);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key to the warning dialog instead of closing the screen.
        onClick();
    }
}
