/*
 * Maps each canvas model object to its edit part. It tests the model's class in a fixed order,
 * creates the matching part and attaches the model to it. Models it does not recognise get no
 * part.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import jp.obdarix.cloud.studio.rcp.cloud.model.AddressElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.AttachedAddress;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.SecurityGroupElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.VolumeElement;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class CloudEditPartFactory implements EditPartFactory {

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		// Stays null for a model that matches no case; the caller then gets null.
		EditPart part = null;
		/*
		 * 描画対象別に振り分け
		 */
		if (model instanceof CloudCanvas) {
			part = new CloudCanvasEditPart();
		}else if(model instanceof SecurityGroupElement){
			part = new SecurityGroupEditPart();
		}else if(model instanceof InstanceElement){
			part = new InstanceEditPart();
		}else if(model instanceof AddressElement){
			part = new AddressEditPart();
		}else if(model instanceof VolumeElement){
			part = new VolumeEditPart();			
		}else if(model instanceof AttachedAddress){
			part = new AttachedAddressEditPart();
		}else if(model instanceof CloudElement){
			part = new CloudElementEditPart();
		}
		if (part != null) {
			// The model is attached here, so each part's createFigure and refreshVisuals can read
			// getModel.
			part.setModel(model);
		}
		return part;
	}

}
