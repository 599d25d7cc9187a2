/*
 * Edit part for a group element. It draws a GroupFigure and places child figures in that figure's
 * panel. On each property change it sets the group's current bounds as its layout constraint in
 * the parent, so the figure follows the model's animated position and size.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.beans.PropertyChangeEvent;

import jp.obdarix.cloud.studio.rcp.cloud.figure.GroupFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.Group;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;

/**
 * ロケーションを設定されるグループエレメントのエディットパート<br>
 * 親(Parent)のロケーションレイアウトマネージャを使ってグループエレメントの位置とサイズを設定する<br>
 * コンテントペインの割り当てのコードが追加される。
 */
public class GroupEditPart extends BaseEditPart {

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any property change only moves or resizes the figure; the list of children is not
		// refreshed here.
		refreshVisuals();
	}

	/**
	 * {@inheritDoc}<br>
	 * @return {@link GroupFigure} 
	 */
	@Override
	protected IFigure createFigure() {
		GroupFigure figure = new GroupFigure();
		return figure;
	}

	/**
	 * {@inheritDoc}<br>
	 * {@link GroupFigure}のパネルをコンテントペインとして返す。
	 * @return {@link GroupFigure} のパネル
	 */
	@Override
	public IFigure getContentPane() {
		GroupFigure f = ((GroupFigure)getFigure());
		// Children added through GEF are placed inside this panel, not directly in the outer group
		// figure.
		return f.getPanel();
	}

	/**
	 * {@inheritDoc}<br>
	 * Component Edit Policy はデフォルトのまま
	 */
	@Override
	protected void createEditPolicies() {
		// An empty anonymous ComponentEditPolicy, so the component role keeps its default
		// behaviour.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
		});
	}

	/**
	 * 親パートを用いてこのパートを再描画をする。
	 */
	@Override
	protected void refreshVisuals(){
		GraphicalEditPart parent= (GraphicalEditPart) getParent();
		Group group = (Group)getModel();
		Rectangle r = new Rectangle(group.getCurrentX(),group.getCurrentY(), group.getCurrentWidth(), group.getCurrentHeight());
		// The parent's layout manager receives a Rectangle built from the current animated x, y,
		// width and height.
		parent.setLayoutConstraint(this, getFigure(), r);
	}
}
