/*
 * Entry point of the RCP application: start creates the SWT display, runs the workbench with
 * ApplicationWorkbenchAdvisor until it closes, and turns its return code into an exit code, while
 * stop closes a running workbench from outside.
 */
package jp.obdarix.cloud.studio.rcp;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * アプリケーション
 */
public class Application implements IApplication {

	/**
	 * ワークベンチの起動
	 */
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			// Only a restart request maps to EXIT_RESTART; every other code ends as EXIT_OK.
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			// In finally so the display is released even when the workbench throws.
			display.dispose();
		}
	}

	/**
	 * ワークベンチの終了
	 */
	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// The close has to run on the UI thread, and syncExec waits until it has.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed()) {
					workbench.close();
				}
			}
		});
	}
}
