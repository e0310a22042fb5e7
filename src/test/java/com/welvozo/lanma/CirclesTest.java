package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;

import android.app.Activity;
import android.widget.EditText;
import com.melmezo.lanma.R;
import com.welvozo.lanma.buinessgroup.CreateBusinessGroupActivity;
import com.welvozo.lanma.buinessgroup.MyBuinessGroupActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 14: circles. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void createdCircleShowsInMyCircles() throws Exception {
        app.login("13914000001");
        Activity create = Robolectric.buildActivity(CreateBusinessGroupActivity.class).setup().get();
        ((EditText) create.findViewById(ViewIds.editTitle)).setText("Circle Fourteen");
        ((EditText) create.findViewById(ViewIds.editDesc)).setText("about circles");
        create.findViewById(ViewIds.tvSure).performClick();
        AppDriver.tapDialogButton(create.getString(R.string.sure));
        waitFor(create::isFinishing);

        Activity mine = Robolectric.buildActivity(MyBuinessGroupActivity.class).setup().get();
        waitFor(() -> findText(root(mine), "Circle Fourteen") != null);
    }
}
