/*
 * Image view that zooms with a pinch from 1x to 4x of the fitted size and pans with one finger
 * once zoomed. Every change goes into one Matrix that is shown through ScaleType.MATRIX. ajustar
 * resets that matrix to fit and centre whenever the view size or the image changes, the scale
 * listener multiplies it around the pinch focus, and the touch listener translates it by finger
 * movement. The field zoom holds the scale relative to the fitted image, not the matrix's absolute
 * scale, and it decides whether dragging pans.
 */
package zalradex.com.control_e_erradicacion.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView del visor de adjuntos: se amplia con dos dedos (de 1x a 4x) y se desplaza con uno.
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom factors are relative to the fitted scale set by ajustar, so 1 means the whole image
     * fits the view.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Last finger position, the origin of the next drag delta.
     */
    private final PointF last = new PointF();
    private float zoom = MIN_ZOOM;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With any other scale type ImageView computes its own draw matrix and the matrix set here
        // would not be used.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the requested zoom and then recomputes the factor actually applied. At
                // zoom 3.5 a gesture factor of 1.5 asks for 5.25, which is clamped to 4, so the
                // factor becomes 4 / 3.5 ≈ 1.143 and the matrix ends exactly at 4x.
                float nuevo = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * factor));
                factor = nuevo / zoom;
                zoom = nuevo;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The scale detector sees every event first, so a pinch is tracked while the
                // switch below handles drags.
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // No panning during a pinch or at 1x, where the image is fitted.
                        if (!scaleDetector.isInProgress() && zoom > MIN_ZOOM) {
                            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                            setImageMatrix(matrix);
                        }
                        // last is updated even when nothing is panned, so a drag that starts right
                        // after a pinch does not jump.
                        last.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // When one of two fingers lifts, the drag continues from the finger that
                        // stays down: index 1 if index 0 lifted, else 0. Without this the next
                        // move would jump by the distance between the fingers.
                        int restante = event.getActionIndex() == 0 ? 1 : 0;
                        last.set(event.getX(restante), event.getY(restante));
                        break;
                    default:
                        break;
                }
                // Returning true for ACTION_DOWN keeps the following MOVE and UP events coming to
                // this listener.
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is computed again here.
        ajustar();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        super.setImageBitmap(bm);
        ajustar();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        ajustar();
    }

    /** Centra la imagen entera en la vista y vuelve al zoom inicial. */
    private void ajustar() {
        // Before layout, or without an image, there is nothing to fit; onSizeChanged calls this
        // again once the view has a size.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        // Drawables without an intrinsic size report a value of 0 or less and are left as they
        // are.
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The smaller ratio makes the whole image fit. A 2000x1000 image in a 1000x1000 view gets
        // 0.5, is drawn at 1000x500 and is shifted 250 down to centre it.
        float escala = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(escala, escala);
        matrix.postTranslate((getWidth() - dw * escala) / 2f, (getHeight() - dh * escala) / 2f);
        // The fitted matrix becomes the new reference, so zoom returns to 1.
        zoom = MIN_ZOOM;
        setImageMatrix(matrix);
    }
}
