/*
 * The first wizard page: a two-column grid of label and text-field pairs for the profile name, EC2
 * URL, S3 URL, access key and secret key. createControl builds the rows in that order, registers
 * the composite as the page control, and then prefills both URL fields. The getters return the
 * fields' current text, so they work only after createControl has run.
 */
package jp.obdarix.cloud.studio.rcp.profile.dialog;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewProfileWizardPage extends WizardPage {

	private Text nameText;
	private Text accessKeyText;
	private Text secretKeyText;
	private Text urlText;
	private Text s3urlText;

	protected NewProfileWizardPage(String pageName) {
		super(pageName);
		setTitle("プロファイル情報設定");
		setDescription("新しくプロファイルを作成します。プロファイルは接続するクラウドサービスのURL、アクセスキー/シークレットキーのペアを設定します。\n"
				+ "これらの情報を設定することでクラウドサービスに接続可能になります。");
	}

	public void createControl(Composite parent) {
		Composite root = new Composite(parent, SWT.NONE);
		// Two columns: each create method adds a label and then its text field, so each call fills
		// exactly one row.
		root.setLayout(new GridLayout(2, false));
		createNameField(root);
		createServiceUrlField(root);
		createStorageUrlField(root);
		createAccessKeyField(root);
		createSecretKeyField(root);
		setControl(root);
		// init must run after the fields exist, because before that urlText and s3urlText are
		// still null.
		init();
	}

	private void createNameField(Composite root) {

		Label nameLabel = new Label(root, SWT.NONE);
		nameLabel.setText("プロファイル名:");

		// The name field has a fixed width hint of 240 pixels, while the other fields stretch
		// across the second column with FILL_HORIZONTAL.
		nameText = new Text(root, SWT.BORDER);
		GridData layoutData = new GridData();
		layoutData.widthHint = 240;
		nameText.setLayoutData(layoutData);
	}

	private void createAccessKeyField(Composite root) {
		Label accessKeyLabel = new Label(root, SWT.NONE);
		accessKeyLabel.setText("アクセスキー:");

		accessKeyText = new Text(root, SWT.BORDER);
		accessKeyText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	private void createSecretKeyField(Composite root) {
		Label secretKeyLabel = new Label(root, SWT.NONE);
		secretKeyLabel.setText("シークレットキー:");

		secretKeyText = new Text(root, SWT.BORDER);
		secretKeyText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	private void createServiceUrlField(Composite root) {
		Label urlLabel = new Label(root, SWT.NONE);
		urlLabel.setText("EC2 URL:");

		urlText = new Text(root, SWT.BORDER);
		urlText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	private void createStorageUrlField(Composite root) {
		Label urlLabel = new Label(root, SWT.NONE);
		urlLabel.setText("S3 URL:");

		s3urlText = new Text(root, SWT.BORDER);
		s3urlText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	protected String getProfileName() {
		return nameText.getText();
	}

	protected String getAccessKey() {
		return accessKeyText.getText();
	}

	protected String getSecretKey() {
		return secretKeyText.getText();
	}

	protected String getUrl() {
		return urlText.getText();
	}

	protected String getS3Url() {
		return s3urlText.getText();
	}

	/**
	 * Fills the EC2 and S3 URL fields with editable defaults that both use http and port 8773.
	 */
	private void init() {
		this.urlText.setText("http://cloudhost:8773/services/Eucalyptus");
		this.s3urlText.setText("http://s3host:8773/services/Walrus");
	}

}
