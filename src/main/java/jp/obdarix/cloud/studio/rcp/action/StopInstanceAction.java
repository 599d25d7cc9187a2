/*
 * Calls the wrapper's stopInstance for the instance id and connection given at construction; its
 * label and icon present it as a pause. A successful call shows nothing. A ConnectionException
 * brings up an error dialog with the cause's message and prints the stack trace.
 */
package jp.obdarix.cloud.studio.rcp.action;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * インスタンス休止アクション<br/>
 * 
 */
public class StopInstanceAction extends Action {

	private ConnectionConfig config;

	private String instanceId;

	/**
	 * Constructs a new {@code StopInstanceAction}
	 */
	public StopInstanceAction(ConnectionConfig config, String instanceId) {
		this.config = config;
		this.instanceId = instanceId;
		setImageDescriptor(Activator.getDescriptor("pause"));
		setText("一時停止");
	}

	@Override
	public void run() {
		try {
			TypicaWrapper wrapper = new TypicaWrapper();
			wrapper.stopInstance(config, instanceId);
		} catch (ConnectionException e) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "インスタンス一時停止失敗", e
					.getCause().getMessage());
			e.printStackTrace();
		}
	}
}
