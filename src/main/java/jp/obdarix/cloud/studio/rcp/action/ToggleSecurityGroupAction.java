/*
 * Check-box action that toggles the overlay flag of each SecurityGroupElement on the canvas to
 * match the checked state. Turning it on also collapses each group to a zero-size box at 0,0 and
 * starts its animation. Every run, on or off, finishes by laying out the canvas with a new
 * AnimationHelper.
 */
package jp.obdarix.cloud.studio.rcp.action;

import java.util.List;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.animation.AnimationHelper;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.SecurityGroupElement;

import org.eclipse.jface.action.Action;

public class ToggleSecurityGroupAction extends Action {
	private final CloudCanvas canvas;
	
	public ToggleSecurityGroupAction(CloudCanvas canvas) {
		super("セキュリティグループ切り替え表示", AS_CHECK_BOX);
		this.canvas = canvas;
		setImageDescriptor(Activator.getDescriptor("profile"));
	}
	
	public void run() {
		List<CloudElement> elements = canvas.getCloudElements();
		for (CloudElement element : elements) {
			if (element instanceof SecurityGroupElement) {
				element.setOverlay(isChecked());
				if (isChecked()) {
					// The zero box is set only when turning on; turning off leaves bounds
					// untouched.
					element.setX(0);
					element.setY(0);
					element.setWidth(0);
					element.setHeight(0);
					element.animationStart();
				}
			}
		}
		AnimationHelper helper = new AnimationHelper();
		helper.layout(canvas);
	}

}
