/*
 * Figure that shows a VolumeElement as a left-aligned id label with an image. Below it, a white
 * panel stacks a size line and a status line. All text is fixed when the figure is built.
 */
package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.VolumeElement;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;

public class VolumeFigure extends Figure {
    private Label label;
    private Figure panel;
    private Label size;

    private Label status;

    public VolumeFigure(VolumeElement element) {
        setLayoutManager(new ToolbarLayout());
        label = new Label(element.getId(), Activator.getImage("lstorage"));
        label.setLabelAlignment(PositionConstants.LEFT);
        add(label);

        panel = new Figure();
        panel.setBackgroundColor(ColorConstants.white);
        panel.setLayoutManager(new ToolbarLayout());

        // The size value is followed by a literal G, so a size of 8 shows as size : 8G.
        size = new Label("size : " + element.getSize() + "G");
        size.setLabelAlignment(PositionConstants.LEFT);
        panel.add(size);

        // The status is read only here. A later status change is not reflected unless the figure
        // is rebuilt.
        status = new Label("status : " + element.getStatus());
        status.setLabelAlignment(PositionConstants.LEFT);
        panel.add(status);

        this.add(panel);
    }
}
