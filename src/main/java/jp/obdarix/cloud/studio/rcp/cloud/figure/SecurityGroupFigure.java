/*
 * Figure that shows a SecurityGroupElement as a left-aligned name label with an image. A white
 * panel below holds an owner line. Both texts are read once in the constructor, and there is no
 * update method.
 */
package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.SecurityGroupElement;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;

public class SecurityGroupFigure extends Figure {
    private Label label;
    private Figure panel;
    private Label owner;

    public SecurityGroupFigure(SecurityGroupElement element) {
        setLayoutManager(new ToolbarLayout());
        label = new Label(element.getName(), Activator.getImage("lgroup"));
        label.setLabelAlignment(PositionConstants.LEFT);
        add(label);

        panel = new Figure();
        panel.setBackgroundColor(ColorConstants.white);
        panel.setLayoutManager(new ToolbarLayout());

        // The owner is concatenated, so a null owner shows as the text null rather than failing.
        owner = new Label("owner : " + element.getOwner());
        owner.setLabelAlignment(PositionConstants.LEFT);
        panel.add(owner);

        this.add(panel);
    }

}
