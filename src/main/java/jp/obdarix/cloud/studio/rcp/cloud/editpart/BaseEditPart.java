/*
 * Base for GEF edit parts that listen to their AbstractModel while active. The listener is added
 * after super.activate() and removed before super.deactivate(), and getModel() must return an
 * AbstractModel or the casts throw.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.beans.PropertyChangeListener;

import jp.obdarix.cloud.studio.rcp.model.AbstractModel;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * エディットパートの基底クラス<br>
 * アクティブな間、モデルの変更を監視する。
 */
public abstract class BaseEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	@Override
	public void activate() {
		super.activate();
		((AbstractModel) getModel()).addListener(this);
	}

	@Override
	public void deactivate() {
		((AbstractModel) getModel()).removeListener(this);
		super.deactivate();
	}
}
