/*
 * Launches the app's launcher activity under Robolectric and checks that it is the login screen
 * with its phone and password fields. printScreen then dumps the visible view tree to standard
 * output, one view per line.
 */
package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.mengyuqianfang.jingbao.R;
import com.tencent.qcloud.tuicore.TUIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        // The application object, DemoApplication.instance() and TUIConfig's context must all be
        // the same object, so app start-up has already registered itself with both by the time a
        // test runs.
        DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DemoApplication.instance());
        assertSame(app, TUIConfig.getAppContext());

        // The launcher is resolved from the manifest rather than named, so the test follows
        // whatever activity the app declares for MAIN/LAUNCHER in its own package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity, which
        // fails the test before the screen is built.
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the lookups below.
        Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();

        assertEquals("LoginActivity", activity.getClass().getSimpleName());
        assertNotNull(activity.findViewById(R.id.login_phone_et));
        assertNotNull(activity.findViewById(R.id.login_pwd_et));
        printScreen(activity.getWindow().getDecorView(), "");
    }

    /**
     * Prints what the screen shows, a view a line: its class and its text or hint.
     */
    static void printScreen(View view, String indent) {
        // An invisible or gone view returns before its children are visited, so a hidden container
        // hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = "";
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Text wins over hint, and the hint is printed only when the text is empty. For
            // example, an empty field with hint "phone" prints EditText hint "phone".
            text = tv.getText().length() > 0 ? " \"" + tv.getText() + "\"" : tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : "";
        }
        System.out.println(indent + view.getClass().getSimpleName() + text);
        // Each level of nesting adds two spaces of indent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printScreen(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
