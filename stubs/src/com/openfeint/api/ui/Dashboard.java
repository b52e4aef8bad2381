// Stand-in for the OpenFeint sign-in and social service, not rebuilt here: its dashboard, an empty screen.
package com.openfeint.api.ui;

import android.app.Activity;

/**
 * An empty Activity, unlike OpenFeint's Dashboard, which shows the service's dashboard.
 */
public class Dashboard extends Activity {
}
