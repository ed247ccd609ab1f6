/*
 * Runs the punching screen. While the activity is resumed, an accelerometer listener reports
 * swings back through scheduleReset, showResult and ShowComboNum. PowEchoManager switches the
 * views between the ready state and the hit state. A direction button flips the target side with a
 * 3D flip animation, and _isImageRight is the shared state the listener reads. A handler brings
 * back the ready view after 3 s without swings and clears the combo text after 2 s.
 * DataPreferences.init runs in onCreate, before any listener is made in onResume.
 */
package com.melverio.game.punch;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.util.ShareUtil;

import java.util.Random;

public class GameActivity extends Activity {
	private ImageView _buttonView;
	private ImageView _hand;
	private PowEchoManager _echoManager;
	private SensorManager _sensorMgr;
	private SensorEventListener _sensorListener;
	private static final int[] POWIMAGES = {R.drawable.result_bam,
			R.drawable.result_bang, R.drawable.result_biff,
			R.drawable.result_boom, R.drawable.result_pow };
	private static final int[] BACKIMAGES = { R.drawable.result_bam_2,
			R.drawable.result_bang_2, R.drawable.result_biff_2,
			R.drawable.result_boom_2, R.drawable.result_pow_2 };
	/**
	 * Each swing re-posts both messages, so these delays run from the latest swing.
	 */
	private static final int DELAYED_TIME_SHOW_BTN = 3000;// 毫秒
	private static final int DELAYED_TIME_SHOW_COMBO = 2000;// 毫秒
	/**
	 * The target side the sensor listener checks. It starts as false, so the first swings must go
	 * left (x below the mean).
	 */
	public boolean _isImageRight;
	public Random _randomPow=new Random();
    /**
     * Picks which of the two hand drawables for a side is shown next; it is toggled after every
     * swap.
     */
    private boolean _isSecondHandImage;
	private ImageView pow;
	/**
	 * Delayed messages posted by scheduleReset end up here. The combo case is last, so the missing
	 * break has no effect.
	 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 还原到初始显示状态
			case R.id.msg_show_init_view:
				showInitView();
				break;
			// 更改combo
			case R.id.msg_show_combo_view:
				UnShowCombo();
			}
			
		}
	};

	private TextView ComboNum;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);

		// 用于初始化参数
		DataPreferences.init(this);
		initMenuButtons();
		initDirectionButton();
		_echoManager = new PowEchoManager(this);
		// Needs _echoManager, which is created on the line above.
		showInitView();
		AdController.loadAd(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		registerSensorListener();
	}
	@Override
	public void onPause() {
		super.onPause();
		unregisterSensorListener();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		_echoManager.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		// While playing, back returns to the ready view and is consumed. Outside play the case
		// falls through to the default so the system handles it.
		case KeyEvent.KEYCODE_BACK:
			if (isInGame()) {
				showInitView();
				res = true;
				break;
			}
			// 不在游戏中时交给系统处理
		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}

	private void showInitView() {
		_echoManager.showInitView();
		UnShowCombo();
		handmove(_isImageRight);
	}
    //获取游戏状态
	private boolean isInGame() {
		// PowEchoManager.showResult hides this panel and showInitView shows it again, so its
		// visibility stands for the game state.
		return findViewById(R.id.btn_pannel).getVisibility() == View.INVISIBLE;
	}

	    //初始化成就、更多和分享按钮
	private void initMenuButtons() {
		View awards = findViewById(R.id.awards);
		awards.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickAwards();
			}
		});
		
		View more = findViewById(R.id.more);
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				MoreHelper.showMoreGames(GameActivity.this, AdController.INSTANCE);
			}
		});
		
		View share = findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ShareUtil.share(GameActivity.this, null);
			}
		});
	}
    //初始化left,right
	private void initDirectionButton() {
		_buttonView = findViewById(R.id.readyright);
		_buttonView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press shows the pressed arrow for the side about to be chosen. Release starts
				// the flip and the hand motion toward that side. Other actions are not consumed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					animationstart(!_isImageRight);
					handmove(!_isImageRight);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setbackImageDirection(!_isImageRight);
					return true;
				}
				return false;
			}
		});
	}

	protected void setbackImageDirection(boolean isRight) {
		if (isRight) {
			_buttonView.setImageResource(R.drawable.direction_right_pressed);
		} else {
			_buttonView.setImageResource(R.drawable.direction_left_pressed);
		}
	}

	// hand move animtation
	public void handmove(final boolean isRight) {
             _hand= findViewById(R.id.hand);
             final Animation animation1;
             // true loads hand_moveleft and false loads hand_moveright.
             if(isRight){
            	animation1=AnimationUtils.loadAnimation(this , R.anim.hand_moveleft);
             }
             else{
            	animation1=AnimationUtils.loadAnimation(this , R.anim.hand_moveright);
             }
 		     _hand.startAnimation(animation1);
	         // Restarting from onAnimationEnd makes the animation loop, swapping the hand image on
	         // each pass, until PowEchoManager.showResult clears it.
	         animation1.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					_hand.startAnimation(animation1);
				}	
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}		
				@Override
				public void onAnimationEnd(Animation arg0) {
					 // Right uses handfour/handthree and left uses handtwo/handone, picked by
					 // _isSecondHandImage.
					 if(isRight){
						  if(_isSecondHandImage){
						      _hand.setImageResource(R.drawable.handfour);      
					      }
					      else{
					    	  _hand.setImageResource(R.drawable.handthree);
					      }
					   }
				      else{
						  if(_isSecondHandImage){
						     _hand.setImageResource(R.drawable.handtwo);
					       }
				         else{
					        _hand.setImageResource(R.drawable.handone);
				          }
			          }
					_isSecondHandImage = !_isSecondHandImage;
					    _hand.startAnimation(animation1);	       
				}		
			});
	}

	// button rotation animation
	private void animationstart(final boolean isRight) {
		final LinearLayout rotationLayout = findViewById(R.id.rotation);
		// Pivots on the layout's centre as measured now, e.g. 100 for a width of 200 px.
		final float centerX = rotationLayout.getWidth() / 2.0f;
		final float centerY = rotationLayout.getHeight() / 2.0f;	
		// The first half turns 0 to -90 degrees, leaving the layout edge-on; the second turns 90
		// to 0. Each half lasts 500 ms.
		final Rotate3dAnimation myAnimation_Rotate = new Rotate3dAnimation(0, -90,
				centerX, centerY, 0, false);
		final Rotate3dAnimation myAnimation_Rotate_2 = new Rotate3dAnimation(90, 0,
				centerX, centerY, 0, false);
		myAnimation_Rotate.setDuration(500l);
		myAnimation_Rotate_2.setDuration(500l);
	
		rotationLayout.startAnimation(myAnimation_Rotate);
		myAnimation_Rotate.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}		
			@Override
			public void onAnimationRepeat(Animation arg0) {	
			}		
			@Override
			public void onAnimationEnd(Animation animation) {
				// The hand and arrow images change here, while the layout is edge-on, so the swap
				// is not seen.
				rotationLayout.startAnimation(myAnimation_Rotate_2);
				if(isRight){
					  if(_isSecondHandImage){
					      _hand.setImageResource(R.drawable.handfour);      
				      }
				      else{
				    	  _hand.setImageResource(R.drawable.handthree);
				      }
				   }
			      else{
					  if(_isSecondHandImage){
					     _hand.setImageResource(R.drawable.handtwo);
				       }
			         else{
				        _hand.setImageResource(R.drawable.handone);
			          }
		          }
				_isSecondHandImage = !_isSecondHandImage;
				// The target side changes only when the first half ends, so the sensor keeps the
				// old side for about 500 ms after release.
				setImageDirection(isRight);
			}
		});
	}

	private void setImageDirection(boolean isRight) {
		_isImageRight = isRight;
		if (isRight) {
			// The button shows the side the next tap will switch to, matching
			// setbackImageDirection(!_isImageRight).
			_buttonView.setImageResource(R.drawable.direction_left);
		} else {
			_buttonView.setImageResource(R.drawable.direction_right);
		}
	}

	// combo combine with the view
	public void scheduleReset() {
		// Removing before re-sending restarts each timer, so only the latest swing counts.
		_handler.removeMessages(R.id.msg_show_init_view);
		_handler.sendEmptyMessageDelayed(R.id.msg_show_init_view,DELAYED_TIME_SHOW_BTN);
		_handler.removeMessages(R.id.msg_show_combo_view);
		_handler.sendEmptyMessageDelayed(R.id.msg_show_combo_view,DELAYED_TIME_SHOW_COMBO);
		
	}

	public boolean isTargetDirectionRight() {
		return _isImageRight;
	}

	private void registerSensorListener() {
		// A fresh listener on each resume resets its combo state and its one-second warm-up.
		_sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		_sensorListener = new PowSensorListener(this);
		Sensor sensor = _sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		_sensorMgr.registerListener(_sensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	// onclick the award button
	private void OnClickAwards() {
		Intent intent = new Intent(GameActivity.this, Achievements.class);
		startActivity(intent);
	}

	private void unregisterSensorListener() {
		// _sensorMgr is set in registerSensorListener, and onResume always runs before onPause.
		_sensorMgr.unregisterListener(_sensorListener);
	}

	public void showResult() {
		_echoManager.showResult(this);
	}

	// 显示pow图片的动画
	public void powImage() {
		// One index serves both arrays, so the after-image matches the burst; both hold five
		// drawables.
		final int index = _randomPow.nextInt(POWIMAGES.length);
		pow=findViewById(R.id.pow);
		pow.setVisibility(View.VISIBLE);
		pow.setImageResource(POWIMAGES[index]);
		Animation powimage=AnimationUtils.loadAnimation(GameActivity.this, R.anim.powimage);
		pow.startAnimation(powimage);
		powimage.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				pow.setImageResource(BACKIMAGES[index]);
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
	}
    //设置combo 数量
	public void ShowComboNum(int count) {
		ComboNum=findViewById(R.id.combo_num);
		// 0 or 1 clears the text; 3 shows "X3".
		if(count>1){
			ComboNum.setText("X"+count);
		}
		else{
			UnShowCombo();
		}
	}
	//清空combo
	public void UnShowCombo() {
		ComboNum=findViewById(R.id.combo_num);
		ComboNum.setText("");
	}
	//不显示pow
	public void powImageHide() {
		pow=findViewById(R.id.pow);
		pow.setVisibility(View.INVISIBLE);
	}
	
}
