/*
 * Check-box action that shows or hides every AddressElement on the cloud canvas by setting its
 * overlay flag from the checked state. When turned on, each address element is reset to a
 * zero-size box at 0,0 and its animation is started. The whole canvas is then laid out again
 * through a new AnimationHelper.
 */
package jp.obdarix.cloud.studio.rcp.action;

import java.util.List;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.animation.AnimationHelper;
import jp.obdarix.cloud.studio.rcp.cloud.model.AddressElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;

import org.eclipse.jface.action.Action;

public class ToggleAddressAction extends Action {
	private final CloudCanvas canvas;
	
	public ToggleAddressAction(CloudCanvas canvas) {
		super("Elastic IP表示切替", AS_CHECK_BOX);
		this.canvas = canvas;
		setImageDescriptor(Activator.getDescriptor("address"));
	}
	
	public void run() {
		List<CloudElement> elements = canvas.getCloudElements();
		for (CloudElement element : elements) {
			if (element instanceof AddressElement) {
				element.setOverlay(isChecked());
				if (isChecked()) {
					// This reset runs only when the box is checked. When unchecked, the overlay is
					// cleared but the element keeps its current bounds.
					element.setX(0);
					element.setY(0);
					element.setWidth(0);
					element.setHeight(0);
					element.animationStart();
				}
			}
		}
		// Layout runs on every toggle, both on and off, and covers all canvas elements, not just
		// address ones.
		AnimationHelper helper = new AnimationHelper();
		helper.layout(canvas);
	}

}
