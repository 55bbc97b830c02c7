/*
 * Base activity that listens to the accelerometer while it is in the foreground and calls
 * sensorShake whenever a reading counts as a shake. Subclasses supply the reaction and can call
 * vibratorMobile for feedback. The services are fetched in onCreate, the listener is registered in
 * onResume, and it is removed again in onPause and onStop.
 */
package com.fendenix.advert.watch.lottery;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.mz.platform.base.BaseActivity;

public abstract class BaseSensorVibratorActivity extends BaseActivity implements SensorEventListener{

	private SensorManager sensorManager;// 声明传感器管理对象
	private Vibrator vibrator;// 声明震动对象
	/**
	 * Compared with the acceleration on each axis in m/s². Gravity alone is about 9.8, so a phone
	 * at rest stays below the threshold on every axis.
	 */
	private final float shakeThreshold=15F;// 定义常量shakeThreshold，用于重力感应加速器取值
	
	//获取传感器及震动服务
	private void initSensorServices(){
		sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
	}
	
	public abstract void sensorShake();

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSensorServices();
	}
	
	@Override
	protected void onPause() {
		if(sensorManager!=null){
			sensorManager.unregisterListener(this);// 取消监听服务
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(sensorManager!=null){
			// Listens to the default accelerometer at the normal delay; registration is undone in
			// onPause and onStop.
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);// 注册监听服务
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event==null || event.sensor==null){
			return;
		}
		// 获取传感器类型
		int sensorType = event.sensor.getType();
		// 实例化一个float数组，用于接收三个维度的动态值
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// 获取三个方向的加速度的绝对值
			float absX=Math.abs(values[0]);
			float absY=Math.abs(values[1]);
			float absZ=Math.abs(values[2]);
			if ((absX > shakeThreshold && absY > shakeThreshold)
					|| (absY > shakeThreshold && absZ > shakeThreshold)
					|| (absX > shakeThreshold && absZ > shakeThreshold)) {
				// 一旦判定达到晃动条件，立即执行
				sensorShake();
			}
		}
	}

	@Override
	protected void onStop() {
		if(sensorManager!=null){
			sensorManager.unregisterListener(this);// 取消监听服务
		}
		super.onStop();
	}

	public void vibratorMobile(){
		// Vibrates for 200 milliseconds. vibrator is assigned in onCreate, so this must not be
		// called before onCreate has run.
		vibrator.vibrate(200);
	}
	
}
