/*
 * Opens an editor with the id given at construction for the ProfileModel selected in a viewer. The
 * action is registered as that viewer's selection listener. selectionChanged only stores the
 * selection. isEnabled both tests the first selected element and caches it in model, which run
 * then wraps in an ObjectEditorInput. So run opens whatever model the most recent successful
 * isEnabled call stored.
 */
package jp.obdarix.cloud.studio.rcp.action;

import jp.obdarix.cloud.studio.rcp.ObjectEditorInput;
import jp.obdarix.cloud.studio.rcp.SimpleLog;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenEditorAction extends Action implements ISelectionChangedListener {

	private String editorId;

	private ISelection selection;

	private ProfileModel model;

	/**
	 * Constructs a new {@code OpenEditorAction}
	 */
	public OpenEditorAction(String text, String editorId) {
		setText(text);
		this.editorId = editorId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.Action#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		// Only the first element counts, so a multi-selection whose first item is a ProfileModel
		// still enables the action.
		if (selection instanceof IStructuredSelection) {
			final IStructuredSelection ss = (IStructuredSelection) selection;
			final Object element = ss.getFirstElement();
			if (element instanceof ProfileModel) {
				// Caching happens only on success. A later false result leaves the earlier model
				// in place, and run would still open it.
				model = (ProfileModel) element;
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		super.run();
		final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			// The profile and cloud editors share an equal input, so the editor id must match too.
			page.openEditor(new ObjectEditorInput(model), editorId, true,
					IWorkbenchPage.MATCH_INPUT | IWorkbenchPage.MATCH_ID);
		} catch (PartInitException e) {
			SimpleLog.error("エディターのオープンに失敗.", e);
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// No property change is fired here, so enablement and the cached model are updated only
		// when isEnabled is next called.
		selection = event.getSelection();
	}

}
