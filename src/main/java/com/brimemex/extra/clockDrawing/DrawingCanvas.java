/*
 * Implements the drawing surface as a custom view: finger strokes are gathered in a path while the
 * finger moves and painted onto a white backing bitmap when it lifts. Each onDraw paints that
 * bitmap, then the stroke in progress, then the patient name and date, then a template chosen by
 * viewType: a circle for clock drawing, or a square, a rectangle and a triangle for visuospatial.
 * The templates are painted on the view's canvas, not on the bitmap, so getBitmap returns the
 * strokes alone. onSizeChanged must run before touch input, because strokes are committed to the
 * canvas it creates.
 */
package com.brimemex.extra.clockDrawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.brimemex.viewBehavior.TextViewBehavior;

/**
 * This class is used to draw ,clock ,clock image and Visuospatial image
 * and is used in {@link ClockDrawing}
 */
public class DrawingCanvas extends View {

	/** Canvas painting for draw image .*/
	private Paint	canvasPaint;	
	/**
	 * Default stroke colour until setColor is called.
	 */
	private int paintColor =0xFF660000;
	/** Canvas for draw image .*/
	private Canvas	drawCanvas;

	/** Bitmap for draw image .*/
	private Bitmap	canvasBitmap;

	private String patientName,dateAndTime,viewType;
	private Paint  drawPaint;
	private Path drawPath;
	private DrawImageBehaviour drawImageBehaviour;
	
	/**
	 * The stroke paint starts at width 4, with round joins and caps, and is used only to outline.
	 */
	public DrawingCanvas(Context c,String patientName,String dateAndTime,String viewType,DrawImageBehaviour drawImageBehaviour) {
		super(c);
		drawPath = new Path();
		drawPaint = new Paint();
		this.patientName=patientName;
		this.dateAndTime = dateAndTime;
		this.viewType = viewType;
		this.drawImageBehaviour = drawImageBehaviour;
		drawPaint.setColor(paintColor);
		drawPaint.setAntiAlias(true);
		drawPaint.setStrokeWidth(4);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		canvasPaint = new Paint(Paint.DITHER_FLAG);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Recreated on every size change, so earlier strokes are discarded and the bitmap restarts
		// as plain white.
		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint custompant = new Paint();
		custompant.setColor(Color.WHITE);
		custompant.setStyle(Paint.Style.FILL);
		drawCanvas = new Canvas(canvasBitmap);

		drawCanvas.drawRect(0, 0, w, h, custompant); 

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint custompant = new Paint();
		custompant.setColor(Color.WHITE);
		custompant.setStyle(Paint.Style.FILL);
		canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
		canvas.drawPath(drawPath, drawPaint);

		Paint mypaint= new Paint();
		mypaint.setColor(Color.BLACK);
		mypaint.setStyle(Paint.Style.STROKE);
		mypaint.setStrokeWidth(4);
		// Shape positions come from the display size, not from this view's own size.
		int width = getResources().getDisplayMetrics().widthPixels ;
		int height = getResources().getDisplayMetrics().heightPixels ;
		
		Paint txtPaint = new Paint();
		txtPaint.setAntiAlias(true);
		txtPaint.setDither(true); //set the dither to true
		txtPaint.setStyle(Paint.Style.STROKE); //set to STROKE
		TextViewBehavior textViewBehavior;
		// When no behaviour is given, the header text falls back to a default Paint.
		if (drawImageBehaviour != null) {
			textViewBehavior = drawImageBehaviour.getHeaderTextBehaviour();
			txtPaint.setColor(textViewBehavior.getTextColor());
			// For example, a configured size of 14 is drawn at 28.
			txtPaint.setTextSize(textViewBehavior.getTextSize()*2);
			txtPaint.setTypeface(Typeface.create(textViewBehavior.getFontFamily(), Typeface.BOLD));
		}
		txtPaint.setStrokeJoin(Paint.Join.ROUND); //set the join to round

		canvas.drawText(patientName, 12, 50, txtPaint);
		canvas.drawText(dateAndTime, width / 2, 50, txtPaint);

		if (viewType.equals(ClockDrawing.CLOCK_DRAWING)) {
			// With a 1000 by 2000 display, the circle is centred at (500, 900) with a radius of
			// 480.
			canvas.drawCircle(width / 2.0f, height / 2.0f - 100, width / 2.0f - 20, mypaint);
		}
		if (viewType.equals(ClockDrawing.VISUOSPATIAL_CLOCK)) {
			// With a 1000 by 2000 display, the side is 400 and the square spans (300,100) to
			// (700,500).
			int widhtOfSquare = (int) (width*0.4f);
			Point a = new Point(width / 2 - widhtOfSquare / 2, 100);
			Point b = new Point(width / 2 + widhtOfSquare / 2, 100);
			Point c = new Point(width / 2 + widhtOfSquare / 2, 100 + widhtOfSquare);
			Point d = new Point(width / 2 - widhtOfSquare / 2, 100 + widhtOfSquare);
			Path path=new Path();
			path.moveTo(a.x, a.y);
			path.lineTo(b.x, b.y);
			path.moveTo(b.x, b.y);
			path.lineTo(c.x, c.y);
			path.moveTo(c.x, c.y);
			path.lineTo(d.x, d.y);
			path.moveTo(d.x, d.y);
			path.lineTo(a.x, a.y);
			path.close();	
			canvas.drawPath(path, mypaint);
			// Same display: the rectangle runs from left 50 to right 250 and from top 800 to
			// bottom 1200; its height reuses the square's side.
			int widthOfRect = (int)( width*0.2f);
			float top = height*0.4f;
			float  right = width*0.25f; 
			float  left = right-widthOfRect; 
			float  bottom = top+widhtOfSquare; 
			canvas.drawRect(left,top,right,bottom,mypaint);
			
			// Same display: the triangle's points are (700,800), (450,1400) and (950,1400). They
			// are added to the square's path, so this second drawPath paints the square again
			// along with them.
			Point a1 = new Point((int)(width*0.5f) + widhtOfSquare / 2, (int)(top));
			Point b1 = new Point((int)(width*0.7f)  -  (int)(width*0.25f), (int)( height*0.7f));
			Point c1 = new Point((int)( width*0.7f) + (int)(width*0.25f), (int)( height*0.7f));

			
			
			
			
			path.moveTo(a1.x, a1.y);
			path.lineTo(b1.x, b1.y);
			path.moveTo(b1.x, b1.y);
			path.lineTo(c1.x, c1.y);
			path.moveTo(c1.x, c1.y);
			path.lineTo(a1.x, a1.y);
			path.close();	
			canvas.drawPath(path, mypaint);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		// A down event starts a new subpath and each move extends it. Up paints the path into the
		// bitmap and resets it, so it is not drawn twice.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			drawPath.moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			drawPath.lineTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawCanvas.drawPath(drawPath, drawPaint);
			drawPath.reset();
			break;		
		default:
			// Other actions are not consumed and trigger no redraw.
			return false;

		}
		invalidate();
		return true;




	}

	/**Used to set the stroke width of the drawing paint.*/
	public void setTextSize(int size){
		// The doubling means the seek bar's range sets half the largest stroke width.
		drawPaint.setStrokeWidth((int)size*2);	
	}
	public void setColor(int color){
		drawPaint.setColor(color);
	}
	public Bitmap getBitmap() {
		return canvasBitmap;
	}
}
