/*
 * Owns the game screen's views and a sound pool with five punch samples. showResult moves the
 * screen into the hit state: it shows a pow burst through GameActivity, stops the hand animation,
 * hides the ready controls and plays a random sample. showInitView undoes the hiding and resets
 * the background. release frees the pool.
 */
package com.melverio.game.punch;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

public class PowEchoManager {
	private SoundPool _soundPool;
	private View _title;
	private View _btnView;
	private View _echoView;
	private View _btnPannel;
	private View _movehand;
	private ImageView _pow;
	private int[] _sound;
	private GameActivity _parent;
	private Random _randomPow=new Random();
	private static final int[] SOUNDS = { R.raw.bang1, R.raw.bang2,
			R.raw.bang3, R.raw.bang4, R.raw.bang5 };

	public PowEchoManager(GameActivity parent) {
		_parent=parent;
		_sound = new int[SOUNDS.length];
		_title = parent.findViewById(R.id.title);
		_echoView = parent.findViewById(R.id.background);
		_btnView = parent.findViewById(R.id.readyright);
		_btnPannel = parent.findViewById(R.id.btn_pannel);
		_pow = parent.findViewById(R.id.pow);
		// With one stream allowed, at most one bang sounds at a time.
		_soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		_movehand=parent.findViewById(R.id.hand);
		// Loading runs in the background; each returned sample id is kept at the same index as its
		// resource in SOUNDS.
		for (int i = 0; i < SOUNDS.length; i++) {
			_sound[i] = _soundPool.load(parent, SOUNDS[i], 1);

		}

	}

	/**
	 * Hides the title, hand and buttons. GameActivity.isInGame reads the hidden panel as "in
	 * game".
	 */
	public void showResult(GameActivity parent) {
		// This index is drawn apart from the pow image index, so sound and picture vary
		// independently.
		final int index = _randomPow.nextInt(SOUNDS.length);
		_parent.powImage();
		// Clearing the animation ends the loop that GameActivity.handmove keeps going.
		_movehand.clearAnimation();
		_title.setVisibility(View.INVISIBLE);
		_movehand.setVisibility(View.INVISIBLE);
		_btnView.setVisibility(View.INVISIBLE);
		_btnPannel.setVisibility(View.INVISIBLE);
		_soundPool.play(_sound[index], 1, 1, 1, 0, 1f);	
	}

	public void showInitView() {
		_echoView.setBackgroundResource(R.drawable.cover);
		_btnView.setVisibility(View.VISIBLE);
		_title.setVisibility(View.VISIBLE);
		_movehand.setVisibility(View.VISIBLE);
		_btnPannel.setVisibility(View.VISIBLE);
        _pow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Frees the sound pool and its samples; GameActivity calls this when it is destroyed.
	 */
	public void release() {
		_soundPool.release();
	}

}
