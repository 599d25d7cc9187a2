/*
 * Tree view that lists the machine images (AMIs) of the profile behind the active editor. It
 * listens to part activations on the workbench page, and when an editor adapts to a different
 * ProfileModel it remembers it and schedules UpdateImageJob with itself as the listener. Image
 * lists arrive as an "images" property change and are set as the tree input on the UI thread.
 * Selected images can be dragged through LocalSelectionTransfer, and a double-click opens the
 * first selected image in an editor for the current profile.
 */
package jp.obdarix.cloud.studio.rcp;

import com.xerox.amazonws.ec2.ImageDescription;

import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.rcp.image.OpenImageEditorAction;
import jp.obdarix.cloud.studio.rcp.image.UpdateImageJob;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.ViewPart;

/**
 * AMIファイルの一覧ビュー</br>
 * 
 */
public class ImageView extends ViewPart implements IPartListener,
		IPropertyChangeListener {

	// ツリービュー
	private TreeViewer viewer;
	// カレントのプロファイル
	private ProfileModel profile;

	/**
	 * ラベルプロバイダ
	 * 
	 */
	class ImageLabelProvider extends LabelProvider {
		/**
		 * Every image row gets the shared "image" icon from the plug-in registry.
		 */
		@Override
		public Image getImage(Object element) {
			if (element instanceof ImageDescription) {
				return Activator.getImage("image");
			}
			return super.getImage(element);
		}

		@Override
		public String getText(Object element) {
			// Rows show the image ID only.
			if (element instanceof ImageDescription) {
				ImageDescription description = (ImageDescription) element;
				String name = description.getImageId();
				return name;
			}
			return super.getText(element);
		}
	}

	/**
	 * コンテントプロバイダ
	 * 
	 */
	class ImageContentProvider implements ITreeContentProvider {

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		/**
		 * The top level of the tree is the same list that getChildren expands.
		 */
		@Override
		public Object[] getElements(Object inputElement) {
			return getChildren(inputElement);
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			// Only an ArrayList input has children, and each list entry becomes a top-level row.
			if (parentElement instanceof ArrayList<?>) {
				final List<ImageDescription> descriptions = (List<ImageDescription>) parentElement;
				return descriptions
						.toArray(new ImageDescription[descriptions.size()]);
			}
			// Any other element, such as an ImageDescription, has no children, so the tree is one
			// level deep.
			return null;
		}

		@Override
		public Object getParent(Object element) {
			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			return element instanceof ArrayList<?>;
		}
	}

	/**
	 * 画面の描画(実装)
	 */
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent);
		viewer.setLabelProvider(new ImageLabelProvider());
		viewer.setContentProvider(new ImageContentProvider());

		// The tree becomes a drag source so that images can be dropped on other parts of the
		// application.
		final DragSource source = new DragSource(viewer.getTree(),
				DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
		source
				.setTransfer(new Transfer[] { LocalSelectionTransfer
						.getTransfer() });
		source.addDragListener(new DragSourceListener() {

			@Override
			public void dragStart(DragSourceEvent event) {
				event.doit = true;
			}

			@Override
			public void dragSetData(DragSourceEvent event) {
				// The current tree selection is handed over through LocalSelectionTransfer, so the
				// drop target reads the selected ImageDescription objects directly.
				LocalSelectionTransfer.getTransfer().setSelection(
						viewer.getSelection());
			}

			public void dragFinished(DragSourceEvent event) {
			}

		});

		// Listeners are hooked after the viewer exists, because both use it.
		hookPartListener();
        hookDoubleClickAction();
	}

	/**
	 * パートアクティベータをフック
	 */
	private void hookPartListener() {
		// Registers on the page of the active window, so an active window must exist when the view
		// is created.
		final IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		final IWorkbenchPage page = window.getActivePage();
		page.addPartListener(this);
	}
	
	/**
     * ダブルクリックアクションをフック
     */
    private void hookDoubleClickAction() {
    	viewer.addDoubleClickListener(new IDoubleClickListener( ){
			@Override
			public void doubleClick(DoubleClickEvent event ){
		  	      final IStructuredSelection selection = 
		  	    		  (IStructuredSelection)viewer.getSelection();  
		  	      // Only the first selected image is opened, together with the profile last taken
		  	      // from an active editor.
		  	      ImageDescription image = (ImageDescription) selection.getFirstElement();
				  OpenImageEditorAction action = new OpenImageEditorAction(profile, image);
				  action.run();
			
			}   	  
    	});
    }

	/**
	 * フォーカスを当てる(実装)
	 */
	public void setFocus() {
	}

	/**
	 * 破棄(実装)
	 */
	@Override
	public void dispose() {
		// Removes the part listener added in hookPartListener, so a closed view gets no more
		// activation events.
		getSite().getPage().removePartListener(this);
		super.dispose();
	}

	// ***********************************************************
	// IPartListenerの実装
	// ***********************************************************
	@Override
	public void partActivated(IWorkbenchPart part) {
		// Only editors count, so activating other views does not change the profile shown.
		if (part instanceof EditorPart) {
			Object object = part.getAdapter(ProfileModel.class);
			if (object instanceof ProfileModel) {
				ProfileModel profile = (ProfileModel) object;
				// Reactivating an editor of the same profile is skipped, so the images are not
				// fetched again.
				if (!profile.equals(this.profile)) {
					this.profile = profile;
					// The job gets this view as its listener, which is how the "images" property
					// change reaches propertyChange.
					UpdateImageJob job = new UpdateImageJob(profile, this);
					job.schedule();
				}
			}
		}
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}

	// ***********************************************************
	// IPropertyChangeListenerの実装
	// ***********************************************************
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if ("images".equals(event.getProperty())) {
			final List<ImageDescription> values = (List<ImageDescription>) event
					.getNewValue();
			// syncExec runs the update on the UI thread and blocks the caller until the viewer has
			// its new input.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					viewer.setInput(values);
				}
			});
		}
	}

}
