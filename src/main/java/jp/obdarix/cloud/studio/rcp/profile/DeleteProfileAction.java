/*
 * An action that deletes the profile selected in a viewer after the user confirms. The window must
 * be passed in through init and the selection through selectionChanged before run is called.
 * isEnabled both checks the first selected element and stores it as the profile that run deletes.
 * Deletion detaches the profile from its root, closes every open editor whose input adapts to that
 * profile, then refreshes the root.
 */
package jp.obdarix.cloud.studio.rcp.profile;

import jp.obdarix.cloud.studio.rcp.Activator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

public class DeleteProfileAction extends Action implements ISelectionChangedListener {

	private IWorkbenchWindow window;
	private ISelection selection;
	private ProfileModel model;

	public DeleteProfileAction() {
		super();
		setText("削除");
		this.setImageDescriptor(Activator.getImageDescriptor("icons/delete.png"));
	}

	@Override
	public void run() {
		boolean result =
				MessageDialog.openConfirm(window.getShell(),
						"プロファイルの削除", "プロファイルを削除してよろしいですか？");
		if (!result) {
			return;
		}

		// The root is read before removal because removeProfile sets the profile's root to null.
		ProfileModelRoot root = model.getRoot();
		root.removeProfile(model);

		IEditorReference[] editorReferences =
				window.getActivePage().getEditorReferences();
		for (IEditorReference ref : editorReferences) {
			try {
				Object obj = ref.getEditorInput().getAdapter(ProfileModel.class);
				if (model.equals(obj)) {
					// The save flag is false, so the editor closes without prompting and unsaved
					// changes are discarded.
					window.getActivePage().closeEditor(ref.getEditor(false), false);
				}
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
		root.refresh();
	}

	@Override
	public boolean isEnabled() {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection ss = (IStructuredSelection) selection;
			Object element = ss.getFirstElement();
			if (element instanceof ProfileModel) {
				this.model = (ProfileModel) element;
				return true;
			}
		}
		return false;
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		this.selection = event.getSelection();
	}
}
