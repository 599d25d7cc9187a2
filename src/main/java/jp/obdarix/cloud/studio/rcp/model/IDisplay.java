/*
 * Contract for models that supply their own label text and icon for viewers.
 */
package jp.obdarix.cloud.studio.rcp.model;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public interface IDisplay {

	public String getText();

	public Image getImage();

	public ImageDescriptor getImageDescriptor();

}
