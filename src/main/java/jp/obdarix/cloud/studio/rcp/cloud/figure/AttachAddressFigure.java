/*
 * Rounded white box with dark blue foreground that holds one label with the image under the key
 * address. The label shows no text until setAddress is called.
 */
package jp.obdarix.cloud.studio.rcp.cloud.figure;

import jp.obdarix.cloud.studio.rcp.Activator;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.ToolbarLayout;

public class AttachAddressFigure extends RoundedRectangle {

    private Label addrLabel;

    public AttachAddressFigure() {
        setLayoutManager(new ToolbarLayout());
        addrLabel = new Label(Activator.getImage("address"));
        setBackgroundColor(ColorConstants.white);
        setForegroundColor(ColorConstants.darkBlue);
        add(addrLabel);
    }

    public void setAddress(String address) {
        // A fixed suffix is appended after the address. A null address becomes the text null
        // followed by that suffix.
        addrLabel.setText(address + "をインスタンスに取り付ける");
    }
}
