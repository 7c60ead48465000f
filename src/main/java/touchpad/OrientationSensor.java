/*
 * Turns sensor events into pointer movement reports, but only while EnableListener is set. The
 * first and third values of each event update two running values. These are multiplied by the
 * negated stored sensitivity and rounded. Any non-zero result goes as a single FlickReport to the
 * HID view model, if the context is a DependencyProvider.
 */
package touchpad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.bluetooth.DependencyProvider;
import app.prefs.SettingsStore;
import app.prefs.FlickReport;

public final class OrientationSensor {
   public final OrientationListener listener;
   public SensorManager sensorManager;
   public final Context context;

   public OrientationSensor(Context context) {
      this.context = context;
      this.listener = this.new OrientationListener();
   }

   public boolean EnableListener;

   public final class OrientationListener implements SensorEventListener {
      public float Accelerometer;
      public float Magnetic;

      @Override
      public void onSensorChanged(SensorEvent event) {
         if (OrientationSensor.this.EnableListener) {
            float[] values = event.values;
            // Each update works out to 0.7 × (new value − previous result); with a previous 0 and
            // values[0] = 1 it gives 0.7, which with the default factor −50 rounds to dX = −35.
            this.Magnetic = (float)values[0] - (this.Magnetic * 0.7F + (float)values[0] * 0.3F);
            this.Accelerometer = (float)values[2] - (this.Accelerometer * 0.7F + (float)values[2] * 0.3F);
            Float sensitivity = SettingsStore.Companion.getHumidity().getValue();
            // 50 is used when no sensitivity is stored
            float factor = -(sensitivity == null ? 50.0F : sensitivity);
            int dX = kotlin.math.MathKt.roundToInt(this.Magnetic * factor);
            int dY = kotlin.math.MathKt.roundToInt(this.Accelerometer * factor);
            // When both axes round to zero, no report is sent.
            if (dX != 0 || dY != 0) {
               Context context = OrientationSensor.this.context;
               if (context instanceof DependencyProvider) {
                  ((DependencyProvider)context).getHidViewModel().addReports(java.util.Collections.singletonList(new FlickReport(dY, dX, 0, false, false, false)));
               }
            }
         }
      }

      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }
   }
}
