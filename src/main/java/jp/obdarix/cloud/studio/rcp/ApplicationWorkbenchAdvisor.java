/*
 * Workbench advisor that makes the window advisor for each new window and opens the perspective
 * with PERSPECTIVE_ID first.
 */
package jp.obdarix.cloud.studio.rcp;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * ワークベンチアドバイザ
 *
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	// パースペクティブID
	private static final String PERSPECTIVE_ID = "jp.obdarix.cloud.studio.rcp.perspective";

	/**
	 * ウィンドウアドバイザの生成
	 */
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
            IWorkbenchWindowConfigurer configurer) {
        // Called once for each workbench window, and each call gets its own advisor.
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }

    @Override
    public String getInitialWindowPerspectiveId(){
    	// The workbench opens this perspective in the first window when no other saved layout
    	// applies.
    	return PERSPECTIVE_ID;
    }



}
