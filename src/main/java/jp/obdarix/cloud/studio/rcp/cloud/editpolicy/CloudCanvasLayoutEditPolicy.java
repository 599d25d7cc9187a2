/*
 * XY layout policy for the cloud canvas. Move and resize requests get an empty command that
 * changes no model, and creation requests get no command, so creation is not offered.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpolicy;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class CloudCanvasLayoutEditPolicy extends XYLayoutEditPolicy {

    public CloudCanvasLayoutEditPolicy() {
        super();
    }

    @Override
    protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
        return new Command() {
        };
    }

    @Override
    protected Command getCreateCommand(CreateRequest request) {
        return null;
    }
}
