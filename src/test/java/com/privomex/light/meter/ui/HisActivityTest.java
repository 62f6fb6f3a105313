/*
 * Exercises the log history list (HisActivity) and the log detail screen (HisDetailActivity) on
 * log files written into files/logs in the recorder's line form. Each test writes its logs, opens
 * the history, and then drives rows, item menus and dialogs by tapping views and running the main
 * looper. Rows are ordered newest first, so position 0 is the log with the latest start. Results
 * from the detail screen are passed back by hand with receiveResult, as the framework would pass
 * them on return. Statistics, notes and file names are checked against the views and against each
 * log's entry in Prefs.
 */
package com.privomex.light.meter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.privomex.light.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import recorder.LightRecorder;
import prefs.Prefs;
import model.LogFileInfo;
import com.github.mikephil.charting.data.DataSet;

@RunWith(RobolectricTestRunner.class)
public class HisActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the folder where LightRecorder.openFile and save place saved logs.
     */
    private final File logs = new File(context.getFilesDir(), "logs");

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read first, and each test has its own files dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it is reached by reflection and emptied before each test.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The log tasks run at once; their results are posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        logs.mkdirs();
        // No log counts as being recorded, so the detail screen offers rename;
        // renameRefusesEmptyOrExistingNamesAndMovesIndexAndNotes sets this later to check the
        // opposite.
        LightRecorder.currentFilePath = null;
    }

    /** A log in the recorder's line form, one sample every 300 ms from start. */
    private File writeLog(String name, String start, float... values) throws Exception {
        // Uses the same pattern that LightRecorder.append writes, so the app reads these files as
        // recorded logs; for example, a start of 10:00:00.000 with values 100 and 200 gives lines
        // stamped .000 and .300.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        long time = format.parse(start).getTime();
        StringBuilder lines = new StringBuilder();
        for (float value : values) {
            // A float appended to a StringBuilder prints with a decimal, e.g. "100.0|" lines.
            lines.append(format.format(new Date(time))).append('|').append(value).append('\n');
            time += 300;
        }
        File file = new File(logs, name);
        Files.write(file.toPath(), lines.toString().getBytes());
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private HisActivity openHistory() {
        HisActivity his = Robolectric.buildActivity(HisActivity.class).setup().get();
        idle();
        return his;
    }

    private static View row(HisActivity his, int position) {
        // findViewHolderForAdapterPosition finds only holders that have been laid out, so the list
        // is first measured and laid out on a tall 1080 by 4000 area that fits every row these
        // tests make.
        his.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        his.recyclerView.layout(0, 0, 1080, 4000);
        return his.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row, as the user opens a log, and starts the detail screen with that request. */
    private static HisDetailActivity openDetail(HisActivity his, int position) {
        row(his, position).performClick();
        // Rows open the detail for a result with request code 123, so changes made there can come
        // back to the list.
        ShadowActivity.IntentForResult request = shadowOf(his).getNextStartedActivityForResult();
        assertEquals(123, request.requestCode);
        HisDetailActivity detail = Robolectric.buildActivity(HisDetailActivity.class, request.intent).setup().get();
        idle();
        return detail;
    }

    /** Opens a row's item menu and taps one of its entries. */
    private static void menu(HisActivity his, int position, int id) {
        click(row(his, position), R.id.iv_more);
        // The item menu is a PopupWindow, and the latest one shown is read from the application's
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), id);
        // Each menu entry dismisses the popup after it acts.
        assertFalse(popup.isShowing());
    }

    private static AlertDialog openRename(HisDetailActivity detail) {
        click(detail.getWindow().getDecorView(), R.id.iv_rename_file);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void submit(AlertDialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.ed_file_name)).setText(name);
        click(dialog.getWindow().getDecorView(), R.id.tv_ok);
    }

    @Test
    public void listsLogsNewestFirstInTheCurrentUnit() throws Exception {
        // Four samples 300 ms apart span 900 ms, which the row shows as 00:00:01.
        writeLog("old.txt", "2024-01-01 10:00:00.000", 100, 200, 300, 200);
        writeLog("new.txt", "2024-02-01 09:30:00.000", 50, 50);
        // Unit 2 is foot-candles, lux times 0.09290304: min 100 gives 9.290304, shown as "9.29"
        // with two decimals below 10; max 300 gives 27.87, shown as "27.9"; avg 200 gives 18.58,
        // shown as "18.6".
        Prefs.setUnit(context, 2);
        HisActivity his = openHistory();

        assertEquals(View.GONE, his.vProgress.getVisibility());
        assertEquals(2, his.adapter.getItemCount());
        View newest = row(his, 0);
        assertEquals("2024-02-01 09:30:00", text(newest, R.id.tv_time));
        View oldest = row(his, 1);
        assertEquals("2024-01-01 10:00:00", text(oldest, R.id.tv_time));
        assertEquals("00:00:01", text(oldest, R.id.tv_duration));
        assertEquals("Min: 9.29 FC", text(oldest, R.id.tv_min));
        assertEquals("Max: 27.9 FC", text(oldest, R.id.tv_max));
        assertEquals("Avg: 18.6 FC", text(oldest, R.id.tv_avg));
        // A log without notes hides its notes row.
        assertEquals(View.GONE, oldest.findViewById(R.id.tv_location).getVisibility());
    }

    @Test
    public void itemMenuViewsSharesNotesAndDeletes() throws Exception {
        writeLog("a.txt", "2024-01-01 10:00:00.000", 100);
        File b = writeLog("b.txt", "2024-01-02 10:00:00.000", 200);
        HisActivity his = openHistory();

        // Position 0 is b.txt, the later log; View opens the detail with its LogFileInfo under
        // LOG_FILE_INFO.
        menu(his, 0, R.id.iv_view);
        ShadowActivity.IntentForResult view = shadowOf(his).getNextStartedActivityForResult();
        assertEquals(123, view.requestCode);
        assertEquals("b.txt", ((LogFileInfo) view.intent.getSerializableExtra("LOG_FILE_INFO")).fileName);

        // Share wraps an ACTION_SEND in a chooser, and its FileProvider stream URI ends in the
        // file name.
        menu(his, 0, R.id.iv_share);
        Intent chooser = shadowOf(his).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("b.txt"));

        menu(his, 0, R.id.iv_add_note);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("desk lamp");
        confirm();
        // The note shows on the row and is stored in b.txt's Prefs entry.
        assertEquals("desk lamp", text(row(his, 0), R.id.tv_location));
        assertEquals("desk lamp", Prefs.getLogInfo(context, "b.txt").notes);

        // Delete removes the file and its Prefs entry and drops the row, leaving a.txt.
        menu(his, 0, R.id.iv_delete);
        confirm();
        assertFalse(b.exists());
        assertNull(Prefs.getLogInfo(context, "b.txt"));
        assertEquals(1, his.adapter.getItemCount());
        assertEquals("a.txt", ((LogFileInfo) his.logFiles.get(0)).fileName);
    }

    @Test
    public void deletesTickedLogsThenAllLogs() throws Exception {
        File a = writeLog("a.txt", "2024-01-01 10:00:00.000", 100);
        File b = writeLog("b.txt", "2024-01-02 10:00:00.000", 100);
        File c = writeLog("c.txt", "2024-01-03 10:00:00.000", 100);
        HisActivity his = openHistory();

        // Selection mode swaps each row's menu button for a checkbox.
        click(his.getWindow().getDecorView(), R.id.iv_select);
        View first = row(his, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_checkbox).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_more).getVisibility());
        // The rows run c, b, a: tapping row 0 ticks c and its checkbox ticks b, while a's checkbox
        // is tapped twice, which unticks it, so only c and b are deleted.
        first.performClick();
        click(row(his, 1), R.id.iv_checkbox);
        click(row(his, 2), R.id.iv_checkbox);
        click(row(his, 2), R.id.iv_checkbox);
        click(his.getWindow().getDecorView(), R.id.iv_delete_selected);
        confirm();

        assertFalse(c.exists());
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(1, his.adapter.getItemCount());
        // After the delete, selection mode ends and the menu buttons come back.
        assertFalse(his.adapter.selectionMode);
        assertEquals(View.VISIBLE, row(his, 0).findViewById(R.id.iv_more).getVisibility());

        // Delete all removes the last file and its Prefs entry as well.
        click(his.getWindow().getDecorView(), R.id.iv_delete_all);
        confirm();
        assertEquals(0, his.adapter.getItemCount());
        assertFalse(a.exists());
        assertNull(Prefs.getLogInfo(context, "a.txt"));
    }

    @Test
    public void renameInTheDetailShowsInTheListOnReturn() throws Exception {
        writeLog("a.txt", "2024-01-01 10:00:00.000", 100);
        writeLog("b.txt", "2024-01-02 10:00:00.000", 200);
        HisActivity his = openHistory();
        // Position 1 is a.txt, and the title is its file name without ".txt".
        HisDetailActivity detail = openDetail(his, 1);
        assertEquals("a", detail.tvTitle.getText().toString());

        submit(openRename(detail), "lamp");
        // Hands the detail's result back to the list as on return; the row then holds lamp.txt,
        // and that file exists.
        shadowOf(his).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        LogFileInfo renamed = (LogFileInfo) his.logFiles.get(1);
        assertEquals("lamp.txt", renamed.fileName);
        assertTrue(renamed.file.exists());
    }

    @Test
    public void detailShowsChartStatisticsNotesAndFileName() throws Exception {
        writeLog("window.txt", "2024-01-01 10:00:00.000", 100, 200, 300, 400);
        // The history is opened once before the note is put into the index and again after, so the
        // detail opens from a list built with the note stored.
        openHistory();
        Prefs.index(context).edit().putString(Prefs.noteKey("window.txt"), "north side").commit();
        HisDetailActivity detail = openDetail(openHistory(), 0);

        assertEquals(View.VISIBLE, detail.vgContent.getVisibility());
        assertEquals(View.GONE, detail.vProgress.getVisibility());
        // The samples are 100 to 400 lux: min 100, max 400, and avg (100+200+300+400)/4 = 250, all
        // whole numbers, so they print without decimals.
        assertEquals("00:00:01", detail.tvDuration.getText().toString());
        assertEquals("100 LUX", detail.tvMin.getText().toString());
        assertEquals("400 LUX", detail.tvMax.getText().toString());
        assertEquals("250 LUX", detail.tvAvg.getText().toString());
        assertEquals("north side", detail.tvNotes.getText().toString());
        assertEquals("window.txt", detail.tvLogFileName.getText().toString());
        // There is one chart entry per sample; the first sits at x 0.3 and the x axis ends at 1.2,
        // four steps of 0.3, while the left axis tops out at 600 above the 400 maximum.
        DataSet set = detail.mChart.getData().getDataSetByIndex(0);
        assertEquals(4, set.getEntries().size());
        assertEquals(0.3f, set.getEntries().get(0).x, 0.001f);
        assertEquals(400f, set.getEntries().get(3).y, 0f);
        assertEquals(600f, detail.mChart.getAxisLeft().mAxisMaximum, 0f);
        assertEquals(1.2f, detail.mChart.getXAxis().mAxisMaximum, 0.001f);
    }

    @Test
    public void renameRefusesEmptyOrExistingNamesAndMovesIndexAndNotes() throws Exception {
        File a = writeLog("a.txt", "2024-01-01 10:00:00.000", 100);
        File b = writeLog("b.txt", "2024-01-02 10:00:00.000", 200);
        HisActivity his = openHistory();
        Prefs.index(context).edit().putString(Prefs.noteKey("a.txt"), "kitchen").commit();
        HisDetailActivity detail = openDetail(his, 1);

        AlertDialog dialog = openRename(detail);
        // The dialog starts with the current name without its extension.
        assertEquals("a", ((EditText) dialog.findViewById(R.id.ed_file_name)).getText().toString());
        // A name of only a blank counts as empty, so the dialog stays open and shows the error
        // text.
        submit(dialog, " ");
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.msg_file_name_empty), text(dialog.getWindow().getDecorView(), R.id.tv_msg_err));
        // "b" collides with b.txt, so it is refused and a.txt stays where it is.
        submit(dialog, "b");
        assertEquals(context.getString(R.string.msg_file_name_exist), text(dialog.getWindow().getDecorView(), R.id.tv_msg_err));
        assertTrue(a.exists());

        // An accepted name moves the file and shows the new name, and it moves the Prefs entry
        // with its notes and start time; the new path goes back in the result as NEW_FILE_PATH.
        submit(dialog, "kitchen");
        assertFalse(dialog.isShowing());
        assertFalse(a.exists());
        assertEquals("kitchen.txt", detail.tvLogFileName.getText().toString());
        assertNull(Prefs.getLogInfo(context, "a.txt"));
        LogFileInfo moved = Prefs.getLogInfo(context, "kitchen.txt");
        assertEquals("kitchen", moved.notes);
        assertEquals(((LogFileInfo) his.logFiles.get(1)).logFileStartTime, moved.logFileStartTime);
        assertEquals(new File(logs, "kitchen.txt").getAbsolutePath(), shadowOf(detail).getResultIntent().getStringExtra("NEW_FILE_PATH"));

        // the log still being recorded offers no rename
        LightRecorder.currentFilePath = b.getAbsolutePath();
        // Position 0 is b.txt, now the recording file, so its rename button is gone.
        assertEquals(View.GONE, openDetail(his, 0).ivRename.getVisibility());
    }

    @Test
    public void detailSharesCopiesAndDeletesTheLog() throws Exception {
        File a = writeLog("a.txt", "2024-01-01 10:00:00.000", 100, 200);
        writeLog("b.txt", "2024-01-02 10:00:00.000", 200);
        HisActivity his = openHistory();
        HisDetailActivity detail = openDetail(his, 1);
        View root = detail.getWindow().getDecorView();

        click(root, R.id.iv_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Get file copies the log byte for byte into Documents/SoundMeter in shared storage and
        // reports it with a toast.
        click(root, R.id.iv_get_file);
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "SoundMeter/a.txt");
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.msg_prefix_copy_log_file_ok)));

        // Delete in the detail removes the file and its Prefs entry and finishes the screen; its
        // result makes the list drop the row, leaving b.txt.
        click(root, R.id.iv_delete);
        confirm();
        assertFalse(a.exists());
        assertNull(Prefs.getLogInfo(context, "a.txt"));
        assertTrue(detail.isFinishing());
        shadowOf(his).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, his.adapter.getItemCount());
        assertEquals("b.txt", ((LogFileInfo) his.logFiles.get(0)).fileName);
    }

    @Test
    public void leavesOutEmptyAndUnreadableFilesAndReusesTheStoredIndex() throws Exception {
        // empty.txt has no lines and garbled.txt has lines that don't parse, so neither becomes a
        // row or gets a Prefs entry.
        writeLog("empty.txt", "2024-01-01 10:00:00.000");
        Files.write(new File(logs, "garbled.txt").toPath(), "no samples\n2024|x\n".getBytes());
        writeLog("stored.txt", "2024-01-01 10:00:00.000", 100, 200);
        // The stored entry's single sample of 7 differs from the file's 100 and 200, so "Min: 7
        // LUX" shows that the list used the stored entry and did not reread the file.
        LogFileInfo stored = new LogFileInfo();
        stored.addSample(7);
        Prefs.putLogInfo(context, "stored.txt", stored);
        Prefs.index(context).edit().putString(Prefs.noteKey("stored.txt"), "kept").commit();
        HisActivity his = openHistory();

        assertEquals(1, his.adapter.getItemCount());
        assertNull(Prefs.getLogInfo(context, "empty.txt"));
        assertNull(Prefs.getLogInfo(context, "garbled.txt"));
        View row = row(his, 0);
        assertEquals("Min: 7 LUX", text(row, R.id.tv_min));
        assertEquals("kept", text(row, R.id.tv_location));
    }
}
