/*
 * Top-level edit part for the CloudCanvas model. It builds a freeform layer with a white
 * background and a header label showing the profile name and EC2 URL. It sets a shortest-path
 * router on the connection layer. Its children are the canvas's cloud elements, each turned into a
 * part by the edit part factory. A property change refreshes the children first, then the visuals.
 * The FormColors held for the header are disposed when the part is deactivated.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.beans.PropertyChangeEvent;
import java.util.List;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.editpolicy.CloudCanvasLayoutEditPolicy;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ShortestPathConnectionRouter;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.IFormColors;

/**
 * {@link CloudCanvas}エレメント用の EditPart<br>
 */
public class CloudCanvasEditPart extends BaseEditPart {

	/**
	 * Colors are tied to the default display and are used for the header's title color. They are
	 * released when the part is deactivated.
	 */
	private FormColors colors = new FormColors(Display.getDefault());

	@Override
	public void deactivate() {
		super.deactivate();
		// Disposal follows super.deactivate, so the colors stay valid while the part is being
		// deactivated.
		colors.dispose();
	}

	/**
	 * 子パーツ、自身を再描画する。<br>
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Children are refreshed first, so parts for added or removed elements exist before the
		// visuals are redrawn.
		refreshChildren();
		refreshVisuals();
	}

	/**
	 * {@inheritDoc}<br>
	 * 最上位のクラウドキャンバスエレメントとしてのパートであるので、
	 * レイアウトマネージャに{@link FreeformLayout}を使う最上位のFigureを作成する。<br>
	 * ヘッダーにはプロファイル名とEC2のURLが表示される。
	 */
	@Override
	protected IFigure createFigure() {

		final Figure f = new FreeformLayer();
		f.setLayoutManager(new FreeformLayout());
		f.setBackgroundColor(ColorConstants.white);
		// Both layers come from the viewer's layer stack, so the figure must be created after the
		// part has a viewer.
		ConnectionLayer connLayer = (ConnectionLayer) getLayer(LayerConstants.CONNECTION_LAYER);
		IFigure layer = getLayer(LayerConstants.PRIMARY_LAYER);
		// The grid layer lies under the primary layer, so the white comes from the canvas control.
		layer.setOpaque(false);
		getViewer().getControl().setBackground(ColorConstants.white);
		// The router takes this figure as its container, so the canvas children are treated as
		// obstacles when routing connections.
		connLayer.setConnectionRouter(new ShortestPathConnectionRouter(f));
		CloudCanvas model = ((CloudCanvas)getModel());
		ProfileModel profile = model.getModel();

		// The header text is profile name and EC2 URL joined by a colon.
		Label header = new Label(profile.getName()+":"+profile.getEc2Url(),Activator.getImage("lcloud"));
		header.setForegroundColor(colors.getColor(IFormColors.TITLE));
		header.setFont(JFaceResources.getHeaderFont());
		header.setLabelAlignment(PositionConstants.LEFT);
		header.setBorder(
				new LineBorder(ColorConstants.darkBlue){
					public void paint(IFigure figure, Graphics graphics, Insets insets) {
						tempRect.setBounds(getPaintRectangle(figure, insets));
						// With an odd line width, one pixel is trimmed from width and height
						// before shrinking by half the width; with the default width 1, width and
						// height drop by 1 and the shrink is 0.
						if (getWidth() % 2 == 1) { 
							tempRect.width--;
							tempRect.height--;
						}
						tempRect.shrink(getWidth() / 2, getWidth() / 2);	
						// Moving the top onto the last row of the inset area makes the filled
						// rectangle start at the bottom edge, so within the header's bounds the
						// border shows as a solid bar along the bottom instead of an outline.
						tempRect.y = tempRect.y + (tempRect.height - 1);
						graphics.setLineWidth(getWidth());
						graphics.setLineStyle(Graphics.LINE_SOLID);
						if (getColor() != null) {
							graphics.setForegroundColor(getColor());
							graphics.setBackgroundColor(getColor());
						}
						graphics.fillRectangle(tempRect);			

					}});
		f.add(header);
		// Under the FreeformLayout the header is fixed at (5,5) with size 920x60, whatever the
		// canvas size.
		f.setConstraint(header, new Rectangle(5,5,920,60));
		return f;
	}

	/**
	 * {@inheritDoc }<br>
	 * Layout Edit Policy として {@link CloudCanvasLayoutEditPolicy}を設定する。
         * Component Edit Policy はデフォルトのまま
	 */
	@Override
	protected void createEditPolicies() {
		// The layout role policy handles create and move requests on the canvas; component
		// behaviour stays at its defaults.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new CloudCanvasLayoutEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
		});	}

	/**
	 * {@inheritDoc}<br>
	 * Containerエレメントとして表現するので、Elementsのリストが子として返される。
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected List getModelChildren() {
		CloudCanvas canvas = (CloudCanvas) getModel();
		// The model list is returned directly, and the element order here is the child order GEF
		// uses.
		return canvas.getCloudElements();
	}
}
