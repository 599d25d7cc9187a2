/*
 * Edit part for an address pool element. Any model property change re-applies the pool's current
 * bounds as its layout constraint in the parent part, so the figure follows the animated position
 * and size. Child parts are placed in the panel of the AddressPoolFigure, not in the outer figure.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.beans.PropertyChangeEvent;

import jp.obdarix.cloud.studio.rcp.cloud.figure.AddressPoolFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.AddressPool;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;

/**
 * アドレスプールエディットパート<br>
 * 親(Parent)のロケーションレイアウトマネージャを使ってアドレスプールエレメントの位置とサイズの制約を設定する機能を提供する。<br>
 * コンテントペイン(ContentPane)を利用可能にすることでアドレスプールに属するエレメントの描画領域の管理を行う
 * 
 */
public class AddressPoolEditPart extends BaseEditPart {

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Every property change is treated as a bounds change; no children are refreshed here.
		refreshVisuals();
	}

	/**
	 * 親パートを用いてこのパートを再描画をする。
	 */
	@Override
	protected void refreshVisuals(){
		GraphicalEditPart parent= (GraphicalEditPart) getParent();
		AddressPool pool = (AddressPool)getModel();
		Rectangle r = new Rectangle(pool.getCurrentX(),pool.getCurrentY(), pool.getCurrentWidth(), pool.getCurrentHeight());
		// The current values change during an animation, so each refresh moves the figure to that
		// frame's bounds. The parent's layout manager must accept a Rectangle constraint.
		parent.setLayoutConstraint(this, getFigure(), r);
	}

	/**
	 * {@inheritDoc}<br>
	 * @return {@link AddressPoolFigure} 
	 */
	@Override
	protected IFigure createFigure() {
		AddressPoolFigure figure = new AddressPoolFigure();
		return figure;
	}

	/**
	 * {@inheritDoc}<br>
	 * {@link AddressPoolFigure}のコンテントペインをアドレスプールのコンテントペインとする。<br>
	 * @return {@link AddressPoolFigure} 保持するコンテントペインを返却する。
	 */
	@Override
	public IFigure getContentPane() {
		AddressPoolFigure f = ((AddressPoolFigure)getFigure());
		// Child figures go into this panel, so they are laid out and clipped inside the pool's
		// inner area.
		return f.getPanel();
	}

	/**
	 * {@inheritDoc}<br>
	 * Component Edit Policy はデフォルトのまま
	 */
	@Override
	protected void createEditPolicies() {
		// The anonymous subclass adds no behaviour; the default component policy is installed as
		// is.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
		});
	}
}
