/*
 * Robolectric test for the theme switcher: views registered through addColorsForIds and
 * addVisibility take the saved theme at once and follow later toggles. applyToGroup themes a view
 * tree only once and adds no target. Night (1) is the default until a theme is saved.
 */
package app.themeswitch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bazinga.historyclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSwitcherTest {

    @Test
    public void targetsFollowTheSavedThemeAndLaterToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        TextView text = new TextView(activity);
        text.setId(1);
        View div = new View(activity);
        div.setId(2);
        TextView size = new TextView(activity);
        // The size text gets R.id.size because applyToGroup colours that id with the night
        // background colour.
        size.setId(R.id.size);
        root.addView(text);
        root.addView(div);
        root.addView(size);
        ThemeSwitcher switcher = new ThemeSwitcher(activity);
        assertEquals(1, switcher.getSavedTheme()); // night until a choice is saved

        // The arguments are a day colour and a night colour for id 1, and the text takes the night
        // colour at once because theme 1 is in effect.
        switcher.addColorsForIds(root, 0xff111111, 0xff222222, 1);
        // The view with id 2 is shown in day and hidden at night, so under the night theme it is
        // GONE.
        switcher.addVisibility(true, false, root, 2);
        assertEquals(0xff222222, text.getCurrentTextColor());
        assertEquals(View.GONE, div.getVisibility());

        // a row is themed once (its size text too) but does not follow toggles
        switcher.applyToGroup(root);
        assertEquals(switcher.backgroundNight, size.getCurrentTextColor());
        // Two targets, one from each add call, because applyToGroup registered none.
        assertEquals(2, switcher.targets.size());

        // Switching targets to day (0) recolours the text and shows the divider, but the size text
        // keeps its one-time night colour.
        switcher.notifyTargets(0);
        assertEquals(0xff111111, text.getCurrentTextColor());
        assertEquals(View.VISIBLE, div.getVisibility());
        assertEquals(switcher.backgroundNight, size.getCurrentTextColor());
        switcher.saveTheme(0);
        assertEquals(switcher.accentDay, switcher.currentAccentColor());
    }
}
