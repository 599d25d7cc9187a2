/*
 * Figure that shows an AttachedAddress as one left-aligned label with the image under the key
 * address. Its text can be refreshed from the model later.
 */
package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.AttachedAddress;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;

public class AttachedAddressFigure extends Figure {
    private Label label;

    public AttachedAddressFigure(AttachedAddress element) {
        setLayoutManager(new ToolbarLayout());
        label = new Label(element.getAddress(), Activator.getImage("address"));
        label.setLabelAlignment(PositionConstants.LEFT);
        add(label);
    }

    /**
     * Only the label text is replaced. The image and left alignment set in the constructor remain.
     */
    public void update(AttachedAddress model) {
        label.setText(model.getAddress());
    }
}
