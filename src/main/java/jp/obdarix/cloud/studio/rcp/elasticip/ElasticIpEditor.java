/*
 * Opens a form editor for one profile's Elastic IPs. setInput takes the ProfileModel from the
 * input and fetches the address list through TypicaWrapper before any page exists; addPages then
 * hands that list to a single AddressPage. getAdapter exposes the same model so that AddressPage
 * can build its allocate and release actions. Undo and redo go to the workbench-wide undo context,
 * and saving does nothing.
 */
package jp.obdarix.cloud.studio.rcp.elasticip;

import com.xerox.amazonws.ec2.AddressInfo;

import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;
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

public class ElasticIpEditor extends FormEditor  {
	public static final String EDITOR_ID = "jp.obdarix.cloud.studio.rcp.elasticip.editor";


	private ProfileModel model;
	private List<AddressInfo> addresses;

	@Override
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		setPartName(input.getName());
		// This is also the value getAdapter(ProfileModel.class) returns, which AddressPage depends
		// on.
		model = input.getAdapter(ProfileModel.class);
		try {
			TypicaWrapper wrapper = new TypicaWrapper();
			addresses = wrapper.describeAddress(model.toEc2Config());
		} catch (ConnectionException e) {
			Activator.warn("インスタンスの詳細情報取得に失敗.", e);
		}
	}
	@Override
	protected void addPages() {
		AddressPage page = new AddressPage(this,"instance", "Instance");
		// Must come before addPage, because the page builds its table from this field when its
		// content is created.
		page.setAddresses(addresses);
		try {
			addPage(page);
		} catch (PartInitException e) {
			e.printStackTrace();
		}

		// Binds the global Undo and Redo actions to the workbench operation history while this
		// editor is active.
		IUndoContext context = getSite().getWorkbenchWindow().getWorkbench().getOperationSupport().getUndoContext();
		UndoActionHandler undo = new UndoActionHandler(this.getSite(), context);
		RedoActionHandler redo = new RedoActionHandler(this.getSite(),context);
		IActionBars actionBars = this.getEditorSite().getActionBars();
		actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), redo);
	}

	@Override
	protected void createPages() {
		super.createPages();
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
	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		if(adapter == ProfileModel.class){
			return model;
		}
		return super.getAdapter(adapter);
	}
}
