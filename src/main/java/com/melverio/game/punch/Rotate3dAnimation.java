package com.melverio.game.punch;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY) from fromDegrees to toDegrees,
 * pushed back along z by depthZ: the depth grows with time when reverse, and shrinks otherwise.
 */
public class Rotate3dAnimation extends Animation {
	/**
	 * The view angle is linear in the interpolated time: from 0 to 90 degrees at 0.5 gives 45.
	 */
	private final float _fromDegrees;
	private final float _toDegrees;
	private final float _centerX;
	private final float _centerY;
	private final float _depthZ;
	private final boolean _reverse;
	private Camera _camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depthZ, boolean reverse) {
		_fromDegrees = fromDegrees;
		_toDegrees = toDegrees;
		_centerX = centerX;
		_centerY = centerY;
		_depthZ = depthZ;
		_reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is made here, so applyTransformation relies on initialize having run first.
		_camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in the interpolated time: from 0 to 90 degrees at time 0.5 gives 45.
		final float degrees = _fromDegrees + (_toDegrees - _fromDegrees) * interpolatedTime;
		final Matrix matrix = t.getMatrix();
		// Save and restore stop each frame's translate and rotate from piling up on the one
		// camera.
		_camera.save();
		if (_reverse) {
			_camera.translate(0.0f, 0.0f, _depthZ * interpolatedTime);
		} else {
			_camera.translate(0.0f, 0.0f, _depthZ * (1.0f - interpolatedTime));
		}
		_camera.rotateY(degrees);
		_camera.getMatrix(matrix);
		_camera.restore();
		// Rotate about the centre rather than the view's top-left corner.
		matrix.preTranslate(-_centerX, -_centerY);
		// The pre- and post-translate together put the centre back where it was.
		matrix.postTranslate(_centerX, _centerY);
	}
}
