/*
 * Starts the instance whose id and connection were fixed at construction, creating a new
 * TypicaWrapper for each run. Nothing is shown on success. On a ConnectionException, an error
 * dialog in the active window shows the cause's message, and the stack trace is printed.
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
 * インスタンス開始アクション<br/>
 * 
 */
public class StartInstanceAction extends Action {

	private ConnectionConfig config;

	private String instanceId;

	/**
	 * Constructs a new {@code StartInstanceAction}
	 */
	public StartInstanceAction(ConnectionConfig config, String instanceId) {
		this.config = config;
		this.instanceId = instanceId;
		setImageDescriptor(Activator.getDescriptor("start"));
		setText("開始");
	}

	@Override
	public void run() {
		try {
			TypicaWrapper wrapper = new TypicaWrapper();
			wrapper.startInstance(config, instanceId);
		} catch (ConnectionException e) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "インスタンス開始失敗", e
					.getCause().getMessage());
			e.printStackTrace();
		}
	}
}
