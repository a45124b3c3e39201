/*
 * Runs under Robolectric and checks that the generated R ids resolve to resources of the matching
 * type and name. It also checks the application's label, icons and theme, the splash theme's
 * attributes, the dev-server settings, the raw font headers and one bundled drawable, all through
 * one shared Resources from the test application.
 */
package com.brironex.lms.mobile;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static ints, so reading with a null instance gives the id.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Dots in resource names become underscores in R field names, so Theme.App.SplashScreen
        // must compare equal to Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void applicationHasItsLabelIconsAndTheme() {
    var app = RuntimeEnvironment.getApplication().getApplicationInfo();
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void splashThemeSetsItsAttributesOnTopOfAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.colorPrimary, attribute(theme, android.R.attr.colorPrimary));
    assertEquals(R.color.colorPrimaryDark, attribute(theme, android.R.attr.colorPrimaryDark));
    assertEquals(R.drawable.rn_edit_text_material, attribute(theme, android.R.attr.editTextBackground));
    assertEquals(R.color.splashscreen_background, attribute(theme, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo, attribute(theme, android.R.attr.windowSplashScreenAnimatedIcon));
  }

  private static int attribute(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    // Passing false leaves references unresolved, so data holds the referenced resource id, such
    // as R.color.colorPrimary, rather than the final color value.
    theme.resolveAttribute(attr, value, false);
    return value.data;
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void iconFontsAreTrueType() throws Exception {
    for (Field field : R.raw.class.getDeclaredFields()) {
      // The raw entry named keep is skipped; every other raw resource must start with the TrueType
      // version tag.
      if (!field.getName().equals("keep")) {
        byte[] head = res.openRawResource(field.getInt(null)).readNBytes(4);
        // ByteBuffer reads big-endian by default, so the bytes 00 01 00 00 give 0x00010000.
        assertEquals(0x00010000, ByteBuffer.wrap(head).getInt());
      }
    }
  }

  @Test
  public void backIconIsTheNpmImage() {
    int icon = R.drawable.node_modules_reactnavigation_elements_src_assets_backicon;
    // A null theme loads the drawable without theme attributes.
    assertEquals(96, res.getDrawable(icon, null).getIntrinsicWidth());
  }
}
