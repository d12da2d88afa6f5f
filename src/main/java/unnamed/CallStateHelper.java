/*
 * Watches the accelerometer and calls the listener when the acceleration beyond gravity passes a
 * threshold. Registration starts in the constructor, so stop must be called to release the sensor.
 * start can register again afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens for a shake of the device while started.
 */
public class CallStateHelper implements SensorEventListener {
    public interface Listener {
        void onTriggered();
    }

    /** Acceleration beyond gravity that counts as a shake, in m/s². */
    private static final float SHAKE_THRESHOLD = 13f;
    private final SensorManager sensorManager;
    private Listener listener;

    public CallStateHelper(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Listening begins at once; a listener set later misses nothing, because events before
        // setListener are ignored by the null check.
        start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device with no accelerometer nothing is registered and the listener never fires.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Subtracting gravity makes a device at rest read about 0. For example, readings (0, 0,
        // 25) give 25 − 9.81 ≈ 15.2, which is above 13 and so fires.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        // There is no debounce, so a single shake can fire on several successive events.
        if (force > SHAKE_THRESHOLD && listener != null) {
            listener.onTriggered();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
