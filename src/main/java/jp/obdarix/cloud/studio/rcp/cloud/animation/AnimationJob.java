/*
 * Runs the canvas animation in a background Eclipse job. It calls AnimationHelper.animate
 * repeatedly, pausing 40 ms between steps. The loop ends only when the progress monitor is
 * cancelled or the thread is interrupted.
 */
package jp.obdarix.cloud.studio.rcp.cloud.animation;

import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * クラウドキャンバスのアニメーションを行うジョブ
 */
public class AnimationJob extends Job {

	private final CloudCanvas canvas;
	private AnimationHelper helper;

	/**
	 * コンストラクタ。
	 * @param canvas クラウドキャンバス
	 */
	public AnimationJob(CloudCanvas canvas) {
		super("アニメーション");
		this.canvas = canvas;
		this.helper = new AnimationHelper();
	}

	/**
	 * アニメーション処理実行<br>
	 * キャンセルされるまで 40ms毎にアニメーション計算を繰り返す。
	 */
	@Override
	protected synchronized IStatus run(IProgressMonitor monitor) {
		try {
			// animate always returns true, so cancellation or interruption is the only way out of
			// this loop.
			while(this.helper.animate(this.canvas)){
				if(monitor.isCanceled()){
					return Status.CANCEL_STATUS;
				}
				// wait needs this object's monitor, which is why run is synchronized; a notify on
				// the job can also cut the pause short.
				wait(40);
			}
		} catch (InterruptedException e) {
			// An interrupt ends the loop, and the job still reports OK status.
			e.printStackTrace();
		}
		return Status.OK_STATUS;
	}
}
