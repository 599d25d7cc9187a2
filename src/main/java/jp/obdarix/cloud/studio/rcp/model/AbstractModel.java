/*
 * Base model that keeps property-change listeners and offers reflective get and set by bean
 * property name. Every change, through set or a direct refresh call, fires one generic refresh
 * event with null old and new values rather than a per-property event, so listeners re-read
 * whatever they show.
 */
package jp.obdarix.cloud.studio.rcp.model;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;

import org.eclipse.swt.widgets.Display;

/**
 * モデルの基底クラス<br>
 * リスナーはウィジェットを触るので、イベントはUIスレッドで通知する。
 */
public abstract class AbstractModel {

	// リスナー(ゲッターを持たないのでJSONには出力されない)
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public void addListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	/**
	 * モデルの変更をリスナーに通知
	 */
	public void refresh() {
		// Both values are null, and PropertyChangeSupport skips an event only when old and new are
		// non-null and equal, so this event is always delivered.
		final PropertyChangeEvent event = new PropertyChangeEvent(this, "refresh", null, null);
		// syncExec runs at once on the UI thread and waits for it from any other thread.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				listeners.firePropertyChange(event);
			}
		});
	}

	/**
	 * プロパティ名で値を取得
	 * @param property
	 * @return
	 */
	public Object get(String property) {
		try {
			// PropertyDescriptor needs both a getter and a setter for the name, otherwise it
			// throws IntrospectionException; that and any reflective failure surface as
			// IllegalArgumentException carrying the property name.
			return new PropertyDescriptor(property, getClass()).getReadMethod().invoke(this);
		} catch (IntrospectionException | ReflectiveOperationException e) {
			throw new IllegalArgumentException(property, e);
		}
	}

	/**
	 * プロパティ名で値を設定し、リスナーに通知
	 * @param property
	 * @param value
	 */
	public void set(String property, Object value) {
		try {
			// A property missing either accessor fails here before anything is written.
			new PropertyDescriptor(property, getClass()).getWriteMethod().invoke(this, value);
		} catch (IntrospectionException | ReflectiveOperationException e) {
			throw new IllegalArgumentException(property, e);
		}
		// Runs after the setter returns, so listeners already see the new value; it fires even
		// when the value did not change.
		refresh();
	}
}
