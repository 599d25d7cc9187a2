/*
 * First page of the launch wizard. It shows the image, kernel and ramdisk IDs of the given
 * ImageDescription in read-only fields and lets the user set the instance count and type. bind
 * copies the IDs in once the widgets exist. The getters read the widgets, so they are valid only
 * after createControl.
 */
package jp.obdarix.cloud.studio.rcp.image;

import com.xerox.amazonws.ec2.ImageDescription;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class ImageSettingWizardPage extends WizardPage {

	private Text imageIdText;
	private Text kernelIdText;
	private Text ramdiskIdText;
	private Spinner numSpinner;
	private Combo typeCombo;
	private final ImageDescription imageDescription;

	protected ImageSettingWizardPage(ImageDescription imageDescription) {
		super("イメージ設定");
		setDescription("起動するイメージの設定を行います。イメージIDやインスタンスタイプ、同時起動数を設定してください。");
		this.imageDescription = imageDescription;
	}

	@Override
	public void createControl(Composite parent) {
		Composite root = new Composite(parent,SWT.NULL);
		root.setLayout(new GridLayout(2,false));

		Label imageId = new Label(root,SWT.NULL);
		imageId.setText("イメージID:");

		imageIdText = new Text(root,SWT.BORDER | SWT.READ_ONLY);
		imageIdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label kernelId = new Label(root,SWT.NULL);
		kernelId.setText("カーネルID:");

		kernelIdText = new Text(root,SWT.BORDER | SWT.READ_ONLY);
		kernelIdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label ramdiskId = new Label(root,SWT.NULL);
		ramdiskId.setText("RAMDISK ID:");

		ramdiskIdText = new Text(root,SWT.BORDER | SWT.READ_ONLY);
		ramdiskIdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label num = new Label(root,SWT.NULL);
		num.setText("起動数:");

		numSpinner = new Spinner(root,SWT.BORDER);
		// SWT's Spinner defaults to a range of 0 to 100; the count starts at 1.
		numSpinner.setSelection(1);

		Label typeId = new Label(root,SWT.NULL);
		typeId.setText("インスタンスタイプ:");

		typeCombo = new Combo(root,SWT.BORDER | SWT.READ_ONLY);
		// Because the combo is read-only, getType can only return one of these strings, and
		// m1.small is the default.
		typeCombo.setItems(new String[]{"m1.small","m1.large","m1.xlarge","c1.medium","c1.large","c1.xlarge"});
		typeCombo.setText("m1.small");

		setControl(root);

		bind();
	}
	private void bind(){
		imageIdText.setText(imageDescription.getImageId());
		// A missing kernel or ramdisk ID becomes "", which LaunchWizard treats as "do not set".
		kernelIdText.setText(imageDescription.getKernelId() != null ? imageDescription.getKernelId() : "");
		ramdiskIdText.setText(imageDescription.getRamdiskId() != null ? imageDescription.getRamdiskId() : "");
	}

	public String getImageId(){
		return imageIdText.getText();
	}
	public String getKernelId(){
		return kernelIdText.getText();
	}
	public String getRamdiskId(){
		return ramdiskIdText.getText();
	}
	public int getNumOfInstance(){
		return numSpinner.getSelection();
	}
	public String getType(){
		return typeCombo.getText();
	}
}
