/*
 * Shows drag feedback when an address element is dragged onto an instance. While a drag hovers,
 * showLayoutTargetFeedback reads the dragged part's model and places a fixed-size
 * AttachAddressFigure at the pointer. getAddCommand shows the same feedback and returns a command
 * that does nothing. eraseLayoutTargetFeedback takes the figure out of the feedback layer. The
 * feedback figure is created once and reused.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import java.util.List;

import jp.obdarix.cloud.studio.rcp.cloud.figure.AttachAddressFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.AddressElement;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * インスタンスエレメントにドラッグされた要素のフィードバックを表示するレイアウトエディットポリシー。
 */
public class InstanceElementLayoutPolicy extends LayoutEditPolicy {

	/**
	 * Created on the first address drag and kept afterwards; it is added to and removed from the
	 * feedback layer on each show and erase.
	 */
	private AttachAddressFigure feedback;

	/**
	 * このレイアウトエディット ポリシーには、アクションはありませんので、ナルを返します。
	 * 
	 */
	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Children of the instance get no edit policy of their own.
		return null;
	}

	/**
	 * 作成コマンドはサポートしないので、ナルを返します。
	 * 
	 */
	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	@Override
	protected Command getMoveChildrenCommand(Request request) {
		return null;
	}

	/**
	 * フィードバックを表示し、何もしないコマンドを返す。
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected Command getAddCommand(Request request) {
		// The returned anonymous Command adds no behaviour, so the add is accepted but changes no
		// model.
		showTargetFeedback(request);
		ChangeBoundsRequest r = ((ChangeBoundsRequest)request);
		List parts = r.getEditParts();
		for (Object object : parts) {
			EditPart part = (EditPart)object;
			part.getModel();
		}
		return new Command(){};
	}

	/**
	 * フィードバックレイヤーにアドレス情報付き{@link AttachAddressFigure}を配置する。
	 * 
	 * アドレス情報を表示する {@link AttachAddressFigure アタッチドレスフィギュア}が描画される。<br>
	 * 
	 * @param request リクエスト
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected void showLayoutTargetFeedback(Request request) {
		ChangeBoundsRequest r = (ChangeBoundsRequest)request;

		// A copy is taken so translating it to relative coordinates below does not change the
		// request's own location.
		Point p = new Point(r.getLocation().getCopy());
		CreateRequest createRequest = new CreateRequest();
		List parts = r.getEditParts();
		for (Object object : parts) {
			EditPart part = (EditPart)object;
			// The request's type field carries the dragged model; if several parts are dragged,
			// the last one's model is kept.
			createRequest.setType(part.getModel());
		}

		createRequest.setLocation(r.getLocation());
		// The figure is created only for an address drag; its text is the dragged element's
		// address.
		if(createRequest.getType() instanceof AddressElement){
			AddressElement element = (AddressElement) createRequest.getType();
			if(this.feedback == null){
				feedback = new AttachAddressFigure();
			}
			feedback.setAddress(element.getAddress());
		}
		// If no address has been dragged yet, there is no figure and nothing is drawn.
		if(feedback == null){
			return;
		}

		getFeedbackLayer().add(feedback);
		// The pointer location is absolute, so it is converted into the feedback figure's
		// coordinates before use as its origin.
		feedback.translateToRelative(p);

		// The feedback always has a fixed size of 300x18, whatever the address text.
		Dimension size = new Dimension(300,18);
		createRequest.setSize(size);

		feedback.translateToRelative(size);
		feedback.setBounds(new Rectangle(p, size));
	}

	@Override
	protected void eraseLayoutTargetFeedback(Request request) {
		// Guards the first erase, which can come before any feedback figure has been created.
		if(feedback != null){
			getFeedbackLayer().remove(feedback);
		}
	}
}
