package com.selbenex.canvasge.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.selbenex.canvasge.GameEngine;
import com.selbenex.canvasge.utils.BitmapUtils;

public class BitmapEntity extends Entity {

	protected Bitmap bitmap;
	protected Rect size;
	private Matrix resizeMatrix;
	private int lastLeft, lastTop;
	private Rect lastSize;
	private float widthScale, heightScale;

	public BitmapEntity(int resource, GameEngine engine) {
		this(null, resource, engine);
	}

	public BitmapEntity(String name, int resource, GameEngine engine) {
		super(name);
		paint.setFilterBitmap(true);
		// The bitmap is scaled once at load with the engine's current factor, so setScaleFactor
		// must already have been called.
		bitmap = BitmapUtils.loadScaledBitmapFromResources(engine.getContext(), resource, engine.getScaleFactor());
		size = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public void prepareInitial(GameEngine engine) {
		super.prepareInitial(engine);
		calcResizeMatrix();
	}

	@Override
	public void prepareFrame() {
		super.prepareFrame();
		calcResizeMatrix();
	}

	private void calcResizeMatrix() {
		// The matrix exists only after setSize gave a positive scale. It is rebuilt only when the
		// position or the size changes, which avoids allocating one every frame. It is built whole
		// before it is set, so a concurrent draw never sees it half made.
		if (widthScale > 0 && (resizeMatrix == null || lastLeft != left || lastTop != top || lastSize != size)) {
			Matrix matrix = new Matrix();
			matrix.setScale(widthScale, heightScale);
			matrix.postTranslate(left, top);
			resizeMatrix = matrix;
			lastLeft = left;
			lastTop = top;
			lastSize = size;
		}
	}

	@Override
	protected void doDraw(Canvas canvas) {
		if (resizeMatrix == null) {
			// Without setSize the bitmap is drawn at its loaded size.
			canvas.drawBitmap(bitmap, left, top, paint);
		} else {
			canvas.drawBitmap(bitmap, resizeMatrix, paint);
		}
	}

	@Override
	public Rect getSize() {
		return size;
	}

	public void setFilterBitmap(boolean b) {
		paint.setFilterBitmap(b);

	}

	public void setSize(int width, int height) {
		this.size = new Rect(0, 0, width, height);
		// A 50 px wide bitmap with setSize(100, h) gives widthScale 2.0.
		widthScale = width / (1.0f * bitmap.getWidth());
		heightScale = height / (1.0f * bitmap.getHeight());
	}

}
