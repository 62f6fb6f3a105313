/*
 * Runs the light meter screen: the light sensor writes a calibrated lux reading into luxValue, and
 * a timer handler posts sampleTask while measuring is on. Session data is kept in RunningStats, in
 * rawData (the plotted lux samples) and in a LightRecorder log file that lives either in the cache
 * or in persistent storage. onCreate sets up Firebase Remote Config, the consent request, the
 * receiver, the chart and the sensor. It then either restores a saved session or starts a new log,
 * and decides whether a splash is shown. Sensing starts only after finishSplash or onResume with
 * splashFinished true, and onSaveInstanceState writes the same Bundle keys onCreate reads back.
 */
package com.privomex.light.meter.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.privomex.light.meter.R;

import model.LightSourceData;
import model.RunningStats;
import recorder.LightRecorder;
import app.ui.handlers.CheckChangeListener;
import app.ui.handlers.DialogButtonListener;
import app.ui.handlers.DialogDismissListener;
import app.ui.handlers.LuxInfoAdapter;
import app.ui.handlers.ViewClickListener;
import app.ui.handlers.MainActivityRunnable;
import app.ui.handlers.MobileAdsInitTask;
import app.ads.AdsHelper;
import app.ads.ConsentDismissListener;
import app.ads.ConsentHelper;
import app.ads.TaskCompleteListener;
import app.ads.AdManager;
import utils.AppUtils;
import prefs.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements SensorEventListener {

  /**
   * Drives sampling: startMeasuring posts sampleTask on it, and pausing, stopping or restarting
   * clears every callback it holds, so at most the latest posted sample task stays pending.
   */
  public Handler timerHandler;
  public Sensor lightSensor;
  public SensorManager sensorManager;
  /**
   * Y-axis ceiling in lux, not in the display unit; it is converted with AppUtils.convertValue
   * each time it is applied. It starts at 600.
   */
  public float graphMaxValue;
  /**
   * currentValue is the value the meter was last set from and survives recreation through
   * KEY_CURRENT_VALUE. luxValue is the newest sensor reading after calibration.
   */
  public float currentValue = 0;
  public float luxValue = 0;
  /**
   * Lux samples behind the chart, written to the Bundle as a float array and replotted from it on
   * restore.
   */
  public ArrayList<Float> rawData = new ArrayList<>();
  /**
   * Starts true; startMeasuring clears it, and onPause and a user pause set it again.
   */
  public boolean stopped = true;
  /**
   * One-shot flags; both are saved in the Bundle, so a rotation does not show their message again.
   */
  public boolean alreadyShowMaxRange = false;
  public boolean alreadyShowNoSensor = false;
  /**
   * When false, onBackPressed skips both the save confirmation and the exit dialog.
   */
  public boolean exitDialogEnabled = true;
  //chart
  @BindView(R.id.chart1)
  LineChart mChart;
  @BindView(R.id.tv_db_min)
  TextView tvMin;
  @BindView(R.id.tv_db_max)
  TextView tvMax;
  @BindView(R.id.tv_db_avg)
  TextView tvAvg;
  @BindView(R.id.ll_statistic_container)
  ViewGroup vgStatisticContainer;
  @BindView(R.id.vg_ometer_analog_container)
  ViewGroup vgOmeterAnalogContainer;
  @BindView(R.id.ometer_db)
  SpeedometerView ometer;
  @BindView(R.id.iv_playpause)
  ImageView ivPlayPause;
  @BindView(R.id.tv_unit_will_change)
  TextView tvUnitNext;
  @BindView(R.id.iv_change_ometer_analog)
  ImageView ivBtChangeOmeterAnalog;
  @BindView(R.id.iv_change_ometer)
  ImageView ivBtChangeOmeterDigital;
  //digital
  @BindView(R.id.ll_digital)
  ViewGroup vgDigitalContainer;
  @BindView(R.id.tv_curValue)
  TextView tvCurValue;
  @BindView(R.id.tv_unit)
  TextView tvUnit;
  @BindView(R.id.tv_total_time)
  TextView tvTotalTime;
  @BindView(R.id.iv_save)
  ImageView ivSave;
  //splash
  @BindView(R.id.vg_splash_root)
  ViewGroup vgSplashRoot;
  /**
   * Hidden while the splash is up; finishSplash and the no-splash path in onCreate swap it with
   * vgSplashRoot.
   */
  @BindView(R.id.root)
  ViewGroup rootLayout;
  //statistic
  public RunningStats statisticData;
  //state
  public boolean userPaused;
  /**
   * Created only when a light sensor exists, so it stays null on devices without one. onClickReset
   * returns before resetStatistic in that case, which dereferences it unchecked.
   */
  public LightRecorder lightRecorder;
  //unit receiver
  public final UnitChangeReceiver unitChangeReceiver = new UnitChangeReceiver(this);
  public InterstitialAd interstitialAd;
  public Handler quitHandler;
  /**
   * Marks what the interstitial is shown for: isSplashHeld treats 1 as the splash ad, and
   * openSettings sets 2 before showing it.
   */
  public int adShowType;
  public boolean adHandled;
  /**
   * isPaused follows onPause and onResume so finishSplash does not start sensing in the
   * background. splashFinished gates sensing in onResume.
   */
  public boolean isPaused;
  public boolean splashFinished;
  public ConsentHelper consentHelper;
  /**
   * Both tasks are ReadingUpdater, with mode 0 and mode 1. startMeasuring posts sampleTask, and
   * onBackPressed posts quitTask 100 ms later.
   */
  public final ReadingUpdater sampleTask = new ReadingUpdater(this, 0);
  public Runnable quitTask = new ReadingUpdater(this, 1);

  @OnClick
  public void clickShowHideGraph() {
    // Toggles between VISIBLE and GONE; this visibility is what onSaveInstanceState stores as
    // KEY_GRAPH_SHOW.
    if (vgStatisticContainer.getVisibility() == View.VISIBLE) {
      vgStatisticContainer.setVisibility(View.GONE);
    } else {
      vgStatisticContainer.setVisibility(View.VISIBLE);
    }
  }

  @OnClick
  public void clickChangeUnit() {
    // Cycles the stored unit 2 → 3 → 1 → 2. Any other stored value, 1 included, moves to 2; for
    // example 1 becomes 2, then 3, then 1 again.
    if (Prefs.getUnit(this) == 2) {
      Prefs.setUnit(this, 3);
    } else if (Prefs.getUnit(this) == 3) {
      Prefs.setUnit(this, 1);
    } else {
      Prefs.setUnit(this, 2);
    }
    updateUnitLabel();
    // The broadcast is limited to this package and carries PARAM_CHANGE_UNIT_IN_MAIN, so receivers
    // can tell the change came from this screen.
    Intent intent = new Intent("com.privomex.light.meter.ACTION_UNIT_CHANGED");
    intent.setPackage("com.privomex.light.meter");
    intent.putExtra("PARAM_CHANGE_UNIT_IN_MAIN", true);
    sendBroadcast(intent);
  }

  @OnClick
  public void clickCloseStatistic() {
    vgStatisticContainer.setVisibility(View.GONE);
  }

  public final void startSensing() {
    // Without a light sensor, only the no-sensor dialog can happen here, and it is shown at most
    // once per activity state.
    boolean sensorAvailable = lightSensor != null;
    if (sensorAvailable) {
      // The inner null checks repeat the outer one. The listener is registered at the normal delay
      // rate and removed again in onPause.
      if (sensorManager != null && lightSensor != null) {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
      // Measuring restarts unless the user paused it, either because AUTO_RUN is on (it defaults
      // to true) or because the session already has samples.
      if (!userPaused && (getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("AUTO_RUN", true) || (statisticData != null && statisticData.count > 0))) {
        boolean alreadyShowDialogGuide = false;
        // The guide runs once: SHOW_DLG_GUIDE is set true even when the dialog is skipped because
        // a logs folder already exists in internal files.
        if (!getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("SHOW_DLG_GUIDE", false)) {
          File logsFolder = new File(getFilesDir(), "logs");
          if (!logsFolder.exists()) {
            AppUtils.showGuideDialog(this, new MainActivityRunnable(this, 0));
            alreadyShowDialogGuide = true;
          }
          SharedPreferences.Editor editor = getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
          editor.putBoolean("SHOW_DLG_GUIDE", true);
          editor.apply();
        }
        // When the guide is showing, measuring is not started here; the runnable handed to the
        // guide dialog takes over instead.
        if (!alreadyShowDialogGuide) {
          startMeasuring();
        }
      }
      // The save icon is offered only while the log sits in the cache, that is, while it is not
      // auto-saved.
      if (lightRecorder != null && lightRecorder.logInCache) {
        ivSave.setVisibility(View.VISIBLE);
      } else {
        ivSave.setVisibility(View.GONE);
      }
    } else {
      if (!alreadyShowNoSensor) {
        showNoSensorDialog();
        alreadyShowNoSensor = true;
      }
    }
  }

  public final void resetStatistic() {
    // The fresh RunningStats replaces the old one instead of clearing it, so the old object keeps
    // its counts.
    statisticData = new RunningStats();
    alreadyShowMaxRange = false;
    //start a new log file, the previous one is either discarded from the cache or closed
    boolean logInCache = !Prefs.isAutoSave(this);
    // A cached log is handed to the recorder's worker as message 3 with its file; a persistent log
    // is closed. Only after that is logInCache switched to the current auto-save setting and a new
    // file opened.
    if (lightRecorder.logInCache) {
      lightRecorder.workerHandler.obtainMessage(3, lightRecorder.currentFile).sendToTarget();
    } else {
      lightRecorder.closeFile();
    }
    lightRecorder.logInCache = logInCache;
    lightRecorder.openFile();
    Handler flushHandler = lightRecorder.flushHandler;
    // Pending flushes for the old file are dropped, and the recorder itself, a Runnable, is
    // scheduled to run 5000 ms later.
    flushHandler.removeCallbacksAndMessages(null);
    flushHandler.postDelayed(lightRecorder, 5000);
    //chart
    if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
      DataSet set1 = mChart.getData().getDataSetByIndex(0);
      set1.getEntries().clear();
      set1.notifyDataSetChanged();
      mChart.getXAxis().setAxisMaximum(30);
      graphMaxValue = 600;
      mChart.getAxisLeft().setAxisMaximum(AppUtils.convertValue(graphMaxValue, Prefs.getUnit(this), MainActivity.this));
      refreshChart();
    }
    rawData.clear();
    //reset view
    if (Prefs.getMeterMode(this) == 1) {
      ometer.setCurValue(0);
      ometer.invalidate();
    } else {
      updateDigitalValue(0);
    }
    // A reset always resumes measuring, even after a user pause.
    startMeasuring();
    // The toast appears only when the statistics panel is hidden, because the panel already shows
    // the zeroed values.
    if (vgStatisticContainer.getVisibility() != View.VISIBLE) {
      AppUtils.showToast(this, R.string.notify_reset);
    }
    if (lightRecorder != null && lightRecorder.logInCache) {
      ivSave.setVisibility(View.VISIBLE);
    } else {
      ivSave.setVisibility(View.GONE);
    }
  }

  @OnClick
  public void onClickSave() {
    if (lightRecorder != null) {
      // The icon is hidden after saving because the log no longer needs a save.
      lightRecorder.save();
      AppUtils.showToast(this, R.string.msg_save_success);
      ivSave.setVisibility(View.GONE);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FirebaseRemoteConfig firebaseRemoteConfig = null;
    // If initializeApp throws IllegalStateException, Remote Config stays null and only a
    // Crashlytics record is made. The later lookups each call initializeApp again inside their own
    // try blocks and fall back to their hard-coded defaults.
    try {
      FirebaseApp.initializeApp(this);
      firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    } catch (IllegalStateException ise) {
      Exception exception = new Exception("FirebaseApp initializeApp return null");
      FirebaseCrashlytics.getInstance().recordException(exception);
    }
    if (firebaseRemoteConfig != null) {
      // Fetches are limited to one every 12 hours, that is 43200 seconds.
      FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(12 * 60 * 60).build();
      firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
      // Default Remote Config values, used until fetched values are activated.
      Map<String, Object> xmlDefaults = new HashMap<>();
      xmlDefaults.put("admob_force_consent", false);
      xmlDefaults.put("show_consent_eu", true);
      xmlDefaults.put("time_after_click_ad_minute", 60L);
      xmlDefaults.put("time_after_show_full_ad_minute", 120L);
      xmlDefaults.put("delay_splash_ms", 3500L);
      firebaseRemoteConfig.setDefaultsAsync(xmlDefaults);
      // fetchAndActivate runs asynchronously, so reads later in this method may still get the
      // defaults set just above.
      firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new TaskCompleteListener());
    }
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    //consent
    consentHelper = new ConsentHelper(this);
    boolean isEUUser = false;
    // The consent request is made only when the network is up, at least 3 hours (10,800,000 ms)
    // have passed since the last stored ad time, and show_consent_eu reads true. A failed lookup
    // keeps it true.
    if (AdsHelper.isNetworkAvailable(this)) {
      long timeFromLastShowFullAds = System.currentTimeMillis() - Prefs.getLastShowAdsTime(this);
      if (timeFromLastShowFullAds >= 3 * 60 * 60 * 1000) {
        boolean showConsentEu = true;
        try {
          FirebaseApp.initializeApp(MainActivity.this);
          showConsentEu = FirebaseRemoteConfig.getInstance().getBoolean("show_consent_eu");
        } catch (Exception e) {

        }
        if (showConsentEu) {
          isEUUser = true;
        }
      }
    }
    if (isEUUser) {
      try {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();
        consentHelper.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The consent form is loaded from the success callback only; an update failure is ignored.
        // Errors from loading the form are logged and recorded, and the screen carries on.
        consentHelper.consentInformation.requestConsentInfoUpdate(
            this,
            params,
            new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
              @Override
              public void onConsentInfoUpdateSuccess() {
                try {
                  UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                      consentHelper.activity,
                      new ConsentDismissListener(consentHelper, null));
                } catch (Exception e) {
                  Log.d("ConsentMsgEUHelper", "load consent form fail", e);
                  FirebaseCrashlytics.getInstance().recordException(e);
                }
              }
            }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
              @Override
              public void onConsentInfoUpdateFailure(FormError error) {
              }
            });
        // Set only if the request call returned without throwing; the splash logic below consults
        // consent only when this is true.
        consentHelper.requested = true;
      } catch (Exception e) {
        Log.d("ConsentMsgEUHelper", "show consent msg eu fail", e);
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }

    // -1 means the remove-ads value was never stored; only then is an AdManager created.
    int removeAds = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getInt("pref_key_remove_ads", -1);
    if (removeAds == -1) {
      adManager = new AdManager(this, this, true);
    }
    userPaused = false;
    timerHandler = new Handler();
    try {
      IntentFilter iff = new IntentFilter();
      iff.addAction("com.privomex.light.meter.ACTION_UNIT_CHANGED");
      iff.addAction("com.privomex.light.meter.ACTION_MAX_LEVEL_CHANGED");
      // From API 34 onward, a runtime receiver must declare whether it is exported; this one is
      // not exported.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        registerReceiver(unitChangeReceiver, iff);
      } else {
        registerReceiver(unitChangeReceiver, iff, Context.RECEIVER_NOT_EXPORTED);
      }
    } catch (Exception e) {
      AppUtils.logError("regist receiver error", e);
    }

    //chart init
    graphMaxValue = 600;
    // The chart starts with 30 on the x axis, a y ceiling of 600 lux in the current unit, and an
    // empty list of entries.
    setupChart(mChart, 30, AppUtils.convertValue(graphMaxValue, Prefs.getUnit(MainActivity.this), MainActivity.this), new ArrayList<>());

    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    if (sensorManager != null) {
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }
    boolean sensorAvailable = lightSensor != null;
    if (sensorAvailable) {
      lightRecorder = new LightRecorder(this);
      // A fresh start gets new statistics and a new log, cached unless auto-save is on. A
      // recreation restores everything from the Bundle keys written in onSaveInstanceState.
      if (savedInstanceState == null) {
        statisticData = new RunningStats();
        alreadyShowMaxRange = false;
        lightRecorder.newLog(!Prefs.isAutoSave(this));
      } else {
        {
          userPaused = savedInstanceState.getBoolean("KEY_USER_PAUSE");
          currentValue = savedInstanceState.getFloat("KEY_CURRENT_VALUE");
          // A missing statistics object is replaced by an empty one, and the views and duration
          // are left as they are.
          statisticData = (RunningStats) savedInstanceState.getSerializable("KEY_STATISTIC_OBJECT");
          if (statisticData == null) {
            statisticData = new RunningStats();
          } else {
            updateStatisticViews();
            // durationMs is divided by 1000, so the duration is formatted in whole seconds.
            tvTotalTime.setText(AppUtils.formatDuration(statisticData.durationMs / 1000));
          }
          //restore log current file
          Object fileObject = savedInstanceState.getSerializable("KEY_CURRENT_FILE");
          if (fileObject != null) {
            File currentFile = (File) fileObject;
            lightRecorder.currentFile = currentFile;
            LightRecorder.currentFilePath = currentFile.getAbsolutePath();
            // Whether the restored log counts as cached is decided by its path: it is cached only
            // when it lies under the cache directory.
            boolean isLogInCache = currentFile.getAbsolutePath().startsWith(lightRecorder.context.getCacheDir().getAbsolutePath());
            lightRecorder.logInCache = isLogInCache;
          } else {
            lightRecorder.newLog(!Prefs.isAutoSave(this));
          }
          //raw data
          float[] rd = savedInstanceState.getFloatArray("KEY_RAW_DATA");
          if (rd != null && rd.length > 0) {
            // A fresh list is allocated only for more than 20 samples; shorter arrays are appended
            // to the list created by the field initializer.
            if (rd.length > 20) {
              rawData = new ArrayList<>(rd.length);
            }
            for (int i = 0; i < rd.length; i++) {
              rawData.add(rd[i]);
            }
          }
          //graph
          if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            DataSet set1 = mChart.getData().getDataSetByIndex(0);
            set1.getEntries().clear();
            set1.notifyDataSetChanged();
            float count = 0.3f;
            float max = 0;
            if (Prefs.getUnit(this) == 2) {
              for (float f : rawData) {
                set1.addEntry(new Entry(count, f * 0.09290304f));
                count += 0.3f;
                if (max < f) {
                  max = f;
                }
              }
            } else if (Prefs.getUnit(this) == 3) {
              for (float f : rawData) {
                set1.addEntry(new Entry(count, Prefs.getCustomUnitFactor(this) * f));
                count += 0.3f;
                if (max < f) {
                  max = f;
                }
              }
            } else {
              for (float f : rawData) {
                set1.addEntry(new Entry(count, f));
                count += 0.3f;
                if (max < f) {
                  max = f;
                }
              }
            }
            // The x axis is only ever widened: 45200 ms rounds up to 46 s, which replaces the
            // startup maximum of 30.
            float duration = (float) Math.ceil(statisticData.durationMs / 1000f);
            if (duration > mChart.getXAxis().mAxisMaximum) {
              mChart.getXAxis().setAxisMaximum(duration);
            }
            // Doubles the ceiling until it covers the peak: with a peak of 1500 lux, 600 becomes
            // 1200 and then 2400.
            if (max > graphMaxValue) {
              while (true) {
                if (graphMaxValue < max) {
                  graphMaxValue *= 2;
                } else {
                  break;
                }
              }
            }
            mChart.getAxisLeft().setAxisMaximum(AppUtils.convertValue(graphMaxValue, Prefs.getUnit(MainActivity.this), MainActivity.this));
            refreshChart();
          }
          //graph show
          if (savedInstanceState.getBoolean("KEY_GRAPH_SHOW")) {
            vgStatisticContainer.setVisibility(View.VISIBLE);
          }
        }
        // Restored outside the inner block but still only on the sensor-present path.
        alreadyShowMaxRange = savedInstanceState.getBoolean("KEY_ALREADY_SHOW_MAX_RANGE");
      }
    } else {
      // Without a sensor, only the no-sensor flag and the panel visibility are restored.
      if (savedInstanceState != null) {
        alreadyShowNoSensor = savedInstanceState.getBoolean("KEY_ALREADY_SHOW_NO_SENSOR");
        //graph show
        if (savedInstanceState.getBoolean("KEY_GRAPH_SHOW")) {
          vgStatisticContainer.setVisibility(View.VISIBLE);
        }
      }
    }
    // The chosen face decides which container is visible, and the saved or initial currentValue is
    // drawn on it.
    updateOmeterButtons();
    updateUnitLabel();
    if (Prefs.getMeterMode(this) == 1) {
      vgDigitalContainer.setVisibility(View.GONE);
      vgOmeterAnalogContainer.setVisibility(View.VISIBLE);
      updateAnalogOmeter(currentValue);
    } else {
      vgDigitalContainer.setVisibility(View.VISIBLE);
      vgOmeterAnalogContainer.setVisibility(View.INVISIBLE);
      updateDigitalValue(currentValue);
    }
    Handler h = new Handler();
    boolean needShowSplash = false;
    // A splash is considered only on a fresh launch, never on recreation. The very first launch
    // just records KEY_ENTER_APP and shows none.
    if (savedInstanceState == null) {
      boolean enterServiceAlready = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getBoolean("KEY_ENTER_APP", false);
      if (enterServiceAlready) {
        //check time show full ads cách nhau > 2 tiếng
        long lastTimeShowFullAd = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getLong("KEY_LAST_SHOW_FULL_ADS", 0);
        long timeFromLastShowFullAd = System.currentTimeMillis() - lastTimeShowFullAd;
        long minutesBetweenFullAds = 120;
        try {
          FirebaseApp.initializeApp(MainActivity.this);
          minutesBetweenFullAds = FirebaseRemoteConfig.getInstance().getLong("time_after_show_full_ad_minute");
        } catch (Exception e) {

        }
        boolean isNetworkAvailable = false;
        // The network is checked only after the gap since the last full ad has passed: the remote
        // minutes (default 120) times 60,000, so 120 gives 7,200,000 ms. isNetworkAvailable
        // therefore also stands for that gap having passed.
        if (timeFromLastShowFullAd > minutesBetweenFullAds * 60 * 1000) {
          isNetworkAvailable = AdsHelper.isNetworkAvailable(this);
        }
        if (isNetworkAvailable) {
          //ads may be requested unless the consent says otherwise
          boolean canShow = true;
          // Consent can block the splash only when it was requested above and admob_force_consent
          // is false. An error from canRequestAds lets the splash go ahead.
          if (consentHelper.consentInformation != null && consentHelper.requested) {
            boolean forceConsent = false;
            try {
              FirebaseApp.initializeApp(consentHelper.activity);
              forceConsent = FirebaseRemoteConfig.getInstance().getBoolean("admob_force_consent");
            } catch (Exception e) {

            }
            if (!forceConsent) {
              try {
                canShow = consentHelper.consentInformation.canRequestAds();
              } catch (Exception e) {
                Log.d("ConsentMsgEUHelper", "check canRequestAds fail", e);
                FirebaseCrashlytics.getInstance().recordException(e);
                canShow = true;
              }
            }
          }
          if (canShow) {
            needShowSplash = true;
          }
        }
      } else {
        SharedPreferences.Editor editor = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("KEY_ENTER_APP", true);
        editor.apply();
      }
    }
    // With no splash, runnable 4 is posted right away. With a splash, runnable 2 is posted now and
    // runnable 3 after delay_splash_ms, which defaults to 3500.
    if (!needShowSplash) {
      splashFinished = true;
      vgSplashRoot.setVisibility(View.GONE);
      rootLayout.setVisibility(View.VISIBLE);
      h.post(new MainActivityRunnable(this, 4));
    } else {
      splashFinished = false;
      h.post(new MainActivityRunnable(this, 2));
      MainActivityRunnable r = new MainActivityRunnable(this, 3);
      long delaySplash = 3500;
      try {
        FirebaseApp.initializeApp(MainActivity.this);
        delaySplash = FirebaseRemoteConfig.getInstance().getLong("delay_splash_ms");
      } catch (Exception e) {
      }
      h.postDelayed(r, delaySplash);
    }
  }

  @Override
  public final void onDestroy() {
    // Marks the recorder destroyed and closes its file before its worker thread is quit safely and
    // its pending flushes are dropped.
    if (lightRecorder != null) {
      lightRecorder.destroyed = true;
      lightRecorder.closeFile();
      lightRecorder.handlerThread.quitSafely();
      lightRecorder.flushHandler.removeCallbacksAndMessages(null);
    }
    try {
      // Wrapped because registration in onCreate may have failed, and unregistering an
      // unregistered receiver throws.
      unregisterReceiver(unitChangeReceiver);
    } catch (Exception e) {
      AppUtils.logError("unregist receiver error", e);
    }
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
    isPaused = true;
    // Removes every pending sample callback, so no sample runs while the activity is in the
    // background.
    timerHandler.removeCallbacksAndMessages(null);
    // Stopped: the play icon shows and onClickPlayPause starts sampling from it. userPaused is
    // left alone so onResume can restart sampling.
    stopped = true;
    ivPlayPause.setImageResource(R.drawable.ic_start);
    keepScreenOn(false);
    // The sensor listener is dropped so no readings arrive while paused; startSensing registers it
    // again.
    if (sensorManager != null && lightSensor != null) {
      try {
        sensorManager.unregisterListener(this);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    isPaused = false;
    // During the splash, sensing is left to finishSplash.
    if (splashFinished) {
      startSensing();
    }
  }

  public final void startMeasuring() {
    // Clearing first leaves a single pending sampleTask; the first one runs 300 ms later.
    timerHandler.removeCallbacksAndMessages(null);
    timerHandler.postDelayed(sampleTask, 300);
    stopped = false;
    userPaused = false;
    keepScreenOn(true);
    // stopped was just set false, so this branch always shows the pause icon.
    if (!stopped) {
      ivPlayPause.setImageResource(R.drawable.ic_pause);
    } else {
      ivPlayPause.setImageResource(R.drawable.ic_start);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (statisticData != null) {
      outState.putSerializable("KEY_STATISTIC_OBJECT", statisticData);
    }
    outState.putFloat("KEY_CURRENT_VALUE", currentValue);
    if (lightRecorder != null) {
      // The current log file is stored as a Serializable so onCreate can reopen the same log and
      // tell from its path whether it is cached.
      outState.putSerializable("KEY_CURRENT_FILE", lightRecorder.currentFile);
    }
    outState.putBoolean("KEY_USER_PAUSE", userPaused);
    // Copied into a primitive array because the Bundle stores float arrays, not lists of Float.
    float[] rd = new float[rawData.size()];
    for (int i = 0; i < rd.length; i++) {
      rd[i] = rawData.get(i);
    }
    outState.putFloatArray("KEY_RAW_DATA", rd);
    outState.putBoolean("KEY_GRAPH_SHOW", vgStatisticContainer.getVisibility() == View.VISIBLE);
    outState.putBoolean("KEY_ALREADY_SHOW_MAX_RANGE", alreadyShowMaxRange);
    outState.putBoolean("KEY_ALREADY_SHOW_NO_SENSOR", alreadyShowNoSensor);
  }

  public final void updateAnalogOmeter(float value) {
    // The stored maximum is in lux and is converted with the same unit as the value, so the needle
    // and the scale agree.
    float max = Prefs.getMaxValue(MainActivity.this);
    int mode = Prefs.getUnit(MainActivity.this);
    ometer.setMaxValue(AppUtils.convertValue(max, mode, MainActivity.this));
    ometer.setUnit(AppUtils.getUnitLabel(MainActivity.this));
    ometer.setCurValue(AppUtils.convertValue(value, mode, MainActivity.this));
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int i) {
    Log.d("light_meter", "sensor [" + sensor.getName() + "] accurate: " + i);
  }

  @Override
  public final void onBackPressed() {
    // While the splash is up, back closes the screen at once.
    if (!splashFinished) {
      finish();
      return;
    }
    if (!exitDialogEnabled) {
      // What happens next depends on showRateDialog's result: false posts runnable 1 after 250 ms,
      // true posts quitTask after 100 ms.
      if (!AppUtils.showRateDialog(this, getString(R.string.app_name))) {
        new Handler().postDelayed(new MainActivityRunnable(this, 1), 250);
        return;
      } else {
        if (quitHandler == null) {
          quitHandler = new Handler();
        }
        quitHandler.postDelayed(quitTask, 100);
        return;
      }
    }
    // Asks to save first only when there are samples, the log is still cached, and the user has
    // not turned the prompt off. The listener codes 1, 2 and 3 differ from the 0, 1 codes that
    // onClickReset uses.
    if (statisticData != null && statisticData.count > 0 && lightRecorder.logInCache && getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("SHOW_DLG_CONFIRM_SAVE", true)) {
      AlertDialog.Builder dlgConfirmSaveBuilder = new AlertDialog.Builder(MainActivity.this);
      View customView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dlg_confirm_save, null);
      dlgConfirmSaveBuilder.setView(customView);
      final AlertDialog dlgConfirmSave = dlgConfirmSaveBuilder.create();
      dlgConfirmSave.setCanceledOnTouchOutside(false);
      CheckBox cbNeverShow = (CheckBox) customView.findViewById(R.id.cb_never_show);
      cbNeverShow.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
      customView.findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissListener(dlgConfirmSave, 3));
      customView.findViewById(R.id.tv_no).setOnClickListener(new DialogButtonListener(this, dlgConfirmSave, 2));
      customView.findViewById(R.id.tv_yes).setOnClickListener(new DialogButtonListener(this, dlgConfirmSave, 3));
      dlgConfirmSave.show();
    } else {
      if (!AppUtils.showRateDialog(this, getString(R.string.app_name))) {
        View adView = AdsHelper.bannerView;
        boolean isNetworkAvailable = false;
        // The exit dialog is shown only when a banner is visible and the network is up; otherwise,
        // or if the fragment transaction throws, the activity finishes.
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
          isNetworkAvailable = AdsHelper.isNetworkAvailable(MainActivity.this);
        }
        if (isNetworkAvailable) {
          try {
            //exit dialog
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any earlier exit fragment with the same tag is removed so two are not stacked.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogExitApp");
            if (prev != null) {
              ft.remove(prev);
            }
            ft.addToBackStack(null);
            Bundle params = new Bundle();
            DialogExitFragment newFragment = new DialogExitFragment();
            newFragment.setArguments(params);
            newFragment.show(getSupportFragmentManager(), "dialogExitApp");
          } catch (Exception e) {
            finish();
          }
        } else {
          finish();
        }
      } else {
        if (quitHandler == null) {
          quitHandler = new Handler();
        }
        quitHandler.postDelayed(quitTask, 100);
      }
    }
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
      // The raw reading is multiplied by CALIBRATION (default 1), so 200 with a calibration of 1.1
      // gives 220; negative results are clamped to 0. Only luxValue is stored here and no view is
      // redrawn.
      luxValue = event.values[0] * getSharedPreferences("settings", Context.MODE_PRIVATE).getFloat("CALIBRATION", 1);
      if (luxValue < 0) {
        luxValue = 0;
      }
      Log.d("light_meter", "lux changed: " + luxValue + ", sensor value: " + event.values[0]);
    }
  }

  @OnClick
  public void onShowLuxInfo() {
    AlertDialog.Builder dlgLuxInfoBuilder = new AlertDialog.Builder(MainActivity.this);
    View customView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dlg_lux_info, null);
    dlgLuxInfoBuilder.setView(customView);
    final TextView tvLightSourceLuxTitle = customView.findViewById(R.id.tv_close);
    TextView tvTitle = (TextView) customView.findViewById(R.id.tv_title);
    RecyclerView lightSourceView = (RecyclerView) customView.findViewById(R.id.rv_list);
    // The adapter's displayMode picks the title; the left and right arrows share the same adapter
    // and title view so they can switch lists and retitle.
    LuxInfoAdapter luxInfoAdapter = new LuxInfoAdapter(this, LightSourceData.sourceList, LightSourceData.sourceValues);
    lightSourceView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    lightSourceView.setAdapter(luxInfoAdapter);
    if (luxInfoAdapter.displayMode == 2) {
      tvTitle.setText(R.string.standard_lux_title);
    } else {
      tvTitle.setText(R.string.light_source_title);
    }
    final AlertDialog dlgLuxInfo = dlgLuxInfoBuilder.create();
    tvLightSourceLuxTitle.setOnClickListener(new DialogDismissListener(dlgLuxInfo, 2));
    customView.findViewById(R.id.iv_left).setOnClickListener(new ViewClickListener(0, luxInfoAdapter, tvTitle));
    customView.findViewById(R.id.iv_right).setOnClickListener(new ViewClickListener(1, luxInfoAdapter, tvTitle));
    dlgLuxInfo.setCanceledOnTouchOutside(false);
    dlgLuxInfo.show();
  }

  @OnClick
  public void onClickReset() {
    // Returning here keeps resetStatistic away from the null recorder on devices without a sensor.
    if (lightSensor == null) {
      showNoSensorDialog();
      return;
    }
    // Same save prompt as on back press, but with codes 0 and 1, so the buttons continue with a
    // reset instead of an exit.
    if (statisticData != null && statisticData.count > 0 && lightRecorder.logInCache && getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("SHOW_DLG_CONFIRM_SAVE", true)) {
      AlertDialog.Builder dlgConfirmSaveBuilder = new AlertDialog.Builder(MainActivity.this);
      View customView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dlg_confirm_save, null);
      dlgConfirmSaveBuilder.setView(customView);
      final AlertDialog dlgConfirmSave = dlgConfirmSaveBuilder.create();
      dlgConfirmSave.setCanceledOnTouchOutside(false);
      CheckBox cbNeverShow = (CheckBox) customView.findViewById(R.id.cb_never_show);
      cbNeverShow.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
      customView.findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissListener(dlgConfirmSave, 1));
      customView.findViewById(R.id.tv_no).setOnClickListener(new DialogButtonListener(this, dlgConfirmSave, 0));
      customView.findViewById(R.id.tv_yes).setOnClickListener(new DialogButtonListener(this, dlgConfirmSave, 1));
      dlgConfirmSave.show();
    } else {
      resetStatistic();
    }
  }

  @OnClick
  public void onClickPlayPause() {
    if (stopped) {
      if (lightSensor == null) {
        showNoSensorDialog();
        return;
      }
      startMeasuring();
    } else {
      // userPaused is set only on this manual pause, which stops startSensing from restarting
      // measuring after the next resume.
      timerHandler.removeCallbacksAndMessages(null);
      stopped = true;
      ivPlayPause.setImageResource(R.drawable.ic_start);
      userPaused = true;
      keepScreenOn(false);
    }
  }

  @OnClick
  public void changeOmeterFace() {
    int ometerFace = Prefs.getMeterMode(MainActivity.this);
    int newFace;
    // Any face other than 2 switches to 2 (digital); 2 switches to 1 (analog). The view is redrawn
    // from currentValue, and the choice is then stored under OMETER_FACE.
    if (ometerFace != 2) {
      newFace = 2;
      vgDigitalContainer.setVisibility(View.VISIBLE);
      vgOmeterAnalogContainer.setVisibility(View.INVISIBLE);
      updateDigitalValue(currentValue);
    } else {
      newFace = 1;
      vgDigitalContainer.setVisibility(View.GONE);
      vgOmeterAnalogContainer.setVisibility(View.VISIBLE);
      updateAnalogOmeter(currentValue);
    }
    SharedPreferences.Editor e = getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
    e.putInt("OMETER_FACE", newFace);
    e.apply();
    updateOmeterButtons();
  }

  public final void updateOmeterButtons() {
    int ometerFace = Prefs.getMeterMode(MainActivity.this);
    // Only the button for the face not shown is visible.
    if (ometerFace != 2) {
      ivBtChangeOmeterAnalog.setVisibility(View.GONE);
      ivBtChangeOmeterDigital.setVisibility(View.VISIBLE);
    } else {
      ivBtChangeOmeterAnalog.setVisibility(View.VISIBLE);
      ivBtChangeOmeterDigital.setVisibility(View.GONE);
    }
  }

  public final void updateUnitLabel() {
    // Unit 1 shows "FC", unit 2 shows "W/m2", and any other value shows "LUX".
    if (Prefs.getUnit(this) == 1) {
      tvUnitNext.setText("FC");
    } else if (Prefs.getUnit(this) == 2) {
      tvUnitNext.setText("W/m2");
    } else {
      tvUnitNext.setText("LUX");
    }
  }

  @OnClick
  public void openSettings() {
    // From the second settings visit on, a loaded interstitial is shown with type 2 and its time
    // stored, and settings is not started here. The first visit only records KEY_ENTER_SETTING and
    // opens settings without an ad.
    if (interstitialAd != null) {
      if (getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getBoolean("KEY_ENTER_SETTING", false)) {
        adShowType = 2;
        interstitialAd.show(this);
        SharedPreferences.Editor editor = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit();
        editor.putLong("KEY_LAST_SHOW_FULL_ADS", System.currentTimeMillis());
        editor.apply();
      } else {
        SharedPreferences.Editor editorIssAds = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit();
        editorIssAds.putBoolean("KEY_ENTER_SETTING", true);
        editorIssAds.apply();
        Intent in = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(in);
      }
    } else {
      // With no interstitial loaded, settings always opens; the first-visit flag is still
      // recorded.
      if (!getSharedPreferences("ads_pref", Context.MODE_PRIVATE).getBoolean("KEY_ENTER_SETTING", false)) {
        SharedPreferences.Editor editorIssAds = getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit();
        editorIssAds.putBoolean("KEY_ENTER_SETTING", true);
        editorIssAds.apply();
      }
      Intent in = new Intent(MainActivity.this, SettingsActivity.class);
      startActivity(in);
    }
  }

  public final void keepScreenOn(boolean on) {
    // Keeps the display awake only while measuring: startMeasuring turns it on, and a pause turns
    // it off.
    if (on) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  public final void finishSplash() {
    splashFinished = true;
    vgSplashRoot.setVisibility(View.GONE);
    rootLayout.setVisibility(View.VISIBLE);
    // When the activity is paused, sensing is left to onResume, which now sees splashFinished.
    if (!isPaused) {
      startSensing();
    }
  }

  /** The splash's full-screen ad did not come or could not show: the splash ends now. */
  public final void onInterstitialSkipped() {
    if (!splashFinished) {
      finishSplash();
    }
  }

  /** True while the splash's full-screen ad is up; its dismissal ends the splash. */
  public final boolean isSplashHeld() {
    return adShowType == 1 && interstitialAd != null && !splashFinished;
  }

  public final void checkConsentAndLoad(boolean startSensingFlag) {
    // When ads are removed it returns without ending the splash.
    if (isAdsRemoved()) {
      return;
    }
    if (!AdsHelper.isNetworkAvailable(this)) {
      // With no network, no ad can come, so the splash ends now.
      if (!splashFinished) {
        finishSplash();
      }
      return;
    }
    new MobileAdsInitTask(this, startSensingFlag).execute();
  }

  public final void refreshChart() {
    // The data is refreshed first, then the chart recalculates its ranges, then the view redraws;
    // skipping a step can leave stale axes or a stale drawing.
    mChart.getData().notifyDataChanged();
    mChart.notifyDataSetChanged();
    mChart.invalidate();
  }

  public final void updateStatisticViews() {
    if (statisticData == null) {
      return;
    }
    tvAvg.setText(AppUtils.formatValue(AppUtils.convertValue(statisticData.avgValue, Prefs.getUnit(MainActivity.this), MainActivity.this)));
    // Float.MAX_VALUE is the minimum before any sample arrives, and it is shown as 0.
    float currentMinValue = statisticData.minValue == Float.MAX_VALUE ? 0 : statisticData.minValue;
    tvMin.setText(AppUtils.formatValue(AppUtils.convertValue(currentMinValue, Prefs.getUnit(MainActivity.this), MainActivity.this)));
    tvMax.setText(AppUtils.formatValue(AppUtils.convertValue(statisticData.maxValue, Prefs.getUnit(MainActivity.this), MainActivity.this)));
  }

  public final void showNoSensorDialog() {
    AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this, R.style.dialog_theme1);
    builder1.setMessage(R.string.msg_err_no_sensor);
    // The OK button has no listener, so it only dismisses the dialog.
    builder1.setPositiveButton(R.string.dlg_button_ok, null);
    AlertDialog xBuilder = builder1.create();
    xBuilder.setCanceledOnTouchOutside(false);
    xBuilder.show();
  }

  public final void updateDigitalValue(float value) {
    //update digital view
    float viewValue = AppUtils.convertValue(value, Prefs.getUnit(MainActivity.this), MainActivity.this);
    tvCurValue.setText(AppUtils.formatValue(viewValue));
    tvUnit.setText("(" + AppUtils.getUnitLabel(MainActivity.this) + ")");
  }
}
