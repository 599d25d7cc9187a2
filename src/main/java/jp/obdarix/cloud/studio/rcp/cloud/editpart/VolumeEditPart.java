/*
 * Edit part for a VolumeElement, drawn as a VolumeFigure built from the model. The model must be
 * set before the figure is created.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import jp.obdarix.cloud.studio.rcp.cloud.figure.VolumeFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.VolumeElement;

import org.eclipse.draw2d.IFigure;

public class VolumeEditPart extends CloudElementEditPart {

    public VolumeEditPart() {
        super();
    }

    @Override
    protected IFigure createFigure() {
        VolumeFigure figure = new VolumeFigure((VolumeElement) this.getModel());
        return figure;
    }
}
