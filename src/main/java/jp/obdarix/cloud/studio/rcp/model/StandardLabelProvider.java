/*
 * A JFace label provider that asks IDisplay elements for their text and image, and uses
 * LabelProvider's default behavior for any other element.
 */
package jp.obdarix.cloud.studio.rcp.model;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class StandardLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof IDisplay) {
			IDisplay display = (IDisplay) element;
			return display.getText();
		}
		return super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof IDisplay) {
			IDisplay display = (IDisplay) element;
			return display.getImage();
		}
		return super.getImage(element);
	}

}
