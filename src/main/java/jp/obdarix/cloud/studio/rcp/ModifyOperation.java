/*
 * Undoable operation that sets one named property of an AbstractModel and can put back the value
 * that was there before. execute reads the current value before writing and cancels when nothing
 * would change. undo writes back the remembered value. redo simply runs execute again.
 */
package jp.obdarix.cloud.studio.rcp;

import jp.obdarix.cloud.studio.rcp.model.AbstractModel;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * データ変更時のオペレーション
 * 
 */
public class ModifyOperation extends AbstractOperation {

	// モデルクラス
	private final AbstractModel model;
	// プロパティ名
	private final String property;
	// 値
	private final Object value;
	// １世代前の値
	private Object old;
	
	/**
	 * コンストラクタ
	 * @param model
	 * @param property
	 * @param value
	 */
	public ModifyOperation(AbstractModel model, String property, Object value){
		// The operation gets an empty label.
		super("");
		this.model = model;
		this.property = property;
		this.value = value;
	}
	/**
	 * オペレーションの実行
	 */
	@Override
	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// The old value is read on every execute, so after undo and redo it holds the value the
		// model had just before that run.
		this.old = model.get(property);
		if( this.old == null && this.value == null){
			// Null to null is no change, so the operation cancels without writing.
			return Status.CANCEL_STATUS;
		}
		// For example, an old value of "abc" and a new value of "abc" cancel, while an old value
		// of "abc" and a null value go on and write null.
		if( this.value != null && this.value.equals(this.old)){
			return Status.CANCEL_STATUS;
		}
		model.set(property, value);
		return Status.OK_STATUS;
	}
	
	/**
	 * リドゥ
	 */
	@Override
	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return execute(monitor, info);
	}
	
	/**
	 * アンドゥ
	 */
	@Override
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		// Restores the value read by the last execute, even if the model has changed since.
		model.set(property, old);
		return Status.OK_STATUS;
	}
}
