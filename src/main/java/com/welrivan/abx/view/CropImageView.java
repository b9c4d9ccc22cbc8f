/*
 * Shows a drawable behind a fixed square crop window, lets the user drag it with one finger and
 * pinch-scale it with two, and cuts the window's area out as a bitmap. On each draw, layoutImage
 * computes a base layout into imageRect whenever needsLayout is set and copies it to cropRect,
 * which holds the drawable's live bounds. Touch handling moves or rescales cropRect and
 * invalidates, and the next draw pushes cropRect onto the drawable. On finger lift, onTouchRelease
 * either restores the base layout or snaps cropRect so the window stays covered or the image stays
 * inside it. cropOutlineRect is the fixed window used for the frame drawable, the dim mask and
 * getCropImage.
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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.welrivan.abx.util.ResourceManager;

public class CropImageView extends View{

    /**
     * Side of the crop window in dp; init converts it to pixels for the minimum sizes, and
     * setImage copies it into the base size used by updateCropRect.
     */
    public static final int DEFAULT_CROP_WIDTH = 340;
    public static final int DEFAULT_CROP_HEIGHT = 340;

    /**
     * Normal mode ignores touches and gives cropOutlineRect empty bounds, with no mask; Crop mode
     * enables gestures, mask and window.
     */
    public enum CropImageType{
        Normal,         //普通模式图片在中间
        Crop            //裁剪模式
    }
    protected Context context;
    protected Drawable image;
    /**
     * Window origin in pixels, taken once in init from the screen size rather than the view size;
     * e.g. a 1080 px screen at density 2 makes 340 dp = 680 px, so cropLeft = (1080 - 680) / 2 =
     * 200.
     */
    private int cropLeft;
    private int cropTop;
    /**
     * Equals cropLeft, which centres the window horizontally; keepCropInsideLargeWidth uses it to
     * place the right edge at getWidth() minus this margin.
     */
    private int cropRightOffset;
    private int cropStartX;
    private int cropEndOffset;
    /**
     * Pixel size of the window; onTouchRelease and the keepCropInside methods treat
     * cropLeft..cropLeft+cropMinWidth and cropTop..cropTop+cropMinHeight as the visible crop area.
     */
    private int cropMinWidth;
    private int cropMinHeight;
    /**
     * Cleared by updateImageBounds on first use, so its landscape adjustment runs only on the
     * first draw after setImage or reset.
     */
    private boolean needsRelayout; //true表示需要重新布局
    private boolean fitByHeight; //true表示以高度为基准
    /**
     * Only compared with each other to pick the landscape or portrait path; both stay 0 until
     * setImageSize is called, which selects the portrait path.
     */
    private int imageWidth;
    private int imageHeight;
    private String imagePath;
    private CropImageType cropImageType;
    protected FloatDrawable floatDrawable;

    private Paint borderPaint;
    private Paint maskPaint;

    /**
     * Last single-finger position; each drag move stores the new one, so offsets are per-event
     * deltas.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    /**
     * Finger positions from the previous multi-touch event, the baseline separation for the next
     * zoom step.
     */
    private float pointer0X = 0;
    private float pointer0Y = 0;
    private float pointer1X = 0;
    private float pointer1Y = 0;

    /**
     * MODE_SINGLE means a second finger was just seen and a baseline recorded; the next
     * multi-touch event switches to MODE_ZOOM, so the first two-finger event never scales.
     */
    private final int MODE_NONE = 1;
    private final int MODE_SINGLE = 2;
    private final int MODE_ZOOM = 3;

    private int touchMode = MODE_NONE; //默认为None状态

    private final int cropRatioWidth = 300;
    private final int cropRatioHeight = 300;

    /**
     * Base window size in dp for updateCropRect; setImage overwrites both with 340 before the
     * first layout.
     */
    private int cropBaseWidth = 300;
    private int cropBaseHeight = 300;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Window geometry comes from the screen size; cropTop also subtracts 60 dp, e.g. (1920 - 680 -
     * 120) / 2 = 560 on a 1920 px screen at density 2.
     */
    private void init(Context context){
        this.context = context;
        this.floatDrawable = new FloatDrawable(context);
        this.cropMinWidth = dpToPx(this.context,DEFAULT_CROP_WIDTH);
        this.cropMinHeight = dpToPx(this.context,DEFAULT_CROP_HEIGHT);
        this.cropLeft = (ResourceManager.getScreenWidth(this.context) -  this.cropMinWidth) / 2;
        this.cropRightOffset = this.cropLeft;
        this.cropTop = (ResourceManager.getScreenHeight(this.context) - this.cropMinHeight - dpToPx(this.context,60)) / 2;
        this.cropStartX = this.cropLeft;
        this.cropEndOffset = this.cropRightOffset;

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#AAFFFFFF"));
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#99000000"));
    }


    /**
     * Setting both flags makes the next onDraw rerun layoutImage and updateImageBounds; this form
     * always selects Crop mode.
     */
    public void setImage(Drawable image,boolean fitByHeight){
        this.image = image;
        this.cropBaseWidth = DEFAULT_CROP_WIDTH;
        this.cropBaseHeight = DEFAULT_CROP_HEIGHT;
        this.needsLayout = true; 		//手动刷新界面
        this.needsRelayout = true;
        this.fitByHeight = fitByHeight;
        this.cropImageType = CropImageType.Crop;
        this.invalidate();
    }

    /**
     * Same as the two-argument form but with a chosen mode, which decides whether layoutImage
     * builds a window or empties it.
     */
    public void setImage(Drawable image,boolean fitByHeight,CropImageType cropImageType){
        this.image = image;
        this.cropBaseWidth = DEFAULT_CROP_WIDTH;
        this.cropBaseHeight = DEFAULT_CROP_HEIGHT;
        this.needsLayout = true; 		//手动刷新界面
        this.needsRelayout = true;
        this.fitByHeight = fitByHeight;
        this.cropImageType = cropImageType;
        this.invalidate();
    }

    /**
     * Affects touch handling at once, but the window is only rebuilt or emptied on the next
     * layout.
     */
    public void setCropImageType(CropImageType cropImageType){
        this.cropImageType = cropImageType;
    }

    public void setImageSize(int imageWidth,int imageHeight){
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }


    /**
     * Only sets the flags and does not invalidate, so the base layout comes back on whatever draw
     * happens next.
     */
    public void reset(){
        this.needsLayout = true; 		//手动刷新界面
        this.needsRelayout = true;
    }


    /**
     * 手势判断
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returning false leaves the gesture unconsumed and skips every state change below.
        if (cropImageType == CropImageType.Normal)	 		///如果是正常状态则不进行裁剪操作
            return false;
        // The mode is updated from the pointer count before the action is handled, so a MOVE event
        // already sees the new mode.
        if(event.getPointerCount() > 1){
            //多只手指同时触摸屏幕
            if(touchMode == MODE_NONE){
                touchMode = MODE_SINGLE;
                pointer0X = event.getX(0);
                pointer0Y = event.getY(0);
                pointer1X = event.getX(1);
                pointer1Y = event.getY(1);
            }else if(touchMode == MODE_SINGLE){
                touchMode = MODE_ZOOM;
            }
        }else{
            //一只手指在屏幕上滑动
            if(touchMode == MODE_SINGLE || touchMode == MODE_ZOOM){
                // Back from two fingers to one: baselines are cleared and the drag origin moves to
                // the first remaining pointer, so the next move does not jump by the distance it
                // travelled meanwhile.
                pointer0X = 0;
                pointer0Y = 0;
                pointer1X = 0;
                pointer1Y = 0;
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            touchMode = MODE_NONE;
        }
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                onTouchRelease();			//处理缩放作为
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchMode == MODE_ZOOM){
                    //缩放
                    float currentPointer0X = event.getX(0);
                    float currentPointer0Y = event.getY(0);
                    float currentPointer1X = event.getX(1);
                    float currentPointer1Y = event.getY(1);
                    // Separation on each axis before and now; the axis whose separation changed
                    // more sets the rate, e.g. dx going 200 to 220 with a smaller dy change gives
                    // zoomRate 1.1.
                    float dx0 = Math.abs(pointer1X - pointer0X);
                    float dy0 = Math.abs(pointer1Y - pointer0Y);
                    float dx1 = Math.abs(currentPointer1X - currentPointer0X);
                    float dy1 = Math.abs(currentPointer1Y - currentPointer0Y);
                    boolean isVertical = Math.abs(dy1 - dy0) > Math.abs(dx1 - dx0);
                    float zoomRate = isVertical ? (dy1 / dy0) : (dx1 / dx0);
                    // Scaling keeps cropRect's centre fixed and derives height from aspectRatio so
                    // the drawable keeps its proportions.
                    int cropCenterX = cropRect.centerX();
                    int cropCenterY = cropRect.centerY();
                    int cropWidth = (int)(cropRect.width() * zoomRate);
                    int cropHeight = (int)(cropWidth / aspectRatio);
                    //保证cropRect的宽高比例和image保持一致
                    float scale = (float)cropWidth / imageRect.width();
                    if(scale >= maxScale){
                        cropWidth = (int) (maxScale * imageRect.width());
                        cropHeight = (int)(cropWidth / aspectRatio);
                    }else if(scale <= minScale){
                        cropWidth = (int) (minScale * imageRect.width());
                        cropHeight = (int)(cropWidth / aspectRatio);
                    }
                    cropRect.set(cropCenterX - cropWidth / 2,
                            cropCenterY - cropHeight / 2,
                            cropCenterX + cropWidth / 2,
                            cropCenterY + cropHeight / 2);
                    invalidate();
                    // Storing the current points makes each step relative to the last, so rates
                    // multiply over successive moves.
                    pointer0X = currentPointer0X;
                    pointer0Y = currentPointer0Y;
                    pointer1X = currentPointer1X;
                    pointer1Y = currentPointer1Y;
                }else if(touchMode == MODE_NONE){
                    //拖动
                    int offsetX = (int)(event.getX() - touchDownX);
                    int offsetY = (int)(event.getY() - touchDownY);
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    if(offsetX != 0 || offsetY != 0){
                        cropRect.offset(offsetX, offsetY);
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas){
        // Nothing to draw without an image or with a zero intrinsic size; this also keeps
        // layoutImage from dividing by zero for aspectRatio.
        if(image == null || image.getIntrinsicWidth() == 0 || image.getIntrinsicHeight() == 0)
            return;
        // layoutImage must come first: it builds imageRect and cropRect, which updateImageBounds
        // may then replace, and it copies cropRect onto the drawable before image.draw.
        layoutImage();//调整layout
        updateImageBounds();
        image.draw(canvas);
        canvas.save();
        drawMask(canvas);
        canvas.clipRect(cropOutlineRect, Region.Op.DIFFERENCE);
        canvas.restore();	//draw mask
        // Drawn last so the frame sits above the image and the mask.
        floatDrawable.draw(canvas);
    }

    /**
     * 绘制背景
     * @param canvas
     */
    private void drawMask(Canvas canvas){
        // Four bands around a 340 dp square at cropLeft, cropTop: above it, below it, and to its
        // left and right, leaving the window itself undimmed.
        if (cropImageType == CropImageType.Crop) {
            canvas.drawRect(0, 0, getWidth(), this.cropTop, maskPaint);

            int maskBottom = getHeight();
            canvas.drawRect(0, ResourceManager.dp2px(context, 340) + this.cropTop, getWidth(), maskBottom, maskPaint);
            canvas.drawRect(0, this.cropTop, this.cropLeft, this.cropTop + ResourceManager.dp2px(context, 340), maskPaint);

            int cropRightMask = this.cropLeft + ResourceManager.dp2px(context, 340);
            canvas.drawRect(cropRightMask, this.cropTop, getWidth(), this.cropTop + ResourceManager.dp2px(context, 340), maskPaint);
        }
    }

    /**
     * 更新是宽大于高的图片的top
     */
    private void updateImageBounds(){
        if(this.needsRelayout){
            //重新调整边界
            this.needsRelayout = false;
            // Landscape images laid out shorter than the window are scaled in both dimensions by
            // aspectRatio, centred horizontally on imageRect and top-aligned to the window; e.g.
            // aspectRatio 2 turns a 600x300 imageRect into 1200x600.
            if(imageWidth > imageHeight && imageRect.height() < cropMinHeight){
                //宽大于高的图片根据截取的底边高度来进行调整
                int newWidth = (int)(aspectRatio * imageRect.width());
                int newHeight = (int)(aspectRatio * imageRect.height());
                int left = imageRect.centerX() - newWidth / 2;
                int top = cropTop;
                int right = imageRect.centerX() + newWidth / 2;
                int bottom = cropTop + newHeight ;
                cropRect.set(left, top, right, bottom);
                // Replaces the cropRect layoutImage just produced, so gestures start from these
                // bounds.
                image.setBounds(cropRect);
            }
        }
    }


    /**
     * Intrinsic width divided by intrinsic height, set in layoutImage; zooming keeps cropRect at
     * this ratio.
     */
    protected float aspectRatio = 0; //图片的宽高比
    protected final float maxScale = 5.0f;
    protected float minScale = 1.333333f;
    /**
     * imageRect is the base layout and the reference for zoom limits; cropRect is the drawable's
     * current bounds; cropOutlineRect is the fixed crop window.
     */
    protected Rect imageRect = new Rect();
    protected Rect cropRect = new Rect();
    protected Rect cropOutlineRect = new Rect();

    protected boolean needsLayout = true;
    /**
     * The layout work runs only while needsLayout is set; every call still reapplies cropRect to
     * the drawable and cropOutlineRect to the frame, which is how gesture changes reach the
     * screen.
     */
    protected void layoutImage(){
        if(this.needsLayout && image != null){
            needsLayout = false;
            aspectRatio = (float)image.getIntrinsicWidth() / (float)image.getIntrinsicHeight();
            minScale = aspectRatio;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // Local imageWidth and imageHeight shadow the fields; the fields, read through this,
            // only choose the branch. Width starts as the drawable's width at screen density,
            // capped at the view width.
            int imageWidth = Math.min(viewWidth, 0 + (int) (image.getIntrinsicWidth() * density + 0.5f));
            int imageHeight = (int)(imageWidth / aspectRatio);
            int borderLeft = 0;
            int borderTop = 0;
            int borderSpacing = CropImageView.this.dpToPx(getContext(), 20);
            if(this.imageWidth > this.imageHeight){
                // 1. 宽大于高
                int imageCropTop = cropTop + ((cropMinHeight - imageHeight) / 2);
                if(fitByHeight){
                    imageHeight = Math.min(viewHeight, 0 + (int) (image.getIntrinsicHeight() * density + 0.5f));
                    imageWidth = (int)(imageHeight * aspectRatio);
                }else{
                    // Without fitByHeight, width is capped at the window width, view width minus
                    // both margins; e.g. 1080 - 200 - 200 = 680.
                    imageWidth = Math.min(viewWidth - cropLeft - cropRightOffset, 0 + (int) (image.getIntrinsicWidth() * density + 0.5f));
                    imageHeight = (int)(imageWidth / aspectRatio);
                }
                imageRect.set(borderLeft, imageCropTop, borderLeft + imageWidth, imageCropTop + imageHeight);
            }else{
                // 2. 高大于宽  根据图片的宽来看
                if(imageHeight > (cropTop * 2 + cropMinHeight)){
                    //全部显示在控件内
                    imageRect.set(0, 0, imageWidth, imageHeight+borderSpacing);
                }else if(imageHeight > cropMinHeight){
                    // 2.2 图片所占高度大于需要显示的高度  根据显示区域的上下边界来调整 保证宽居中显示 顶端和底端裁剪掉
                    //顶端和底端会进行裁剪
                    int cropRectTop = this.cropTop - ((imageHeight - cropMinHeight) / 2);
                	imageRect.set(0,cropRectTop,imageWidth,cropRectTop+imageHeight);
                }else if(imageHeight == cropMinHeight){
                	//裁减上下正好一致
                	imageRect.set(0, cropTop, imageWidth, cropTop+imageHeight);
                }else{
                    // 2.3图片所占高度小于需要显示的高度
                    //上下全部露出来透明区域
                	int cropRectTop =  cropTop + ((cropMinHeight - imageHeight) / 2);
                	imageRect.set(0,cropRectTop,imageWidth,cropRectTop+imageHeight);
                }
            }

            // Gestures start from the base layout; in Normal mode the frame gets empty bounds.
            cropRect.set(imageRect);
            if (cropImageType == CropImageType.Crop) {
                updateCropRect();
            }else
                cropOutlineRect.setEmpty();
        }

        if(image != null){
            image.setBounds(cropRect);
        }
        
        floatDrawable.setBounds(cropOutlineRect);
    }
    
    private void updateCropRect(){
    	//判断裁减的矩形区域的X左边坐标位置
    	int cropMarginHorizontal = dpToPx(context, cropBaseWidth);
    	// Base dp size in pixels, shrunk to fit the view while keeping the base ratio; e.g. 340 dp
    	// at density 3 is 1020 px, and a 1000 px wide view gives 1000 x (340 * 1000 / 340) = 1000.
    	int cropHeight         = dpToPx(context, cropBaseHeight);
    	if(cropMarginHorizontal > getWidth()){
    		cropMarginHorizontal = getWidth();
    		cropHeight = (cropBaseHeight * cropMarginHorizontal) / cropBaseWidth;
    	}
    	if(cropHeight > getHeight()){
    		cropHeight = getHeight();
    		cropMarginHorizontal = (cropBaseWidth * cropHeight) / cropBaseHeight;
    	}

    	int left = this.cropStartX;
    	int top = this.cropTop;
    	// cropEndOffset equals cropStartX from init, so right = left + width and the window starts
    	// at cropLeft.
    	int right = cropMarginHorizontal + this.cropEndOffset;
    	int bottom = this.cropTop + cropHeight;
    	this.cropOutlineRect.set(left, top, right, bottom);
    }

    /**
     * 手指弹出事件
     */
    protected void onTouchRelease(){
        // Position is first clamped so the image cannot land entirely outside the view: left
        // within -width..getWidth(), top within -height..getHeight().
        int left = cropRect.left;
        int top = cropRect.top;
        boolean needInvalidate = false;
        if(cropRect.left < -cropRect.width()){
            left = -cropRect.width();
            needInvalidate = true;
        }
        if(cropRect.top < -cropRect.height()){
            top = -cropRect.height();
            needInvalidate = true;
        }
        if(cropRect.left > this.getWidth()){
            left = this.getWidth();
            needInvalidate = true;
        }
        if(cropRect.top > this.getHeight()){
            top = this.getHeight();
            needInvalidate = true;
        }
        // An image zoomed narrower than the window, or a tall one shorter than it, is reset to the
        // base layout instead of moved; the clamped position applies only otherwise.
        if(cropRect.width() < cropMinWidth || (cropRect.height() < cropMinHeight && cropRect.height() > cropRect.width())){
            //缩小之后不能and图片高度大于宽度的时候
            needsLayout = true;
            layoutImage();
            invalidate();
        }else{
            cropRect.offsetTo(left, top);
        }
        // If any clamp applied, snapping is skipped for this release.
        if(needInvalidate){
            invalidate();
            return;
        }
        // The snapping rule depends on which window dimensions the image falls short of; it also
        // runs on a rect just rebuilt by layoutImage.
        if(cropRect.width() < cropMinWidth && cropRect.height() < cropMinHeight){
            //缩放图片太小,下面需要确定cropRect 的top left
            keepCropInsideSmall();
        }else if(cropRect.height() < cropMinHeight){
            //上下边界要同时检测
            keepCropInsideWideHeight();
        }else if(cropRect.width() < cropMinWidth){
            keepCropInsideTallHeight();
        }else{
            //正常情况
            keepCropInsideLargeWidth();
        }
    }

    /**
     * 放大图片太小了
     */
    private void keepCropInsideSmall(){
        //站在cropRect的角度来判断
        if(cropRect.left < cropLeft){
            // Smaller than the window both ways: each edge is pulled back inside it, keeping the
            // whole image within the window.
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        if(cropRect.top < cropOutlineRect.top ){
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        //显示区域
        int cropVisibleRight = cropLeft + cropMinWidth;
        if(cropRect.right > cropVisibleRight){
            int left = cropLeft + cropMinWidth - cropRect.width();
            cropRect.offsetTo(left, cropRect.top);
            invalidate();
        }
        int cropVisibleBottom = cropTop + cropMinHeight;
        if(cropRect.bottom > cropVisibleBottom){
            //有偏移量
            int offset = cropRect.height() - cropVisibleBottom;
            // offsetTo with -(height - visibleBottom) puts the top at visibleBottom - height, so
            // the bottom lands on the window bottom; e.g. height 500 and visibleBottom 1240 give
            // top 740.
            cropRect.offsetTo(cropRect.left, -offset);
            invalidate();
        }
    }

    /**
     * 宽高都不小于最小裁剪区域
     */
    private void keepCropInsideLargeWidth(){
        //站在cropRect的角度来判断
        if(cropRect.left > cropLeft){
            // At least as large as the window: any edge that moved inward past the window is
            // pushed back so the window stays covered.
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        if(cropRect.top > cropOutlineRect.top){
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        //因为矩形红色边框区域有偏移量 所以要考虑偏移量 cropRight
        if(cropRect.right < cropOutlineRect.right){
            int left = 0;
            if(cropRect.width() < cropMinWidth){
            	//放大之后
            	left = this.getWidth() - cropRect.width() - cropRightOffset;
            	cropRect.offsetTo(left, cropRect.top);
            }else{
            	left = this.getWidth() - cropRect.width() - cropRightOffset;
            	cropRect.offsetTo(left, cropRect.top);
            }
            invalidate();
        }
        //需要考虑偏移量
        int cropVisibleBottom = cropTop + cropMinHeight;
        if(cropRect.bottom < cropVisibleBottom ){
            //有偏移量
            int offset = cropRect.height() - cropVisibleBottom;
            // Same sign trick as in keepCropInsideSmall: the bottom aligns with the window bottom.
            cropRect.offsetTo(cropRect.left, -offset);
            invalidate();
        }
    }

    /**
     * 宽度小于最小裁剪宽度
     */
    private void keepCropInsideTallHeight(){
        //站在cropRect的角度来判断
        if(cropRect.left < cropLeft){
            // Narrower but not shorter than the window: left and right are kept inside the window
            // while top and bottom are pushed out to cover it vertically.
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        if(cropRect.top > cropOutlineRect.top){
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        //因为容器有偏移  所以要考虑偏移量
        int cropVisbleRight = cropLeft + cropMinWidth;
        if(cropRect.right > cropVisbleRight){
            int left = cropLeft + cropMinWidth - cropRect.width();
            cropRect.offsetTo(left, cropRect.top);
            invalidate();
        }
        int cropVisibleBottom = cropTop + cropMinHeight;
        if(cropRect.bottom < cropVisibleBottom){
            //有偏移量
            int offset = cropRect.height() - cropVisibleBottom;
            cropRect.offsetTo(cropRect.left, -offset);
            invalidate();
        }
    }

    /**
     * 图片高度小于容器高度
     */
    private void keepCropInsideWideHeight(){
        //站在cropRect的角度来判断
        if(cropRect.left > cropLeft){
            // Shorter but not narrower: covers the window horizontally and stays inside it
            // vertically, the reverse of keepCropInsideTallHeight.
            cropRect.offsetTo(cropLeft, cropRect.top);
            invalidate();
        }
        if(cropRect.top < cropTop){
            cropRect.offsetTo(cropRect.left, cropTop);
            invalidate();
        }
        //因为容器有偏移 所以右边要小点
        int cropVisibleRight = cropLeft + cropMinWidth;
        if(cropRect.right < cropVisibleRight){
            int left = cropLeft + cropMinWidth - cropRect.width();
            cropRect.offsetTo(left, cropRect.top);
            invalidate();
        }
        //要考虑偏移量
        int offsetMargin = cropTop + cropMinHeight;
        if(cropRect.bottom > offsetMargin){
            // Moving the top to offsetMargin - height aligns the bottom with the window bottom.
            int top = offsetMargin - cropRect.height();
            cropRect.offsetTo(cropRect.left, top);
            invalidate();
        }
    }

    /**
     * 获得红色裁减的区域
     */
    public Bitmap getCropImage(){
        // Returns null until the view has a size. Only the drawable is rendered, at its current
        // cropRect bounds, into a view-sized bitmap, so the mask and frame are left out;
        // ResourceManager.cropBitmap then cuts out the cropOutlineRect area.
        Bitmap image = null;
	    if(getWidth() > 0 && getHeight() > 0){
	      	image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
	      	final Canvas canvas = new Canvas(image);
            this.image.draw(canvas);
	      	image = ResourceManager.cropBitmap(image,
	      			cropOutlineRect.left,
	      			cropOutlineRect.top,
	      			cropOutlineRect.width(),
	      			cropOutlineRect.height());
	   	}

        return image;
    }

    /*
     * dp2px
     */
    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 20 dp at density 2.625 is
        // 52.5, giving 53.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
