/*
 * Checks that every static int field in ViewIds, DrawableIds and PushResourceIds holds the id of
 * the resource whose entry name equals the field's name. A plain Application is used, so only the
 * resource table is needed.
 */
package com.welvozo.lanma;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import app.resources.DrawableIds;
import app.resources.PushResourceIds;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers the code carries must name the resources of the same name in the built resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void committedNumbersNameTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> c : new Class<?>[] {ViewIds.class, DrawableIds.class, PushResourceIds.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                    // getResourceEntryName throws for an id that is not in the table, so a stale
                    // number fails with an exception. A wrong name fails the comparison instead,
                    // with the class name as its message.
                    assertEquals(c.getSimpleName(), f.getName(), res.getResourceEntryName(f.getInt(null)));
                }
            }
        }
    }
}
