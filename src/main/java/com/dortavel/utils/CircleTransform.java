package com.dortavel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to its centred square and rounds it. The corner
 * radius (in pixels) is capped at half the side, so a large radius gives a full circle; the margin
 * (in pixels) is left transparent around the shape. CircleTrans is the plain circle without margin.
 */
public class CircleTransform implements Transformation {

    private final int radius;
    private final int margin;

    public CircleTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size,
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);

        // The shader is shifted so that the centred square of the source lands on the output.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        float inset = Math.min(margin, size / 2f);
        RectF bounds = new RectF(inset, inset, size - inset, size - inset);
        float corner = Math.min(radius, bounds.width() / 2f);
        new Canvas(output).drawRoundRect(bounds, corner, corner, paint);

        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "circle(radius=" + radius + ", margin=" + margin + ")";
    }
}
