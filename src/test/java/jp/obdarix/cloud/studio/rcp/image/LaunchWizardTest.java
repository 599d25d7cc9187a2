package jp.obdarix.cloud.studio.rcp.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.xerox.amazonws.ec2.InstanceType;
import com.xerox.amazonws.ec2.ReservationDescription;

import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import ec2.Ec2StandIn;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * LaunchWizard's finish runs the instances set on its pages in the EC2 stand-in, and keeps its settings when the
 * launch fails.
 */
public class LaunchWizardTest {

	/**
	 * Depth-first walk in getChildren order that adds a control before its descendants, so get(0)
	 * is the first matching widget of the dialog; it fills and returns the list passed in.
	 */
	private static <T extends Control> List<T> find(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				find(child, type, found);
			}
		}
		return found;
	}

	private HttpServer server;
	private Shell shell;
	private final TypicaWrapper wrapper = new TypicaWrapper();

	@Before
	public void start() throws Exception {
		// A step time of 0 moves each instance one state on at every request; port 0 takes any
		// free loopback port, read back in config.
		server = new Ec2StandIn(0).start(0);
		shell = new Shell(Display.getDefault());
	}

	@After
	public void stop() {
		shell.dispose();
		server.stop(0);
	}

	@Test
	public void finishRunsTheInstancesAsSet() throws Exception {
		ConnectionConfig config = config("SK");
		LaunchWizard wizard = wizard(config, config);
		Shell dialogShell = wizard.getShell();
		// A count of 2, checked below as the size of the reservation.
		find(dialogShell, Spinner.class, new ArrayList<Spinner>()).get(0).setSelection(2);
		find(dialogShell, Combo.class, new ArrayList<Combo>()).get(0).setText("m1.large");
		List<org.eclipse.swt.widgets.List> lists = find(dialogShell, org.eclipse.swt.widgets.List.class,
				new ArrayList<org.eclipse.swt.widgets.List>());
		lists.get(0).select(1);
		lists.get(1).select(1);

		assertTrue(wizard.performFinish());

		List<ReservationDescription> reservations = wrapper.describeInstance(config);
		assertEquals(1, reservations.size());
		assertEquals("web", reservations.get(0).getGroups().get(0));
		List<ReservationDescription.Instance> instances = reservations.get(0).getInstances();
		assertEquals(2, instances.size());
		ReservationDescription.Instance instance = instances.get(1);
		assertEquals("emi-0a1b2c01", instance.getImageId());
		assertEquals(InstanceType.LARGE, instance.getInstanceType());
		assertEquals("admin-key", instance.getKeyName());
		assertEquals("eki-0a1b2c02", instance.getKernelId());
		assertEquals("eri-0a1b2c03", instance.getRamdiskId());
	}

	@Test
	public void fourthTypeLaunches() throws Exception {
		ConnectionConfig config = config("SK");
		LaunchWizard wizard = wizard(config, config);
		Combo type = find(wizard.getShell(), Combo.class, new ArrayList<Combo>()).get(0);
		// Asserting the combo text first tells a wrong entry order apart from a wrong launch.
		type.select(3);
		assertEquals(InstanceType.MEDIUM_HCPU, InstanceType.getTypeFromString(type.getText()));

		assertTrue(wizard.performFinish());
		assertEquals(InstanceType.MEDIUM_HCPU,
				wrapper.describeInstance(config).get(0).getInstances().get(0).getInstanceType());
	}

	@Test
	public void failedLaunchIsShownAndKeepsTheWizardOpen() throws Exception {
		ConnectionConfig config = config("SK");
		// The lists are filled through a working config, but the wizard launches with one
		// differing only in the secret key, and this launch is expected to fail.
		LaunchWizard wizard = wizard(config(""), config);
		final Display display = shell.getDisplay();
		final List<String> shown = new ArrayList<String>();
		// performFinish is expected to open a modal error dialog and not return until it closes;
		// this timer runs in that dialog's event loop, records its title and closes it, so the
		// test does not hang.
		display.timerExec(500, new Runnable() {
			public void run() {
				for (Shell open : display.getShells()) {
					if ("Failed to Launch Instance".equals(open.getText())) {
						shown.add(open.getText());
						open.close();
					}
				}
			}
		});

		assertFalse(wizard.performFinish());
		assertEquals(1, shown.size());
		// Read with the working config: the failed launch left no reservation.
		assertTrue(wrapper.describeInstance(config).isEmpty());
	}

	private ConnectionConfig config(String secretKey) {
		ProfileModel profile = new ProfileModel();
		profile.setEc2Url("http://localhost:" + server.getAddress().getPort() + "/services/Eucalyptus");
		profile.setAccessKey("AK");
		profile.setSecretKey(secretKey);
		return profile.toEc2Config();
	}

	/** The wizard in its dialog as OpenLaunchDialogJob builds it; it launches with launchConfig. */
	private LaunchWizard wizard(ConnectionConfig launchConfig, ConnectionConfig config) throws Exception {
		LaunchWizard wizard = new LaunchWizard(launchConfig);
		// Image, key pairs and groups are read with config, not launchConfig, so the dialog can be
		// built even when launchConfig is meant to fail.
		wizard.setImageDescription(wrapper.getImage(config, "emi-0a1b2c01"));
		wizard.setKeypairs(wrapper.describeKeyPair(config));
		wizard.setGroups(wrapper.describeGroup(config));
		// create builds the dialog's shell and page controls without opening it, so find can reach
		// the widgets.
		new WizardDialog(shell, wizard).create();
		return wizard;
	}
}
