/*
 * Figure that shows an InstanceElement as a left-aligned id label with an image. Below it, a white
 * panel stacks three left-aligned lines: image id, type id and state. Only the state line can
 * change after construction.
 */
package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;

public class InstanceFigure extends Figure {
    private Label label;
    private Figure panel;
    private Label image;

    private Label type;

    private Label status;

    public InstanceFigure(InstanceElement element) {
        setLayoutManager(new ToolbarLayout());
        label = new Label(element.getId(), Activator.getImage("linstance"));
        label.setLabelAlignment(PositionConstants.LEFT);
        add(label);

        panel = new Figure();
        panel.setBackgroundColor(ColorConstants.white);
        panel.setLayoutManager(new ToolbarLayout());

        image = new Label("image : " + element.getImageId());
        image.setLabelAlignment(PositionConstants.LEFT);
        panel.add(image);

        // element.getType() must return a non-null value, or the constructor throws before the
        // figure is complete.
        type = new Label("type : " + element.getType().getTypeId());
        type.setLabelAlignment(PositionConstants.LEFT);
        panel.add(type);

        status = new Label("status : " + element.getState());
        status.setLabelAlignment(PositionConstants.LEFT);
        panel.add(status);

        this.add(panel);
    }

    /**
     * Rewrites only the status line, using the same prefix as the constructor. The id, image and
     * type lines keep their construction-time values even if the model changes.
     */
    public void update(InstanceElement model) {
        status.setText("status : " + model.getState());
    }

}
