package com.privomex.light.meter.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import utils.AppUtils;

/**
 * Starts the app under Robolectric: launches the manifest's launcher activity, plays the device by
 * giving it a light sensor and a reading (-Dlux=…, default 250), and prints what the main screen
 * shows. Run with: mvn -q test -Dtest=StartApp -Dlux=250
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        float lux = Float.parseFloat(System.getProperty("lux", "250"));
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensorManager).addSensor(light);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first run shows the guide; measuring starts when it is closed.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {lux}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("Light meter: " + AppUtils.formatValue(main.ometer.curValue) + " " + main.ometer.getUnit()
                + " (sensor " + AppUtils.formatValue(lux) + ")");
        System.out.println("min " + main.tvMin.getText() + ", max " + main.tvMax.getText() + ", avg " + main.tvAvg.getText()
                + ", time " + main.tvTotalTime.getText() + ", next unit " + main.tvUnitNext.getText());
    }
}
