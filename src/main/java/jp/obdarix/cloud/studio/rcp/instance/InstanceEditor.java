/*
 * Opens an editor for one EC2 instance. When given its input, it takes the profile and the
 * instance element from that input's adapters and fetches the instance's reservation once through
 * TypicaWrapper. It hands both to a single InstancePage. It also binds the workbench undo context
 * to the global Undo and Redo actions. It gives the profile back through getAdapter, which the
 * page and its links use to reach the connection settings.
 */
package jp.obdarix.cloud.studio.rcp.instance;

import com.xerox.amazonws.ec2.ReservationDescription;

import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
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

public class InstanceEditor extends FormEditor {

	public static final String EDITOR_ID = "jp.obdarix.cloud.studio.rcp.instance.editor";

	private ProfileModel model;

	private InstanceElement element;

	/**
	 * Null until setInput's lookup succeeds; if a ConnectionException cuts the lookup short, it
	 * keeps whatever it held, and InstancePage then shows only an error label.
	 */
	private ReservationDescription reservation;

	@Override
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		setPartName(input.getName());
		model = input.getAdapter(ProfileModel.class);
		element = input.getAdapter(InstanceElement.class);
		try {
			TypicaWrapper wrapper = new TypicaWrapper();
			reservation = wrapper.getInstance(model.toEc2Config(), element
					.getId());
		} catch (ConnectionException e) {
			// A failed lookup is only logged, so the editor still opens, and the page deals with
			// the missing reservation.
			Activator.warn("インスタンスの詳細情報取得に失敗.", e);
		}
	}

	@SuppressWarnings("restriction")
	@Override
	protected void addPages() {
		// The element and reservation are handed over before addPage, because the page reads both
		// when it builds its form content.
		InstancePage page = new InstancePage(this, "instance", "Instance");
		page.setElement(element);
		page.setDescription(reservation);
		try {
			addPage(page);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
		// Undo and Redo here act on the workbench-wide undo context rather than one private to
		// this editor.
		IUndoContext context = getSite().getWorkbenchWindow().getWorkbench()
				.getOperationSupport().getUndoContext();
		UndoActionHandler undo = new UndoActionHandler(getSite(), context);
		RedoActionHandler redo = new RedoActionHandler(getSite(), context);
		IActionBars actionBars = getEditorSite().getActionBars();
		actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), redo);
	}

	@Override
	protected void createPages() {
		super.createPages();
	}

	/**
	 * Save is a no-op and Save As is refused, because this editor only shows remote state and runs
	 * actions on it.
	 */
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

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(Class adapter) {
		// The page and its hyperlink handlers find the profile by asking the active editor for
		// this adapter.
		if (adapter == ProfileModel.class) {
			return model;
		}
		return super.getAdapter(adapter);
	}

}
