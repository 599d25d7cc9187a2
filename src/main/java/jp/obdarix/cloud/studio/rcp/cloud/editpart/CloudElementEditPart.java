/*
 * Generic edit part for a cloud element. It draws an InstancePoolFigure by default, which
 * subclasses replace. Every property change re-applies the model's current bounds as the figure's
 * layout constraint in the parent, so the figure follows the animation frames.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.beans.PropertyChangeEvent;

import jp.obdarix.cloud.studio.rcp.cloud.figure.InstancePoolFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;

public class CloudElementEditPart extends BaseEditPart {

	/**
         * 親と自身を再描画する<br>
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only this part's own constraint is refreshed; the parent does not redraw its children.
		refreshVisuals();
	}

	/**
	 * {@inheritDoc}<br>
	 * @return {@link InstancePoolFigure} 
	 */
	@Override
	protected IFigure createFigure() {
		// Subclasses override this to draw their own figure; elements with no more specific part
		// get this one.
		InstancePoolFigure figure = new InstancePoolFigure();
		return figure;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
		});
	}

	/**
	 * 親パートを用いてこのパートを再描画をする。
	 */
	@Override
	protected void refreshVisuals(){
		// The parent must be a GraphicalEditPart, and its layout must take a Rectangle constraint.
		GraphicalEditPart parent= (GraphicalEditPart) getParent();
		CloudElement pool = (CloudElement)getModel();
		Rectangle r = new Rectangle(pool.getCurrentX(),pool.getCurrentY(), pool.getCurrentWidth(), pool.getCurrentHeight());
		// The current values move during an animation, so each propertyChange places the figure at
		// that frame's position and size.
		parent.setLayoutConstraint(this, getFigure(), r);
	}
}
