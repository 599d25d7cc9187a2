/*
 * Builds the starting layout with three views around the editor area; each ratio is the share kept
 * by the left or top side of the split. The profile view takes 30% of the width, and the event
 * view takes the lowest fifth.
 */
package jp.obdarix.cloud.studio.rcp;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.addView("jp.obdarix.cloud.studio.rcp.profile.view", IPageLayout.LEFT, 0.30f, layout.getEditorArea());
		// A ratio of 0.20 leaves the profile view the top fifth of its column, and the images view
		// fills the lower 80%.
		layout.addView("jp.obdarix.cloud.studio.rcp.images.view", IPageLayout.BOTTOM, 0.20f, "jp.obdarix.cloud.studio.rcp.profile.view");
		layout.addView("jp.obdarix.cloud.studio.rcp.view.event", IPageLayout.BOTTOM, 0.80f, layout.getEditorArea());
	}

}
