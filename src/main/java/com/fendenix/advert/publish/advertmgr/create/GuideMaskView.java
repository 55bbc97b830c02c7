/*
 * Renders a guide overlay as one cached screen-sized bitmap. buildMask runs once from the
 * constructor and fills the bitmap with a colour resource. For each target view it cuts an oval
 * highlight with a dashed edge at the view's screen position, then optionally draws the hint image
 * paired with it by index. onDraw only copies that bitmap, so the overlay does not follow later
 * layout changes.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

public class GuideMaskView extends View {
	private int[] imageIds;
	private Bitmap bitmap;
	private Paint paint;
	private Context context;
	private View[] views;
	private int screenWidth,screenHeight;
	public GuideMaskView(Context context,View[] views,int[] imageIds) {
		super(context);
		this.context = context;
		this.views = views;
		this.imageIds=imageIds;
		// views is required, while imageIds may be null for highlights without hint images; a
		// length mismatch fails before any bitmap is allocated.
		if(views==null){
			throw new NullPointerException("views is null");
		}
		if(imageIds!=null&&views.length!=imageIds.length){
			throw new IndexOutOfBoundsException("views.length != imageIds.length");
		}
		buildMask();
	}
	private void buildMask(){
		screenWidth = ResourceUtil.getScreenWidth();
		screenHeight = ResourceUtil.getScreenHeight();
		final int staus = getStatusBarHeight();
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(ResourceUtil.getColor(R.color.bl));
		int viewWidth,viewHeight;
		int[] location = new int[2];
		for (int i = 0; i < views.length; i++) {
			final View view = views[i];
			view.getLocationOnScreen(location);
			// UNSPECIFIED specs size the oval by the view's preferred size, not its laid-out
			// bounds; a zero width or height makes createBitmap below throw.
			view.measure(View.MeasureSpec.makeMeasureSpec(0,
			        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
			                View.MeasureSpec.UNSPECIFIED));
			viewWidth = view.getMeasuredWidth();
			viewHeight = view.getMeasuredHeight();
			Paint cir = new Paint();
			cir.setTypeface(Typeface.DEFAULT);
			cir.setAntiAlias(true);
			cir.setStyle(Paint.Style.FILL);
			Bitmap circleBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			Canvas circleCanvas = new Canvas(circleBitmap);
			circleCanvas.drawColor(ResourceUtil.getColor(R.color.bl));
			RectF circleRectF = new RectF(1, 1, viewWidth-1, viewHeight-1);


			Bitmap bitmapBg = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.n7);
			//创建一个等大的bitmap
			Bitmap newBitmapBg = Bitmap.createBitmap(viewWidth, viewHeight , bitmapBg.getConfig());

			Canvas canvasBg = new Canvas(newBitmapBg);
			Rect dest = new Rect(0, 0, viewWidth, viewHeight);
			// A null source rect stretches the whole decoded image onto the view-sized bitmap, so
			// the REPEAT shader fills the oval with one stretched copy. SRC_IN keeps it only where
			// the colour fill has alpha.
			canvasBg.drawBitmap(bitmapBg, null, dest, null);
			//以平铺的方式创建BitmapShader
			BitmapShader bitmapShader = new BitmapShader(newBitmapBg, Shader.TileMode.REPEAT,
			        Shader.TileMode.REPEAT);
			cir.setShader(bitmapShader);
			cir.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			circleCanvas.drawOval(circleRectF, cir);

			
			cir.setStyle(Paint.Style.STROKE);
			// With DST_OUT the dashed stroke erases the fill under each dash, leaving transparent
			// gaps on an oval 2 px inside the edge; dash and gap lengths come from two dimension
			// resources.
			cir.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			cir.setShader(null);
			cir.setPathEffect(new DashPathEffect(new float[]{
					ResourceUtil.getDimension(R.dimen.r), ResourceUtil.getDimension(R.dimen.m) }, 1));

			circleCanvas.drawOval(new RectF(2, 2, viewWidth-2, viewHeight-2), cir);


			// This is reset on each pass because a previous hint image left SRC_OVER on paint.
			// DST_ATOP gives the overlay inside this rectangle circleBitmap's alpha, so the erased
			// dashes become see-through.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
			canvas.drawBitmap(circleBitmap, location[0], location[1]-staus, paint);
			if(imageIds!=null){
				int imageId = imageIds[i];
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
				Bitmap bitmap2 = BitmapFactory.decodeResource(ResourceUtil.getResources(), imageId);
				Matrix matrix = new Matrix(); 
				// Scale falls as the view widens relative to the image and is capped at 1. A 100
				// px view and a 400 px image give 1.5, capped to 1; a 300 px view gives 0.5.
				float scale = 2-(float)(2*viewWidth)/bitmap2.getWidth();
				if(scale>1){
					scale=1;
				}
				// At scale 1 the image's right edge falls on the view's horizontal centre: a view
				// at x 500 and 100 wide with a 300 px image gives px 250, spanning 250 to 550. The
				// image's top sits a dimension resource plus half the view height above the view.
				float px = location[0]-bitmap2.getWidth()+viewWidth/2;
				float py = location[1]-staus-ResourceUtil.getDimension(R.dimen.c)-viewHeight/2; 
				matrix.setScale(scale, scale, location[0], location[1]); 
				matrix.preTranslate(px*(2-scale), py*(2-scale)); 
				canvas.drawBitmap(bitmap2, matrix, paint);
			}
		}
	}
	private int getStatusBarHeight() { 
		int statusBarHeight = 0; 

		Resources myResources = getResources(); 
		int resourceId = myResources.getIdentifier("status_bar_height", "dimen", "android");   
		if (resourceId > 0) { 
			statusBarHeight = getResources().getDimensionPixelSize(resourceId); 
		} 
		return statusBarHeight; 
	} 

	@Override
	protected void onDraw(Canvas canvas) {
		// paint keeps the last transfer mode set in buildMask: SRC_OVER after any hint image, else
		// DST_ATOP.
		canvas.drawBitmap(bitmap, 0, 0, paint);
		super.onDraw(canvas);
	}
}
