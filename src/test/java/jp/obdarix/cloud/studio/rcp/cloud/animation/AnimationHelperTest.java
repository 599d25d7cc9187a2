/*
 * Tests for AnimationHelper's grid layout of a CloudCanvas and for XYModel's frame-by-frame
 * animation. The layout test adds an overlay group, five more groups, an instance and the
 * instance's public address, then checks the computed positions and sizes. The animation test
 * calls animate until it returns false and checks that every current value reached its target.
 */
package jp.obdarix.cloud.studio.rcp.cloud.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.SecurityGroupElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.XYModel;

import org.junit.Test;

/**
 * The grid of the canvas and the animation toward it.
 */
public class AnimationHelperTest {

	private static SecurityGroupElement group(String name) {
		SecurityGroupElement group = new SecurityGroupElement();
		group.setName(name);
		return group;
	}

	@Test
	public void layoutPutsElementsInTheGridAndLabelsAtTheirInstance() {
		// Built with no profile; only the layout is exercised.
		CloudCanvas canvas = new CloudCanvas(null);
		SecurityGroupElement hidden = group("hidden");
		hidden.setOverlay(true);
		canvas.addCloudElement(hidden);
		for (int i = 0; i < 5; i++) {
			canvas.addCloudElement(group("g" + i));
		}
		InstanceElement instance = new InstanceElement();
		instance.setId("i-1");
		canvas.addCloudElement(instance);
		canvas.addCloudElement(instance.getPublicAddress());

		new AnimationHelper().layout(canvas);

		// The overlay is left out; five columns of 15 + 160 px, the second row 35 + 100 px lower.
		assertEquals(0, hidden.getX());
		assertEquals(15, canvas.getCloudElements().get(1).getX());
		// Index 5 is the fifth plain group, in the last of five columns: 15 + 4 * 175 = 715.
		assertEquals(15 + 4 * 175, canvas.getCloudElements().get(5).getX());
		assertEquals(15, instance.getX());
		// The instance starts the second row: 110 + 135 = 245.
		assertEquals(110 + 135, instance.getY());
		assertEquals(160, instance.getWidth());
		assertEquals(instance.getX(), instance.getPublicAddress().getX());
		// The public address label sits 20 px above the instance and the private one 100 px below
		// it.
		assertEquals(instance.getY() - 20, instance.getPublicAddress().getY());
		assertEquals(instance.getY() + 100, instance.getPrivateAddress().getY());
	}

	@Test
	public void animateReachesTheTargetsThenStops() {
		XYModel model = new XYModel();
		model.setCurrentX(500);
		model.setX(15);
		model.setY(110);
		model.setWidth(160);
		model.setHeight(100);
		// Distances 485, 110, 160 and 100 give steps 48, 11, 16 and 10; x needs 11 frames (500
		// down to 20 in ten, then the clamp to 15) and the others need ten, so the loop runs 11
		// times.
		model.animationStart();
		int frames = 0;
		while (model.animate()) {
			frames++;
			// The bound of 20 stops a non-terminating animation from hanging the test.
			assertTrue(frames <= 20);
		}
		assertEquals(15, model.getCurrentX());
		assertEquals(110, model.getCurrentY());
		assertEquals(160, model.getCurrentWidth());
		assertEquals(100, model.getCurrentHeight());
		// Once every value sits on its target, one more frame changes nothing.
		assertFalse(model.animate());
	}
}
