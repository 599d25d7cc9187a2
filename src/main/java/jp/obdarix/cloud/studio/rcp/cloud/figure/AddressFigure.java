/*
 * Figure that shows one AddressElement as a single left-aligned label with the address text and
 * the image under the key lnetwork. The text is read once, in the constructor, and has no setter.
 */
package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.AddressElement;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;

public class AddressFigure extends Figure {
    private Label label;

    public AddressFigure(AddressElement element) {
        setLayoutManager(new ToolbarLayout());
        label = new Label(element.getAddress(), Activator.getImage("lnetwork"));
        label.setLabelAlignment(PositionConstants.LEFT);
        add(label);
    }
}
