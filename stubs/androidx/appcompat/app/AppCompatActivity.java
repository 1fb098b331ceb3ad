/*
 * Stand-in for androidx.appcompat's AppCompatActivity: the framework's own Activity under the name
 * the app's screens extend.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
