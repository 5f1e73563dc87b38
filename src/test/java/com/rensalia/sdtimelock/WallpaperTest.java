package com.rensalia.sdtimelock;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.Switch;

import com.rensalia.sdtimelock.Activity.MainActivity;
import com.rensalia.sdtimelock.Double.DoubleService;
import com.rensalia.sdtimelock.Double.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;

/** The keep-alive live wallpaper switch of the home screen and the wallpaper it shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest extends TestBase {
    private MainActivity home(String... granted) {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((Application) app()).grantPermissions(granted);
        return main();
    }

    private static Switch toggle(MainActivity home) {
        Switch s = (Switch) ((ViewGroup) home.findViewById(R.id.id_safe_layout)).getChildAt(2);
        s.performClick();
        idle();
        return s;
    }

    @Test
    public void switchOnSavesWallpaperOpensChooserAndEngineDrawsIt() {
        MainActivity home = home(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertTrue(toggle(home).isChecked());
        answer(true);
        assertTrue(DoubleUtils.getShowTip(app()));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app(), DoubleService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        String path = DoubleUtils.getSaveBitmap(app());
        assertTrue(new File(path).isFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        Bitmap screen = Bitmap.createBitmap(saved.getWidth(), saved.getHeight(), Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(screen) : null);
        Robolectric.setupService(DoubleService.class).onCreateEngine().onSurfaceCreated(holder);
        assertTrue(screen.sameAs(saved));
    }

    @Test
    public void tipDeclinedOrPermissionRefusedTurnsSwitchBackOff() {
        MainActivity home = home();
        Switch s = toggle(home);
        answer(false);
        assertFalse(s.isChecked());
        assertFalse(DoubleUtils.getShowTip(app()));

        toggle(home);
        answer(true);
        assertFalse(s.isChecked());
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", DoubleUtils.getSaveBitmap(app()));
    }

    @Test
    public void runningWallpaperShowsSwitchOnAndSwitchingOffClearsSavedImage() throws Exception {
        shadowOf((Application) app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), DoubleService.class));
        DoubleUtils.setSaveBitmap(app(), new File(app().getFilesDir(), "wallpaper.png").getPath());
        Switch s = toggle(home());
        assertFalse(s.isChecked());
        assertEquals("", DoubleUtils.getSaveBitmap(app()));
    }
}
