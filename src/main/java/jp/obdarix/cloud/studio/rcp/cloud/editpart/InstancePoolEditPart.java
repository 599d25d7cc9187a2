/*
 * Edit part that draws an InstancePool as an InstancePoolFigure and keeps its bounds in the parent
 * matched to the pool's position and size. Children are nested in the figure's inner panel, and
 * every property change reruns the bounds update.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.beans.PropertyChangeEvent;

import jp.obdarix.cloud.studio.rcp.cloud.figure.InstancePoolFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstancePool;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;

public class InstancePoolEditPart extends BaseEditPart {

    public InstancePoolEditPart() {
        super();
    }

    @Override
    public void propertyChange(PropertyChangeEvent arg0) {
        // The event's property name is ignored. Any change recomputes the bounds, since the
        // figure's own content is fixed when it is created.
        refreshVisuals();
    }

    @Override
    protected IFigure createFigure() {
        InstancePoolFigure figure = new InstancePoolFigure();
        return figure;
    }

    @Override
    public IFigure getContentPane() {
        InstancePoolFigure poolFigure = (InstancePoolFigure) getFigure();
        // Child figures go into the inner panel rather than the outer figure, so the header label
        // stays above them.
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
        InstancePool pool = (InstancePool) getModel();
        // For example, a pool at x 10, y 20 sized 300 by 200 gives bounds (10, 20, 300, 200). This
        // model reads getX and getY, while StoragePool reads getCurrentX and getCurrentY.
        Rectangle rectangle = new Rectangle(pool.getX(), pool.getY(), pool.getCurrentWidth(), pool.getCurrentHeight());
        System.out.println(rectangle);
        parent.setLayoutConstraint(this, getFigure(), rectangle);
    }
}
