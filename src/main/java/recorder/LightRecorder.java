package recorder;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import model.TimedSample;
import utils.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Records the measurement into a log file, one line "yyyy-MM-dd HH:mm:ss.SSS|value" per sample.
 * The sampling tick queues samples; every 5 s flushHandler runs this recorder on its own thread to
 * append them. An unsaved log lives in the cache dir until save() moves it into files/logs.
 */
public final class LightRecorder implements Runnable {
    /** The file being recorded; the history refuses to rename it. */
    public static volatile String currentFilePath;

    public final Context context;
    public final HandlerThread handlerThread;
    public final Handler workerHandler;
    public final Handler flushHandler;
    public final ConcurrentLinkedQueue<TimedSample> samples = new ConcurrentLinkedQueue<>();
    public volatile File currentFile;
    public volatile boolean logInCache;
    public volatile boolean destroyed;

    public LightRecorder(Context context) {
        this.context = context;
        handlerThread = new HandlerThread("light_recorder");
        handlerThread.start();
        // Message 3 deletes the file it carries: an unsaved log that was discarded.
        workerHandler = new Handler(handlerThread.getLooper(), msg -> {
            if (msg.what == 3 && msg.obj != null) {
                ((File) msg.obj).delete();
            }
            return true;
        });
        flushHandler = new Handler(handlerThread.getLooper());
        flushHandler.postDelayed(this, 5000);
    }

    public void newLog(boolean inCache) {
        logInCache = inCache;
        openFile();
    }

    /** Starts a new file, in the cache dir while unsaved or in files/logs; queued samples are dropped. */
    public void openFile() {
        samples.clear();
        File dir = logInCache ? context.getCacheDir() : new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, name + ".txt");
        for (int i = 2; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".txt");
        }
        currentFile = file;
        currentFilePath = file.getAbsolutePath();
    }

    /** Writes what is still queued to the current file, on the recorder's thread. */
    public void closeFile() {
        final File file = currentFile;
        final List<TimedSample> pending = drain();
        workerHandler.post(() -> append(file, pending));
    }

    /** Moves the unsaved log into files/logs; recording goes on there. */
    public synchronized void save() {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        File target = new File(dir, currentFile.getName());
        if (currentFile.exists() && !currentFile.renameTo(target)) {
            AppUtils.logError("move log file fail", new IOException(currentFile.getAbsolutePath()));
            return;
        }
        currentFile = target;
        currentFilePath = target.getAbsolutePath();
        logInCache = false;
    }

    @Override
    public synchronized void run() {
        append(currentFile, drain());
        if (!destroyed) {
            flushHandler.postDelayed(this, 5000);
        }
    }

    private List<TimedSample> drain() {
        List<TimedSample> list = new ArrayList<>();
        TimedSample sample;
        while ((sample = samples.poll()) != null) {
            list.add(sample);
        }
        return list;
    }

    private static void append(File file, List<TimedSample> list) {
        if (file == null || list.isEmpty()) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        try (FileWriter writer = new FileWriter(file, true)) {
            for (TimedSample sample : list) {
                writer.write(format.format(new Date(sample.time)) + "|" + sample.value + "\n");
            }
        } catch (IOException e) {
            AppUtils.logError("write log file fail", e);
        }
    }
}
