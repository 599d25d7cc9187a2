/*
 * Builds the menu bar of each workbench window: makeActions creates the standard undo and redo
 * actions for the window, and fillMenuBar, which the workbench calls afterwards, puts them into an
 * edit menu.
 */
package jp.obdarix.cloud.studio.rcp;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * メニューバーアドバイザ<br>
 * 編集メニュー(ID "edit")のアンドゥ、リドゥは各エディタがハンドラを設定する。
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	private IWorkbenchAction undoAction;
	private IWorkbenchAction redoAction;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(IWorkbenchWindow window) {
		undoAction = ActionFactory.UNDO.create(window);
		// Registered actions are disposed together with the advisor.
		register(undoAction);
		redoAction = ActionFactory.REDO.create(window);
		register(redoAction);
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		// Giving the menu the standard M_EDIT id lets contributions aimed at the standard edit
		// menu find it.
		MenuManager editMenu = new MenuManager("編集(&E)", IWorkbenchActionConstants.M_EDIT);
		editMenu.add(undoAction);
		editMenu.add(redoAction);
		menuBar.add(editMenu);
	}
}
