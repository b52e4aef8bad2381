/*
 * Base activity that only forwards onCreate to the platform Activity.
 */
package com.drarolix.ctl;

import android.app.Activity;
import android.os.Bundle;

public class AWApplicationActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
