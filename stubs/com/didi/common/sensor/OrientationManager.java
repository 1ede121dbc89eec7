// Stand-in for the host's device orientation source, on Android's rotation vector sensor.
package com.didi.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class OrientationManager implements SensorEventListener {
    private static OrientationManager instance;

    private final SensorManager sensorManager;
    private final List<OrientationListener> listeners = new ArrayList<>();
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];

    private OrientationManager(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized OrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context);
        }
        return instance;
    }

    public void addOrientationListener(OrientationListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (listeners.size() == 1 && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void removeOrientationListener(OrientationListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, angles);
        float heading = ((float) Math.toDegrees(angles[0]) + 360) % 360;
        for (OrientationListener listener : new ArrayList<>(listeners)) {
            listener.onOrientationChanged(heading, (float) Math.toDegrees(angles[1]), (float) Math.toDegrees(angles[2]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
