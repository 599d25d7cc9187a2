package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.SimpleEtchedBorder;

/**
 * Container figure with a header label, initially reading Group, on top and a white, etched-border
 * panel filling the rest. Callers nest figures in the panel and can rename the header.
 */
public class GroupFigure extends Figure {

    private Figure panel;

    private Label label;

    public GroupFigure() {
        setLayoutManager(new BorderLayout());
        label = new Label("Group", Activator.getImage("instance"));
        label.setBorder(SimpleEtchedBorder.singleton);
        add(label, BorderLayout.TOP);

        panel = new Figure();
        panel.setBorder(SimpleEtchedBorder.singleton);
        panel.setBackgroundColor(ColorConstants.white);
        add(panel, BorderLayout.CENTER);
    }

    /**
     * The same panel instance is returned on every call, so figures added through it persist.
     */
    public Figure getPanel() {
        return panel;
    }

    /**
     * Changes only the header text. The image and border stay as built.
     */
    public void setText(String text) {
        this.label.setText(text);
    }
}
