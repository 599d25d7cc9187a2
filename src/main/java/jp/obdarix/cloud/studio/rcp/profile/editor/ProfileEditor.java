/*
 * Edits a ProfileModel in a single form page. setInput adapts the editor input to the model, and
 * addPages passes that model to the page. It also routes the workbench Undo and Redo actions to
 * the workbench's shared undo context.
 */
package jp.obdarix.cloud.studio.rcp.profile.editor;

import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;

public class ProfileEditor extends FormEditor {

	public static final String EDITOR_ID = "jp.obdarix.cloud.studio.rcp.profile.editor";

	private ProfileModel model;

	public ProfileEditor() {
		super();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {

	}

	@Override
	public void doSaveAs() {

	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		setPartName(input.getName());
		// getAdapter returns null when the input cannot adapt to ProfileModel, and that null is
		// passed on to the page in addPages.
		model = input.getAdapter(ProfileModel.class);
	}

	@Override
	protected void addPages() {
		ProfilePage page = new ProfilePage(this, "profile", "Profile");
		// The page reads the model when it builds its form content, so the model has to be set
		// before addPage.
		page.setModel(model);
		try {
			addPage(page);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
		// Both handlers use the workbench-wide undo context, so Undo and Redo here act on every
		// operation recorded in that shared context.
		final IUndoContext context = getSite().getWorkbenchWindow().getWorkbench().getOperationSupport()
				.getUndoContext();
		final UndoActionHandler undo = new UndoActionHandler(getSite(), context);
		final RedoActionHandler redo = new RedoActionHandler(getSite(), context);
		IActionBars actionBars = getEditorSite().getActionBars();
		actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), redo);

	}

	@Override
	protected void createPages() {
		super.createPages();

	}
}
