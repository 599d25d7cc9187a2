/*
 * Edit part for a SecurityGroupElement whose figure is a SecurityGroupFigure built from the model.
 * The model must therefore be set before the figure is first created.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import jp.obdarix.cloud.studio.rcp.cloud.figure.SecurityGroupFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.SecurityGroupElement;

import org.eclipse.draw2d.IFigure;

public class SecurityGroupEditPart extends CloudElementEditPart {

    public SecurityGroupEditPart() {
        super();
    }

    @Override
    protected IFigure createFigure() {
        SecurityGroupFigure figure = new SecurityGroupFigure((SecurityGroupElement) this.getModel());
        return figure;
    }
}
