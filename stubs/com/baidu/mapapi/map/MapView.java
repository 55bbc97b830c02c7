/*
 * Stand-in for the Baidu map SDK's map view. There is no map engine or tiles here: it draws a
 * plain placeholder with its BaiduMap's circles and markers (dots) placed around the map centre at
 * the zoom level, and turns a tap into the marker click or map click listener call.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean zoomControls = true;
	private float downX;
	private float downY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls = show;
	}

	public void onResume() {
		invalidate();
	}

	public void onPause() {
		// Nothing renders in the background.
	}

	public void onDestroy() {
		map.clear();
	}

	/** Pixels per degree at the current zoom level (256 pixels span the world at level 0). */
	private double scale() {
		return 256 * Math.pow(2, map.zoom) / 360;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 228, 216));
		for (Overlay overlay : map.overlays) {
			LatLng at;
			float radius;
			if (overlay.options instanceof CircleOptions) {
				CircleOptions circle = (CircleOptions) overlay.options;
				at = circle.center;
				radius = (float) (circle.radius / 111320.0 * scale());
				paint.setColor(circle.fillColor);
			} else if (overlay instanceof Marker) {
				at = ((Marker) overlay).getPosition();
				radius = 8 * getResources().getDisplayMetrics().density;
				paint.setColor(Color.rgb(204, 40, 40));
			} else {
				continue;
			}
			if (at != null) {
				canvas.drawCircle((float) (getWidth() / 2 + (at.longitude - map.center.longitude) * scale()),
						(float) (getHeight() / 2 - (at.latitude - map.center.latitude) * scale()), radius, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext())
						.getScaledTouchSlop()) {
			performClick();
			onTap(event.getX(), event.getY());
		}
		return true;
	}

	private void onTap(float x, float y) {
		LatLng point = new LatLng(map.center.latitude - (y - getHeight() / 2) / scale(),
				map.center.longitude + (x - getWidth() / 2) / scale());
		double reach = 24 * getResources().getDisplayMetrics().density / scale();
		for (int i = map.overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = map.overlays.get(i);
			if (overlay instanceof Marker && map.markerClickListener != null) {
				LatLng at = ((Marker) overlay).getPosition();
				if (at != null && Math.hypot(at.latitude - point.latitude, at.longitude - point.longitude) < reach
						&& map.markerClickListener.onMarkerClick((Marker) overlay)) {
					return;
				}
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(point);
		}
	}
}
