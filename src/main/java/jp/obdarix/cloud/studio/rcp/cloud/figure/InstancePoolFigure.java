/*
 * Container figure with a fixed InstancePool header label on top and a white, etched-border panel
 * filling the rest. Nested figures are meant to be placed in that panel.
 */
package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.SimpleEtchedBorder;

public class InstancePoolFigure extends Figure {

    private Figure panel;

    public InstancePoolFigure() {
        setLayoutManager(new BorderLayout());
        Label label = new Label("InstancePool", Activator.getImage("instance"));
        label.setBorder(SimpleEtchedBorder.singleton);
        add(label, BorderLayout.TOP);

        panel = new Figure();
        panel.setBorder(SimpleEtchedBorder.singleton);
        panel.setBackgroundColor(ColorConstants.white);
        add(panel, BorderLayout.CENTER);
    }

    /**
     * Returns the same panel each time. Figures added here are laid out below the header.
     */
    public Figure getPanel() {
        return panel;
    }
}
