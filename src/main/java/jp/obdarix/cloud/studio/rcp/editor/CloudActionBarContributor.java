/*
 * Supplies the editor's shared toolbar and menu entries as retarget actions, which forward to
 * whatever action the active editor registers under the same id. buildActions creates them and
 * declareGlobalActionKeys names the workbench ids to hook. contributeToToolBar and
 * contributeToMenu then look each one up by id, so an entry only works if its id was created in
 * buildActions first. The zoom combo and the View menu depend on the editor answering getAdapter
 * for ZoomManager and registering zoom and grid actions.
 */
package jp.obdarix.cloud.studio.rcp.editor;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.AlignmentRetargetAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.MatchHeightRetargetAction;
import org.eclipse.gef.ui.actions.MatchWidthRetargetAction;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.gef.ui.actions.ZoomComboContributionItem;
import org.eclipse.gef.ui.actions.ZoomInRetargetAction;
import org.eclipse.gef.ui.actions.ZoomOutRetargetAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.RetargetAction;

public class CloudActionBarContributor extends
		ActionBarContributor {
	protected void buildActions() 
	{
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.LEFT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.CENTER));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.RIGHT));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.TOP));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.MIDDLE));
		addRetargetAction(new AlignmentRetargetAction(PositionConstants.BOTTOM));
		addRetargetAction(new ZoomInRetargetAction());
		addRetargetAction(new ZoomOutRetargetAction());
		addRetargetAction(new MatchWidthRetargetAction());
		addRetargetAction(new MatchHeightRetargetAction());
		// GEF has no retarget subclass for these three, so they are built from the raw ids in
		// check-box style, which lets the menu show their on/off state; the ampersand marks the
		// mnemonic letter.
		addRetargetAction(new RetargetAction(
				GEFActionConstants.TOGGLE_RULER_VISIBILITY,"&Rulers",IAction.AS_CHECK_BOX)); //$NON-NLS-1$
		addRetargetAction(new RetargetAction(
				GEFActionConstants.TOGGLE_SNAP_TO_GEOMETRY,"&SnapToGrid",IAction.AS_CHECK_BOX)); //$NON-NLS-1$
		addRetargetAction(new RetargetAction(
				GEFActionConstants.TOGGLE_GRID_VISIBILITY,"&ToggleGrid",IAction.AS_CHECK_BOX)); //$NON-NLS-1$
	}

	/**
	 * For each id listed, the base class installs the active editor's registered action of that id
	 * as the workbench global handler, so the standard Print, Select All, Paste and Delete
	 * commands reach the editor.
	 */
	protected void declareGlobalActionKeys() {
		addGlobalActionKey(ActionFactory.PRINT.getId());
		addGlobalActionKey(ActionFactory.SELECT_ALL.getId());
		addGlobalActionKey(ActionFactory.PASTE.getId());
		addGlobalActionKey(ActionFactory.DELETE.getId());
	}

	public void contributeToToolBar(IToolBarManager toolbar) {
		toolbar.add(getAction(ActionFactory.UNDO.getId()));
		toolbar.add(getAction(ActionFactory.REDO.getId()));
		toolbar.add(new Separator());
		toolbar.add(new Separator());
		toolbar.add(getAction(GEFActionConstants.ALIGN_LEFT));
		toolbar.add(getAction(GEFActionConstants.ALIGN_CENTER));
		toolbar.add(getAction(GEFActionConstants.ALIGN_RIGHT));
		toolbar.add(new Separator());
		toolbar.add(getAction(GEFActionConstants.ALIGN_TOP));
		toolbar.add(getAction(GEFActionConstants.ALIGN_MIDDLE));
		toolbar.add(getAction(GEFActionConstants.ALIGN_BOTTOM));
		toolbar.add(new Separator());
		toolbar.add(getAction(GEFActionConstants.MATCH_WIDTH));
		toolbar.add(getAction(GEFActionConstants.MATCH_HEIGHT));
		toolbar.add(new Separator());
		// Besides numeric levels, the combo offers these fit modes; it finds the zoom manager by
		// adapting the active editor.
		String[] zoomStrings = new String[] { 
				ZoomManager.FIT_ALL,
				ZoomManager.FIT_HEIGHT, 
				ZoomManager.FIT_WIDTH };
		toolbar.add(new ZoomComboContributionItem(getPage(), zoomStrings));
	}

	@Override
	public void contributeToMenu(IMenuManager menuManager) {
		super.contributeToMenu(menuManager);
		MenuManager viewMenu = new MenuManager("&View");
		viewMenu.add(getAction(GEFActionConstants.ZOOM_IN));
		viewMenu.add(getAction(GEFActionConstants.ZOOM_OUT));
		viewMenu.add(new Separator());
		viewMenu.add(getAction(GEFActionConstants.TOGGLE_RULER_VISIBILITY));
		viewMenu.add(getAction(GEFActionConstants.TOGGLE_GRID_VISIBILITY));
		viewMenu.add(getAction(GEFActionConstants.TOGGLE_SNAP_TO_GEOMETRY));		
		viewMenu.add(new Separator());
		viewMenu.add(getAction(GEFActionConstants.MATCH_WIDTH));
		viewMenu.add(getAction(GEFActionConstants.MATCH_HEIGHT));
		// Places View right after the Edit menu; JFace insertAfter throws IllegalArgumentException
		// if no item with the Edit id is present.
		menuManager.insertAfter(IWorkbenchActionConstants.M_EDIT, viewMenu);
		
	}

}
