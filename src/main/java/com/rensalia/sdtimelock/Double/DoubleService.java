/*
 * A live wallpaper whose engine paints black and then stretches the image at the path stored by
 * DoubleUtils over the whole surface. It draws once when the surface is created and again each
 * time the wallpaper becomes visible; no animation loop runs.
 */
package com.rensalia.sdtimelock.Double;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The keep-alive live wallpaper: draws the image saved by DoubleUtils.open over the whole screen.
 */
public class DoubleService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new DoubleEngine();
    }

    class DoubleEngine extends Engine {
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) draw(getSurfaceHolder());
        }

        /**
         * Every draw decodes the file again, so a newly saved image appears at the next visibility
         * change. An empty or missing path makes decodeFile return null, and the screen stays
         * black.
         */
        void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while the surface is not ready, so nothing is drawn then.
            if (canvas == null) return;
            canvas.drawColor(Color.BLACK);
            Bitmap bitmap = BitmapFactory.decodeFile(DoubleUtils.getSaveBitmap(DoubleService.this));
            if (bitmap != null) {
                // A null source rect takes the whole bitmap, and the destination is the full
                // canvas, so the aspect ratio is not kept.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
