/*
 * Drives MainActivity under Robolectric by feeding a shadow light sensor and advancing the main
 * looper, then checking the gauge, statistics, chart, dialogs and log files. Readings travel from
 * the sensor event through the activity into the statistics, the chart and the recorder, which
 * writes on its own handler thread, so tests that read files first advance the main looper and
 * then idle that thread. Shared preferences named "settings" and the static quit flag outlive each
 * test and are reset in setUp. Several tests restart or recreate the activity through the stored
 * controller to check what survives.
 */
package com.privomex.light.meter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privomex.light.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import model.LightSourceData;
import recorder.LightRecorder;
import utils.AppUtils;
import com.github.mikephil.charting.data.DataSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One shared application context serves the sensor service, the preferences and the file
     * locations, so all of them point at the same sandbox.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    /**
     * A shadow light sensor; registering it in setUp is what lets MainActivity find a sensor at
     * all, and the no-sensor test removes it again.
     */
    private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The quit flag is static and so survives between tests; the rate-dialog test reads it.
        AppUtils.quitRequested = false;
        shadowOf(sensorManager).addSensor(light);
        // With this flag stored, the first-run guide stays closed and readings count at once; the
        // guide test removes it to see the guide.
        settings().edit().putBoolean("SHOW_DLG_GUIDE", true).commit();
    }

    private SharedPreferences settings() {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, and the controller is kept
        // so tests can pause, destroy or recreate that instance.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Sends one reading and then advances the main looper by 300 ms per tick, so the activity's
     * periodic work runs that many times with this value as the latest reading.
     */
    private void read(float lux, int ticks) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {lux}).build());
        // Two calls of one tick each put the second chart entry at x 0.6, which the first test
        // relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300L * ticks));
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the recorder's thread has run what is due. */
    private static void flush(MainActivity main) {
        // File writes are posted to the recorder's handler thread, which the main looper does not
        // run, so without this the log would still be empty.
        shadowOf(main.lightRecorder.handlerThread.getLooper()).idle();
    }

    private static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    private static DataSet chartSet(MainActivity main) {
        // Only the first data set is checked; it holds one entry per counted reading.
        return main.mChart.getData().getDataSetByIndex(0);
    }

    @Test
    public void liveReadingIsCalibratedShownCountedPlottedAndLogged() throws Exception {
        // With a factor of 1.2, raw 250 becomes 300 and raw 100 becomes 120, so min 120, max 300
        // and average (300 + 120) / 2 = 210.
        settings().edit().putFloat("CALIBRATION", 1.2f).commit();
        MainActivity main = start();
        read(250, 1);
        assertEquals(300f, main.ometer.curValue, 0.01f);
        read(100, 1);
        assertEquals(2, main.statisticData.count);
        assertEquals("120", main.tvMin.getText().toString());
        assertEquals("300", main.tvMax.getText().toString());
        assertEquals("210", main.tvAvg.getText().toString());
        // Two ticks are 0.6 s, which still rounds down to zero seconds.
        assertEquals("00:00:00", main.tvTotalTime.getText().toString());
        assertEquals(2, chartSet(main).getEntries().size());
        assertEquals(0.6f, chartSet(main).getEntries().get(1).x, 0.001f);
        // The 5 s flush appends the queued samples in the form the history reads back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        flush(main);
        List<String> lines = lines(main.lightRecorder.currentFile);
        // Each log line is "timestamp|value", and the value is the calibrated one (300, not the
        // raw 250).
        assertTrue(lines.size() >= 2);
        String[] first = lines.get(0).split("[|]");
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(first[0]);
        assertEquals(300f, Float.parseFloat(first[1]), 0.01f);
        // Without auto-save the log starts in the cache folder until the user saves it.
        assertTrue(main.lightRecorder.currentFile.getPath().startsWith(context.getCacheDir().getPath()));
    }

    @Test
    public void playPausesAndResumesAndResetClearsThePause() {
        MainActivity main = start();
        read(50, 1);
        click(main, R.id.iv_playpause);
        // Paused readings are dropped: three ticks at 50 leave the count at 1.
        assertTrue(main.userPaused);
        read(50, 3);
        assertEquals(1, main.statisticData.count);
        click(main, R.id.iv_playpause);
        read(50, 1);
        assertEquals(2, main.statisticData.count);
        click(main, R.id.iv_playpause);
        // Resetting while paused clears both pause flags, so measuring resumes at once.
        main.resetStatistic();
        assertFalse(main.userPaused);
        assertFalse(main.stopped);
    }

    @Test
    public void resetPromptBranches() throws Exception {
        MainActivity main = start();
        read(80, 2);
        // Two ticks produce two samples, both queued for this cache file.
        File first = main.lightRecorder.currentFile;
        // Cancel keeps everything.
        click(main, R.id.iv_reset);
        Dialog prompt = ShadowDialog.getLatestDialog();
        clickIn(prompt, R.id.tv_cancel);
        assertFalse(prompt.isShowing());
        assertEquals(2, main.statisticData.count);
        // No discards the unsaved log and starts afresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        flush(main);
        assertTrue(first.exists());
        click(main, R.id.iv_reset);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_no);
        flush(main);
        // No deletes the unsaved file and the recorder moves to a new one.
        assertFalse(first.exists());
        assertEquals(0, main.statisticData.count);
        assertEquals(0, chartSet(main).getEntries().size());
        assertTrue(main.rawData.isEmpty());
        assertNotSame(first, main.lightRecorder.currentFile);
        // Yes saves the log into the logs folder, then starts afresh.
        read(80, 1);
        File second = main.lightRecorder.currentFile;
        click(main, R.id.iv_reset);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_yes);
        flush(main);
        // Yes copies the file into files/logs under the same name; its single line is the one 80
        // lux sample.
        assertEquals(1, lines(new File(new File(context.getFilesDir(), "logs"), second.getName())).size());
        assertEquals(0, main.statisticData.count);
        // "Never show" turns the prompt off: the next reset goes straight through.
        read(80, 1);
        click(main, R.id.iv_reset);
        Dialog third = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) third.findViewById(R.id.cb_never_show)).setChecked(true);
        clickIn(third, R.id.tv_cancel);
        assertFalse(settings().getBoolean("SHOW_DLG_CONFIRM_SAVE", true));
        click(main, R.id.iv_reset);
        // No new dialog appears, yet the statistics are cleared, showing the reset ran without
        // asking.
        assertSame(third, ShadowDialog.getLatestDialog());
        assertEquals(0, main.statisticData.count);
    }

    @Test
    public void saveMovesTheLogIntoTheLogsFolderAndRecordingGoesOnThere() throws Exception {
        MainActivity main = start();
        read(40, 1);
        assertEquals(View.VISIBLE, main.ivSave.getVisibility());
        click(main, R.id.iv_save);
        File logs = new File(context.getFilesDir(), "logs");
        // Saving moves the live log into files/logs and recording goes on in that file.
        assertEquals(logs, main.lightRecorder.currentFile.getParentFile());
        // The static path and the recorder's file have to agree; the test checks both.
        assertEquals(LightRecorder.currentFilePath, main.lightRecorder.currentFile.getAbsolutePath());
        assertEquals(View.GONE, main.ivSave.getVisibility());
        read(60, 1);
        click(main, R.id.iv_playpause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        flush(main);
        // Both samples, the 40 from before saving and the 60 after it, end up in the moved file.
        assertEquals(2, lines(main.lightRecorder.currentFile).size());
    }

    @Test
    public void autoSaveRecordsStraightIntoTheLogsFolderAndAutoRunOffWaitsForPlay() {
        // AUTO_RUN off means nothing is counted until play is pressed.
        settings().edit().putBoolean("AUTO_SAVE", true).putBoolean("AUTO_RUN", false).commit();
        MainActivity main = start();
        // With auto-save the log starts in files/logs, so there is nothing to save and the button
        // stays hidden.
        assertFalse(main.lightRecorder.logInCache);
        assertEquals(new File(context.getFilesDir(), "logs"), main.lightRecorder.currentFile.getParentFile());
        assertEquals(View.GONE, main.ivSave.getVisibility());
        read(30, 3);
        assertEquals(0, main.statisticData.count);
        click(main, R.id.iv_playpause);
        read(30, 1);
        assertEquals(1, main.statisticData.count);
    }

    @Test
    public void unitButtonCyclesUnitsAndRedrawsEverything() {
        MainActivity main = start();
        read(1000, 1);
        // The label shows the unit the button switches to next: LUX, then FC, then W/m2, then LUX
        // again.
        assertEquals("FC", main.tvUnitNext.getText().toString());
        click(main, R.id.fl_change_unit);
        assertEquals("W/m2", main.tvUnitNext.getText().toString());
        assertEquals("FC", main.ometer.getUnit());
        // 1000 lux × 0.09290304 = 92.90304 FC, and the gauge, statistics and stored chart points
        // are all converted.
        assertEquals(92.90304f, main.ometer.curValue, 0.01f);
        assertEquals("92.9", main.tvMax.getText().toString());
        assertEquals(92.90304f, chartSet(main).getEntries().get(0).y, 0.01f);
        // The axis top is 1.2 × the peak in lux (1000 → 1200), converted into the unit as well.
        assertEquals(1200 * 0.09290304f, main.mChart.getAxisLeft().mAxisMaximum, 0.01f);
        click(main, R.id.fl_change_unit);
        assertEquals("LUX", main.tvUnitNext.getText().toString());
        // In W/m2 the same 1000 lux shows 7.9, a factor of 0.0079.
        assertEquals(7.9f, main.ometer.curValue, 0.001f);
        assertEquals("7.9", main.tvMax.getText().toString());
        click(main, R.id.fl_change_unit);
        assertEquals("LUX", main.ometer.getUnit());
        assertEquals(1000f, chartSet(main).getEntries().get(0).y, 0.01f);
    }

    @Test
    public void axesGrowWithTheReadingsAndTheDuration() {
        MainActivity main = start();
        read(100, 1);
        // A single 100 lux reading still gives a 600 top, while 2000 lux gives 2000 × 1.2 = 2400.
        assertEquals(600f, main.mChart.getAxisLeft().mAxisMaximum, 0.01f);
        read(2000, 1);
        assertEquals(2400f, main.graphMaxValue, 0.01f);
        assertEquals(2400f, main.mChart.getAxisLeft().mAxisMaximum, 0.01f);
        // The time axis starts at 30 and grows only once the samples go past it.
        assertEquals(30f, main.mChart.getXAxis().mAxisMaximum, 0.01f);
        read(2000, 100);
        // 102 ticks are 30.6 s, and the axis then ends at 31.
        assertEquals(31f, main.mChart.getXAxis().mAxisMaximum, 0.01f);
    }

    @Test
    public void statisticsPanelShowsHidesAndCloses() {
        MainActivity main = start();
        click(main, R.id.iv_show_hide_graph);
        assertEquals(View.VISIBLE, main.vgStatisticContainer.getVisibility());
        click(main, R.id.iv_close_statistic);
        assertEquals(View.GONE, main.vgStatisticContainer.getVisibility());
    }

    @Test
    public void luxInfoSwitchesBetweenSourcesAndRecommendedLevels() {
        MainActivity main = start();
        click(main, R.id.iv_info);
        Dialog info = ShadowDialog.getLatestDialog();
        RecyclerView list = info.findViewById(R.id.rv_list);
        TextView title = info.findViewById(R.id.tv_title);
        assertEquals(context.getString(R.string.light_source_title), title.getText().toString());
        // The dialog's two pages list LightSourceData.sourceList[0] and [1], and the arrows switch
        // between them.
        assertEquals(LightSourceData.sourceList[0].length, list.getAdapter().getItemCount());
        clickIn(info, R.id.iv_right);
        assertEquals(context.getString(R.string.standard_lux_title), title.getText().toString());
        assertEquals(LightSourceData.sourceList[1].length, list.getAdapter().getItemCount());
        clickIn(info, R.id.iv_left);
        assertEquals(context.getString(R.string.light_source_title), title.getText().toString());
        clickIn(info, R.id.tv_close);
        assertFalse(info.isShowing());
    }

    @Test
    public void faceSwitchIsRememberedAndShowsTheDigitalReadout() {
        MainActivity main = start();
        click(main, R.id.ll_change_face_container);
        assertEquals(View.VISIBLE, main.vgDigitalContainer.getVisibility());
        // The face choice is stored as 2, which is why a new activity opens on the digital face.
        assertEquals(2, settings().getInt("OMETER_FACE", 1));
        read(321, 1);
        assertEquals("321", main.tvCurValue.getText().toString());
        assertEquals("(LUX)", main.tvUnit.getText().toString());
        // Destroys this instance before starting a new one, so the face is restored from
        // preferences.
        controller.pause().stop().destroy();
        MainActivity again = start();
        assertEquals(View.VISIBLE, again.vgDigitalContainer.getVisibility());
        assertEquals(View.VISIBLE, again.ivBtChangeOmeterAnalog.getVisibility());
    }

    @Test
    public void maxRangeAlertShowsOnceOnTheAnalogFace() {
        // A 100 lux range makes the 150 reading go past the top of the analog gauge.
        settings().edit().putFloat("MAX_VALUE", 100f).commit();
        MainActivity main = start();
        read(150, 1);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.dismiss();
        read(150, 2);
        // Later readings above the range open no second alert.
        assertSame(alert, ShadowDialog.getLatestDialog());
        // The gauge stops at its range, showing 100 instead of 150.
        assertEquals(100f, main.ometer.curValue, 0.01f);
    }

    @Test
    public void noSensorDialogAtStartAndOnPlayOrReset() {
        shadowOf(sensorManager).removeSensor(light);
        MainActivity main = start();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Without a sensor no recorder is created.
        assertNull(main.lightRecorder);
        // Reset and play each show the no-sensor dialog again instead of acting.
        click(main, R.id.iv_reset);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.dismiss();
        click(main, R.id.iv_playpause);
        click(main, R.id.iv_playpause);
        assertNotSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void guideShowsOnTheFirstRunAndMeasuringStartsWhenItCloses() {
        settings().edit().remove("SHOW_DLG_GUIDE").commit();
        MainActivity main = start();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        read(70, 2);
        // Readings are ignored while the guide is open, and counting starts once it is closed with
        // OK.
        assertEquals(0, main.statisticData.count);
        clickIn(guide, R.id.tv_ok);
        read(70, 1);
        assertEquals(1, main.statisticData.count);
        controller.pause().stop().destroy();
        ShadowDialog.reset();
        start();
        // The guide shows only once; ShadowDialog.reset() clears the record so a new dialog would
        // be seen.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksToSaveThenLeaves() {
        MainActivity main = start();
        read(90, 1);
        // A reading leaves an unsaved log, so back opens the save prompt.
        main.onBackPressed();
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_yes);
        assertTrue(main.isFinishing());
        // Yes saves before finishing, so the log has left the cache.
        assertFalse(main.lightRecorder.logInCache);
    }

    @Test
    public void backShowsTheRateDialogThenQuitsOrFinishesAtOnceOnceRated() {
        MainActivity main = start();
        // With no reading there is no log to save, so back goes straight to the rate dialog.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        clickIn(rate, R.id.tv_later);
        // Finishing is delayed, and 200 ms is enough for it to happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(main.isFinishing());
        assertFalse(AppUtils.quitRequested);

        // Once the rate flag is set, back finishes at once with no dialog.
        context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE).edit().putBoolean("PRE_SHARING_IS_SHOW_RATE", true).commit();
        MainActivity rated = start();
        ShadowDialog.reset();
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recreationKeepsStatisticsSamplesChartLogPauseAndPanel() {
        MainActivity main = start();
        read(500, 3);
        click(main, R.id.iv_show_hide_graph);
        click(main, R.id.iv_playpause);
        File log = main.lightRecorder.currentFile;
        // recreate() builds a new instance, which has to bring back the statistics, samples,
        // chart, log file, pause state and open panel.
        controller.recreate();
        MainActivity again = controller.get();
        assertNotSame(main, again);
        assertEquals(3, again.statisticData.count);
        assertEquals(3, again.rawData.size());
        assertEquals(3, chartSet(again).getEntries().size());
        assertEquals(log, again.lightRecorder.currentFile);
        assertTrue(again.lightRecorder.logInCache);
        assertTrue(again.userPaused);
        assertEquals(View.VISIBLE, again.vgStatisticContainer.getVisibility());
        assertEquals("500", again.tvMax.getText().toString());
    }
}
