/*
 * Binds one SWT input widget to one named property of an AbstractModel. Each edit event turns the
 * widget's current text into a ModifyOperation that runs through the workbench operation history
 * with the workbench undo context, so model changes can be undone. Text modifications come from
 * both Text and Combo widgets, while focus loss and selection events are handled only for Text
 * widgets.
 */
package jp.obdarix.cloud.studio.rcp;

import jp.obdarix.cloud.studio.rcp.model.AbstractModel;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * インプットデータの変更時のハンドラ
 *
 */
public class ModifyHandler implements ModifyListener, SelectionListener, FocusListener {

	// モデルの参照
	private AbstractModel model;
	// プロパティ名
	private String property;
	
	/**
	 * コンストラクタ
	 * @param model
	 * @param property
	 */
	public ModifyHandler(AbstractModel model, String property){
		this.model = model;
		this.property = property;
	}

	/**
	 * データ変更時のハンドラ<br>
	 * モデルへの反映はオペレーションを介す。
	 */
	public void modifyText(ModifyEvent e) {
		Object source = e.getSource();
		if( source instanceof Text ){
			Text t = (Text)source;
			// Runs on each text change, so every keystroke produces its own operation.
			execute( t.getText() );
		}
		if( source instanceof Combo ){
			Combo c = (Combo)source;
			execute( c.getText() );
		}
	}
	
	private void execute(Object value){
		// A new operation is made for each event, and it reads the model's current value only when
		// it runs.
		final ModifyOperation operation = new ModifyOperation(model, property, value);

		IWorkbench workbench = PlatformUI.getWorkbench();
		IUndoContext context = workbench.getOperationSupport().getUndoContext();
		// Adding the workbench undo context makes the change show up in the workbench undo and
		// redo actions.
		operation.addContext(context);
		IOperationHistory history = workbench.getOperationSupport().getOperationHistory();

		try {
			// The history adds the operation for undo only when execute returns an OK status, so a
			// change that sets the same value leaves no undo entry.
			history.execute(operation, null, null);
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		Object source = e.getSource();
		if( source instanceof Text ){
			Text t = (Text)source;
			// Usually repeats the last modifyText value, which ModifyOperation cancels as
			// unchanged.
			execute( t.getText() );
		}
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Object source = e.getSource();
		if( source instanceof Text ){
			Text t = (Text)source;
			execute( t.getText() );
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		Object source = e.getSource();
		if( source instanceof Text ){
			Text t = (Text)source;
			execute( t.getText() );
		}
	}
}
