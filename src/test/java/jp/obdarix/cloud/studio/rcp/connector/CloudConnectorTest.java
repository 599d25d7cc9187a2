/*
 * Tests for CloudConnector: instances are launched or changed through TypicaWrapper on a local
 * server created by Ec2StandIn, then one connector run per poll fills a CloudCanvas. The tests
 * count the elements of each type after each poll and check that existing elements are updated in
 * place. A failed connection must leave the canvas empty, even if it held elements before.
 */
package jp.obdarix.cloud.studio.rcp.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.xerox.amazonws.ec2.LaunchConfiguration;

import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.cloud.model.AddressElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.AttachedAddress;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.SecurityGroupElement;
import jp.obdarix.cloud.studio.rcp.cloud.model.VolumeElement;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import ec2.Ec2StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * CloudConnector polls the EC2 stand-in into a canvas, as the cloud editor's polling task does.
 */
public class CloudConnectorTest {

	private HttpServer server;
	private ProfileModel profile;
	private CloudCanvas canvas;

	@Before
	public void setUp() throws Exception {
		// Each instance takes one step toward its resting state at every request.
		server = new Ec2StandIn(0).start(0);
		profile = new ProfileModel();
		profile.setName("local");
		// The URL is built from the server's port so the profile points at this test's server.
		profile.setEc2Url("http://localhost:" + server.getAddress().getPort() + "/services/Eucalyptus");
		profile.setAccessKey("AK");
		profile.setSecretKey("SK");
		canvas = new CloudCanvas(profile);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void poll() {
		// A new connector for every poll; the assertions after each poll rely on run having
		// finished its work when it returns.
		new CloudConnector(canvas, profile.toEc2Config()).run(null);
	}

	/**
	 * Filters the canvas by type and keeps canvas order.
	 */
	private <T extends CloudElement> List<T> elements(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (CloudElement element : canvas.getCloudElements()) {
			if (type.isInstance(element)) {
				found.add(type.cast(element));
			}
		}
		return found;
	}

	@Test
	public void pollsFillUpdateAndEmptyTheCanvas() throws Exception {
		ConnectionConfig config = profile.toEc2Config();
		TypicaWrapper wrapper = new TypicaWrapper();
		// Two instances from one image, launched outside the connector.
		wrapper.runInstance(config, new LaunchConfiguration("emi-0a1b2c01", 2, 2));
		poll();

		List<InstanceElement> instances = elements(InstanceElement.class);
		assertEquals(2, instances.size());
		assertEquals("running", instances.get(0).getState());
		// Each instance has its public and private address label.
		assertEquals(4, elements(AttachedAddress.class).size());
		assertEquals(2, elements(SecurityGroupElement.class).size());
		// Two addresses are expected after launching two instances.
		assertEquals(2, elements(AddressElement.class).size());
		assertEquals(2, elements(VolumeElement.class).size());
		// Laid out into the grid: the first row starts below the header.
		assertEquals(110, elements(SecurityGroupElement.class).get(0).getY());

		InstanceElement stopped = instances.get(0);
		InstanceElement terminated = instances.get(1);
		// These go straight to the server; the canvas learns of them only at the next poll.
		wrapper.stopInstance(config, stopped.getId());
		wrapper.terminateInstance(config, terminated.getId());
		poll();
		assertEquals(2, elements(InstanceElement.class).size());
		// The same InstanceElement objects now show the new states, so the poll updated existing
		// elements instead of replacing them.
		assertEquals("stopped", stopped.getState());
		assertEquals("terminated", terminated.getState());

		// The next poll no longer finds the terminated instance.
		poll();
		assertEquals(1, elements(InstanceElement.class).size());
		assertTrue(canvas.contains(stopped));
		assertFalse(canvas.contains(terminated));
		// Two labels for the one remaining instance.
		assertEquals(2, elements(AttachedAddress.class).size());
		// One of the two addresses is gone along with the terminated instance.
		assertEquals(1, elements(AddressElement.class).size());
	}

	@Test
	public void failedConnectionLeavesTheCanvasEmpty() {
		// With no secret key the connection fails.
		profile.setSecretKey("");
		VolumeElement volume = new VolumeElement();
		volume.setId("vol-0a1b2c05");
		// An element already on the canvas shows that a failed poll clears existing elements too.
		canvas.addCloudElement(volume);
		poll();
		assertTrue(canvas.getCloudElements().isEmpty());
	}
}
