/*
 * Releases a chosen public address on the stored connection and then sends the refreshed address
 * list to an optional listener. setPublicIp must be called before run, because a null address
 * stops at an error dialog. Wrapper failures show the cause's message in a dialog and print the
 * stack trace.
 */
package jp.obdarix.cloud.studio.rcp.action;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * アドレスリリースアクション<br/>
 * 
 */
public class ReleaseAddressAction extends Action {

	private ConnectionConfig config;

	/**
	 * This is null until setPublicIp is called, and it is not cleared after a release, so a second
	 * run targets the same address again.
	 */
	private String publicIp;

	private PropertyChangeListener listener;

	/**
	 * Constructs a new {@code ReleaseAddressAction}
	 */
	public ReleaseAddressAction(ConnectionConfig config) {
		this.config = config;
		setImageDescriptor(Activator.getDescriptor("stop"));
		setText("リリース");
	}

	public void setPublicIp(String publicIp) {
		this.publicIp = publicIp;
	}

	public void setListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// The guard returns before any wrapper is created, so no remote call is made without
			// an address.
			if (publicIp == null) {
				MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "アドレスリリース失敗",
						"アドレスを選択してください");
				return;
			}
			TypicaWrapper wrapper = new TypicaWrapper();
			wrapper.releaseAddress(config, publicIp);
			if (listener != null) {
				// The event matches the allocate action: property "address", old value null, new
				// value the current describeAddress list taken after the release.
				PropertyChangeEvent event = new PropertyChangeEvent(this, "address", null, wrapper
						.describeAddress(config));
				listener.propertyChange(event);
			}
		} catch (ConnectionException e) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "アドレスリリース失敗", e
					.getCause().getMessage());
			e.printStackTrace();
		}
	}
}
