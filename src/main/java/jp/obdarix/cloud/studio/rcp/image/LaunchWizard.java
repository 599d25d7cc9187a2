/*
 * Two-page wizard that launches EC2 instances. Its setters must supply the image, key pairs and
 * groups before addPages builds the pages from them. performFinish gathers the page values into a
 * LaunchConfiguration and sends it through TypicaWrapper.runInstance, using the connection config
 * given at construction. The launch runs on the UI thread, cannot be cancelled, and reports
 * progress in two units.
 */
package jp.obdarix.cloud.studio.rcp.image;

import com.xerox.amazonws.ec2.GroupDescription;
import com.xerox.amazonws.ec2.ImageDescription;
import com.xerox.amazonws.ec2.InstanceType;
import com.xerox.amazonws.ec2.KeyPairInfo;
import com.xerox.amazonws.ec2.LaunchConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;

public class LaunchWizard extends Wizard {

	private ImageDescription imageDescription;
	private List<KeyPairInfo> keypairs;
	private List<GroupDescription> groups;
	private final ConnectionConfig config;
	private ImageSettingWizardPage imagePage;
	private GroupKeySettingPage keySettingPage;

	public LaunchWizard(ConnectionConfig config) {
		this.config = config;
		setNeedsProgressMonitor(true);
	}

	public void setImageDescription(ImageDescription imageDescription) {
		this.imageDescription = imageDescription;
	}
	public void setKeypairs(List<KeyPairInfo> keypairs) {
		this.keypairs = keypairs;
	}
	public void setGroups(List<GroupDescription> groups) {
		this.groups = groups;
	}

	@Override
	public void addPages() {
		imagePage = new ImageSettingWizardPage(imageDescription);
		keySettingPage = new GroupKeySettingPage(keypairs,groups);
		addPage(imagePage);
		addPage(keySettingPage);
	}

	@Override
	public boolean performFinish() {
		try {
			// With fork set to false, the runnable runs on the UI thread, which lets it read the
			// page widgets and open a MessageDialog directly.
			getContainer().run(false, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					monitor.beginTask("インスタンスの起動", 2);
					monitor.subTask("設定値の収集");
					TypicaWrapper wrapper = new TypicaWrapper();
					String imageId = imagePage.getImageId();
					String kernelId = imagePage.getKernelId();
					String ramdiskId = imagePage.getRamdiskId();
					int num = imagePage.getNumOfInstance();
					String type = imagePage.getType();
					KeyPairInfo keypair = keySettingPage.getKeyPairInfo();
					GroupDescription group = keySettingPage.getGroupDescription();

					LaunchConfiguration lc = new LaunchConfiguration(imageId);
					// An empty ID from the page means the image has none, so the field is left out
					// of the request.
					if(!"".equals(kernelId)){
						lc.setKernelId(kernelId);
					}
					if(!"".equals(ramdiskId)){
						lc.setRamdiskId(ramdiskId);
					}
					lc.setInstanceType(InstanceType.getTypeFromString(type));
					// Setting both minimum and maximum to num asks for exactly that many
					// instances; for example, 3 gives min 3 and max 3.
					lc.setMaxCount(num);
					lc.setMinCount(num);
					if(keypair != null){
						lc.setKeyName(keypair.getKeyName());
					}
					if(group != null){
						// Only one group can be chosen, so it is sent as a single-element list.
						List<String> groups = new ArrayList<String>();
						groups.add(group.getName());
						lc.setSecurityGroup(groups);
					}
					try{
						monitor.worked(1);
						monitor.subTask("インスタンス起動要求発行");
						wrapper.runInstance(config, lc);
					}catch(ConnectionException e){
						Throwable cause = e.getCause();
						MessageDialog.openError(getShell(),
								"Failed to Launch Instance",cause.getMessage());
						// Wrapping the exception makes the container rethrow it to the catch
						// below, so performFinish returns false.
						throw new InvocationTargetException(e);
					}
				}
			});
		} catch (InvocationTargetException e) {
			// The wizard stays open with its settings, so the launch can be tried again.
			e.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}
}
