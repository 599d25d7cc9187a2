/*
 * Form editor that shows one machine image read-only. setInput takes the ProfileModel and
 * ImageDescription from the input's adapters and at once asks the service for the image's launch
 * permission. addPages then passes both the image and that result to a single ImagePage before
 * adding it. It also wires the workbench undo and redo handlers into the editor's action bars.
 * getAdapter exposes the profile to other parts.
 */
package jp.obdarix.cloud.studio.rcp.image.editor;

import com.xerox.amazonws.ec2.DescribeImageAttributeResult;
import com.xerox.amazonws.ec2.ImageDescription;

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

public class ImageEditor extends FormEditor {

	/**
	 * ID under which this editor is registered and opened.
	 */
	public final static String EDITOR_ID = "jp.obdarix.cloud.studio.rcp.image.editor";

	private ProfileModel model;

	private ImageDescription image;

	/**
	 * Launch-permission attribute of the image. It stays null if the lookup in setInput fails, and
	 * ImagePage then leaves its permission tree empty.
	 */
	private DescribeImageAttributeResult launchPermition;

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#setInput(org.eclipse.ui.IEditorInput)
	 */
	@Override
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		// The tab title is the input's name, which for ImageEditorInput is the image ID.
		this.setPartName(input.getName());

		model = input.getAdapter(ProfileModel.class);
		image = input.getAdapter(ImageDescription.class);

		try {
			final TypicaWrapper wrapper = new TypicaWrapper();
			// This is a blocking service call made while the editor is being initialised. A
			// ConnectionException is only logged, so the editor still opens, without permission
			// data.
			this.launchPermition = wrapper.describeLaunchPermition(model.toEc2Config(), image
					.getImageId());
		} catch (ConnectionException e) {
			Activator.warn("イメージの詳細情報取得に失敗.", e);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.forms.editor.FormEditor#addPages()
	 */
	@Override
	protected void addPages() {
		ImagePage imagePage = new ImagePage(this, "image", "Image");
		// The page reads these values when its form content is created, so both must be set before
		// addPage.
		imagePage.setModel(image);
		imagePage.setLaunchPermition(launchPermition);

		try {
			addPage(imagePage);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
		// Both handlers share the workbench-wide undo context, so Undo and Redo act on the
		// operations registered there rather than on a history kept by this editor.
		IUndoContext undoContext = getSite().getWorkbenchWindow().getWorkbench()
				.getOperationSupport().getUndoContext();
		UndoActionHandler undo = new UndoActionHandler(getSite(), undoContext);
		RedoActionHandler redo = new RedoActionHandler(getSite(), undoContext);

		IActionBars bars = getEditorSite().getActionBars();
		bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		bars.setGlobalActionHandler(ActionFactory.REDO.getId(), redo);

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.forms.editor.FormEditor#createPages()
	 */
	@Override
	protected void createPages() {
		super.createPages();

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor
	 * )
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	@Override
	public void doSaveAs() {

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	@Override
	public boolean isSaveAsAllowed() {
		// Save As is never offered for this editor.
		return false;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.forms.editor.FormEditor#getAdapter(java.lang.Class)
	 */
	@Override
	public Object getAdapter(Class adapter) {
		// Lets handlers holding the editor get the profile the image belongs to; any other adapter
		// type goes to the FormEditor lookup.
		if (adapter == ProfileModel.class) {
			return model;
		}

		return super.getAdapter(adapter);
	}

}
