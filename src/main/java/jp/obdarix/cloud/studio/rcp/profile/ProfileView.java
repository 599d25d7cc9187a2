/*
 * Tree view of the profiles under the application's profile root. createPartControl takes that
 * root from the plug-in's root model, gives it to a TreeViewer whose content provider expands any
 * IContainer, and publishes the viewer as the site's selection provider. It then adds an
 * add-profile tool bar button and a context menu with open and delete actions. Finally it listens
 * to the root, so any model refresh redraws the tree, and dispose removes that listener.
 */
package jp.obdarix.cloud.studio.rcp.profile;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.action.OpenEditorAction;
import jp.obdarix.cloud.studio.rcp.editor.CloudEditor;
import jp.obdarix.cloud.studio.rcp.model.IContainer;
import jp.obdarix.cloud.studio.rcp.model.StandardLabelProvider;
import jp.obdarix.cloud.studio.rcp.profile.editor.ProfileEditor;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * プロファイルの一覧ビュー<br>
 * ルートモデルのプロファイルをツリーで表示する。
 */
public class ProfileView extends ViewPart implements PropertyChangeListener {

	// ツリービュー
	private TreeViewer viewer;
	// プロファイルのルート
	private ProfileModelRoot root;

	/**
	 * コンテントプロバイダ
	 */
	class ProfileContentProvider implements ITreeContentProvider {

		public Object[] getElements(Object inputElement) {
			// Top-level items are the root's own contents.
			return getChildren(inputElement);
		}

		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof IContainer) {
				// toArray copies the contents, so each refresh shows the list as it was at that
				// moment.
				return ((IContainer) parentElement).getContents().toArray();
			}
			return new Object[0];
		}

		public Object getParent(Object element) {
			// Always null, so the viewer cannot walk from an element up to its ancestors.
			return null;
		}

		public boolean hasChildren(Object element) {
			// Any container shows an expand arrow, even an empty one.
			return element instanceof IContainer;
		}
	}

	/**
	 * 画面の描画(実装)
	 */
	public void createPartControl(Composite parent) {
		root = Activator.getDefault().getRootModel().getProfileRoot();
		viewer = new TreeViewer(parent);
		viewer.setContentProvider(new ProfileContentProvider());
		viewer.setLabelProvider(new StandardLabelProvider());
		viewer.setInput(root);
		// Lets other workbench parts follow this view's selection.
		getSite().setSelectionProvider(viewer);

		getViewSite().getActionBars().getToolBarManager().add(new AddProfileAction(root));
		hookContextMenu();
		// Added last, once the viewer exists, because propertyChange refreshes it.
		root.addListener(this);
	}

	/**
	 * コンテキストメニューをフック<br>
	 * 表示のたびに作り直し、アクションの有効状態を評価し直す。
	 */
	private void hookContextMenu() {
		final OpenEditorAction profileAction = new OpenEditorAction("プロファイルを開く", ProfileEditor.EDITOR_ID);
		final OpenEditorAction cloudAction = new OpenEditorAction("クラウドエディタを開く", CloudEditor.EDITOR_ID);
		final DeleteProfileAction deleteAction = new DeleteProfileAction();
		// The delete action receives the workbench window here before it is used.
		deleteAction.init(getSite().getWorkbenchWindow());
		// All three actions listen to the viewer's selection, so their enabled state follows it.
		viewer.addSelectionChangedListener(profileAction);
		viewer.addSelectionChangedListener(cloudAction);
		viewer.addSelectionChangedListener(deleteAction);

		MenuManager manager = new MenuManager();
		// With remove-all set, the menu is emptied before each showing, so the listener must add
		// all three actions every time.
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager menu) {
				menu.add(profileAction);
				menu.add(cloudAction);
				menu.add(deleteAction);
			}
		});
		// The menu is attached to the tree control, so it opens on right-click over the tree.
		viewer.getControl().setMenu(manager.createContextMenu(viewer.getControl()));
	}

	/**
	 * フォーカスを当てる(実装)
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// Without this the root would keep calling back into a view whose viewer is gone.
		root.removeListener(this);
		super.dispose();
	}

	/**
	 * ルートの変更でツリーを再表示
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// A full refresh re-reads the whole tree through the content provider.
		viewer.refresh();
	}
}
