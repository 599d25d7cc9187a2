/*
 * Model holding a target rectangle (x, y, width, height) and a drawn rectangle that moves toward
 * it one frame at a time. Callers set the targets, call animationStart once to fix a per-frame
 * step for each of the four values, then call animate until it returns false. The steps stay fixed
 * until the next animationStart, so targets changed in between are still approached at the old
 * speed.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

import jp.obdarix.cloud.studio.rcp.model.AbstractModel;

/**
 * 位置とサイズを持つモデル<br>
 * x, y, width, heightは移動先、current*は描画中の値。animate()で移動先へ近づける。
 */
public class XYModel extends AbstractModel {

	// 移動にかけるフレーム数
	private static final int FRAMES = 10;

	private int x;
	private int y;
	private int width;
	private int height;

	private int currentX;
	private int currentY;
	private int currentWidth;
	private int currentHeight;

	// 1フレームの移動量
	private int stepX = 1;
	/**
	 * Without animationStart, steps stay at 1 and animate moves each value one pixel per frame.
	 */
	private int stepY = 1;
	private int stepWidth = 1;
	private int stepHeight = 1;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getCurrentX() {
		return currentX;
	}

	public void setCurrentX(int currentX) {
		this.currentX = currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	public void setCurrentY(int currentY) {
		this.currentY = currentY;
	}

	public int getCurrentWidth() {
		return currentWidth;
	}

	public void setCurrentWidth(int currentWidth) {
		this.currentWidth = currentWidth;
	}

	public int getCurrentHeight() {
		return currentHeight;
	}

	public void setCurrentHeight(int currentHeight) {
		this.currentHeight = currentHeight;
	}

	/**
	 * Default size of 100 by 100, shared by both getters.
	 */
	public int getDefaultWidth() {
		return 100;
	}

	public int getDefaultHeight() {
		return 100;
	}

	/**
	 * アニメーション開始。現在値から移動先までをFRAMESで割った移動量を求める。
	 */
	public void animationStart() {
		// Each step is computed from the current distance; with currentX 500 and x 15 the distance
		// is -485, giving stepX 48.
		stepX = step(x - currentX);
		stepY = step(y - currentY);
		stepWidth = step(width - currentWidth);
		stepHeight = step(height - currentHeight);
	}

	/**
	 * 現在値を移動先へ1フレーム分近づける。
	 * @return 値が変わった場合<code>true</code>
	 */
	public boolean animate() {
		final int oldX = currentX, oldY = currentY, oldWidth = currentWidth, oldHeight = currentHeight;
		currentX = approach(currentX, x, stepX);
		currentY = approach(currentY, y, stepY);
		currentWidth = approach(currentWidth, width, stepWidth);
		currentHeight = approach(currentHeight, height, stepHeight);
		// Returns false once all four values equal their targets, which ends the caller's
		// animation loop.
		return oldX != currentX || oldY != currentY || oldWidth != currentWidth || oldHeight != currentHeight;
	}

	private static int step(int distance) {
		// Distance divided by FRAMES with a floor of 1: 485 gives 48, and 7 gives 1, so short
		// moves still finish.
		return Math.max(1, Math.abs(distance) / FRAMES);
	}

	private static int approach(int current, int target, int step) {
		if (current < target) {
			// Clamped at the target so the last frame never overshoots: 20 with step 48 toward 15
			// lands on 15, not -28.
			return Math.min(current + step, target);
		}
		// When current already equals target, this branch returns the target unchanged.
		return Math.max(current - step, target);
	}
}
