package com.dortavel.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tutorial highlight for the first-run walkthrough: {@code TourGuide.init(activity)
 * .with(Technique.CLICK).setPointer(..).setToolTip(..).setOverlay(..).playOn(view)} lays a layer
 * over the activity's content that dims the screen around {@code view} (Overlay), marks its
 * centre (Pointer) and shows a text bubble beside it (ToolTip). {@link #cleanUp()} removes the
 * layer; the same guide can then be played again on another view, keeping the parts set before.
 */
public class TourGuide {

    /**
     * How the user is expected to answer the highlight. CLICK: by tapping the highlighted view,
     * so taps inside the overlay's hole go through to it.
     */
    public enum Technique {
        CLICK
    }

    /**
     * How the pointer moves. CLICK_ONLY: it pulses on the spot to tap (no drag motion).
     */
    public enum MotionType {
        CLICK_ONLY
    }

    private final Activity activity;
    private Technique technique;
    private MotionType motionType;
    private Pointer pointer;
    private ToolTip toolTip;
    private Overlay overlay;
    private GuideLayer layer;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        this.technique = technique;
        return this;
    }

    public TourGuide motionType(MotionType motionType) {
        this.motionType = motionType;
        return this;
    }

    public TourGuide setPointer(Pointer pointer) {
        this.pointer = pointer;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    /**
     * Shows the guide on {@code target}, replacing whatever this guide showed before.
     */
    public TourGuide playOn(View target) {
        cleanUp();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        layer = new GuideLayer(activity, target);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Removes the guide from the screen. Safe to call when nothing is shown.
     */
    public void cleanUp() {
        if (layer != null) {
            ViewGroup parent = (ViewGroup) layer.getParent();
            if (parent != null) {
                parent.removeView(layer);
            }
            layer = null;
        }
    }

    /**
     * The layer laid over the content while the guide plays. It follows the target's position on
     * every frame, draws the dimmed overlay with its hole and the pointer, and places the tooltip.
     */
    private class GuideLayer extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

        private final View target;
        private final float density;
        private final RectF hole = new RectF();
        private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] targetLocation = new int[2];
        private final int[] ownLocation = new int[2];
        private TextView bubble;
        private ValueAnimator pulse;
        private float pointerScale = 1f;

        GuideLayer(Context context, View target) {
            super(context);
            this.target = target;
            this.density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            if (toolTip != null) {
                bubble = new TextView(context);
                bubble.setText(toolTip.description);
                bubble.setTextColor(Color.DKGRAY);
                bubble.setTextSize(14);
                int pad = dp(10);
                bubble.setPadding(pad, pad, pad, pad);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                background.setCornerRadius(dp(6));
                bubble.setBackground(background);
                bubble.setMaxWidth(dp(260));
                addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            if (pointer != null && motionType == MotionType.CLICK_ONLY) {
                pulse = ValueAnimator.ofFloat(1f, 0.7f);
                pulse.setDuration(600);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                pulse.setRepeatCount(5);
                pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        pointerScale = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
            }
        }

        private int dp(int value) {
            return (int) (value * density);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnPreDrawListener(this);
            if (pulse != null) {
                pulse.start();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            if (pulse != null) {
                pulse.cancel();
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            updateHole();
            placeBubble();
        }

        /**
         * Re-reads the target's position before each frame; redraws only when it moved.
         */
        @Override
        public boolean onPreDraw() {
            if (updateHole()) {
                placeBubble();
                invalidate();
            }
            return true;
        }

        /**
         * Computes the hole around the target in this layer's coordinates, padded by the overlay's
         * hole padding. Returns whether it changed.
         */
        private boolean updateHole() {
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            float padding = overlay != null ? overlay.holePadding : 0;
            float left = targetLocation[0] - ownLocation[0] - padding;
            float top = targetLocation[1] - ownLocation[1] - padding;
            float right = left + target.getWidth() + 2 * padding;
            float bottom = top + target.getHeight() + 2 * padding;
            if (overlay != null && overlay.style == Overlay.Style.CIRCLE) {
                float radius = Math.max(right - left, bottom - top) / 2f;
                float cx = (left + right) / 2f;
                float cy = (top + bottom) / 2f;
                left = cx - radius;
                right = cx + radius;
                top = cy - radius;
                bottom = cy + radius;
            }
            if (hole.left == left && hole.top == top && hole.right == right && hole.bottom == bottom) {
                return false;
            }
            hole.set(left, top, right, bottom);
            return true;
        }

        /**
         * Puts the bubble on the side of the hole its gravity names, flipping above/below when it
         * does not fit, and keeps it inside the layer.
         */
        private void placeBubble() {
            if (bubble == null) {
                return;
            }
            int width = bubble.getMeasuredWidth();
            int height = bubble.getMeasuredHeight();
            int gravity = toolTip.gravity;
            int gap = dp(8);

            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                x = hole.left - width;
            } else if (horizontal == Gravity.RIGHT) {
                x = hole.right;
            } else {
                x = hole.centerX() - width / 2f;
            }

            float y;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.TOP) {
                y = hole.top - height - gap;
                if (y < 0) {
                    y = hole.bottom + gap;
                }
            } else if (vertical == Gravity.BOTTOM) {
                y = hole.bottom + gap;
                if (y + height > getHeight()) {
                    y = hole.top - height - gap;
                }
            } else {
                y = hole.centerY() - height / 2f;
            }

            x = Math.max(0, Math.min(x, getWidth() - width));
            y = Math.max(0, Math.min(y, getHeight() - height));
            bubble.setTranslationX(x);
            bubble.setTranslationY(y);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (overlay != null) {
                path.reset();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                if (overlay.style == Overlay.Style.CIRCLE) {
                    path.addCircle(hole.centerX(), hole.centerY(), hole.width() / 2f, Path.Direction.CW);
                } else {
                    path.addRoundRect(hole, dp(8), dp(8), Path.Direction.CW);
                }
                overlayPaint.setColor(overlay.backgroundColor);
                canvas.drawPath(path, overlayPaint);
            }
            if (pointer != null) {
                float radius = dp(12) * pointerScale;
                pointerPaint.setColor(pointer.color);
                pointerPaint.setAlpha(200);
                pointerPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(hole.centerX(), hole.centerY(), radius, pointerPaint);
                pointerPaint.setAlpha(255);
                pointerPaint.setStyle(Paint.Style.STROKE);
                pointerPaint.setStrokeWidth(dp(2));
                canvas.drawCircle(hole.centerX(), hole.centerY(), radius + dp(4), pointerPaint);
            }
            super.dispatchDraw(canvas);
        }

        /**
         * A touch that this layer does not take (returns false on ACTION_DOWN) goes on to the
         * screen below, so the highlighted view itself stays usable.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (overlay == null) {
                return false;
            }
            boolean inHole = hole.contains(event.getX(), event.getY());
            if (inHole && technique == Technique.CLICK) {
                return overlay.disableClickThroughHole;
            }
            if (overlay.onClickListener != null) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    overlay.onClickListener.onClick(this);
                }
                return true;
            }
            return overlay.disableClick;
        }
    }
}
