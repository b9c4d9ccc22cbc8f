/*
 * Shows a drawable behind a fixed crop box. The user can drag the image with one finger and pinch
 * it with two, and then cut the boxed area out as a bitmap. Setters store the image and raise
 * reset flags, and onDraw lays the image out lazily through updateLayout and updateCropRect. It
 * then paints the image, a dimming mask around the box and the box frame. Touch moves and resizes
 * cropRect, which is the image's own drawn bounds, while cropBoundsRect stays as the crop box.
 * When the finger lifts, handleTouchUp snaps the image back so it either covers the box or sits
 * inside it.
 */
package com.welrivan.abx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrivan.abx.util.ResourceManager;

public class CropWatchBoxImageView extends View {

    /**
     * Crop box size in dp; init converts these to cropMinWidth and cropMinHeight in pixels, and
     * drawMask uses the same 340 by 191 dp figures.
     */
    public static final int DEFAULT_CROP_WIDTH = 340;//裁剪框的默认宽度
    public static final int DEFAULT_CROP_HEIGHT = 191;//裁剪框的默认高度
    private Paint borderPaint;
    private Paint maskPaint;
    private int imageWidth;
    private int imageHeight;
    private int cropLeft;// 裁剪框的定点left坐标
    private int cropTop;// 裁剪框的顶点top坐标
    /**
     * Gap kept to the right of the crop box; init sets it equal to cropLeft, so the box sits
     * centred across the screen width.
     */
    private int cropRightMargin;
    /**
     * cropOriginX and cropOffsetX both start equal to cropLeft; updateCropBounds uses one as the
     * box's left edge and adds the other to the box width for its right edge.
     */
    private int cropOriginX;
    private int cropOffsetX;
    private int cropMinWidth;
    private int cropMinHeight;
    /**
     * needsBoundsUpdate lets updateCropRect run once per setImage or reset; fitByHeight picks how
     * a landscape image is sized in updateLayout.
     */
    private boolean needsBoundsUpdate;
    private boolean fitByHeight;
    private String label;

    public static enum CropImageType {
        Normal,
        Crop
    }

    /**
     * In Normal mode touches are not handled, no mask is drawn and the crop box is empty; Crop
     * mode enables all three.
     */
    private CropImageType cropImageType;

    protected FloatDrawable frameDrawable;
    protected Context context;
    protected Drawable image;
    /**
     * Last pointer position for one-finger drags; each move event replaces it, so a drag is
     * applied in small steps.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    /**
     * Pointer positions at the previous pinch step, used as the base for the next scale factor.
     */
    private float pinchStartX0 = 0;
    private float pinchStartY0 = 0;
    private float pinchStartX1 = 0;
    private float pinchStartY1 = 0;
    /**
     * MODE_NONE means a single pointer (drag), MODE_ONE_FINGER marks the first multi-pointer
     * event, which only records the pinch start, and MODE_TWO_FINGER is set once pinch moves start
     * scaling.
     */
    private final int MODE_NONE = 1;
    private final int MODE_ONE_FINGER = 2;
    private final int MODE_TWO_FINGER = 3;
    private int touchMode = MODE_NONE;

    private final int MAX_DEFAULT_WIDTH = 300;
    private final int MAX_DEFAULT_HEIGHT = 169;
    /**
     * Crop box ratio in dp units; setImage replaces these 300 by 169 start values with 340 by 191.
     */
    private int cropRatioWidth = MAX_DEFAULT_WIDTH;
    private int cropRatioHeight = MAX_DEFAULT_HEIGHT;

    /**
     * Intrinsic width over height of the image, set by updateLayout; pinching keeps the image to
     * this shape.
     */
    protected float aspectRatio = 0f;
    protected final float maxScale = 5f;
    /**
     * Pinch limits as multiples of imageRect's width; updateLayout overwrites minScale with
     * aspectRatio.
     */
    protected float minScale = 1.333333f;

    /**
     * imageRect is the laid-out resting rectangle, cropRect the image's current drawn bounds after
     * drags and pinches, and cropBoundsRect the crop box in view coordinates.
     */
    protected Rect imageRect = new Rect();
    protected Rect cropRect = new Rect();
    protected Rect cropBoundsRect = new Rect();
    /**
     * When true, the next updateLayout recomputes imageRect and the crop box from scratch.
     */
    protected boolean needsReset = true;

    public CropWatchBoxImageView(Context context) {
        super(context);
        init(context);
    }

    public CropWatchBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public CropWatchBoxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up the crop box in pixels, centred on the screen. Example at density 3 on a 1080 px
     * wide screen: cropMinWidth is 1020, so cropLeft and cropRightMargin are both 30.
     */
    private void init(Context context) {
        this.context = context;
        frameDrawable = new FloatDrawable(context);
        cropMinWidth = dpToPx(this.context, DEFAULT_CROP_WIDTH);
        cropMinHeight = dpToPx(this.context, DEFAULT_CROP_HEIGHT);
        cropLeft = (ResourceManager.getScreenWidth(this.context) - cropMinWidth) / 2;
        cropRightMargin = cropLeft;
        // Vertical centring takes 60 dp off the screen height before halving.
        cropTop = (ResourceManager.getScreenHeight(this.context) - cropMinHeight - dpToPx(this.context, 60)) / 2;
        cropOriginX = cropLeft;
        cropOffsetX = cropRightMargin;

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#AAFFFFFF"));
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        maskPaint = new Paint();
        // Translucent black used to dim everything outside the crop box.
        maskPaint.setColor(Color.parseColor("#99000000"));
    }

    /**
     * Only stores state and schedules a redraw; the layout itself happens in the next onDraw. This
     * form always switches to Crop mode.
     */
    public void setImage(Drawable image, boolean fitByHeight) {
        this.image = image;
        cropRatioWidth = 340;
        cropRatioHeight = 191;
        needsReset = true;
        needsBoundsUpdate = true;
        this.fitByHeight = fitByHeight;
        cropImageType = CropImageType.Crop;
        invalidate();
    }

    /**
     * Same as the two-argument form, but lets the caller pick Normal mode, which turns off touch
     * and the mask.
     */
    public void setImage(Drawable image, boolean fitByHeight, CropImageType type) {
        this.image = image;
        cropRatioWidth = 340;
        cropRatioHeight = 191;
        needsReset = true;
        needsBoundsUpdate = true;
        this.fitByHeight = fitByHeight;
        cropImageType = type;
        invalidate();
    }

    public void setCropImageType(CropImageType type) {
        cropImageType = type;
    }

    /**
     * Source image size; only the test width > height is used, to pick landscape handling in
     * updateLayout and updateCropRect. If both are left at zero, the image is treated as not
     * landscape.
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Raises the flags without calling invalidate, so the new layout only appears on the next
     * draw.
     */
    public void reset() {
        needsReset = true;
        needsBoundsUpdate = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in Normal mode lets the event go on to other handlers.
        if (cropImageType == CropImageType.Normal)
            return false;

        // The first multi-pointer event records the two start points and the next one switches to
        // scaling, so the first event never scales.
        if (event.getPointerCount() > 1) {
            if (touchMode == MODE_NONE) {
                touchMode = MODE_ONE_FINGER;
                pinchStartX0 = event.getX(0);
                pinchStartY0 = event.getY(0);
                pinchStartX1 = event.getX(1);
                pinchStartY1 = event.getY(1);
            } else if (touchMode == MODE_ONE_FINGER) {
                touchMode = MODE_TWO_FINGER;
            }
        } else {
            //从两针变为一针
            if (touchMode == MODE_ONE_FINGER || touchMode == MODE_TWO_FINGER) {
                // Back to one pointer after a pinch: clear the pinch data and re-anchor the drag
                // at the remaining pointer so the image does not jump.
                pinchStartX0 = 0;
                pinchStartY0 = 0;
                pinchStartX1 = 0;
                pinchStartY1 = 0;
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            touchMode = MODE_NONE;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Finger lifted: snap the image back relative to the crop box.
                handleTouchUp();
                break;
            case MotionEvent.ACTION_MOVE: {
                //一指滑动
                if (touchMode == MODE_NONE) {
                    // Offset by the change since the last event, then move the anchor; a 30 px
                    // drag spread over three events moves the image 10 px each time.
                    int diffX = (int) (event.getX() - touchDownX);
                    int diffY = (int) (event.getY() - touchDownY);
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    if (diffX != 0 || diffY != 0) {
                        cropRect.offset(diffX, diffY);
                        invalidate();
                    }
                } else if (touchMode == MODE_TWO_FINGER) {
                    //两指收放
                    float pinchX0 = event.getX(0);
                    float pinchY0 = event.getY(0);
                    float pinchX1 = event.getX(1);
                    float pinchY1 = event.getY(1);
                    //            (x1,y1)                         (x1,y1)
                    //           /                               /
                    //          /                               /
                    //         (x0,y0)                         (x0,y0)
                    float pinchW = Math.abs(pinchStartX1 - pinchStartX0);
                    float pinchH = Math.abs(pinchStartY1 - pinchStartY0);
                    float W = Math.abs(pinchX1 - pinchX0);
                    float H = Math.abs(pinchY1 - pinchY0);
                    float scale = 1.0f;
                    // Scale follows the axis whose span changed most. Example: spans go from 200
                    // by 100 to 220 by 150; the vertical change of 50 beats 20, so scale is 150 /
                    // 100 = 1.5.
                    if (Math.abs(H - pinchH) > Math.abs(W - pinchW)) {
                        scale = H / pinchH;
                    } else {
                        scale = W / pinchW;
                    }

                    int originalCenterX = cropRect.centerX();
                    int originalCenterY = cropRect.centerY();
                    // New width scales the current drawn width, and the height follows aspectRatio
                    // so the image keeps its shape.
                    int newW = (int) (scale * cropRect.width());
                    int newH = (int) (newW / aspectRatio);
                    // Width is clamped between minScale and maxScale times the resting width; with
                    // imageRect 1000 px wide, the image can grow to at most 5000 px.
                    float scaleRatio = newW / (float) imageRect.width();
                    if (scaleRatio >= maxScale) {
                        newW = (int) (imageRect.width() * maxScale);
                        newH = (int) (newW / aspectRatio);
                    } else if (scaleRatio <= minScale) {
                        newW = (int) (imageRect.width() * minScale);
                        newH = (int) (newW / aspectRatio);
                    }

                    // Resize about the old centre.
                    cropRect.set(originalCenterX - newW / 2, originalCenterY - newH / 2, originalCenterX + newW / 2, originalCenterY + newH / 2);
                    invalidate();
                    // Store the current points so the next event scales relative to this step, not
                    // to the pinch start.
                    pinchStartX0 = pinchX0;
                    pinchStartY0 = pinchY0;
                    pinchStartX1 = pinchX1;
                    pinchStartY1 = pinchY1;
                }
                break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is nothing to lay out or draw without an image of real size; this also keeps
        // aspectRatio from dividing by zero.
        if (image == null || image.getIntrinsicWidth() == 0 || image.getIntrinsicHeight() == 0) {
            return;
        }
        // Layout must run first because it sets the bounds the image and frame are drawn at.
        updateLayout();
        updateCropRect();
        image.draw(canvas);
        canvas.save();
        drawMask(canvas);
        canvas.clipRect(cropBoundsRect, Region.Op.DIFFERENCE);
        canvas.restore();
        // The frame is drawn last so it stays on top of the mask.
        frameDrawable.draw(canvas);
    }

    /**
     * Dims four bands around the crop box: full-width strips above and below it, and side strips
     * at the box's height. Nothing is drawn in Normal mode.
     */
    private void drawMask(Canvas canvas) {
        if (CropImageType.Crop == cropImageType) {
            //Dim the areas above, below, left and right of the crop box
            int top = cropTop;
            int bottom = getHeight();
            canvas.drawRect(0, 0, getWidth(), top, maskPaint);
            canvas.drawRect(0, top + ResourceManager.dp2px(context, 191f), getWidth(), bottom, maskPaint);
            canvas.drawRect(0, top, cropLeft, top + ResourceManager.dp2px(context, 191f), maskPaint);
            canvas.drawRect(cropLeft + ResourceManager.dp2px(context, 340f), top, getWidth(), top + ResourceManager.dp2px(context, 191f), maskPaint);
        }
    }

    /**
     * Runs once after setImage or reset. For a landscape image laid out shorter than the crop box,
     * it scales both sides by aspectRatio, keeps the horizontal centre and puts the top at
     * cropTop. Example: aspectRatio 2 and a 900 by 450 imageRect give an 1800 by 900 rectangle.
     */
    private void updateCropRect() {
        //横图且高度不足裁剪框时，按宽高比放大并与裁剪框顶部对齐
        if (needsBoundsUpdate) {
            needsBoundsUpdate = false;
            if (imageWidth > imageHeight && imageRect.height() < cropMinHeight) {
                int newWidth = (int) (aspectRatio * imageRect.width());
                int newHeight = (int) (aspectRatio * imageRect.height());
                int newCenterX = imageRect.centerX();
                int newLeft = newCenterX - newWidth / 2;
                int newTop = cropTop;
                int newRight = newCenterX + newWidth / 2;
                int newBottom = cropTop + newHeight;
                cropRect.set(newLeft, newTop, newRight, newBottom);
                // Set again here because updateLayout already applied cropRect's earlier value in
                // this frame.
                image.setBounds(cropRect);
            }
        }
    }

    /**
     * On a reset, fits the image into the view, places it relative to the crop box, copies that
     * into cropRect and rebuilds the crop box. On every call it reapplies cropRect to the image
     * and the crop box to the frame.
     */
    protected void updateLayout() {
        if (needsReset && image != null) {
            aspectRatio = (float) image.getIntrinsicWidth() / image.getIntrinsicHeight();
            minScale = aspectRatio;
            float density = context.getResources().getDisplayMetrics().density;
            // Intrinsic width is scaled by density and rounded, then capped to the view width.
            // Example: 400 by 300 at density 3 is 1200 wide, capped to 1080 in a 1080 px view,
            // giving 810 high.
            int w0 = (int) (image.getIntrinsicWidth() * density + 0.5f);
            int w = Math.min(getWidth(), w0);
            int h = (int) (w / aspectRatio);
            int imageWidth = w + 0;
            int imageHeight = h + 0;
            // Extra 20 dp added to the height of a very tall image.
            int imageTrueHeight = dpToPx(getContext(), 20);
            // Uses the size from setImageSize, not the drawable's, to decide landscape.
            if (this.imageWidth > this.imageHeight) {
                //横图，在裁剪框内垂直居中
                int imageY = cropTop + (cropMinHeight - imageHeight) / 2;
                if (fitByHeight) {
                    // Fit by height, capped to the view height; the width follows the aspect
                    // ratio.
                    int imageH0 = (int) (image.getIntrinsicHeight() * density + 0.5f);
                    int imageH = Math.min(getHeight(), imageH0);
                    int imageW = (int) (imageH * aspectRatio);
                    imageWidth = imageW + 0;
                    imageHeight = imageH + 0;
                    this.imageRect.set(0, imageY, imageWidth, imageHeight + imageY);
                } else {
                    // Fit by width, capped to the space between the crop box margins.
                    int imageW0 = (int) (image.getIntrinsicWidth() * density + 0.5f);
                    int imageW = Math.min(getWidth() - cropLeft - cropRightMargin, imageW0);
                    int imageH = (int) (imageW / aspectRatio);
                    imageWidth = imageW + 0;
                    imageHeight = imageH + 0;
                    this.imageRect.set(0, imageY, imageWidth, imageHeight + imageY);
                }
            } else {
                //图片高度超出裁剪框及上下边距
                if (h > cropMinHeight + cropTop * 2) {
                    imageHeight += imageTrueHeight;
                    this.imageRect.set(0, 0, imageWidth, imageHeight);
                } else if (h > cropMinHeight) {
                    int imageY = cropTop - (h - cropMinHeight) / 2;
                    this.imageRect.set(0, imageY, imageWidth, imageHeight + imageY);
                } else if (h == cropMinHeight) {
                    int imageY = cropTop;
                    this.imageRect.set(0, imageY, imageWidth, imageHeight + imageY);
                } else {
                    // Shorter than the box: centre it inside the box.
                    int imageY = cropTop + (cropMinHeight - imageHeight) / 2;
                    this.imageRect.set(0, imageY, imageWidth, imageHeight + imageY);
                }
            }
            // Drags and pinches start again from the resting layout.
            cropRect.set(imageRect);
            if (CropImageType.Crop == cropImageType) {
                updateCropBounds();
            } else {
                cropBoundsRect.setEmpty();
            }
            needsReset = false;
        }
        if (image != null) {
            // Reapplied on every draw so that drags and pinches stored in cropRect show up.
            image.setBounds(cropRect);
        }
        frameDrawable.setBounds(cropBoundsRect);
    }

    /**
     * Builds the crop box from the 340:191 dp ratio, shrinking it to the view width and then to
     * the view height while keeping the ratio. Example: 1020 by 573 px in a 900 px wide view
     * becomes 900 by 505 with integer division.
     */
    private void updateCropBounds() {
        int max_w = dpToPx(context, cropRatioWidth);
        int max_h = dpToPx(context, cropRatioHeight);
        if (max_w > getWidth()) {
            max_w = getWidth();
            max_h = cropRatioHeight * max_w / cropRatioWidth;
        }
        if (max_h > getHeight()) {
            max_h = getHeight();
            max_w = cropRatioWidth * max_h / cropRatioHeight;
        }
        // The right edge adds max_w to cropOffsetX; with both offsets equal to cropLeft from init,
        // the box spans cropLeft to cropLeft + max_w.
        cropBoundsRect.set(cropOriginX, cropTop, max_w + cropOffsetX, max_h + cropTop);
    }

    /**
     * Decides how the image is put back after a drag or pinch ends. It first limits an image
     * pushed fully off the view. It then either re-lays out an image that became too small or
     * applies the limited position. Finally it picks one clamp method by comparing the image size
     * with the crop box.
     */
    protected void handleTouchUp() {
        int newL = cropRect.left;
        int newT = cropRect.top;
        // Local flag that shadows the field and only marks an off-view correction.
        boolean needsReset = false;
        // Left may go at most one image width past the view's left side, which puts the right edge
        // at x = 0.
        if (cropRect.left < -cropRect.width()) {
            newL = -cropRect.width();
            needsReset = true;
        }
        if (cropRect.top < -cropRect.height()) {
            newT = -cropRect.height();
            needsReset = true;
        }
        if (cropRect.left > getWidth()) {
            newL = getWidth();
            needsReset = true;
        }
        if (cropRect.top > getHeight()) {
            newT = getHeight();
            needsReset = true;
        }
        // Narrower than the box, or a portrait image shorter than the box: drop the gesture and go
        // back to the resting layout.
        if (cropRect.width() < cropMinWidth || (cropRect.height() < cropMinHeight && cropRect.height() > cropRect.width())) {
            this.needsReset = true;
            updateLayout();
            invalidate();
        } else {
            cropRect.offsetTo(newL, newT);
        }
        // After an off-view correction, the clamp step is skipped for this lift.
        if (needsReset) {
            invalidate();
            return;
        }
        // Choose the clamping by which sides fall short of the crop box.
        if (cropRect.width() < cropMinWidth && cropRect.height() < cropMinHeight) {
            clampSmallBox();
        } else if (cropRect.height() < cropMinHeight) {
            clampShortBox();
        } else if (cropRect.width() < cropMinWidth) {
            clampNarrowBox();
        } else {
            clampLargeBox();
        }
    }

    //narrower and shorter than the crop box
    private void clampSmallBox() {
        // Keeps the whole image inside the crop box, moving it back past the left and top edges
        // first, then the right and bottom.
        if (cropRect.left < cropLeft) {
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        // cropBoundsRect.top equals cropTop, as set in updateCropBounds, so the test and the move
        // use the same line.
        if (cropRect.top < cropBoundsRect.top) {
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        if (cropRect.right > cropLeft + cropMinWidth) {
            int left = cropLeft + cropMinWidth - cropRect.width();
            cropRect.offsetTo(left, cropRect.top);
            invalidate();
        }
        if (cropRect.bottom > cropTop + cropMinHeight) {
            int top = cropTop + cropMinHeight - cropRect.height();
            cropRect.offsetTo(cropRect.left, top);
            invalidate();
        }
    }

    //at least as large as the crop box
    private void clampLargeBox() {
        // Keeps the crop box covered: the image's left and top may not sit inside the box, and its
        // right and bottom may not stop short of it.
        if (cropRect.left > cropLeft) {
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        if (cropRect.top > cropBoundsRect.top) {
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        if (cropRect.right < cropBoundsRect.right) {
            // Snaps the right edge to getWidth() - cropRightMargin; with a 1080 px view, a 30 px
            // margin and a 1200 px image, left becomes -150 and right 1050.
            int newLeft = getWidth() - cropRect.width() - cropRightMargin;
            if (cropRect.width() < cropMinWidth) {
                cropRect.offsetTo(newLeft, cropRect.top);
            } else {
                cropRect.offsetTo(newLeft, cropRect.top);
            }
            invalidate();
        }
        if (cropRect.bottom < cropTop + cropMinHeight) {
            int top = cropTop + cropMinHeight - cropRect.height();
            cropRect.offsetTo(cropRect.left, top);
            invalidate();
        }
    }

    //narrower than the crop box
    private void clampNarrowBox() {
        // Narrower only: kept inside the box horizontally and covering it vertically.
        if (cropRect.left < cropLeft) {
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        if (cropRect.top > cropBoundsRect.top) {
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        if (cropRect.right > cropLeft + cropMinWidth) {
            int newLeft = cropLeft + cropMinWidth - cropRect.width();
            cropRect.offsetTo(newLeft, cropRect.top);
            invalidate();
        }
        if (cropRect.bottom < cropTop + cropMinHeight) {
            int top = cropTop + cropMinHeight - cropRect.height();
            cropRect.offsetTo(cropRect.left, top);
            invalidate();
        }
    }

    //shorter than the crop box
    private void clampShortBox() {
        // Shorter only: covering the box horizontally and kept inside it vertically.
        if (cropRect.left > cropLeft) {
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        if (cropRect.top < cropTop) {
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        if (cropRect.right < cropLeft + cropMinWidth) {
            int newLeft = cropLeft + cropMinWidth - cropRect.width();
            cropRect.offsetTo(newLeft, cropRect.top);
            invalidate();
        }
        if (cropRect.bottom > cropTop + cropMinHeight) {
            int top = cropTop + cropMinHeight - cropRect.height();
            cropRect.offsetTo(cropRect.left, top);
            invalidate();
        }

    }


    /**
     * Draws only the image, at its current bounds, into a bitmap the size of the view and then
     * cuts out the crop box area, so the mask and frame are not in the result. Returns null before
     * the view has a size.
     */
    public Bitmap getCropImage() {
        Bitmap bitmap = null;
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            image.draw(canvas);
            bitmap = ResourceManager.cropBitmap(bitmap, cropBoundsRect.left, cropBoundsRect.top, cropBoundsRect.width(), cropBoundsRect.height());
        }
        return bitmap;
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating; 340 dp at density 2.75 gives 935.
     */
    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
