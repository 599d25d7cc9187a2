/*
 * Lays out the canvas elements in a grid and runs one animation step per call. layout gives each
 * non-overlay element, and any addresses attached to an instance, a target position and size, then
 * starts its animation. animate advances every element once. It then schedules a refresh on the
 * SWT display thread for the elements that reported a change, and always returns true, so a caller
 * that loops on it runs until stopped from outside.
 */
package jp.obdarix.cloud.studio.rcp.cloud.animation;

import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.rcp.cloud.model.AttachedAddress;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;

import org.eclipse.swt.widgets.Display;

/**
 * アニメーションヘルパー。アニメーション計算とレイアウトを行う。
 */
public class AnimationHelper {


	/**
	 * レイアウトを行う。
	 * 
	 * @param canvas クラウドキャンバス
	 */
	public void layout(CloudCanvas canvas){
		// Elements flagged as overlay are skipped, so they keep their bounds and take no grid
		// cell.
		List<CloudElement> cloudElements = canvas.getCloudElements();
		int x=0;
		int y=0;

		int offset=15;

		int offsetYY=35;

		int offsetY=75;

		for(CloudElement element: cloudElements){
			if(!element.isOverlay()){
				// Columns step by the element width plus a 15 px gap; for column x=2 and a default
				// width W the left edge is 15+30+2W.
				element.setX(offset+(offset*x)+(x*element.getDefaultWidth()));
				// Rows start below a 75 px band plus a 35 px gap and step by height plus 35; row 0
				// is at y=110, and row 1 with height H is at 145+H.
				element.setY(offsetY+(offsetYY+(y*offsetYY))+(y*element.getDefaultHeight()));
				element.setWidth(element.getDefaultWidth());
				element.setHeight(element.getDefaultHeight());

				element.animationStart();

				if(element instanceof InstanceElement){
					InstanceElement instance = (InstanceElement)element;
					AttachedAddress address = instance.getPrivateAddress();
					if(address!=null){
						address.setX(element.getX());
						// The private address sits directly under the instance, starting at its
						// bottom edge.
						address.setY(element.getY()+element.getDefaultHeight());
						address.setWidth(address.getDefaultWidth());
						address.setHeight(address.getDefaultHeight());
						address.animationStart();
					}
					AttachedAddress pubAddress = instance.getPublicAddress();
					if(pubAddress!=null){
						pubAddress.setX(element.getX());
						// The public address sits 20 px above the instance's top edge.
						pubAddress.setY(element.getY()-20);
						pubAddress.setWidth(pubAddress.getDefaultWidth());
						pubAddress.setHeight(pubAddress.getDefaultHeight());
						pubAddress.animationStart();
					}
				}

				x++;
				// Five columns per row (x from 0 to 4), then the next element starts a new row.
				if(x>4){
					x=0;
					y++;
				}
			}
		}
	}

	/**
	 * アニメーション計算を行う。
	 * @param canvas クラウドキャンバス
	 * @return 常に<code>true</code>。
	 */
	public boolean animate(CloudCanvas canvas){
		List<CloudElement> elements = canvas.getCloudElements();
		// The list is final because the deferred Runnable below reads it.
		final List<CloudElement> animated = new ArrayList<CloudElement>();
		for(CloudElement element: elements){
			if(element.animate()){
				animated.add(element);
			}
		}
		// Refresh runs through asyncExec so figure updates happen on the display thread, since
		// this method is called from a background job.
		Display.getDefault().asyncExec(new Runnable(){

			@Override
			public void run() {
				for(CloudElement cloudElement: animated){
					cloudElement.refresh();
				}
			}
		});
		return true;
	}
}
