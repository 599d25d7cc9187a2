/*
 * Configures each workbench window just before it opens: initial size, cool bar and status line
 * shown, and the window title. It also supplies ApplicationActionBarAdvisor to build the window's
 * menu bar.
 */
package jp.obdarix.cloud.studio.rcp;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * ウィンドウアドバイザ
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	/**
	 * メニューバーの生成
	 */
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		// A new advisor each time, because its actions are created for one window.
		return new ApplicationActionBarAdvisor(configurer);
	}

	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		// Width 1200, height 850, in pixels.
		configurer.setInitialSize(new Point(1200, 850));
		// エディタのツールバーを表示するためクールバーを表示する
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(true);
		configurer.setTitle("Cloud Studio");
	}
}
