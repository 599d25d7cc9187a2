/*
 * Calls terminateInstance for the instance and connection given at construction. After the call
 * returns, it shows an information dialog saying the stop order was issued and the instance will
 * take a while to stop. A ConnectionException instead shows an error dialog with the cause's
 * message and prints the stack trace.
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
 * インスタンス停止アクション<br/>
 * 
 */
public class TerminateInstanceAction extends Action {

	private ConnectionConfig config;

	private String instanceId;

	/**
	 * Constructs a new {@code TerminateInstanceAction}
	 */
	public TerminateInstanceAction(ConnectionConfig config, String instanceId) {
		this.config = config;
		this.instanceId = instanceId;
		setImageDescriptor(Activator.getDescriptor("stop"));
		setText("停止");
	}

	@Override
	public void run() {
		try {
			TypicaWrapper wrapper = new TypicaWrapper();
			wrapper.terminateInstance(config, instanceId);
			// The dialog confirms only that the request was sent; the instance may still be
			// running when the user closes it.
			MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"インスタンス停止", "インスタンス停止命令を発行しました。インスタンスが停止するまでしばらくお待ちください。");
		} catch (ConnectionException e) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "インスタンス停止失敗", e
					.getCause().getMessage());
			e.printStackTrace();
		}
	}
}
