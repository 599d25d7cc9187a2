/*
 * Keeps a canvas and sets a label and icon but defines no run, so it uses the base Action's run as
 * a plain push action, not a check box.
 */
package jp.obdarix.cloud.studio.rcp.action;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;

import org.eclipse.jface.action.Action;

public class ToggleVolumeAction extends Action {
	private final CloudCanvas canvas;
	
	public ToggleVolumeAction(CloudCanvas canvas) {
		this.canvas = canvas;
		setText("Elastic IP表示切替");
		setImageDescriptor(Activator.getDescriptor("address"));
	}
}
