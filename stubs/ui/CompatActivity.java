// Stand-in for the compat library's base activity, which no registry here serves: a plain framework Activity.
package ui;

import android.app.Activity;

public class CompatActivity extends Activity {
}
