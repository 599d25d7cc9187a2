/*
 * Reboots the one instance named at construction on the stored connection, through a new
 * TypicaWrapper on each run. Success gives no feedback to the user. A ConnectionException opens an
 * error dialog in the active window's shell with the cause's message, then prints the stack trace.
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
 * インスタンス再起動アクション<br/>
 * 
 */
public class RebootInstanceAction extends Action {

	private ConnectionConfig config;

	private String instanceId;

	/**
	 * Constructs a new {@code RebootInstanceAction}
	 */
	public RebootInstanceAction(ConnectionConfig config, String instanceId) {
		this.config = config;
		this.instanceId = instanceId;
		setImageDescriptor(Activator.getDescriptor("restart"));
		setText("再起動");
	}

	@Override
	public void run() {
		try {
			TypicaWrapper wrapper = new TypicaWrapper();
			wrapper.rebootInstance(config, instanceId);
		} catch (ConnectionException e) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "インスタンス再起動失敗", e
					.getCause().getMessage());
			e.printStackTrace();
		}
	}
}
