/*
 * Edit part that draws a StoragePool as a StoragePoolFigure and puts child figures into that
 * figure's inner panel. Each property change repositions and resizes the figure inside its parent
 * from the pool's current values.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.beans.PropertyChangeEvent;

import jp.obdarix.cloud.studio.rcp.cloud.figure.StoragePoolFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.StoragePool;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;

public class StoragePoolEditPart extends BaseEditPart {

    public StoragePoolEditPart() {
        super();
    }

    @Override
    public void propertyChange(PropertyChangeEvent arg0) {
        // The event is not inspected. Any change leads to a full bounds update, because the figure
        // has no model-dependent text to refresh.
        refreshVisuals();
    }

    @Override
    protected IFigure createFigure() {
        StoragePoolFigure figure = new StoragePoolFigure();
        return figure;
    }

    @Override
    public IFigure getContentPane() {
        StoragePoolFigure poolFigure = (StoragePoolFigure) getFigure();
        // Returning the panel makes GEF add child figures beneath the header label instead of
        // beside it.
        return poolFigure.getPanel();
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(ComponentEditPolicy.COMPONENT_ROLE,
                          new ComponentEditPolicy() {


                          });
    }

    @Override
    protected void refreshVisuals() {
        GraphicalEditPart parent = (GraphicalEditPart) getParent();
        StoragePool pool = (StoragePool) getModel();
        // Bounds come from the current x, y, width and height. For example, values 5, 40, 250 and
        // 120 give the rectangle (5, 40, 250, 120), which is handed to the parent as this figure's
        // layout constraint.
        Rectangle rectangle = new Rectangle(pool.getCurrentX(), pool.getCurrentY(), pool.getCurrentWidth(),
                                            pool.getCurrentHeight());
        parent.setLayoutConstraint(this, getFigure(), rectangle);

    }
}
