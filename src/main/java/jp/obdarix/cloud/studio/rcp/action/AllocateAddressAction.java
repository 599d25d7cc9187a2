/*
 * Allocates a new address for the stored connection through a new TypicaWrapper. It then passes
 * the refreshed address list to at most one listener. A ConnectionException from either wrapper
 * call opens an error dialog with the cause's message and prints the stack trace.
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
 * アドレス確保アクション<br/>
 * 
 */
public class AllocateAddressAction extends Action {

	private ConnectionConfig config;

	/**
	 * There is a single listener slot: setListener replaces any earlier listener, and null turns
	 * notification off.
	 */
	private PropertyChangeListener listener;

	/**
	 * Constructs a new {@code AllocateAddressAction}
	 */
	public AllocateAddressAction(ConnectionConfig config) {
		this.config = config;
		setImageDescriptor(Activator.getDescriptor("start"));
		setText("確保");
	}

	public void setListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			TypicaWrapper wrapper = new TypicaWrapper();
			wrapper.allocateAddress(config);
			if (listener != null) {
				// The event carries property "address", old value null and new value a fresh
				// describeAddress result. The listener gets the whole current list, not only the
				// new address.
				PropertyChangeEvent event = new PropertyChangeEvent(this, "address", null, wrapper
						.describeAddress(config));
				listener.propertyChange(event);
			}
		} catch (ConnectionException e) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "アドレス確保失敗", e
					.getCause().getMessage());
			e.printStackTrace();
		}
	}
}
