/*
 * Graphical editor that shows one cloud profile as a live diagram. setInput builds the canvas
 * model and connection config from the input's ProfileModel and starts a polling timer.
 * configureGraphicalViewer and initializeGraphicalViewer then wire the viewer, menus, toolbar,
 * animation job and drop target to that same canvas and config. The polling task and the animation
 * job run on background threads until dispose stops both.
 */
package jp.obdarix.cloud.studio.rcp.editor;

import java.util.Timer;
import java.util.TimerTask;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.rcp.action.ToggleAddressAction;
import jp.obdarix.cloud.studio.rcp.action.ToggleSecurityGroupAction;
import jp.obdarix.cloud.studio.rcp.cloud.animation.AnimationHelper;
import jp.obdarix.cloud.studio.rcp.cloud.animation.AnimationJob;
import jp.obdarix.cloud.studio.rcp.cloud.dnd.ImageLaunchDropTargetListener;
import jp.obdarix.cloud.studio.rcp.cloud.editpart.CloudEditPartFactory;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.connector.CloudConnector;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ToggleGridAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.parts.GraphicalEditor;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;

public class CloudEditor extends GraphicalEditor {
	public static final String EDITOR_ID = "jp.obdarix.cloud.studio.rcp.editor.cloudeditor";
	private CloudCanvas canvas;
	private Timer timer;
	private ConnectionConfig config;
	/**
	 * Read and cleared only inside synchronized(timer) blocks.
	 */
	private boolean live = true;
	private AnimationJob job;
	
	public CloudEditor() {
		DefaultEditDomain domain = new DefaultEditDomain(this);
		 setEditDomain(domain);
	}
	
	

	@Override
	protected void setInput(IEditorInput input) 
	{
		super.setInput(input);
		
		setPartName(input.getName());
		
		// GraphicalEditor calls setInput from init, before the viewer is created, so canvas and
		// config are already set when the configure and initialize methods below use them.
		ProfileModel model = input.getAdapter(ProfileModel.class);
		
		canvas = new CloudCanvas(model);
		config = model.toEc2Config();
		
		timer = new Timer();
		// A zero delay runs the first refresh right away on the timer thread; each task then
		// schedules the next one itself.
		timer.schedule(new PollingTask(), 0);
	}
	
	
	
	// Refreshes the canvas from the cloud, then reschedules itself every 10 seconds while the editor is open.
	class PollingTask extends TimerTask
	{
		@Override
		public void run() {
			CloudConnector connector = new CloudConnector(canvas, config);
			connector.schedule();
			try {
				connector.join();
				// Clearing live in dispose ends the chain. timer.cancel also drops any task that
				// is already queued. Both happen under the timer's lock, as this check does.
				synchronized (timer) {
					if(live){
						// The 10 second delay counts from the end of the previous refresh, so
						// refreshes on this timer never overlap.
						timer.schedule(new PollingTask(), 10*1000);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
	}

	protected void configureGraphicalViewer() 
	{
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(new CloudEditPartFactory());
		ScalableFreeformRootEditPart root = new ScalableFreeformRootEditPart();
		viewer.setRootEditPart(root);
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
		// These actions carry the zoom and grid ids that the contributor's retarget actions point
		// at, so the View menu's Zoom In, Zoom Out and grid toggle run them.
		getActionRegistry().registerAction(new ZoomInAction(root.getZoomManager()));
		getActionRegistry().registerAction(new ZoomOutAction(root.getZoomManager()));
		getActionRegistry().registerAction(new ToggleGridAction(viewer));
		
		ContextMenuProvider cmProvider = new CloudContextMenuProvider(viewer, getActionRegistry(),config,canvas);
		viewer.setContextMenu(cmProvider);
		// Registering with the site lets other plug-ins contribute entries to this menu.
		getSite().registerContextMenu(cmProvider, viewer);

		IActionBars bars = getEditorSite().getActionBars();
		bars.getToolBarManager().add(new ToggleSecurityGroupAction(canvas));
		bars.getToolBarManager().add(new ToggleAddressAction(canvas));
		bars.updateActionBars();
	}
	

	protected void initializeGraphicalViewer() 
	{
		AnimationHelper helper = new AnimationHelper();
		helper.layout(canvas);
		
		job = new AnimationJob(canvas);
		// As a system job it does not appear in the progress view.
		job.setSystem(true);
		job.setUser(false);
		job.schedule();
		
		getGraphicalViewer().setContents(canvas);
		getGraphicalViewer().addDropTargetListener(new ImageLaunchDropTargetListener(getGraphicalViewer(),config,canvas));
	}

	public void doSave(IProgressMonitor monitor) {}


	@Override
	public void dispose() {
		super.dispose();
		// cancel only requests a stop; join blocks until the animation job has actually ended.
		job.cancel();
		try {
			job.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (timer) {
			live = false;
			timer.cancel();
		}
	}



	@Override
	public Object getAdapter(Class type) {
		// ProfileModel is answered from the canvas, and ZoomManager from the root edit part set in
		// configureGraphicalViewer, which the toolbar zoom combo uses.
		if(type == ProfileModel.class){
			return canvas.getModel();
		}
		if(type == ZoomManager.class){
			return ((ScalableFreeformRootEditPart)getGraphicalViewer().getRootEditPart()).getZoomManager();
		}
		return super.getAdapter(type);
	}

}
