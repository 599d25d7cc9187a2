/*
 * Accepts drops of items from the local selection onto the cloud canvas. When the first selected
 * element is a machine image, it schedules a job that opens the instance launch dialog. The job
 * gets the image, the connection settings and the canvas. The GEF request built here only supplies
 * a target for feedback; the drop itself does not create a model object.
 */
package jp.obdarix.cloud.studio.rcp.cloud.dnd;

import com.xerox.amazonws.ec2.ImageDescription;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.image.OpenLaunchDialogJob;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.dnd.AbstractTransferDropTargetListener;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * マシンイメージをドラッグアンドドロップされた際に、インスタンス起動をするダイアログを開くジョブを実行する<br>
 * {@link OpenLaunchDialogJob}を参照のこと。
 */
public class ImageLaunchDropTargetListener extends AbstractTransferDropTargetListener {

	
	private final ConnectionConfig config;
	private final CloudCanvas canvas;

	/**
	 * コンストラクタ。
	 * 
	 * @param viewer エディタビュワー
	 * @param config 接続情報
	 * @param canvas キャンバス
	 */
	public ImageLaunchDropTargetListener(EditPartViewer viewer, ConnectionConfig config, CloudCanvas canvas) {
		// LocalSelectionTransfer carries no data of its own; the dragged items are read back from
		// its current selection in handleDrop.
		super(viewer, LocalSelectionTransfer.getTransfer());
		this.config=config;
		this.canvas = canvas;
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	protected Request createTargetRequest() {
		// The factory returns plain Object instances, so this request serves only for targeting
		// and edit-policy feedback.
		CreateRequest r = new CreateRequest();
		r.setFactory(new InstanceCreationFactory());		
		return r;	
	}
	
	/**
	 * {@inheritDoc }
	 */
	@Override
	protected void updateTargetRequest() {
	}

	/**
	 * イメージを {@link OpenLaunchDialogJob}を用いてインスタンス起動処理を起動する。
	 */
	@Override
	protected void handleDrop() {
		// Only the first selected element is considered; any other selected items are ignored.
		IStructuredSelection selection = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();
		Object element = selection.getFirstElement();
		// Selections that are not an ImageDescription are dropped silently.
		if(element instanceof ImageDescription){
			OpenLaunchDialogJob job = new OpenLaunchDialogJob((ImageDescription)element, this.config, this.canvas);
			// The dialog opens from a scheduled job, not in the drop handler itself.
			job.schedule();
		}
	}
	
}
