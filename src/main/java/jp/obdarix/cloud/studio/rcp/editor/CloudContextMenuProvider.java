/*
 * Builds the diagram's right-click menu afresh each time it opens. It offers instance lifecycle
 * actions chosen by the selected instance's state, plus an Elastic IP editor entry. Each lifecycle
 * action is created with the connection config and the instance id, so it acts on that one
 * instance alone.
 */
package jp.obdarix.cloud.studio.rcp.editor;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.rcp.action.OpenElasticIPEditorAction;
import jp.obdarix.cloud.studio.rcp.action.RebootInstanceAction;
import jp.obdarix.cloud.studio.rcp.action.StartInstanceAction;
import jp.obdarix.cloud.studio.rcp.action.StopInstanceAction;
import jp.obdarix.cloud.studio.rcp.action.TerminateInstanceAction;
import jp.obdarix.cloud.studio.rcp.cloud.editpart.InstanceEditPart;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

public class CloudContextMenuProvider extends ContextMenuProvider {
	
	private final ActionRegistry registry;
	private final ConnectionConfig config;
	private final CloudCanvas canvas;

	public CloudContextMenuProvider(EditPartViewer viewer,
			ActionRegistry registry,ConnectionConfig config,CloudCanvas canvas) {
		super(viewer);
		this.registry = registry;
		this.config = config;
		this.canvas = canvas;
	}

	public void buildContextMenu(IMenuManager menu) {
		// Adds GEF's named group separators first, so entries contributed to this menu through the
		// editor site have their slots.
		GEFActionConstants.addStandardActionGroups(menu);

		IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
		
		// Only the first selected element decides the menu, even when several parts are selected.
		Object element = selection.getFirstElement();
		
		if(element instanceof InstanceEditPart){
			InstanceEditPart editPart = (InstanceEditPart)element;
			InstanceElement instance = (InstanceElement)editPart.getModel();
			// running gives Stop, Terminate and Reboot; pending drops Stop; pause swaps Stop for
			// Start; any other state string adds no instance actions.
			if(instance.getState().equals("running")){		
				menu.add(new StopInstanceAction(config,instance.getId()));
				menu.add(new TerminateInstanceAction(config,instance.getId()));
				menu.add(new RebootInstanceAction(config,instance.getId()));
			}else if(instance.getState().equals("pending")){
				menu.add(new TerminateInstanceAction(config,instance.getId()));
				menu.add(new RebootInstanceAction(config,instance.getId()));
			}else if(instance.getState().equals("pause")){
				menu.add(new StartInstanceAction(config,instance.getId()));
				menu.add(new TerminateInstanceAction(config,instance.getId()));
				menu.add(new RebootInstanceAction(config,instance.getId()));			
			}
		}
		// Added whatever is selected, including empty space on the canvas.
		menu.add(new Separator("openeditor"));
		menu.add(new OpenElasticIPEditorAction(canvas.getModel()));
	}
}
