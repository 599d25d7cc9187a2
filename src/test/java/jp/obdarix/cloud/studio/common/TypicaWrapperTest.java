/*
 * JUnit tests that drive TypicaWrapper against a local HTTP server created by Ec2StandIn. Each
 * test gets a fresh server and a fresh ConnectionConfig. The first wrapper call of each test goes
 * through configFor, which writes the server's port and resource prefix into that config, and
 * later calls pass the same config object directly. Failures are checked through
 * getCause().getMessage() of ConnectionException.
 */
package jp.obdarix.cloud.studio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.xerox.amazonws.ec2.AddressInfo;
import com.xerox.amazonws.ec2.DescribeImageAttributeResult;
import com.xerox.amazonws.ec2.ImageListAttributeItem;
import com.xerox.amazonws.ec2.LaunchConfiguration;
import com.xerox.amazonws.ec2.ReservationDescription;

import java.util.ArrayList;
import java.util.List;

import ec2.Ec2StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * TypicaWrapper against the EC2 stand-in of stubs/, one test per call family.
 */
public class TypicaWrapperTest {

	private HttpServer server;
	private ConnectionConfig config;
	private final TypicaWrapper wrapper = new TypicaWrapper();

	@Before
	public void setUp() throws Exception {
		// Each instance takes one step toward its resting state at every request.
		server = new Ec2StandIn(0).start(0);
		// Only host and credentials at this point; port and prefix come from configFor once the
		// server's port is known.
		config = config("AK", "SK");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	static ConnectionConfig config(String accessKey, String secretKey) {
		ConnectionConfig config = new ConnectionConfig();
		config.setAccessKey(accessKey);
		config.setSecretKey(secretKey);
		// Signature version 1 and host localhost; the port stays 0 until configFor sets it.
		config.setSignatureVersion(1);
		config.setHost("localhost");
		return config;
	}

	private ConnectionConfig configFor(HttpServer server) {
		// Reads the port the running server actually listens on.
		config.setPort(server.getAddress().getPort());
		config.setResourcePrefix("/services/Eucalyptus");
		return config;
	}

	private String state(String instanceId) throws ConnectionException {
		// Asks for one instance and returns the state of the first instance in the answer; each
		// call is itself a request, so instances advance with it too.
		return wrapper.getInstance(configFor(server), instanceId).getInstances().get(0).getState();
	}

	@Test
	public void instancesRunStopStartRebootTerminate() throws Exception {
		// Image id with a minimum and maximum count of 2, so one reservation holding two instances
		// is expected.
		LaunchConfiguration lc = new LaunchConfiguration("emi-0a1b2c01", 2, 2);
		lc.setKeyName("default-key");
		List<String> groups = new ArrayList<String>();
		groups.add("web");
		lc.setSecurityGroup(groups);
		wrapper.runInstance(configFor(server), lc);

		// config was filled by configFor just above, so it is passed directly from here on.
		List<ReservationDescription> reservations = wrapper.describeInstance(config);
		assertEquals(1, reservations.size());
		List<ReservationDescription.Instance> instances = reservations.get(0).getInstances();
		assertEquals(2, instances.size());
		ReservationDescription.Instance instance = instances.get(0);
		assertEquals("running", instance.getState());
		assertEquals("default-key", instance.getKeyName());
		assertEquals("eki-0a1b2c02", instance.getKernelId());
		assertTrue(instance.getIpAddress().startsWith("192.0.2."));
		String id = instance.getInstanceId();

		wrapper.stopInstance(config, id);
		assertEquals("stopped", state(id));
		wrapper.startInstance(config, id);
		assertEquals("running", state(id));
		wrapper.rebootInstance(config, id);
		assertEquals("running", state(id));
		wrapper.terminateInstance(config, id);
		assertEquals("terminated", state(id));
		// A terminated instance is gone at the next step.
		assertEquals(1, wrapper.describeInstance(config).get(0).getInstances().size());
		try {
			wrapper.getInstance(config, id);
			fail();
		} catch (ConnectionException e) {
			// The message is also the assertion text, so a failure shows what the server actually
			// said.
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("does not exist"));
		}
	}

	@Test
	public void addressesAllocateDescribeRelease() throws Exception {
		// First call of this test, so it goes through configFor.
		String ip = wrapper.allocateAddress(configFor(server));
		List<AddressInfo> addresses = wrapper.describeAddress(config);
		assertEquals(1, addresses.size());
		assertEquals(ip, addresses.get(0).getPublicIp());
		wrapper.releaseAddress(config, ip);
		assertTrue(wrapper.describeAddress(config).isEmpty());
		try {
			// Releasing the same address twice must fail with a not-found message.
			wrapper.releaseAddress(config, ip);
			fail();
		} catch (ConnectionException e) {
			assertTrue(e.getCause().getMessage().contains("not found"));
		}
	}

	@Test
	public void imagesAndLaunchPermission() throws Exception {
		// The server is expected to list four images.
		assertEquals(4, wrapper.describeImages(configFor(server)).size());
		assertEquals("eri-0a1b2c03", wrapper.getImage(config, "emi-0a1b2c01").getRamdiskId());
		// The method name is spelled as the wrapper declares it; the first item of the image's
		// list attribute is expected to hold all.
		DescribeImageAttributeResult attr = wrapper.describeLaunchPermition(config, "emi-0a1b2c01");
		ImageListAttributeItem item = attr.getImageListAttribute().getImageListAttributeItems().iterator().next();
		assertEquals("all", item.getValue());
		// An image with no launch permissions gives an empty item list, which is checked here.
		assertTrue(wrapper.describeLaunchPermition(config, "emi-0a1b2c04").getImageListAttribute()
				.getImageListAttributeItems().isEmpty());
		try {
			// An unknown image id must fail with a does-not-exist message.
			wrapper.getImage(config, "emi-ffffffff");
			fail();
		} catch (ConnectionException e) {
			assertTrue(e.getCause().getMessage().contains("does not exist"));
		}
	}

	@Test
	public void keyPairsGroupsVolumes() throws Exception {
		assertEquals("default-key", wrapper.describeKeyPair(configFor(server)).get(0).getKeyName());
		// Index 1, so some other group is expected before web.
		assertEquals("web", wrapper.describeGroup(config).get(1).getName());
		assertEquals("10", wrapper.describeVolume(config).get(0).getSize());
	}

	@Test
	public void emptyKeyFailsBeforeAnyRequest() throws Exception {
		// With the server stopped, this test passes only if the wrapper rejects the config without
		// sending any request.
		server.stop(0);
		ConnectionConfig empty = config("", "SK");
		try {
			wrapper.describeInstance(empty);
			fail();
		} catch (ConnectionException e) {
			// The exact message text is part of what is checked.
			assertEquals("AccessKey, SecretKey are not specified.", e.getCause().getMessage());
		}
		// A new server is started so tearDown still has a running server to stop.
		server = new Ec2StandIn(0).start(0);
	}
}
