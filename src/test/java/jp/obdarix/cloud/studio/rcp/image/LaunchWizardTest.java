package jp.obdarix.cloud.studio.rcp.image;

import static org.junit.Assert.assertEquals;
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
import org.junit.Test;

/**
 * LaunchWizard's finish runs the instances set on its pages in the EC2 stand-in.
 */
public class LaunchWizardTest {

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

	@Test
	public void finishRunsTheInstancesAsSet() throws Exception {
		HttpServer server = new Ec2StandIn(0).start(0);
		Shell shell = new Shell(Display.getDefault());
		try {
			ProfileModel profile = new ProfileModel();
			profile.setEc2Url("http://localhost:" + server.getAddress().getPort() + "/services/Eucalyptus");
			profile.setAccessKey("AK");
			profile.setSecretKey("SK");
			ConnectionConfig config = profile.toEc2Config();
			TypicaWrapper wrapper = new TypicaWrapper();

			LaunchWizard wizard = new LaunchWizard(config);
			wizard.setImageDescription(wrapper.getImage(config, "emi-0a1b2c01"));
			wizard.setKeypairs(wrapper.describeKeyPair(config));
			wizard.setGroups(wrapper.describeGroup(config));
			WizardDialog dialog = new WizardDialog(shell, wizard);
			dialog.create();
			Shell dialogShell = dialog.getShell();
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
		} finally {
			shell.dispose();
			server.stop(0);
		}
	}
}
